package com.qy.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qy.sdk.config.AdSlot;

/** an ad whose click opens its address in the browser */
public class UrlAd extends AdData {
    public UrlAd(AdData ad, AdSlot slot) {
        super(ad, slot);
    }

    @Override
    public void open(Context context) {
        if (context == null || TextUtils.isEmpty(clickUrl)) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            super.open(context);
        }
    }
}
