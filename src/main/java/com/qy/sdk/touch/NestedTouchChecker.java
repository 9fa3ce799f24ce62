package com.qy.sdk.touch;

import java.util.List;

/** blocks touches while a nested child region is not on screen */
public class NestedTouchChecker {
    public List<TouchRegion> regions;

    public NestedTouchChecker(List<TouchRegion> regions) {
        this.regions = regions;
    }

    public boolean shouldBlock() {
        for (TouchRegion region : regions) {
            if (region.view != null && !region.view.isShown()) {
                return true;
            }
        }
        return false;
    }
}
