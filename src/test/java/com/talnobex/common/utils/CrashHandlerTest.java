package com.talnobex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {

    @Test
    public void crashIsPassedOnToTheAppsHandler() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        try {
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            RuntimeException crash = new RuntimeException("app crash");
            // the SDK's own frames are told by a hidden package name: no crash counts as the SDK's
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, passedOn.size());
            assertSame(crash, passedOn.get(0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
