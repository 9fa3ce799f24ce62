package com.talnobex;

import static com.talnobex.WMTestKit.recorder;
import static com.talnobex.WMTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.talnobex.common.utils.AesUtil;
import com.talnobex.common.utils.ConstantInfo;
import com.talnobex.common.utils.GZIPUtils;
import com.talnobex.common.utils.SharedPreferencesHelper;
import com.talnobex.okhttp.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppConfigManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new CopyOnWriteArrayList<>();

    private void answer(String json) {
        ConstantInfo.setAppInfo("key", "token");
        byte[] body = AesUtil.encryptByt(GZIPUtils.compress(json, "UTF-8"), "token");
        AppConfigManager.getInstance().handleConfigResponse(app, new Response<>(200, "OK", body, null),
                recorder(AppConfigManager.ConfigCallback.class, calls));
    }

    @Test
    public void configAnswerIsAppliedAndTheBlackListFetched() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            ConstantInfo.Config.filterMaterialIdList = null;
            server.enqueue(new MockResponse().setBody("c1\r\nc2"));
            String list = server.url("/ids.txt").toString();
            answer("{\"nbr\":{\"code\":0},\"realmName\":\"http://127.0.0.1:9/\",\"appConfig\":{\"cornerLogo\":\"logo.png\","
                    + "\"shieldFastappOnOff\":1,\"appBlackConfig\":{\"sensitiveWord\":[\"w\"],\"creativeIdsUrl\":\"" + list + "\"}}}");
            assertEquals("[onSuccess]", calls.toString());
            assertEquals("http://127.0.0.1:9/", ConstantInfo.getRealNameUrl());
            assertEquals("logo.png", ConstantInfo.Config.adLogoUrl);
            assertTrue(ConstantInfo.Config.enableStrictInterceptQuickApp);
            assertEquals(Arrays.asList("w"), ConstantInfo.Config.filterMaterialKeyWorldList);
            waitFor(() -> ConstantInfo.Config.filterMaterialIdList != null);
            assertEquals("/ids.txt", server.takeRequest().getPath());
            assertEquals(Arrays.asList("c1", "c2"), ConstantInfo.Config.filterMaterialIdList);
            waitFor(() -> list.equals(SharedPreferencesHelper.getInstance(app).getPreferencesString("nn`tq`l7", "")));
            assertEquals(list, SharedPreferencesHelper.getInstance(app).getPreferencesString("nn`tq`l7", ""));
        }
    }

    @Test
    public void configAnswerWithAnErrorCodeFails() {
        answer("{\"nbr\":{\"code\":7,\"msg\":\"bad key\"}}");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("onFailed:") && calls.get(0).endsWith("7-bad key"));
    }
}
