/*
 * Measures how much of a view is on screen and reports whether at least half of it is visible.
 * checkVisibility stores the view's measured size and computes hiddenRatio from its global visible
 * rect, then isVisibleEnough compares that ratio with 0.5.
 */
package com.qy.sdk.visibility;

import android.graphics.Rect;
import android.view.View;

import com.qy.sdk.core.common.ExposureChecker;
import com.qy.sdk.core.log.Logger;

public class VisibilityChecker implements ExposureChecker {
    public int viewWidth;
    public int viewHeight;
    // Share of the view's area that is not visible on screen
    public float hiddenRatio = 0.0f;

    /**
     * Passes only while less than half the area is hidden; exactly 0.5 fails.
     */
    public boolean isVisibleEnough() {
        Logger.log("自动检查 is qualify===>" + this.hiddenRatio);
        return this.hiddenRatio < 0.5f;
    }

    /**
     * A null, non-VISIBLE or unmeasured view, or one whose global visible rect is empty, falls
     * through to hiddenRatio 1 and fails.
     */
    @Override
    public boolean checkVisibility(View targetView) {
        if (targetView != null) {
            this.viewWidth = targetView.getMeasuredWidth();
            this.viewHeight = targetView.getMeasuredHeight();
            if (targetView.getVisibility() == View.VISIBLE) {
                this.hiddenRatio = 0.0f;
                Rect targetrect;

                targetrect = new Rect();
                targetView.getGlobalVisibleRect(targetrect);

                Rect parentRect = new Rect();
                if (this.viewWidth > 0 && this.viewHeight > 0) {
                    boolean referenceVisible = targetView.getGlobalVisibleRect(parentRect);
                    // The view counts as fully shown when the visible rect is at least its
                    // measured height and width.
                    boolean referenceHeightVisible = parentRect.bottom - parentRect.top >= targetView.getMeasuredHeight();
                    boolean referenceWidthVisible = parentRect.right - parentRect.left >= targetView.getMeasuredWidth();
                    boolean totalViewVisible = referenceVisible && referenceHeightVisible && referenceWidthVisible;
                    if (totalViewVisible) {
                        return isVisibleEnough();
                    } else if (referenceVisible) {
                        // E.g. a 200x100 view with a 200x40 visible rect gives 1 - 8000/20000 =
                        // 0.6 hidden, so the check fails.
                        this.hiddenRatio = 1.0f - (float) (parentRect.right - parentRect.left) * (parentRect.bottom - parentRect.top) / (this.viewWidth * this.viewHeight);
                        return isVisibleEnough();
                    }
                }
            }
        }
        this.hiddenRatio = 1.0f;
        return isVisibleEnough();
    }
}
