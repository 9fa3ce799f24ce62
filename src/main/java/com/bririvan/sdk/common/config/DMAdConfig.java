package com.bririvan.sdk.common.config;

/**
 * 广告请求参数
 */
public class DMAdConfig {

    public String codeId = "";
    public String requestId = "";
    public float viewWidth;
    public float viewHeight;
    public boolean closeDislikeDialog;
    public boolean interactionAdClickCloseDialog;
    public boolean closeViewRemove;
    public boolean closeNativeViewClick;
    public int rewardTime = 30;
    public String thirdUserId = "";
    public String extraData = "";

    public String getCodeId() {
        return codeId;
    }

    public DMAdConfig setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public String getRequestId() {
        return requestId;
    }

    public DMAdConfig setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /**
     * 模板View的宽高, 单位dp
     */
    public DMAdConfig setTemplateViewSize(float width, float height) {
        this.viewWidth = width;
        this.viewHeight = height;
        return this;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    /**
     * 关闭按钮不弹不感兴趣弹框, 直接回调关闭
     */
    public DMAdConfig setCloseDislikeDialog(boolean closeDislikeDialog) {
        this.closeDislikeDialog = closeDislikeDialog;
        return this;
    }

    public boolean isCloseDislikeDialog() {
        return closeDislikeDialog;
    }

    /**
     * 插屏广告点击后关闭弹框
     */
    public DMAdConfig setInteractionAdClickCloseDialog(boolean interactionAdClickCloseDialog) {
        this.interactionAdClickCloseDialog = interactionAdClickCloseDialog;
        return this;
    }

    public boolean isInteractionAdClickCloseDialog() {
        return interactionAdClickCloseDialog;
    }

    /**
     * 广告View被移除时不释放资源
     */
    public boolean isCloseViewRemove() {
        return closeViewRemove;
    }

    /**
     * 自渲染广告只给指定的View设置点击
     */
    public boolean isCloseNativeViewClick() {
        return closeNativeViewClick;
    }

    /**
     * 激励视频获得奖励的播放时长, 单位秒
     */
    public DMAdConfig setRewardTime(int rewardTime) {
        this.rewardTime = rewardTime;
        return this;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public DMAdConfig setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
        return this;
    }

    public String getUserId() {
        return thirdUserId;
    }

    /**
     * 服务端激励回调透传的信息
     */
    public DMAdConfig setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public String getExtra() {
        return extraData;
    }
}
