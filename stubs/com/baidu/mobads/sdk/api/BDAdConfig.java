// Stand-in for the Baidu Mobads SDK's BDAdConfig (com.baidu.mobads.sdk.api): the SDK init; it succeeds for a
// non-empty appsid.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class BDAdConfig {
    private final String appsid;
    private final BDAdInitListener initListener;

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    private BDAdConfig(String appsid, BDAdInitListener initListener) {
        this.appsid = appsid;
        this.initListener = initListener;
    }

    public void init() {
        if (initListener == null) return;
        if (!TextUtils.isEmpty(appsid)) initListener.success();
        else initListener.fail();
    }

    public static class Builder {
        private String appsid;
        private BDAdInitListener initListener;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid, initListener);
        }
    }
}
