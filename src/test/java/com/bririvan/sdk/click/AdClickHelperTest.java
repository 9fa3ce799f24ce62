package com.bririvan.sdk.click;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.facade.DmServer;

import org.junit.Test;

public class AdClickHelperTest extends DmServer {

    @Test
    public void clickOpensTheDeeplinkOfAnInstalledAppAndReportsIt() throws Exception {
        ComponentName demo = new ComponentName("com.demo", "com.demo.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("demo");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(demo);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(demo, filter);

        showBanner(ad(50).setDeeplinkUrl("demo://open").addDpTrackingUrl("https://t.example/dp?r={DP_RESULT}"));
        tap(activity.findViewById(R.id.dm_ads_banner_layout));

        // the app is still in the foreground right after the start: the landing page opens as well
        await(() -> paths().contains("/dp?r=1"));
        Intent landing = shadowOf(activity).getNextStartedActivity();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("demo://open", started.getDataString());
        assertEquals("https://landing.example/page", landing.getStringExtra("web_url"));
    }
}
