/*
 * Places a logo image loaded from a URL into an ad container, using one shared instance that
 * remembers the last logo view it placed. showDelayed posts work to the container to run 35 ms
 * later. With delay 1 the logo is added bottom-right at a fixed dp size. Otherwise the container
 * tree is searched for a small wide image without a click listener, which is removed and its
 * layout params reused for the logo. hide and remove act on logoView, which showLogoImage sets.
 * The posted task reads the shared imageUrl when it runs, so a later call made before that picks
 * the URL.
 */
package com.qy.sdk.view;

import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qy.sdk.core.QYAdUtils;
import com.qy.sdk.util.DensityUtil;
import com.qy.sdk.img.QYImageView;

public class AdLogoHelper {

    /**
     * INSTANCE is created when Holder is first used, and getInstance always returns that one
     * object.
     */
    public static class Holder{
        public static final AdLogoHelper INSTANCE = new AdLogoHelper();
        public static AdLogoHelper get(){
            return INSTANCE;
        }
    }
    public static AdLogoHelper getInstance() {
        return Holder.get();
    }

    public void onReady(){}

    /**
     * Last non-empty URL given to showDelayed, read by the posted task and by applyLogoLayout.
     */
    public String imageUrl;
    /**
     * Set each time showLogoImage places or reuses a logo; only remove clears it.
     */
    public View logoView;

    /** hides the logo last shown */
    public void hide() {
        if (logoView != null) {
            logoView.setVisibility(View.GONE);
        }
    }

    /** takes the logo last shown off its container */
    public void remove() {
        if (logoView != null && logoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) logoView.getParent()).removeView(logoView);
        }
        // Cleared even when the view had no parent, so a later hide does nothing.
        logoView = null;
    }

    public AdLogoHelper() {
    }

    public void show(ViewGroup view, int showLogo, String imageUrl){
        showDelayed(view, showLogo, imageUrl, 0);
    }

    public void showDelayed(final ViewGroup mExpressContainer, int showLogo, String imageUrl, int delay){
        // No task is posted in these cases, and the earlier imageUrl stays as it was.
        if (mExpressContainer == null || showLogo == 0 || TextUtils.isEmpty(imageUrl)){
            return;
        }

        this.imageUrl = imageUrl;
        postLogoTask(mExpressContainer, new Runnable() {
            @Override
            public void run() {
                // delay acts as a mode flag here, not a time: 1 places the default logo, any other
                // value replaces a matching image.
                if (delay == 1) {
                    showLogo(AdLogoHelper.this, mExpressContainer,
                            AdLogoHelper.this.imageUrl, getDefaultLayoutParams(AdLogoHelper.this));
                } else {
                    hideSmallImages(AdLogoHelper.this, mExpressContainer);
                }
            }
        });
    }

    private void postLogoTask(ViewGroup view, Runnable r) {
        if (view != null){
            // The task runs on the view's UI thread at least 35 ms after this call returns.
            view.postDelayed(r, 35);
        }
    }

    private static FrameLayout.LayoutParams getDefaultLayoutParams(AdLogoHelper instance) {
        return instance.createDefaultParams();
    }

    private static void hideSmallImages(AdLogoHelper ins, ViewGroup container){
        ins.removeSmallImages(container);
    }

    private static void showLogo(AdLogoHelper ins, ViewGroup container, String imageUrl, ViewGroup.LayoutParams lp){
        ins.showLogoImage(container, imageUrl, lp);
    }

    /**
     * The logo is 44 by 15 dp, anchored bottom-right with 10 dp right and 12 dp bottom margins.
     */
    private FrameLayout.LayoutParams createDefaultParams(){
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        		DensityUtil.dpToPx(QYAdUtils.getAppContext(), 44),
        		DensityUtil.dpToPx(QYAdUtils.getAppContext(), 15));
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.rightMargin = DensityUtil.dpToPxFloat(QYAdUtils.getAppContext(), 10.0F);
        lp.bottomMargin = DensityUtil.dpToPxFloat(QYAdUtils.getAppContext(), 12.0F);
        return lp;
    }

    /**
     * Depth-first search that recurses into every child group. A leaf without click listeners
     * matches when its visible rect is wider than tall and under 70 px high; for example 120x40
     * matches, while 40x40 and 300x80 do not. A matching ImageView with positive layout width and
     * height is removed and the logo takes its params. Each return ends only the current level, so
     * the parent level keeps scanning. A parent whose params are not FrameLayout params throws,
     * and the catch ends that level. Nothing runs below API 15.
     */
    private void removeSmallImages(ViewGroup container){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (container.getChildAt(i) instanceof ViewGroup) {
                        removeSmallImages((ViewGroup) container.getChildAt(i));
                    } else if (!container.getChildAt(i).hasOnClickListeners()) {
                        View v = container.getChildAt(i);
                        Rect vRect = new Rect();
                        v.getGlobalVisibleRect(vRect);
                        if (vRect.width() > vRect.height() && vRect.height() < 70) {
                            if (v instanceof ImageView) {
                                ImageView img = (ImageView) v;
                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) img.getLayoutParams();
                                if (v.getParent() != null){
                                    ViewGroup parent = (ViewGroup) v.getParent();
                                    if (lp != null && lp.width > 0 && lp.height > 0) {
                                        v.setVisibility(View.INVISIBLE);
                                        ((ViewGroup) v.getParent()).removeView(v);
                                        if (v instanceof QYImageView) {
                                            QYImageView nImg = (QYImageView) v;
                                            nImg.setVisibility(View.INVISIBLE);
                                            parent.removeView(nImg);
                                        }
                                        applyLogoLayout(parent, lp);
                                        return;
                                    }
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }catch (Throwable ignored){}
    }
    /**
     * Does nothing without a stored URL, so a removed image stays gone without a replacement.
     */
    private void applyLogoLayout(ViewGroup container, FrameLayout.LayoutParams lp) {
        if (container == null || lp == null || TextUtils.isEmpty(imageUrl)){
            return;
        }
        showLogoImage(container, imageUrl, lp);
    }

    /**
     * When the container already has a QYImageView child, that view only gets the new params and
     * is brought to front; its image is not reloaded. Otherwise a new view loads the URL.
     */
    private void showLogoImage(ViewGroup view, String imageUrl, ViewGroup.LayoutParams lp){
        if (view == null) return;

        try {
            if (TextUtils.isEmpty(imageUrl)) return;
            ImageView img = findLogoView(view);
            if (img == null) {
                QYImageView mImageLogo = new QYImageView(view.getContext());
                mImageLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mImageLogo.setLayoutParams(lp);
                view.addView(mImageLogo);
                logoView = mImageLogo;
                mImageLogo.setImageUrl(imageUrl);
            }else {
                img.setLayoutParams(lp);
                img.bringToFront();
                logoView = img;
            }
        }catch (Throwable ignored){}
    }

    /**
     * Looks only at direct children and returns the first QYImageView, or null.
     */
    public static QYImageView findLogoView(ViewGroup container){
        if (container == null) return null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof QYImageView) {
                return (QYImageView) v;
            }
        }
        return null;
    }

}
