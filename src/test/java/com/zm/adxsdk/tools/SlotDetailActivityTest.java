package com.zm.adxsdk.tools;

import static org.junit.Assert.*;

import android.content.*;
import android.widget.*;

import com.zm.adxsdk.tools.defective.ui.SlotDetailActivity;
import com.zm.fission.fataar.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SlotDetailActivityTest {

    private static SlotDetailActivity open(String slotId) {
        Intent intent = new Intent().putExtra(SlotDetailActivity.EXTRA_SLOT_ID, slotId);
        return Robolectric.buildActivity(SlotDetailActivity.class, intent).setup().get();
    }

    private static String log(SlotDetailActivity activity) {
        return ((TextView) activity.findViewById(R.id.wf_sdk_df_detail_slot_request_log)).getText().toString();
    }

    @Test
    public void requestButtonLoadsNativeAdForTheSlotAndLogsIt() {
        SlotDetailActivity activity = open("slot-7");
        activity.findViewById(R.id.wf_sdk_df_detail_request_ad).performClick();
        assertEquals("发起请求\n请求成功，广告数量：1\n标题：Fission ad slot-7\n", log(activity));
        assertFalse(activity.isRequesting);

        activity.isRequesting = true; // a request still running: no second one
        activity.findViewById(R.id.wf_sdk_df_detail_request_ad).performClick();
        assertEquals("发起请求\n正在请求中，请等待...\n", log(activity));

        activity.findViewById(R.id.wf_df_slot_detail_back_image).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRequestIsLoggedAndEndsTheRequest() {
        SlotDetailActivity activity = open("");
        activity.findViewById(R.id.wf_sdk_df_detail_request_ad).performClick();
        assertTrue(log(activity).contains("请求失败 code:-1"));
        assertFalse(activity.isRequesting);
    }
}
