package com.talnobex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.talnobex.appsdkdex.SdkStatus;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.IAdLoader;
import com.talnobex.common.utils.ConstantInfo;
import com.talnobex.common.utils.DebugLog;
import com.talnobex.common.utils.ReportUtils;
import com.talnobex.common.utils.ThreadUtils;
import com.talnobex.common.utils.Utils;
import com.talnobex.common.utils.WMResources;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

public class PluginLoader {

    public interface LoadCallback {

        void onFailed(String message);

        void onLoaded(IAdLoader loader);
    }

    public static IAdLoader adLoader;

    public static void loadAsync(final Context context, final String slotId, final LoadCallback listener) {
        if (ThreadUtils.isUIThread(StringDecoder.decode("cvjmeBeMpbefs"))) {
            ThreadUtils.runOnThreadPool(new Runnable() {
                public void run() {
                    PluginLoader.loadSync(context, slotId, listener);
                }
            });
        } else {
            loadSync(context, slotId, listener);
        }
    }

    public static void loadSync(Context context, String slotId, LoadCallback listener) {
        try {
            DebugLog.loadPlugin(StringDecoder.decode("bmc!"));
            //adLoader为空时，进行下面的操作
            if (adLoader == null) {
                //若SDK还没初始化,进行下面的操作
                if (WMAdSdk.getSdkStatus() != SdkStatus.INITIALIZED) {
                    long elapsed = System.currentTimeMillis() - ConstantInfo.sdkInitStartTime;
                    String message = StringDecoder.decode("tel!opu!jojujbmj{fe)") + ConstantInfo.sdkInitStartTime + StringDecoder.decode("-") + elapsed + StringDecoder.decode("*");
                    if (listener != null) {
                        listener.onFailed(message);
                    }
                    ReportUtils.exReport(context, slotId, 200022, StringDecoder.decode("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), message);
                } else {
                    //SDK已初始化，加载插件，加锁后再次检查
                    synchronized (IAdLoader.class) {
                        if (adLoader == null) {
                            initPlugin(context, listener);
                        } else {
                            DebugLog.loadPlugin(StringDecoder.decode("bmce!"));
                            if (listener != null) {
                                listener.onLoaded(adLoader);
                            }
                        }
                    }
                }
            } else {
                DebugLog.loadPlugin(StringDecoder.decode("bmce!"));
                if (listener != null) {
                    listener.onLoaded(adLoader);
                }
            }
        } catch (Throwable e) {
            String message = StringDecoder.decode("epCvjmeBeMpbefs!gbjm!") + android.util.Log.getStackTraceString(e);
            DebugLog.loadPlugin_e(message);
            ReportUtils.exReport(context, slotId, 200022, StringDecoder.decode("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), message);
        }
    }

    public static void initPlugin(Context context, LoadCallback listener) {
        try {
            DebugLog.loadPlugin(StringDecoder.decode("mqt!"));
            System.currentTimeMillis();
            String pluginPath = findPluginPath(context);
            if (TextUtils.isEmpty(pluginPath)) {
                String message = StringDecoder.decode("efyGjmfQbui!jt!ovmm");
                DebugLog.loadPlugin_e(StringDecoder.decode("q.q.j.?"));
                ReportUtils.exReport(context, 200022, StringDecoder.decode("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), message);
                return;
            }
            final File file = new File(pluginPath);
            if (file.exists()) {
                DebugLog.loadPlugin(StringDecoder.decode("qgf!"));
                try {
                    Utils.setFileReadOnly(file, context);
                    File dir = context.getDir(StringDecoder.decode("efy"), Context.MODE_PRIVATE);
                    DexClassLoader dexClassLoader = new DexClassLoader(file.getAbsolutePath(), dir.getAbsolutePath(), context.getApplicationInfo().nativeLibraryDir, context.getClassLoader());
                    try {
                        adLoader = (IAdLoader) dexClassLoader.loadClass(StringDecoder.decode("dpn/xbohnbj/be/efy/bmmnpevmft/BeMpbefs")).getConstructor(new Class[]{Context.class}).newInstance(context);
                        DebugLog.loadPlugin(StringDecoder.decode("bmct!"));
                    } catch (Throwable e) {
                        String message = StringDecoder.decode("BeMpbefs!cvjme!gbjm-") + android.util.Log.getStackTraceString(e);
                        DebugLog.loadPlugin_e(message);
                        ReportUtils.exReport(context, 200022, StringDecoder.decode("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), message);
                        return;
                    }
                    try {
                        // 将插件文件加入新的AssetManager，用于构建插件资源
                        final AssetManager assetManager = AssetManager.class.newInstance();
                        final Method method = assetManager.getClass().getMethod(StringDecoder.decode("beeBttfuQbui"), new Class[]{String.class});
                        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        final Configuration configuration = context.getResources().getConfiguration();
                        ThreadUtils.runOnUIThread(() -> {
                            try {
                                DebugLog.loadPlugin(StringDecoder.decode("bbq!"));
                                method.invoke(assetManager, new Object[]{file.getAbsolutePath()});
                                WMResources.resources = new Resources(assetManager, displayMetrics, configuration);
                                DebugLog.loadPlugin(StringDecoder.decode("qsct!"));
                                ThreadUtils.runOnThreadPool(() -> {
                                    DebugLog.loadPlugin(StringDecoder.decode("bmcd!"));
                                    if (listener != null) {
                                        listener.onLoaded(adLoader);
                                        return;
                                    }
                                    String message = StringDecoder.decode("dbmmcbdl!poMpbefe!gbjm-JJBeMpbefsDbmmcbdl!jt!ovmm");
                                    DebugLog.loadPlugin_e(message);
                                    ReportUtils.exReport(context, 200022, StringDecoder.decode("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), message);
                                });
                            } catch (Throwable e) {
                                String message = StringDecoder.decode("BeSftpvsdft!cvjme!gbjm-") + android.util.Log.getStackTraceString(e);
                                DebugLog.loadPlugin_e(message);
                                ReportUtils.exReport(context, 200022, StringDecoder.decode("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), message);
                            }
                        });
                    } catch (Throwable e) {
                        String message = StringDecoder.decode("BeBttfu!cvjme!gbjm-") + android.util.Log.getStackTraceString(e);
                        DebugLog.loadPlugin_e(message);
                        ReportUtils.exReport(context, 200022, StringDecoder.decode("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), message);
                    }
                } catch (Throwable e) {
                    String message = StringDecoder.decode("BeDmbttMpbefs!cvjme!gbjm-") + android.util.Log.getStackTraceString(e);
                    DebugLog.loadPlugin_e(message);
                    ReportUtils.exReport(context, 200022, StringDecoder.decode("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), message);
                }
            } else {
                String message = StringDecoder.decode("efyGjmf!epft!opu!fyjtu");
                DebugLog.loadPlugin_e(StringDecoder.decode("q.g.j.?"));
                ReportUtils.exReport(context, 200022, StringDecoder.decode("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), message);
            }
        } catch (Throwable e) {
            String message = StringDecoder.decode("mpbeEfy!gbjm-") + android.util.Log.getStackTraceString(e);
            DebugLog.loadPlugin_e(message);
            ReportUtils.exReport(context, 200022, StringDecoder.decode("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), message);
        }
    }

    public static void release() {
        adLoader = null;
        DebugLog.loadPlugin(StringDecoder.decode("dbmj!"));
    }

    public static String findPluginPath(Context context) {
        try {
            String pluginDir = DexUpdater.getPluginDir(context);
            if (TextUtils.isEmpty(pluginDir)) {
                DebugLog.loadPlugin_e(StringDecoder.decode("q.q.j.?"));
                return "";
            }
            File file = new File(pluginDir, StringDecoder.decode("xnefwdbm`8/5/21/1"));
            if (!file.exists()) {
                DebugLog.loadPlugin_e(StringDecoder.decode("q.g.j.?"));
                return "";
            }
            File file2 = new File(pluginDir, StringDecoder.decode("xnefw`8/5/21/1"));
            if (!file2.exists()) {
                DebugLog.loadPlugin(StringDecoder.decode("eqjvmq!"));
                return file.getAbsolutePath();
            }
            PackageInfo apkPackageInfo = Utils.getApkPackageInfo(context, file2.getAbsolutePath());
            if (apkPackageInfo == null) {
                DebugLog.loadPlugin(StringDecoder.decode("eqqjvmq!"));
                return file.getAbsolutePath();
            }
            PackageInfo apkPackageInfo2 = Utils.getApkPackageInfo(context, file.getAbsolutePath());
            if (apkPackageInfo2 == null) {
                DebugLog.loadPlugin_e(StringDecoder.decode("m.q.q.j.?"));
                return "";
            }
            // 两个文件都可用时，按版本比较结果选择其一
            return TextUtils.equals(DexUpdater.getHigherVersion(apkPackageInfo2.versionName, apkPackageInfo.versionName), apkPackageInfo2.versionName) ? file.getAbsolutePath() : file2.getAbsolutePath();
        } catch (Throwable e) {
            DebugLog.loadPlugin_e(StringDecoder.decode("h.q.q.g.?") + e);
            ReportUtils.exReport(context, 999967, StringDecoder.decode("\u75c8\u5f37\u9c3c\u61da\u6972\u9d66"), StringDecoder.decode("hfu!dvssfou!vtf!efy!qbui!gbjm!") + e);
            return "";
        }
    }
}
