package com.bririvan.sdk.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.bririvan.sdk.ads.ui.DownloadActivity;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.facade.DmServer;


import org.junit.Test;
import org.robolectric.Robolectric;

public class DownloadHandlerTest extends DmServer {

    static DMAdsApi.RTBAdsResponseInfo.Seat.Ad.EventTrack.Builder track(int type, String url) {
        return DMAdsApi.RTBAdsResponseInfo.Seat.Ad.EventTrack.newBuilder().setType(type).addUrl(url);
    }

    @Test
    public void confirmedDownloadInstallsTheApkAndTheInstallReceiverReportsIt() throws Exception {
        DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad = ad(10).setAppName("Demo").setPackageName("com.demo")
                .setDownloadUrl(server.url("/app.apk").toString())
                .addEventTrack(track(4, "https://t.example/dl-start"))
                .addEventTrack(track(5, "https://t.example/dl-done"))
                .addEventTrack(track(6, "https://t.example/installed")).build();
        DownloadActivity.setAdInfo(ad, false, null);
        DownloadActivity confirm = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        Button download = (Button) findText(confirm.getWindow().getDecorView(), "立即下载");
        download.performClick();

        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertTrue(paths().contains("/dl-start"));
        await(() -> paths().contains("/dl-done"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.demo")));
        await(() -> paths().contains("/installed"));
    }
}
