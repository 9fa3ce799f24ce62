/*
 * Handles the confirm button of a DownloadDialog: it reports a close for the activity's adInfo,
 * starts the download, notifies the activity's callback if one is set, and finally dismisses the
 * dialog.
 */
package com.ixvovo.openadsdk.download;

import android.view.View;

import com.talnobex.DownloadDialog;

public final class DownloadAppActivity$ConfirmListener implements View.OnClickListener {
    public final DownloadAppActivity activity;

    public final DownloadDialog dialog;

    public DownloadAppActivity$ConfirmListener(DownloadAppActivity downloadAppActivity, DownloadDialog dialog) {
        this.activity = downloadAppActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DownloadAppActivity.reportClose(this.activity, this.activity.adInfo);
        DownloadAppActivity.startDownload(this.activity);
        // The callback is optional, so onConfirm runs only when getCallback returns non-null.
        if (DownloadAppActivity.getCallback(this.activity) != null) {
            DownloadAppActivity.getCallback(this.activity).onConfirm();
        }
        dialog.dismiss();
    }
}
