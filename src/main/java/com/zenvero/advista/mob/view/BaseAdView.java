package com.zenvero.advista.mob.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvero.advista.mob.ad.AdDataProxy;
import com.zenvero.advista.mob.ad.self.NMPlayerView;
import com.zenvero.advista.net.HttpUtil;
import com.zenvero.advista.sdk.AdvistaSdk;

/**
 * 模板广告的视图：视频或图片素材、广告标识、关闭（跳过）按钮；触摸与点击交给 ViewListener
 */
public class BaseAdView extends FrameLayout {
    public final ViewListener listener;
    public final TextView closeView;
    public ImageView imageView;
    public NMPlayerView playerView;

    public BaseAdView(Context context, AdDataProxy dataProxy, ViewListener listener) {
        super(context);
        this.listener = listener;
        if (dataProxy.hasVideos()) {
            playerView = new NMPlayerView(context, dataProxy.getVideoCoverUrl());
            addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            playerView.play(dataProxy.getVideoUrl());
        } else {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loadImage(imageView, dataProxy.getFirstImageUrl());
        }
        TextView logoView = new TextView(context);
        logoView.setText(TextUtils.isEmpty(dataProxy.getLogoText()) ? "广告" : dataProxy.getLogoText());
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        closeView = new TextView(context);
        closeView.setText("×");
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setOnClickListener(v -> listener.onClick());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listener.onTouchDown((int) event.getX(), (int) event.getY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            listener.onTouchUp((int) event.getX(), (int) event.getY());
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listener.onViewDetached();
    }

    public void destroy() {
        setOnClickListener(null);
        if (playerView != null) {
            playerView.destroy();
        }
    }

    /** 后台下载图片，在主线程显示 */
    public static void loadImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AdvistaSdk.executor.execute(() -> {
            byte[] bytes = HttpUtil.get(url);
            Bitmap bitmap = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
            if (bitmap != null) {
                AdvistaSdk.mainHandler.post(() -> view.setImageBitmap(bitmap));
            }
        });
    }
}
