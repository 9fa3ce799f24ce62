/*
 * Base ad callback with three events: a show failure with an int code and a message, a show, and a
 * click that receives the View.
 */
package com.zm.adxsdk.protocol.api.interfaces;

import android.view.View;

public interface IInteractionListener {
    void onShowFailed(int code, String msg);

    void onShow();

    void onClick(View view);
}
