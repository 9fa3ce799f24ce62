// Stand-in for GroMore's MediationRewardItem (com.bytedance.sdk.openadsdk.mediation.custom): the reward a custom
// reward video loader reports.
package com.bytedance.sdk.openadsdk.mediation.custom;

import java.util.Map;

public interface MediationRewardItem {
    boolean rewardVerify();

    String getRewardName();

    float getAmount();

    Map<String, Object> getCustomData();
}
