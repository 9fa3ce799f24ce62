package com.qy.sdk.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qy.sdk.QyServer;
import com.qy.sdk.ad.AdData;
import com.qy.sdk.ad.AdResponseParser;
import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.QYAdUtils;
import com.qy.sdk.download.store.DownloadStore;
import com.qy.sdk.img.QYImageView;
import com.qy.sdk.nativead.presenter.NativeContainerAd;
import com.talnobex.appsdkdex.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeExpressViewTest {
    QyServer server;
    final List<Integer> events = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void rendersReportsAndOpensTheDownloadDialog() throws Exception {
        server = new QyServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QYAdUtils.init(activity.getApplication());
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        AdSlot slot = new AdSlot();
        slot.posId = "feed1";
        AdData ad = (AdData) AdResponseParser.parseAds(activity,
                new JSONObject(server.ads(server.ad(90, 2, "Feed"))), slot).get(0);

        NativeContainerAd nativeAd = new NativeContainerAd(slot, new NativeExpressView(activity, ad, slot));
        nativeAd.setListener(new AdListener() {
            @Override
            public void onEvent(AdEvent event) {
                events.add(event.getType());
            }
        });
        root.addView(nativeAd.getAdView());
        QyServer.await(() -> events.contains(109) && server.requested("/track/imp"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qy_feed_title).getVisibility());
        // the image view given no url drops the loaded image
        QYImageView image = activity.findViewById(R.id.qy_feed_img);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        image.setImageUrl("");
        assertEquals("", image.url);
        assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());

        ((View) activity.findViewById(R.id.qy_feed_title).getParent()).performClick();
        assertTrue(events.contains(105));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Demo App", ((TextView) dialog.findViewById(R.id.appname)).getText().toString());
        assertEquals("20M", ((TextView) dialog.findViewById(R.id.size)).getText().toString());
        dialog.findViewById(R.id.download).performClick();
        assertTrue(DownloadStore.getId(activity, "com.demo.app") >= 0);
        dialog.findViewById(R.id.close).performClick();
        assertTrue(!dialog.isShowing());

        activity.findViewById(R.id.qy_feed_close).performClick();
        assertTrue(events.contains(106));
        QyServer.await(() -> server.requested("/track/close"));
    }
}
