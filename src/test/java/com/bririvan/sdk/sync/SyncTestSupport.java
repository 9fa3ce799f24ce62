package com.bririvan.sdk.sync;

import com.bririvan.sdk.net.NetworkClient;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/** Waits for the SDK's background threads; answers with protobuf bytes. */
public class SyncTestSupport {

    public interface Check {
        boolean ok() throws Exception;
    }

    public static void await(Check check) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Drops a cached configuration, once the SDK's writes of earlier tests are done. */
    public static void deleteCache(java.io.File file) throws Exception {
        SdkHelper.getWorkExecutor().submit(() -> { }).get();
        file.delete();
    }

    /** Until no request of the SDK's client is running (their callbacks are done). */
    public static void awaitIdle() throws Exception {
        await(() -> NetworkClient.getInstance().getClient().dispatcher().runningCallsCount() == 0);
    }

    public static MockResponse proto(com.google.protobuf.MessageLite message) {
        return new MockResponse().setBody(new Buffer().write(message.toByteArray()));
    }
}
