package com.talnobex;

import android.content.Context;

import com.ixvovo.openadsdk.shake.ActionEvent;
import com.ixvovo.openadsdk.shake.AdSensorHelper;

import java.lang.ref.WeakReference;

/**
 * Holds the shown ShakeView's sensor helper and listener.
 */
public final class ShakeManager {
    public static final ShakeManager INSTANCE = new ShakeManager();
    public ShakeConfig shakeConfig;
    public WeakReference<ShakeListener> listenerRef;
    public Context context;
    public AdSensorHelper sensorHelper;

    public static ShakeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Passes the sensor helper's shake on to the listener.
     */
    public static final class EventCallback implements ActionEventListener {
        public final ShakeManager manager;

        public EventCallback(ShakeManager manager) {
            this.manager = manager;
        }

        @Override
        public void onActionEvent(ActionEvent event) {
            ShakeListener listener = manager.listenerRef != null ? manager.listenerRef.get() : null;
            if (listener != null) {
                listener.onShake();
            }
        }
    }
}
