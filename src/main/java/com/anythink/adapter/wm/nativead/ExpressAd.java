/*
 * Wraps a view that is already rendered as a template-style native ad: the constructor keeps only
 * the view, getAdMediaView hands back that same view on every call, and destroy only writes a
 * debug log.
 */
package com.anythink.adapter.wm.nativead;

import android.view.View;

import com.anythink.adapter.wm.utils.AdapterLogUtils;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.wm.taku.StringDecryptor;

public class ExpressAd extends CustomNativeAd {
    private static final String logTag = "";
    View view;

    public ExpressAd(View view, int width, int height) {
        this.view = view;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getAdMediaView(Object... object) {
        return view;
    }

    @Override
    public void destroy() {
        AdapterLogUtils.d(logTag, StringDecryptor.decrypt(""));
    }

}
