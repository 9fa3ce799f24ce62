/*
 * Decides whether a touch on an ad container is blocked; shouldIntercept returns true to block. On
 * ACTION_DOWN it blocks when the container is not visible enough, when click mode 1 finds the
 * touch outside the collected child rects, or when the nested checker objects; otherwise it
 * records the down position. On ACTION_MOVE with scroll checking on, a jump larger than the slop
 * plus 50 pixels since the previous event blocks. Screen size and slop are read once in the
 * constructor, and setContainer must be called for the visibility and region checks to apply.
 */
package com.qy.sdk.touch;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.qy.sdk.api.TouchHandler;

import java.util.ArrayList;
import java.util.List;

public class TouchGuard implements TouchHandler {
    public int touchSlop;
    public NestedTouchChecker nestedTouchChecker;
    public ViewGroup container;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public float lastX = 0;
    public float lastY = 0;
    /**
     * A value of 0 turns the visibility check off.
     */
    public int minVisiblePercent = 0;
    public boolean scrollCheckEnabled = false;
    public boolean disabled = false;
    /**
     * Mode 0 accepts every touch position and mode 1 restricts touches to child rects; other
     * values also accept.
     */
    public int clickMode = 0;
    public Rect containerRect = new Rect();
    /**
     * Rebuilt on each ACTION_DOWN in mode 1 and reused between calls.
     */
    public List<Rect> clickableRects = new ArrayList<>();

    public TouchGuard(Context context) {
        initMetrics(context);
    }

    /**
     * Captured once here and not refreshed, so the screen-bound checks use the size at
     * construction.
     */
    private void initMetrics(Context context) {
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The view must be a ViewGroup; the cast throws ClassCastException otherwise.
     */
    public void setContainer(View container) {
        this.container = (ViewGroup) container;
    }


    /**
     * Null or empty input leaves any earlier checker in place.
     */
    public void setChildRegions(List<TouchRegion> childRegions) {
        if (childRegions != null && childRegions.size() > 0) {
            this.nestedTouchChecker = new NestedTouchChecker(childRegions);
        }
    }

    public void setScrollEnabled(boolean scrollChecking) {
        this.scrollCheckEnabled = scrollChecking;
    }

    @Override
    public boolean isContainerVisible() {
        // Checks run in order: no threshold or no container passes, and an unmeasured size fails;
        // the on-screen rect must lie inside the screen and be non-empty; then the width share and
        // height share must each reach the percent.
        if (this.minVisiblePercent == 0) {
            return true;
        } else if (this.container == null) {
            return true;
        } else if (this.container.getMeasuredHeight() == 0) {
            return false;
        } else if (this.container.getMeasuredWidth() == 0) {
            return false;
        } else {
            Rect item = new Rect();
            this.container.getGlobalVisibleRect(item);
            if (item.top < 0) {
                return false;
            } else if (item.bottom > this.screenHeight) {
                return false;
            } else if (item.left < 0) {
                return false;
            } else if (item.right > this.screenWidth) {
                return false;
            } else if (item.width() == 0) {
                return false;
            } else if (item.height() == 0) {
                return false;
            } else if (item.width() * 100 < this.container.getMeasuredWidth() * this.minVisiblePercent) {
                return false;
            } else if (item.height() * 100 < this.container.getMeasuredHeight() * this.minVisiblePercent) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 0不去除
     */
    public void setMinVisiblePercent(int minVisiblePercent) {
        this.minVisiblePercent = minVisiblePercent;
    }

    public boolean isInsideVisibleRect(MotionEvent event) {
        if (this.container == null) {
            return true;
        } else if (this.clickMode == 0) {
            return true;
        }
        // Refreshing containerRect converts the event's container-relative coordinates to screen
        // coordinates for comparison with the global child rects.
        this.container.getGlobalVisibleRect(this.containerRect);
        // Mode 1 only accepts touches inside the collected child areas
        if (this.clickMode == 1) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                return true;
            } else {
                // Clearing first keeps rects from earlier touches out of the test.
                this.clickableRects.clear();
                collectClickableRects(this.container);
                for (Rect item : this.clickableRects) {
                    if (item.contains(((int) (this.containerRect.left + event.getX())), (int) (this.containerRect.top + event.getY()))) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    // Collects the on-screen rects of views that are more than 100px narrower than the screen
    private void collectClickableRects(ViewGroup component) {
        // Nested ViewGroups are width-tested at the top of their own recursive call; e.g. on a
        // 1080px screen a 1000px view is left out and a 900px one is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (this.screenWidth - component.getMeasuredWidth() > 100) {
                Rect rect = new Rect();
                component.getGlobalVisibleRect(rect);
                this.clickableRects.add(rect);
            }

            for (int i = 0; i < component.getChildCount(); i++) {
                if (component.getChildAt(i) instanceof ViewGroup) {
                    collectClickableRects(((ViewGroup) component.getChildAt(i)));
                } else {
                    View view = component.getChildAt(i);
                    if (this.screenWidth - view.getMeasuredWidth() > 100) {
                        Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);
                        this.clickableRects.add(rect);
                    }

                }
            }
        }
    }

    @Override
    public boolean shouldIntercept(MotionEvent event) {
        // A disabled guard blocks every event of every kind.
        if (this.disabled) {
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean visiblePercent = this.isContainerVisible();
            boolean insideVisibleRect = this.isInsideVisibleRect(event);
            if (!visiblePercent) {
                return true;
            } else if (!insideVisibleRect) {
                return true;
            }
        }

        // 嵌套控件判当
        if (this.nestedTouchChecker != null && event.getAction() == MotionEvent.ACTION_DOWN && this.nestedTouchChecker.shouldBlock()) {
            return true;
        }

        float deltaX = 0;
        float deltaY = 0;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the reference for the first move delta.
                this.lastX = event.getX();
                this.lastY = event.getY();

                return false;
            case MotionEvent.ACTION_MOVE:

                if (this.scrollCheckEnabled) {
                    deltaX = event.getX() - this.lastX;
                    deltaY = event.getY() - this.lastY;

                    // The reference moves with each event, so the threshold applies to the jump
                    // between consecutive move events, not to total travel; e.g. with slop 24, a
                    // single step of more than 74px blocks.
                    this.lastX = event.getX();
                    this.lastY = event.getY();


                    if (Math.abs(deltaX) > this.touchSlop + 50 || Math.abs(deltaY) > this.touchSlop + 50) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    public void onTouchIndex(int index) {

    }

    @Override
    public boolean onTouchFallback(MotionEvent motionEvent) {
        return false;
    }

    /**
     * No method here clears the flag, so disabling is permanent for this instance.
     */
    public void disable() {
        this.disabled = true;
    }

    public void setClickMode(int mode) {
        this.clickMode = mode;
    }

}
