package com.qy.sdk.ad.request;

import com.qy.sdk.config.AdError;
import com.qy.sdk.config.AdSlot2;

import java.util.List;

public interface AdLoadListener {
    void onSlotGroupsLoaded(List<List<AdSlot2>> groups);

    void onSlotsLoaded(List<AdSlot2> slots);

    void onFailed(AdError error);
}
