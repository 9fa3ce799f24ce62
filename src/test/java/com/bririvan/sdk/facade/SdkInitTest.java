package com.bririvan.sdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.common.proto.Configuration;
import com.bririvan.sdk.common.utils.DeviceUtils;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.sync.SdkHelper;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;

public class SdkInitTest extends DmServer {

    final DMConfig config = new DMConfig().setPermission(new PermissionConfig() {
        @Override
        public boolean isCanGetAndroidId() {
            return false;
        }

        @Override
        public String getOAID() {
            return "oaid-1";
        }
    });

    @After
    public void stopSchedulers() {
        SdkHelper.shutdownScheduledExecutor();
        SdkHelper.getRequester().init(app, new PermissionConfig() {
        });
    }

    @Test
    public void facadeInitAppliesThePermissionsAndStartsTheHeartbeat() throws Exception {
        SdkFacade.getInstance().init(app, config);
        assertFalse(SdkHelper.getRequester().isCanGetAndroidId());
        assertEquals("oaid-1", DeviceUtils.oaid);
        await(() -> paths().contains("/heartbeat"));
    }

    @Test
    public void sdkInitRequestsTheConfigurationOnce() throws Exception {
        DMAdSdk sdk = (DMAdSdk) DMAdSdk.getInstance();
        sdk.initialized = false;
        sdk.init(app, config);
        assertTrue(sdk.isInitSuccess());
        await(() -> paths().contains("/sdkconfig"));
        Configuration.ConfigurationRequest request = Configuration.ConfigurationRequest.parseFrom(
                requests.get(paths().indexOf("/sdkconfig")).getBody().readByteArray());
        assertEquals("3.6.1", request.getSdkVersion());

        sdk.init(app, config);
        Thread.sleep(200);
        assertEquals(1, paths().stream().filter("/sdkconfig"::equals).count());
    }

    @Test
    public void sdkInitProbesNoInstalledAppsWithoutTheAppListPermission() throws Exception {
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(app.getPackageManager()).installPackage(taobao);
        DeviceUtils.installedApps = new ArrayList<>();
        DMAdSdk sdk = (DMAdSdk) DMAdSdk.getInstance();
        sdk.initialized = false;
        sdk.init(app, new DMConfig().setPermission(new PermissionConfig() {
            @Override
            public boolean isCanGetAppList() {
                return false;
            }
        }));
        assertTrue(sdk.isInitSuccess());
        assertEquals(0, DeviceUtils.getInstance().getDeviceInfo().getInstalledAppsCount());
    }
}
