package com.qy.sdk.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** the download button of the download dialog: text, background and progress, set then applied */
public class QYProgressButton extends FrameLayout {
    public TextView textView;
    public String text = "";
    public int backgroundRes;
    public int progress;

    public QYProgressButton(Context context) {
        this(context, null);
    }

    public QYProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public QYProgressButton setText(String text) {
        this.text = text;
        return this;
    }

    public QYProgressButton setBackground(int resId) {
        this.backgroundRes = resId;
        return this;
    }

    public QYProgressButton setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    /** back to a plain button: no progress, default background */
    public QYProgressButton normalize() {
        this.progress = 0;
        this.backgroundRes = 0;
        return this;
    }

    public void apply() {
        textView.setText(text);
        if (backgroundRes != 0) {
            setBackgroundResource(backgroundRes);
        } else {
            setBackground((android.graphics.drawable.Drawable) null);
        }
        if (getBackground() != null) {
            getBackground().setLevel(progress * 100);
        }
    }
}
