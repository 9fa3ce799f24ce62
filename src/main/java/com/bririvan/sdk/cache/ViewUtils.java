package com.bririvan.sdk.cache;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class ViewUtils {

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    public static String newRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 竞价结果的唯一标识
     */
    public static String createBidToken() {
        return UUID.randomUUID().toString();
    }

    /**
     * 宿主下发的自定义参数(custom_info, JSON) -> Map
     */
    public static java.util.Map<String, Object> parseCustomParams(java.util.Map<String, Object> serverExtras) {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        try {
            Object customInfo = serverExtras != null ? serverExtras.get("custom_info") : null;
            if (customInfo != null && !TextUtils.isEmpty(customInfo.toString())) {
                org.json.JSONObject json = new org.json.JSONObject(customInfo.toString());
                java.util.Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, json.opt(key));
                }
            }
        } catch (Throwable e) {
            Logger.error("解析自定义参数异常 : " + e);
        }
        return params;
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Throwable e) {
            Logger.error("获取应用名称异常 : " + e);
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Throwable e) {
            Logger.error("获取应用版本异常 : " + e);
            return "";
        }
    }

    public static long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (Throwable e) {
            Logger.error("时间解析异常 : " + time);
            return 0;
        }
    }

    public static int randomInt(int bound) {
        return new Random().nextInt(bound);
    }

    /**
     * 按价格系数计算报价(分)
     */
    public static long calculatePrice(long price, float factor) {
        return (long) (price * factor);
    }

    public static String getSimpleName(String className) {
        return className.substring(className.lastIndexOf('.') + 1);
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void showToast(Context context, String msg) {
        try {
            if (context != null && !TextUtils.isEmpty(msg)) {
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
            Logger.error("Toast显示异常 : " + e);
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * View 显示在屏幕上(已添加到窗口, 可见且有可见区域)
     */
    public static boolean isViewVisible(View view, String tag) {
        boolean visible = view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
        Logger.debug(tag + ", View是否可见 : " + visible);
        return visible;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
    }

    /**
     * 安装apk的Intent
     */
    public static Intent getInstallIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static boolean isAppForeground(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.processName.equals(context.getPackageName())) {
                        return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.error("前台判断异常 : " + e);
        }
        return false;
    }

    /**
     * 跳转页面时不显示切换动画
     */
    public static void handleActivityStart(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 扩大View的点击区域(上下左右各 px)
     */
    public static void expandTouchArea(final View view, final int px) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.top -= px;
            rect.bottom += px;
            rect.left -= px;
            rect.right += px;
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }

    /**
     * 视频按比例缩放到父布局内, 封面图与视频同尺寸
     */
    public static void adjustVideoLayout(TextureView textureView, int videoWidth, int videoHeight, ImageView cover) {
        View parent = (View) textureView.getParent();
        if (parent == null || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int width = parent.getWidth();
        int height = parent.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float scale = Math.min((float) width / videoWidth, (float) height / videoHeight);
        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        params.width = (int) (videoWidth * scale);
        params.height = (int) (videoHeight * scale);
        textureView.setLayoutParams(params);
        if (cover != null) {
            ViewGroup.LayoutParams coverParams = cover.getLayoutParams();
            coverParams.width = params.width;
            coverParams.height = params.height;
            cover.setLayoutParams(coverParams);
        }
    }

    /**
     * 渠道激励回调的参数 -> 回调给开发者的 Bundle
     */
    public static android.os.Bundle toRewardInfo(java.util.Map<String, Object> map) {
        android.os.Bundle bundle = new android.os.Bundle();
        if (map != null) {
            for (java.util.Map.Entry<String, Object> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return bundle;
    }

    /**
     * 信息流大图: 铺满并居中裁剪
     */
    public static void setupImageView(ImageView imageView) {
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * 关闭按钮: 显示并扩大点击区域
     */
    public static void setupCloseView(ImageView closeView) {
        if (closeView != null) {
            showView(closeView);
            expandTouchArea(closeView, 10);
        }
    }
}
