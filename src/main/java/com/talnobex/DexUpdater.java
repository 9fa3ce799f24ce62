package com.talnobex;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** The plugin's folder and the small files the SDK keeps beside it. */
public class DexUpdater {

    public interface Listener {
        void onSuccess(String str);

        void onFailed(String message);
    }

    public static String getPluginDir(Context context) {
        return context.getDir("wm_plugin", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /** the higher of two dotted versions */
    public static String getHigherVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q ? a : b;
            }
        }
        return a;
    }

    public static void save(Context context, String name, String str) {
        try (FileOutputStream out = new FileOutputStream(new File(getPluginDir(context), name))) {
            out.write(str.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            com.talnobex.common.utils.DebugLog.common_w("save " + name + " fail " + e);
        }
    }

    public static void load(Context context, String name, Listener listener) {
        String str;
        try (FileInputStream in = new FileInputStream(new File(getPluginDir(context), name))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            str = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            listener.onFailed(name + " " + e);
            return;
        }
        listener.onSuccess(str);
    }
}
