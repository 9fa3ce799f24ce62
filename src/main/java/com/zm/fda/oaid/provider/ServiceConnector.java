package com.zm.fda.oaid.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zm.fda.oaid.OaidCallback;

/** Binds a device service once, hands its binder to a handler, then unbinds. */
public class ServiceConnector {

    public interface BinderHandler {
        void onBinder(IBinder binder);
    }

    public static void bind(Context context, Intent intent, OaidCallback callback, BinderHandler handler) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    handler.onBinder(service);
                } finally {
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound = false;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!bound) {
            callback.onResult("");
        }
    }
}
