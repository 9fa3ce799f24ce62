package com.zenvero.advista.log;

/**
 * 日志参数的取值
 */
public class LogParams {

    public enum ClickScene {
        USER_CLICK(1), USER_SHAKE(2);

        public final int value;

        ClickScene(int value) {
            this.value = value;
        }
    }
}
