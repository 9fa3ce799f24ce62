/*
 * Asks an older build of a device identifier SDK for the OAID, loading its classes by reflection
 * so that the SDK does not have to be present. The constructor looks up the helper, listener and
 * supplier classes, and isAvailable reports whether all three were found. requestOaid builds a
 * dynamic proxy for the listener and passes it to the helper's static InitSdk. The callback then
 * receives the OAID from the proxy, or an empty string on failure.
 */
package com.zm.fda.oaid.provider.msa;

import android.content.Context;

import com.zm.fda.oaid.OaidCallback;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@SuppressWarnings("all")
public class LegacyMiitReflectHelper {
    public Context context;
    public Class<?> helperClass;
    public Class<?> listenerClass;
    public Class<?> supplierClass;

    /**
     * Lookups run in order, and the first failure stops the rest, so later fields stay null and
     * isAvailable returns false.
     */
    public LegacyMiitReflectHelper(Context context) {
        try {
            this.context = context;
            helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            listenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
            supplierClass = Class.forName("com.bun.supplier.IdSupplier");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static LegacyMiitReflectHelper create(Context context) {
        return new LegacyMiitReflectHelper(context);
    }

    public boolean isAvailable() {
        return helperClass != null && listenerClass != null && supplierClass != null;
    }

    public void requestOaid(OaidCallback callback) {
        if (null == callback) {
            return;
        }
        if (!isAvailable() || context == null) {
            callback.onResult("");
            return;
        }
        // The proxy handles every listener method. Only OnSupport with at least two arguments is
        // read, with its second argument taken as the supplier; any other call sends an empty
        // string to the callback.
        Object listenerProxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, (proxy, method, args) -> {
            String oaid = "";
            try {
                if (method != null && "OnSupport".equals(method.getName()) && args.length >= 2) {
                    Object idSupplier = args[1];
                    Method getOaid = supplierClass.getDeclaredMethod("getOAID");
                    oaid = (String) getOaid.invoke(idSupplier);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            if (callback != null) {
                callback.onResult(oaid);
            }
            return "";
        });

        int res = 0;
        try {
            Method initSDK = helperClass.getMethod("InitSdk", Context.class, Boolean.class, listenerClass);

            // InitSdk is static, so it is invoked with a null target. Any nonzero return code is
            // reported to the callback as an empty string.
            res = (Integer) initSDK.invoke(null, context, true, listenerProxy);

            if (res != 0) {
                callback.onResult("");
            }
        } catch (Throwable e) {
            callback.onResult("");
            e.printStackTrace();
        }
    }

}
