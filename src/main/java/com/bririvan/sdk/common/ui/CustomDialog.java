/*
 * Builds a two-button dialog whose title, message and button labels are collected through chained
 * setters and copied into the inflated layout when the dialog is created. onCreate runs initViews
 * to inflate the layout and find the views, then updateTexts to copy the stored strings. Text set
 * after creation reaches the views only if updateTexts runs again. A click runs the matching
 * optional callback and then closes the dialog.
 */
package com.bririvan.sdk.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.common.base.BaseDialog;

public class CustomDialog extends BaseDialog {
    public String title;
    public String message;
    public String leftText;
    public String rightText;

    public TextView tipView;
    public Button leftButton;
    public Button rightButton;

    public onLeftClickListener leftClickListener;
    public onRightClickListener rightClickListener;

    public CustomDialog(Activity context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first: updateTexts writes into tipView and the button fields, which
        // are still null until initViews assigns them.
        initViews();
        updateTexts();
    }

    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String getTitle() {
        // Null and empty both become "", so setTitle(null) gives a blank title instead of the
        // layout's own text.
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public CustomDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialog setLeftText(String left) {
        this.leftText = left;
        return this;
    }

    public CustomDialog setRightText(String right) {
        this.rightText = right;
        return this;
    }

    public CustomDialog setLeftClickListener(onLeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    /**
     * Sets label and callback together; a null or empty text leaves the layout's default label,
     * since updateTexts skips empty values.
     */
    public CustomDialog setLeftClickListener(String text, onLeftClickListener leftClickListener) {
        this.leftText = text;
        this.leftClickListener = leftClickListener;
        return this;
    }

    public CustomDialog setRightClickListener(onRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    public CustomDialog setRightClickListener(String text, onRightClickListener rightClickListener) {
        this.rightText = text;
        this.rightClickListener = rightClickListener;
        return this;
    }

    public interface onLeftClickListener {
        void onClick();
    }

    public interface onRightClickListener {
        void onClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.dm_ads_custom_dialog_left) {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        } else if (v.getId() == R.id.dm_ads_custom_dialog_right) {
            if (rightClickListener != null) {
                rightClickListener.onClick();
            }
        }

        // Dismissal follows every click, including buttons with no listener and ids matched by
        // neither branch.
        dismiss();
    }

    public final void updateTexts() {
        // Empty values skip setText, so setMessage("") keeps whatever tip text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            tipView.setText(message);
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
    }

    public final void initViews() {
        setContentView(View.inflate(mContext,
                R.layout.dm_ads_custom_dialog, null));

        TextView dialog_title = findViewById(R.id.dm_ads_custom_dialog_title);
        // The title is written only here, not in updateTexts, so calling setTitle after creation
        // does not change the shown title.
        dialog_title.setText(getTitle());

        tipView = findViewById(R.id.dm_ads_custom_dialog_tip);
        leftButton = findViewById(R.id.dm_ads_custom_dialog_left);
        rightButton = findViewById(R.id.dm_ads_custom_dialog_right);

        // Both buttons share one listener object, so onClick tells them apart by view id.
        leftButton.setOnClickListener(customClick);
        rightButton.setOnClickListener(customClick);
    }
}
