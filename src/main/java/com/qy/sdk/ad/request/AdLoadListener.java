package com.qy.sdk.ad.request;

import com.qy.sdk.config.AdError;
import com.qy.sdk.config.AdSlot;

import java.util.List;

public interface AdLoadListener {
    void onSlotGroupsLoaded(List<List<AdSlot>> groups);

    void onSlotsLoaded(List<AdSlot> slots);

    void onFailed(AdError error);
}
