package com.qy.sdk.init;

import com.qy.sdk.data.cache.AdCache;

/** base of the loaders of a placement */
public class BaseAdLoader {

    /** a failed placement drops its cached slot */
    public void onLoadFailed(String posId) {
        AdCache.remove(posId);
    }
}
