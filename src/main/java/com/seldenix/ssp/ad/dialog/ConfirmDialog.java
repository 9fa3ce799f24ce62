/*
 * Shows a non-cancelable two-button dialog. onCreate reads the button labels from public fields
 * once, while each button's click listener field is read only when that button is clicked. Each
 * button runs its optional listener and then dismisses the dialog. Subclasses put their body into
 * contentView after calling super.onCreate.
 */
package com.seldenix.ssp.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldenix.ssp.ad.R;

public class ConfirmDialog extends Dialog{
    public FrameLayout contentView = null;

    public TextView cancelButton = null;
    public TextView okButton = null;

    public String okText = null;
    public String cancelText = null;

    public View.OnClickListener okListener = null;
    public View.OnClickListener cancelListener = null;

    public ConfirmDialog(Context context) {
        // Uses the library's base dialog style when no theme is given.
        this(context, R.style.nm_alliance_base_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_nmssp_base_dialog);

        // These lookups must follow setContentView, and subclasses rely on contentView being set
        // once super.onCreate returns.
        contentView = findViewById(R.id.fl_dialog_content);
        cancelButton = findViewById(R.id.tv_dialog_cancel);
        okButton = findViewById(R.id.tv_dialog_ok);
        // Back presses do not close the dialog, so it is dismissed through the two buttons.
        this.setCancelable(false);

        // A null or empty text keeps the label defined in the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) {
            okButton.setText(okText);
        }

        cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Because the field is read at click time, a listener assigned after creation
                // still runs; dismiss happens whether or not one is set.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

}
