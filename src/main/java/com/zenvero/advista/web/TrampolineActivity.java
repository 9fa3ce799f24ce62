package com.zenvero.advista.web;

import android.app.Activity;
import android.os.Bundle;

/**
 * 跳板页：小米/红米设备上与深度链接一起启动，本身立即结束
 */
public class TrampolineActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
