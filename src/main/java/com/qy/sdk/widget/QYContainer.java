package com.qy.sdk.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** the container a native ad is rendered into */
public class QYContainer extends FrameLayout {
    public QYContainer(Context context) {
        super(context);
    }
}
