package com.bririvan.sdk.dislike;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.sdk.config.AdConfig;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 不感兴趣弹框: 列出配置的不感兴趣原因(按原因编号排序), 选中第 i 项回调 onItemClick(i, 原因)
 */
public class DislikeDialog extends Dialog {

    public DislikeDialog(Activity activity, AdConfig adConfig, DMTemplateAd.DislikeAdListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Map<Integer, String> dislikeMap = adConfig.getDislikeMap();
        List<Integer> keys = new ArrayList<>(dislikeMap.keySet());
        Collections.sort(keys);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < keys.size(); i++) {
            final int position = i;
            final String reason = dislikeMap.get(keys.get(i));
            TextView item = new TextView(activity);
            item.setText(reason);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(position, reason);
                }
            });
            layout.addView(item);
        }
        setContentView(layout);
        setOnShowListener(dialog -> {
            if (listener != null) {
                listener.onShow();
            }
        });
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }
}
