/*
 * Asks a newer build of the device identifier SDK for the OAID through reflection, using the same
 * proxy-listener approach as the legacy helper but with a different interfaces package. The OAID
 * is read only when the supplier reports that it is supported and not limited. InitSdk is first
 * tried with a three-parameter signature and then with a six-parameter one, so either shape of the
 * helper can be used.
 */
package com.zm.fda.oaid.provider.msa;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zm.fda.oaid.OaidCallback;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@SuppressWarnings("all")
public class MiitReflectHelper {
    /**
     * Return code that InitSdk may give which, like 0, is not reported as a failure.
     */
    public static final int SDK_CODE = 1008614;
    public Class<?> helperClass;
    public Class<?> listenerClass;
    public Class<?> supplierClass;
    public Context context;

    public MiitReflectHelper(Context context) {
        try {
            this.context = context;
            helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            supplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static MiitReflectHelper create(Context context) {
        return new MiitReflectHelper(context);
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
        Object listenerProxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, (proxy, method, args) -> {
            String oaid = "";
            // In this version the supplier is the first argument, so one argument is enough. Any
            // other method, or a call with no arguments, reports an empty string at once.
            if (method == null || !"OnSupport".equals(method.getName()) || args.length < 1) {
                if (callback != null) {
                    callback.onResult(oaid);
                }
                return "";
            }
            try {
                Object idSupplier = args[0];
                Method isSupport = supplierClass.getDeclaredMethod("isSupported");
                Method isLimited = supplierClass.getDeclaredMethod("isLimited");
                Method getOaid = supplierClass.getDeclaredMethod("getOAID");
                // The results are compared as text, so a boolean or Boolean return both work. A
                // null result becomes "null" and fails the check, which leaves oaid empty.
                String isSupportStr = String.valueOf(isSupport.invoke(idSupplier));
                String isLimitedStr = String.valueOf(isLimited.invoke(idSupplier));
                if (TextUtils.equals(isSupportStr, "true") && TextUtils.equals(isLimitedStr, "false")) {
                    oaid = (String) getOaid.invoke(idSupplier);
                    Log.d("MsaReflectionHelper2", "oaid:" + oaid);
                } else {
                    Log.d("MsaReflectionHelper2", " get oaid err");
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            if (callback != null) {
                callback.onResult(oaid);
            }
            return "";
        });

        //此处主要做了兼容处理，不同版本miit库的InitSdk方法参数不同
        try {
            // This looks up the primitive boolean signature. If the lookup or the call throws, the
            // catch block tries the six-parameter form instead.
            Method initSDK = helperClass.getMethod("InitSdk", Context.class, boolean.class, listenerClass);

            int res = (Integer) initSDK.invoke(null, context, true, listenerProxy);

            if (res != 0 && res != SDK_CODE) {
                callback.onResult("");
            }
            Log.e("MsaReflectionHelper2", "InitSdk res:" + res);
        } catch (Throwable e) {
            Log.e("MsaReflectionHelper2", e.getMessage(), e);
            try {
                Method initSDK = helperClass.getMethod("InitSdk", Context.class, boolean.class, boolean.class, boolean.class,
                        boolean.class, listenerClass);

                // The fallback passes false, true, false, false as the four flags before the
                // listener.
                int res = (Integer) initSDK.invoke(null, context, false, true, false, false, listenerProxy);

                if (res != 0 && res != SDK_CODE) {
                    callback.onResult("");
                }
                Log.e("MsaReflectionHelper2", "InitSdk res:" + res);
            } catch (Throwable e1) {
                // The callback gets an empty string from here only when both signatures have
                // failed.
                callback.onResult("");
                Log.e("MsaReflectionHelper2", e.getMessage(), e);
            }
        }
    }

}
