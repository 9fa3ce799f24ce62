package com.bririvan.sdk.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.bririvan.sdk.cache.ClickListener;

/**
 * SDK弹框的基类: 子类在 onClick(View) 里处理按钮点击(防重复点击)
 */
public class BaseDialog extends Dialog {

    public Context mContext;

    public ClickListener customClick = new ClickListener() {
        @Override
        public void onSingleClick(View v) {
            BaseDialog.this.onClick(v);
        }
    };

    public BaseDialog(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    public String getTitle() {
        return "";
    }

    public void onClick(View v) {
    }
}
