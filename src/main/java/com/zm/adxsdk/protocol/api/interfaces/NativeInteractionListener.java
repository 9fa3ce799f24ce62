/*
 * Native ad callbacks: the base events plus a separate click on the creative View.
 */
package com.zm.adxsdk.protocol.api.interfaces;

import android.view.View;

public interface NativeInteractionListener extends IInteractionListener {
    void onCreativeClick(View view);

}
