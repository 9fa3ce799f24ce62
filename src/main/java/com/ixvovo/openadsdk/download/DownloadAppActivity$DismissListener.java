/*
 * Handles the dismiss button of a DownloadDialog: it reports a close for the activity's adInfo and
 * dismisses the dialog, without starting any download or calling the activity's callback.
 */
package com.ixvovo.openadsdk.download;

import android.view.View;

import com.talnobex.DownloadDialog;

public final class DownloadAppActivity$DismissListener implements View.OnClickListener {
    public final DownloadAppActivity activity;

    public final DownloadDialog dialog;

    public DownloadAppActivity$DismissListener(DownloadAppActivity downloadAppActivity, DownloadDialog dialog) {
        this.activity = downloadAppActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DownloadAppActivity.reportClose(this.activity, this.activity.adInfo);
        dialog.dismiss();
    }
}
