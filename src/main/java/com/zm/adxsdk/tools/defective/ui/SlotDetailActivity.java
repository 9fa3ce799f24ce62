package com.zm.adxsdk.tools.defective.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zm.adxsdk.tools.CloseClickListener;
import com.zm.adxsdk.tools.RequestClickListener;
import com.zm.fission.fataar.R;

/**
 * 广告位详情：为一个广告位发起原生广告测试请求，并显示请求日志
 */
public class SlotDetailActivity extends Activity {

    /** Intent extra: the slot id to test. */
    public static final String EXTRA_SLOT_ID = "slot_id";

    public StringBuilder logBuilder = new StringBuilder();
    public boolean isRequesting;
    public String slotId;
    private TextView logView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wf_shell_df_layout_activity_slot_detail);
        slotId = getIntent().getStringExtra(EXTRA_SLOT_ID);
        logView = findViewById(R.id.wf_sdk_df_detail_slot_request_log);
        findViewById(R.id.wf_df_slot_detail_back_image).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.wf_sdk_df_detail_request_ad).setOnClickListener(new RequestClickListener(this));
    }

    public void appendLog(String message) {
        logBuilder.append(message).append('\n');
        String text = logBuilder.toString();
        runOnUiThread(() -> logView.setText(text));
    }
}
