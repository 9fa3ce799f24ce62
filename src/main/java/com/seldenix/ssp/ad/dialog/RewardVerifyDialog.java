/*
 * Shows a confirm dialog whose body is a tip message for a reward video. After the parent builds
 * the buttons, it inflates its own layout, sets the tip when it is non-empty, fixes the content
 * frame's height at 137 dp through DisplayUtils and swaps the layout into that frame.
 */
package com.seldenix.ssp.ad.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldenix.ssp.ad.R;
import com.seldenix.ssp.ad.util.DisplayUtils;

public class RewardVerifyDialog extends ConfirmDialog{
    public TextView tipView = null;

    public String tip = null;
    public RewardVerifyDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentLayout = inflater.inflate(R.layout.layout_nmssp_reward_video_verify_dialog, null, false);
        tipView = contentLayout.findViewById(R.id.tv_nm_reward_video_tip);
        if (tipView != null && !TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
        }
        if (contentView != null) {
            // The cast requires the base layout to place contentView inside a LinearLayout; any
            // other parent type throws ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            // The height is changed on the existing params object and then reapplied with
            // setLayoutParams so the view picks up the change.
            layoutParams.height = DisplayUtils.dipToPx(getContext(), 137.0F);
            contentView.setLayoutParams(layoutParams);
            contentView.removeAllViews();
            contentView.addView(contentLayout);
        }
    }
}
