package com.zm.fda.oaid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.provider.*;

import com.zm.fda.oaid.provider.msa.LegacyMiitReflectHelper;
import com.zm.fda.oaid.provider.msa.MiitReflectHelper;
import com.zm.fda.oaid.provider.msa.MsaServiceOaidProvider;
import com.zm.fda.oaid.provider.settings.SettingsOaidLoader;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import zm.com.bun.lib.MsaIdInterface;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OaidReadersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();

    private String awaitResult() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return results.get(0);
    }

    @Test
    public void msaServiceAnswersTheOaidOfTheBoundService() throws Exception {
        MsaServiceOaidProvider provider = new MsaServiceOaidProvider(app);
        assertFalse(provider.isSupport());
        PackageInfo msa = new PackageInfo();
        msa.packageName = "com.mdid.msa";
        shadowOf(app.getPackageManager()).installPackage(msa);
        assertTrue(provider.isSupport());

        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.mdid.msa", "com.mdid.msa.service.MsaIdService"),
                new MsaIdInterface.Stub() {
                    public boolean isSupported() { return true; }
                    public String getOAID() { return "service-oaid"; }
                });
        provider.getOaid(results::add);
        assertEquals("service-oaid", awaitResult());
    }

    @Test
    public void unbindableServiceAnswersEmpty() throws Exception {
        shadowOf(app).declareActionUnbindable("com.bun.msa.action.bindto.service");
        new MsaServiceOaidProvider(app).getOaid(results::add);
        assertEquals("", awaitResult());
    }

    @Test
    public void miitHelpersAnswerTheSdkOaidOnce() {
        MiitReflectHelper.create(app).requestOaid(results::add);
        LegacyMiitReflectHelper.create(app).requestOaid(results::add);
        assertEquals(List.of("msa-oaid", "msa-oaid"), results);
    }

    @Test
    public void settingsLoaderReadsTheGlobalSetting() {
        Settings.Global.putString(app.getContentResolver(), "oaid", "settings-oaid");
        SettingsOaidLoader.load(app, results::add);
        assertEquals(List.of("settings-oaid"), results);
    }
}
