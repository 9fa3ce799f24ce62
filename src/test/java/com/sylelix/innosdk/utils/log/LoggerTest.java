package com.sylelix.innosdk.utils.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerTest {

    @Test
    public void longMessagesAreLoggedWholeInChunksAndErrorsAreLoggedToo() {
        Logger.enabled = Logger.debug = true;
        Logger.tag = "inno";
        String chunk = "a".repeat(3072);
        Logger.debugLong(chunk + chunk + "b");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("inno");
        assertEquals(3, logs.size());
        assertEquals(">> b", logs.get(2).msg);

        Logger.debugException(new StackOverflowError("deep"));
        assertTrue(ShadowLog.getLogsForTag("inno").get(3).msg.contains("Message:deep"));
    }
}
