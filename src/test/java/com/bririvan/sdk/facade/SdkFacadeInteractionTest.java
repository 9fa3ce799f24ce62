package com.bririvan.sdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.bririvan.sdk.ads.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SdkFacadeInteractionTest extends DmServer {

    final Recorder recorder = new Recorder();

    @Test
    public void interactionAdShowsInItsDialogAndCloses() throws Exception {
        answer(ad(80));
        SdkFacade.getInstance().requestTemplateAd(activity, slot("interaction-1"), recorder);
        await(() -> recorder.ad != null);
        recorder.ad.setTemplateAdListener(recorder);
        recorder.ad.startRender();
        await(() -> recorder.events.contains("render"));

        recorder.ad.showInteractionAd(activity);
        await(() -> recorder.events.contains("show") && paths().contains("/imp?p=ODA"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dm_ads_interaction_close).performClick();
        await(() -> recorder.events.contains("close"));
        assertFalse(dialog.isShowing());
        assertEquals("[render, show, close]", recorder.events.toString());
    }
}
