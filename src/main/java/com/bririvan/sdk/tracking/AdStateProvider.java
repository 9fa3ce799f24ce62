package com.bririvan.sdk.tracking;

/**
 * 广告位的定向配置结果(AdConfigHelper): 摇一摇灵敏度, 唤起优化开关
 */
public class AdStateProvider {

    /**
     * 摇一摇灵敏度, 0 为关闭摇一摇
     */
    public int sensitivity;

    /**
     * 唤起优化: true 时打开目标应用前弹出选择框
     */
    public boolean appEvokeOptimization;

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public boolean isAppEvokeOptimization() {
        return appEvokeOptimization;
    }

    public void setAppEvokeOptimization(boolean appEvokeOptimization) {
        this.appEvokeOptimization = appEvokeOptimization;
    }

    @Override
    public String toString() {
        return "AdStateProvider{摇一摇灵敏度=" + sensitivity + ", 唤起优化=" + appEvokeOptimization + '}';
    }
}
