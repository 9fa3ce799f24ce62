/*
 * Shows a confirm dialog whose body is a file name. After the parent builds the buttons, it
 * inflates the download layout, sets fileName when it is non-empty and puts that layout into the
 * parent's content frame.
 */
package com.seldenix.ssp.ad.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seldenix.ssp.ad.R;

public class DownloadDialog extends ConfirmDialog{
    public TextView fileNameView = null;

    public String fileName = null;

    public DownloadDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated without a parent so that it can be added to contentView below.
        View contentLayout = inflater.inflate(R.layout.layout_nmssp_download_dialog, null, false);
        fileNameView = contentLayout.findViewById(R.id.tv_download_file_name);
        if (fileNameView != null && !TextUtils.isEmpty(fileName)) {
            fileNameView.setText(fileName);
        }
        if (contentView != null) {
            // Clearing the frame first leaves this layout as its only child.
            contentView.removeAllViews();
            contentView.addView(contentLayout);
        }
    }
}
