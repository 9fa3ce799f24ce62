package com.talnobex.appsdkdex.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.talnobex.AppForegroundTracker;
import com.talnobex.appsdkdex.WMDexAdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WMLifecycleProviderTest {

    @Test
    public void manifestProviderTracksTheForegroundActivity() {
        // the provider is declared in the manifest; Android starts it with the app, Robolectric when it is first resolved
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.velmevan.passw.h5app.WMLifecycleProvider").close();
        assertTrue(AppForegroundTracker.registered);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(AppForegroundTracker.isForeground());
        assertSame(controller.get(), WMDexAdHelper.getCurrentActivity());
        controller.pause().stop();
        assertFalse(AppForegroundTracker.isForeground());
    }
}
