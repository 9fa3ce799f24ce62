/*
 * Loads native ads for one placement as a waterfall and reports them as NativeAdItem objects
 * through a NativeAdListener. load(page) first tries a cached slot through requestAdsPage and
 * loadFromCache when the placement is cached, and otherwise, or when that attempt fails, fetches
 * slot lists with requestGroupAds. advanceQueue then works through groupAds before singleAds,
 * loading one controller at a time with this loader as its AdListener. onEvent either delivers ads
 * through onAdsLoaded or moves on to the next slot. The loading flag blocks overlapping loads
 * until onAdsLoaded or loadFailed clears it.
 */
package com.qy.sdk.nativead.unified;

import android.content.Context;

import com.qy.sdk.config.AdError;
import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.common.api.AdController;
import com.qy.sdk.common.api.AdItem;
import com.qy.sdk.c.cache.HourlyDataCache;
import com.qy.sdk.core.log.Logger;
import com.qy.sdk.core.price.AdUtils;
import com.qy.sdk.data.cache.AdCache;
import com.qy.sdk.data.cache.CacheEntry;
import com.qy.sdk.init.BaseAdLoader;
import com.qy.sdk.nativead.model.NativeAdItem;
import com.qy.sdk.ad.request.AdLoadListener;
import com.qy.sdk.ad.request.AdRequestLoader;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedLoader extends BaseAdLoader implements AdListener {

    /**
     * Single slots, used by advanceQueue only when groupAds is empty; refilled by requestGroupAds
     * when the server returns a flat list.
     */
    public List<AdSlot> singleAds = new ArrayList<>();
    /**
     * Queue of slot groups, consumed from the front by advanceQueue; a group with more than one
     * slot is loaded together by an AdGroupController.
     */
    public List<List<AdSlot>> groupAds = new ArrayList<>();
    /**
     * The one controller in flight; advanceQueue destroys it before starting the next slot.
     */
    public AdController currentController;

    public int adCount;
    public int adWidth;
    public int adHeight;
    public Context context;
    public String posId;
    /**
     * 1 while a load is running, so repeated load calls are ignored; set back to 0 by onAdsLoaded
     * and loadFailed.
     */
    public int loading = 0;
    public AdRequestLoader groupLoader;
    public NativeAdListener listener;
    /**
     * Reset to 0 when a new slot list arrives and incremented on each advanceQueue call.
     */
    public int attemptCount;
    /**
     * Collects every delivered batch across all loads.
     */
    public List<AdItem> loadedAds = new ArrayList<>();

    public interface NativeAdListener {
        void onLoaded(List<NativeAdItem> ads);

        void onFailed(AdError error);
    }

    public NativeUnifiedLoader(Context context, String posId, NativeAdListener listener) {
        this.posId = posId;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Fetches the slot list for a cached placement and hands it to loadFromCache; if the request
     * fails, it falls back to the plain slot request.
     */
    private void requestAdsPage(String adId, int page) {
        groupLoader = null;
        groupLoader = new AdRequestLoader(context, "2", adId, page, new AdLoadListener() {
            @Override
            public void onSlotGroupsLoaded(List<List<AdSlot>> ads) {

            }

            @Override
            public void onSlotsLoaded(List<AdSlot> ads) {
                loadFromCache(adId, page, ads);
            }

            @Override
            public void onFailed(AdError error) {
                requestGroupAds(adId, page, 0);
            }
        });
        groupLoader.setSourceType(adCount);
        groupLoader.setChannelType(adWidth);
        groupLoader.setPageSize(adHeight);
        groupLoader.load();
    }

    /**
     * Requests the placement's slots; either callback replaces its own queue, and
     * advanceQueue(null) starts the waterfall with no prior error.
     */
    private void requestGroupAds(String adId, int page, int pageSize) {
        groupLoader = null;
        groupLoader = new AdRequestLoader(context, "2", adId, page, pageSize, new AdLoadListener() {
            @Override
            public void onSlotGroupsLoaded(List<List<AdSlot>> ads) {
                groupAds.clear();
                attemptCount = 0;
                groupAds.addAll(ads);
                advanceQueue(null);
            }

            @Override
            public void onSlotsLoaded(List<AdSlot> ads) {
                singleAds.clear();
                attemptCount = 0;
                singleAds.addAll(ads);
                advanceQueue(null);
            }

            @Override
            public void onFailed(AdError error) {
                singleAds.clear();
                attemptCount = 0;
                loadFailed(error);
            }
        });
        groupLoader.setSourceType(adCount);
        groupLoader.setChannelType(adWidth);
        groupLoader.setPageSize(adHeight);
        groupLoader.load();
    }

    /**
     * Tries to load the cached placement's slot before the waterfall; any miss or failure falls
     * back to requestGroupAds with the same page.
     */
    private void loadFromCache(String adId, int page, List<AdSlot> ads) {
        currentController = null;
        CacheEntry entry = (CacheEntry) AdCache.get(adId);
        // A missing entry also drops the cache key, so the next load skips this path.
        if (entry == null) {
            AdCache.remove(adId);
            requestGroupAds(adId, page, 0);
            return;
        }
        AdSlot ret = null;
        String cacheId = (String) entry.getKey();
        // Prefers a fresh slot whose q matches the cached key; with duplicates, the last match
        // wins.
        for (AdSlot ad: ads) {
            if(cacheId.equals(ad.q)) {
                ret = ad;
            }
        }
        if (ret == null) {
            ret = (AdSlot) entry.getValue();
        }
        if (ret != null) {
            currentController = new AdSingleController(context, ret, new AdListener() {
                @Override
                public void onEvent(AdEvent event) {
                    if (event == null) {
                        requestGroupAds(adId, page, 0);
                        return;
                    }
                    int loadedPosition = 0;
                    // Type 101 with ads delivers them and stops; an empty 101 falls through to
                    // 102, so both start the slot request.
                    switch (event.getType()) {
                        case 101:
                            if (event.getAds() == null || event.getAds().isEmpty()) {
                            } else {
                                loadedPosition = 1;
                                onAdsLoaded(event.getAds());
                                return;
                            }
                            // fall through
                        case 102:
                            requestGroupAds(adId, page, loadedPosition);
                            break;
                    }
                }

                @Override
                public void setListener(AdListener listener) {

                }
            });
            currentController.load();
        } else {
            requestGroupAds(adId, page, 0);
        }
    }

    /**
     * Wraps each non-null AdItem in a NativeAdItem and passes the list to the listener; it ends
     * the load in either case.
     */
    public void onAdsLoaded(List<AdItem> res) {
        loadedAds.addAll(res);
        loading = 0;
        // An empty or null batch becomes error 50004 through loadFailed.
        if(res != null && !res.isEmpty()) {
            List<NativeAdItem> generates = new ArrayList<>();
            for (AdItem ad: res) {
                if(ad != null) {
                    generates.add(new NativeAdItem(ad));
                }
            }
            Logger.info("native unified loaded >>> " + System.currentTimeMillis() + " size-> " + (generates.isEmpty() ? "0" : generates.size()));
            if (listener != null) {
                listener.onLoaded(generates);
            }
        } else {
            AdError error = new AdError(50004, "广告返回为空！");
            loadFailed(error);
        }
    }

    public void release() {

    }

    @Override
    public void setListener(AdListener listener) {

    }

    /**
     * Callback from controllers started by advanceQueue: an empty success is turned into error
     * 50004, and any failure moves the waterfall on to the next slot with that error.
     */
    @Override
    public void onEvent(AdEvent event) {
        AdError error = null;
        switch (event.getType()) {
            case 101:
                if (event.getAds() == null || event.getAds().isEmpty()) {
                    error = new AdError(50004, "广告返回为空！");
                } else {
                    onAdsLoaded(event.getAds());
                    return;
                }
                // fall through
            case 102:
                if (error == null) {
                    error = event.getError();
                }
                advanceQueue(error);
                break;
        }
    }

    /**
     * Starts the next slot in the waterfall. For example, with groupAds holding an empty list and
     * then a list of one slot, the first list is skipped and the slot is loaded by an
     * AdSingleController.
     */
    private void advanceQueue(AdError error) {
        if (currentController != null) {
            currentController.destroy();
            currentController = null;
        }
        if(!groupAds.isEmpty()) {
            List<AdSlot> request = groupAds.remove(0);
            // Only one empty group is skipped per call; if the second is also empty, nothing is
            // loaded and the load fails.
            if((request == null || request.isEmpty()) && !groupAds.isEmpty()) {
                request = groupAds.remove(0);
            }
            if(request != null && !request.isEmpty()) {
                // Whether the first slot is a demo ad decides the group controller's demo flag.
                if (request.size() > 1) {
                    boolean demo = AdUtils.isDemo(request.get(0));
                    currentController = new AdGroupController(context, request, this, demo);
                } else {
                    AdSlot ad = request.remove(0);
                    if (ad != null) {
                        currentController = new AdSingleController(context, ad, this);
                    }
                }
            }
        } else if(singleAds.size() > 0) {
            AdSlot ad = singleAds.remove(0);
            if (ad != null) {
                currentController = new AdSingleController(context, ad, this);
            }
        }
        if (currentController != null) {
            currentController.load();
        } else {
            // When the queues are empty, the last error from a slot is reported, or 50004 if there
            // was none.
            loadFailed(error != null ? error : new AdError(50004, "广告返回为空！"));
        }
        attemptCount++;
    }

    public void setAdCount(int count) {
        adCount = count;
    }

    public void setAdWidth(int width) {
        adWidth = width;
    }

    public void setAdHeight(int height) {
        adHeight = height;
    }

    /**
     * Chooses the cache path when AdCache holds posId; otherwise it requests slots directly.
     */
    public void load(int page) {
        if (loading == 1) {
            return;
        }
        loading = 1;
        Logger.debug("native unified loading >>> " + System.currentTimeMillis());
        if (!AdCache.contains(posId)) {
            requestGroupAds(posId, page, 0);
        } else {
            requestAdsPage(posId, page);
        }
        // Runs alongside the ad request, whichever path was chosen.
        HourlyDataCache.getInstance().fetchAsync(context, posId, "2");
    }

    /**
     * Clears the loading flag before notifying, so the listener can call load again from onFailed.
     */
    public void loadFailed(AdError error) {
        loading = 0;
        Logger.info("native unified load failed >>> " + System.currentTimeMillis() + " size-> 0");
        onLoadFailed(posId);
        if (listener != null) {
            listener.onFailed(error);
        }
    }
}
