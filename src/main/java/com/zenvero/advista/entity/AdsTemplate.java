package com.zenvero.advista.entity;

/**
 * 广告位模板：素材类型与渲染方式
 */
public class AdsTemplate {

    public enum MaterialType {
        IMAGE(1), VIDEO(2), IMAGE_AND_VIDEO(3);

        private final int value;

        MaterialType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** TEMPLATE：SDK 渲染；SELF_RENDER：媒体自渲染 */
    public enum RenderType {
        TEMPLATE(1), SELF_RENDER(2);

        public final int value;

        RenderType(int value) {
            this.value = value;
        }
    }
}
