/*
 * Carries the values the SDK is initialized with: app ID, app name, channel, debug flag, user
 * tags, and a custom-control object that supplies device identifiers. Builder collects them, with
 * debug off unless debug(true) is called, and build copies each field into a new config. The
 * userTag map is shared by reference, not copied. FanTiAdSdk.init reads the app name, custom
 * control and debug flag.
 */
package com.ixvovo.openadsdk.api;

import java.util.List;
import java.util.Map;

/**
 * Configuration holder for SDK initialization parameters.
 */
public class FanTiAppConfig implements INotConfused {

    public static final String TAG = "FanTiAppConfig";
    public boolean mDebugMode = false;
    public String mChannel;
    public String mAppId;
    public String mAppName;
    public AbsCustomControl mCustomControl;
    public Map<String, List<String>> userTag;

    /**
     * Leaves every field at its default: debug off, everything else null.
     */
    public FanTiAppConfig() {
    }

    public FanTiAppConfig(Builder builder) {
        mDebugMode = builder.mDebugMode;
        mChannel = builder.mChannel;
        mAppId = builder.mAppId;
        mAppName = builder.mAppName;
        mCustomControl = builder.mCustomControl;
        userTag = builder.userTag;
    }

    public static String getTAG() {
        return TAG;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppName() {
        return mAppName;
    }

    public AbsCustomControl getCustomControl() {
        return mCustomControl;
    }

    public Map<String, List<String>> getUserTag() {
        return userTag;
    }

    public boolean isDebugMode() {
        return mDebugMode;
    }

    /**
     * Builder for {@link FanTiAppConfig}.
     */
    public static class Builder implements INotConfused {
        public boolean mDebugMode = false;
        public String mChannel;
        public String mAppId;
        public String mAppName;
        public AbsCustomControl mCustomControl;
        public Map<String, List<String>> userTag;

        /**
         * The three required values come through this constructor; channel, debug and user tags
         * are optional chained setters that return the same builder.
         */
        public Builder(String appId, String appName, AbsCustomControl customControl) {
            this.mAppId = appId;
            this.mAppName = appName;
            this.mCustomControl = customControl;
            mDebugMode = false;
        }

        public Builder channel(String channel) {
            this.mChannel = channel;
            return this;
        }

        public Builder debug(boolean debug) {
            this.mDebugMode = debug;
            return this;
        }

        public Builder setUserTag(Map<String, List<String>> userTag) {
            this.userTag = userTag;
            return this;
        }

        public FanTiAppConfig build() {
            return new FanTiAppConfig(this);
        }
    }
}
