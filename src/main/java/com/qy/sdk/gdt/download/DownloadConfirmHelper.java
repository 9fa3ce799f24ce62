package com.qy.sdk.gdt.download;

import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Takes a GDT ad's download confirm (its listener interface is set by reflection) and hands it
 * to the app's confirm listener as event 115 (extra: the confirm's arguments).
 */
public class DownloadConfirmHelper {
    public interface Callback {
        void onInvoke(Method method, Object[] args);
    }

    public Callback callback;

    public DownloadConfirmHelper(Callback callback) {
        this.callback = callback;
    }

    public void attach(Object ad, String setterName) {
        for (Method m : ad.getClass().getMethods()) {
            if (!m.getName().equals(setterName) || m.getParameterTypes().length != 1
                    || !m.getParameterTypes()[0].isInterface()) {
                continue;
            }
            Object proxy = Proxy.newProxyInstance(m.getParameterTypes()[0].getClassLoader(),
                    new Class[]{m.getParameterTypes()[0]}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object p, Method method, Object[] args) {
                            if (method.getDeclaringClass() != Object.class && callback != null) {
                                callback.onInvoke(method, args);
                            }
                            return null;
                        }
                    });
            try {
                m.invoke(ad, proxy);
            } catch (Exception ignored) {
            }
            return;
        }
    }

    public void notifyConfirm(AdListener listener, Object[] args) {
        listener.onEvent(new AdEvent.AdEventBuilder(115).setExtra(args).build());
    }
}
