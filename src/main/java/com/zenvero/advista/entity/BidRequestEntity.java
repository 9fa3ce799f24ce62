package com.zenvero.advista.entity;

/**
 * 竞价请求的取值
 */
public class BidRequestEntity {

    /** 广告位场景 */
    public enum SpaceScene {
        splash(1), popup(2), feeds(3), reward(4);

        public final int value;

        SpaceScene(int value) {
            this.value = value;
        }
    }
}
