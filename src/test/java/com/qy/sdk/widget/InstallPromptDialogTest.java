package com.qy.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.qy.sdk.config.AdConfig;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.QYAdUtils;
import com.talnobex.appsdkdex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallPromptDialogTest {

    @Test
    public void installedAppIsOfferedToStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QYAdUtils.init(activity.getApplication());
        AdConfig info = new AdConfig();
        info.sessionId = activity.getPackageName();
        info.landingUrl = "Demo";
        final boolean[] clicked = {false};
        InstallPromptDialog dialog = new InstallPromptDialog(activity, info, new AdSlot());
        dialog.setListener(v -> clicked[0] = true);
        dialog.show();
        TextView button = dialog.findViewById(R.id.pot_b_tv_btn);
        assertEquals("启动", button.getText().toString());
        assertEquals("现在启动吗？", ((TextView) dialog.findViewById(R.id.pot_b_tv_desc)).getText().toString());
        button.performClick();
        assertTrue(clicked[0]);
    }
}
