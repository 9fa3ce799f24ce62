package com.bririvan.sdk.model;

/**
 * 点击上报宏所需的交互信息: 按下/抬起坐标, 广告展示尺寸, 交互类型
 */
public class AdActionInfo {

    public static final int UNKNOWN = -999;

    public float touchX = UNKNOWN, touchY = UNKNOWN;
    public int touchRawX = UNKNOWN, touchRawY = UNKNOWN;
    public float clickX = UNKNOWN, clickY = UNKNOWN;
    public int clickRawX = UNKNOWN, clickRawY = UNKNOWN;
    public int viewWidth = UNKNOWN, viewHeight = UNKNOWN;

    /**
     * 交互类型: 0 点击, 2 摇一摇
     */
    public int actionType;

    /**
     * 清除坐标(摇一摇触发时没有坐标)
     */
    public void reset() {
        touchX = touchY = clickX = clickY = UNKNOWN;
        touchRawX = touchRawY = clickRawX = clickRawY = UNKNOWN;
        actionType = 0;
    }

    public void setTouchX(float touchX) {
        this.touchX = touchX;
    }

    public void setTouchY(float touchY) {
        this.touchY = touchY;
    }

    public void setTouchRawX(int touchRawX) {
        this.touchRawX = touchRawX;
    }

    public void setTouchRawY(int touchRawY) {
        this.touchRawY = touchRawY;
    }

    public void setClickX(float clickX) {
        this.clickX = clickX;
    }

    public void setClickY(float clickY) {
        this.clickY = clickY;
    }

    public void setClickRawX(int clickRawX) {
        this.clickRawX = clickRawX;
    }

    public void setClickRawY(int clickRawY) {
        this.clickRawY = clickRawY;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getDownX() {
        return "" + touchRawX;
    }

    public String getDownY() {
        return "" + touchRawY;
    }

    public String getUpX() {
        return "" + clickRawX;
    }

    public String getUpY() {
        return "" + clickRawY;
    }

    public String getRelativeDownX() {
        return "" + (int) touchX;
    }

    public String getRelativeDownY() {
        return "" + (int) touchY;
    }

    public String getRelativeUpX() {
        return "" + (int) clickX;
    }

    public String getRelativeUpY() {
        return "" + (int) clickY;
    }

    public String getWidth() {
        return "" + viewWidth;
    }

    public String getHeight() {
        return "" + viewHeight;
    }

    public String getSld() {
        return "" + actionType;
    }
}
