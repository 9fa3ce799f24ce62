package com.qy.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qy.sdk.config.AdSlot;

/** an ad whose click wakes an installed app; the landing page if that fails */
public class DeepLinkAd extends AdData {
    public DeepLinkAd(AdData ad, AdSlot slot) {
        super(ad, slot);
    }

    @Override
    public void open(Context context) {
        if (context == null) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            adDetail.onDeepSuccess(context);
        } catch (Exception e) {
            adDetail.onDeepFail(context);
            super.open(context);
        }
    }
}
