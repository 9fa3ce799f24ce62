package com.talnobex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkUtils {
    // ConnectivityManager.TYPE_* of the active network, -1 for none
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public interface Listener {
        void onNetworkChanged(int networkType);
    }

    /**
     * Tells its listeners each change of connectivity (broadcast CONNECTIVITY_ACTION).
     */
    public static final class Monitor extends BroadcastReceiver {
        public static final Monitor manager = new Monitor();
        public final List<Listener> listeners = new CopyOnWriteArrayList<>();
        public boolean registered;

        public synchronized void register(Listener listener) {
            listeners.add(listener);
            if (!registered) {
                registered = true;
                AppRuntime.getApplication().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int type = getNetworkType(context);
            for (Listener listener : listeners) {
                listener.onNetworkChanged(type);
            }
        }
    }
}
