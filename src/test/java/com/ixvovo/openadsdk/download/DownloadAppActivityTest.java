package com.ixvovo.openadsdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixvovo.openadsdk.api.FanTiTestBase;
import com.ixvovo.openadsdk.common.UnifyAdInfo;
import com.ixvovo.openadsdk.download.filter.DownloadDataFilter;
import com.ixvovo.openadsdk.entity.insight.AdApkInfo;
import com.talnobex.BottomAdDialog;
import com.talnobex.DownloadTaskManager;
import com.talnobex.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK alone, without the app
public class DownloadAppActivityTest extends FanTiTestBase {

    @Test
    public void downloadPage_showsTheAppAndDownloadsIt() throws Exception {
        // an apk: the resource package aapt built for this app
        answers.put("/app.apk", new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("target/aapt/resources.ap_")))));
        initSdk();
        AdApkInfo apk = new AdApkInfo();
        apk.setAppName("Game");
        apk.setAppVersion("2.0");
        apk.setDownloadUrl(url("/app.apk"));
        UnifyAdInfo ad = new UnifyAdInfo();
        ad.setTitle("Play it");
        ad.setDownloadStartMonitorList(Collections.singletonList(url("/dstart")));
        ad.setDownloadFinishMonitorList(Collections.singletonList(url("/dfinish")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadAppActivity.class)
                .putExtra("data", new DownloadDataFilter(ad, apk));
        ActivityController<DownloadAppActivity> controller = Robolectric.buildActivity(DownloadAppActivity.class, intent).setup();
        final DownloadAppActivity page = controller.get();
        assertEquals("Game", page.appName.getText().toString());
        assertEquals("Play it", page.appDesc.getText().toString());
        assertEquals("版本号：2.0", page.appDetail.getText().toString());
        assertEquals("立即下载", page.normalAppDownload.getText().toString());

        page.normalAppDownload.performClick();
        // on a mobile network the page asks first
        BottomAdDialog dialog = (BottomAdDialog) ShadowDialog.getLatestDialog();
        assertEquals("继续下载", dialog.yesView.getText().toString());
        dialog.yesView.performClick();
        await(() -> requested("/dfinish") && page.downloadTask.getRecord().status == 7);
        assertTrue(requested("/dstart"));
        assertEquals(100, page.downloadTask.getRecord().progress);
        // status 7: the apk's package is installed (it is this app's)
        assertTrue(new File(page.downloadTask.filePath).exists());

        // opened again for another app, the page shows that one
        AdApkInfo next = new AdApkInfo();
        next.setAppName("Chess");
        next.setDownloadUrl(url("/chess.apk"));
        controller.newIntent(new Intent().putExtra("data", new DownloadDataFilter(ad, next)));
        assertEquals("Chess", page.appName.getText().toString());
    }

    @Test
    public void downloadFailingWithoutNetwork_resumesWhenTheNetworkIsBack() throws Exception {
        DownloadTaskManager.instance = null; // a manager listening in this test's application
        NetworkUtils.Monitor.manager.registered = false;
        initSdk();
        AdApkInfo apk = new AdApkInfo();
        apk.setDownloadUrl(url("/app.apk"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadAppActivity.class)
                .putExtra("data", new DownloadDataFilter(new UnifyAdInfo(), apk));
        final DownloadAppActivity page = Robolectric.buildActivity(DownloadAppActivity.class, intent).setup().get();
        page.normalAppDownload.performClick();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager network = shadowOf(connectivity);
        NetworkInfo mobile = connectivity.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null); // the network drops as the download starts: no apk comes
        ((BottomAdDialog) ShadowDialog.getLatestDialog()).yesView.performClick();
        await(() -> page.downloadTask.isPaused());

        answers.put("/app.apk", new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("target/aapt/resources.ap_")))));
        network.setActiveNetworkInfo(mobile);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> page.downloadTask.getRecord().status == 7);
    }
}
