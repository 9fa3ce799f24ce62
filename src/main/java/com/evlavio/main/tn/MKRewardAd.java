/*
 * A reward-video ad that, on each show, attaches the shared static user id and custom data as a
 * JSON custom extension on the show config before delegating to the parent's config-taking show.
 */
package com.evlavio.main.tn;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATShowConfig;
import com.anythink.rewardvideo.api.ATRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MKRewardAd extends ATRewardVideoAd {
    
    /**
     * These fields are static, so every instance shares them and whatever values are set at show
     * time are sent. RewardAdListener also reads both for its error reports.
     */
    public static String userId = "";
    public static String customData = "";
    
    public MKRewardAd(Context context, String placementId) {
        super(context, placementId);
    }
    
    @Override
    public void show(Activity activity) {
        // Any exception raised while building the config or showing is swallowed without logging,
        // so the ad may simply not appear.
        try {
            ATShowConfig.Builder builder = new ATShowConfig.Builder();
            Map<String, String> map = new HashMap<>();
            map.put("userid", userId);
            map.put("userdata", customData);
            JSONObject jsonObject = new JSONObject(map);
            builder.showCustomExt(jsonObject.toString());
            ATShowConfig atShowConfig = builder.build();
            super.show(activity, atShowConfig);
        } catch (Exception e) {
        }
    }
}
