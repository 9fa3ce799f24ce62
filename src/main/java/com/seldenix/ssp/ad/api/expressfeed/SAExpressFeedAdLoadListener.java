package com.seldenix.ssp.ad.api.expressfeed;

import java.util.List;

public interface SAExpressFeedAdLoadListener {
    void onError(int code, String msg);

    void onResourceLoad();

    void onExpressFeedAdLoad(List<SAExpressFeedAd> list);
}
