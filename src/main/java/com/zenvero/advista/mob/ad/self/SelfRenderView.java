package com.zenvero.advista.mob.ad.self;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenvero.advista.mob.view.ViewListener;

/**
 * 媒体自渲染的广告容器：触摸、点击、脱离窗口交给 ViewListener；容器宽或高小于 10dp 时无法曝光
 */
public class SelfRenderView {
    public static final int MIN_SIZE_DP = 10;
    public final ViewGroup container;
    public final ViewListener listener;
    public boolean resumed = true;
    public boolean small;

    private final View.OnLayoutChangeListener layoutListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> checkSize();
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            listener.onViewDetached();
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public SelfRenderView(ViewGroup container, ViewListener listener) {
        this.container = container;
        this.listener = listener;
        container.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                listener.onTouchDown((int) event.getX(), (int) event.getY());
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                listener.onTouchUp((int) event.getX(), (int) event.getY());
            }
            return false;
        });
        container.setOnClickListener(v -> listener.onClick());
        container.addOnLayoutChangeListener(layoutListener);
        container.addOnAttachStateChangeListener(attachListener);
        if (container.isLaidOut()) {
            checkSize();
        }
    }

    private void checkSize() {
        int min = (int) (MIN_SIZE_DP * container.getResources().getDisplayMetrics().density);
        if (!small && (container.getWidth() < min || container.getHeight() < min)) {
            small = true;
            listener.onContainerSmall();
        }
    }

    public void resume() {
        resumed = true;
    }

    public void destroy() {
        container.setOnTouchListener(null);
        container.setOnClickListener(null);
        container.setClickable(false);
        container.removeOnLayoutChangeListener(layoutListener);
        container.removeOnAttachStateChangeListener(attachListener);
    }
}
