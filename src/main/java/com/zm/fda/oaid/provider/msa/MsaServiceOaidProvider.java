/*
 * Gets the OAID by binding to an identifier service in a separate package on the device. getOaid
 * moves the work onto a fresh single-thread executor. There it first tries to start a companion
 * service, then binds the id service through ServiceConnector with an intent naming the caller's
 * package, and reads the OAID from the returned binder. isSupport only checks that the service
 * package is installed.
 */
package com.zm.fda.oaid.provider.msa;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.zm.fda.oaid.OaidCallback;
import com.zm.fda.oaid.OaidProvider;
import com.zm.fda.oaid.log.WfLogger;
import com.zm.fda.oaid.provider.ServiceConnector;

import java.util.concurrent.Executors;

import zm.com.bun.lib.MsaIdInterface;

public class MsaServiceOaidProvider implements OaidProvider {

    public static final String TAG = "FDA_OAID_MsaImpl";

    public final Context context;

    public MsaServiceOaidProvider(Context context) {
        this.context = context;
    }


    @Override
    public void getOaid(OaidCallback callback) {
        if (null == callback) {
            return;
        }
        if (null == context) {
            callback.onResult("");
            return;
        }
        // A new executor is created on each call, so the start and bind steps never run on the
        // caller's thread.
        Executors.newSingleThreadExecutor().execute(
                () -> {
                    startMsaService();
                    Intent intent = new Intent("com.bun.msa.action.bindto.service");
                    intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
                    intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                    // ServiceConnector gets both the callback and this lambda, and the lambda
                    // receives the bound binder.
                    ServiceConnector.bind(context, intent, callback, iBinder -> {
                        if (null == callback) {
                            return;
                        }
                        String oaid = "";
                        try {
                            MsaIdInterface msaIdInterface = MsaIdInterface.Stub.asInterface(iBinder);
                            // If the interface is null or reports no support, oaid stays empty.
                            if (null != msaIdInterface && msaIdInterface.isSupported()) {
                                oaid = msaIdInterface.getOAID();
                                WfLogger.debug(TAG, "get oaid:" + oaid);
                            } else {
                                Log.e(TAG, "MsaIdInterface#isSupported return false");
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // The callback is reached even after an exception, with the empty default
                        // in that case.
                        callback.onResult(oaid);
                    });
                }
        );
    }


    @Override
    public boolean isSupport() {
        if (null == context) {
            return false;
        }
        try {
            // getPackageInfo throws when the package is missing, and the catch turns that into
            // false.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.mdid.msa", 0);
            return null != info;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Failures are swallowed, so binding is still attempted if the companion service could not
     * start.
     */
    private void startMsaService() {
        try {
            Intent intent = new Intent("com.bun.msa.action.start.service");
            intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService");
            intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
            // From Android O, background service starts are restricted, so startForegroundService
            // is used there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(intent);
            } else {
                context.startForegroundService(intent);
            }
        } catch (Exception e) {
        }
    }
}
