/*
 * Static helpers, holding no state, for ad views and the host app. They cover pixel and overlap
 * math over view rectangles, soft keyboard control, opening the SDK's web activity, and package
 * checks through PackageManager. getExposureRatio uses intersectionArea and indexOfChild to
 * measure how much later siblings cover a view while it walks up the parents. Many helpers catch
 * exceptions and return false, 0 or an empty string rather than throwing.
 */
package com.qy.sdk.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.qy.sdk.config.AdConfig;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.util.SdkConfig;
import com.qy.sdk.download.store.DownloadStore;
import com.qy.sdk.widget.QYWebActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AppUtils {

    /**
     * Rounds to the nearest pixel but returns a float. For example 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static float dipToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Below API 17 the caller's defId is returned, so uniqueness is then up to the caller.
     */
    public static int newViewId(int defId){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) return View.generateViewId();
        return defId;
    }

    /**
     * Assumes the rects intersect; getExposureRatio checks Rect.intersects first. Containment
     * returns the inner rect's area. Otherwise width and height of the overlap are multiplied. For
     * example (0,0,100,100) and (50,50,150,150) give 50 * 50 = 2500.
     */
    public static int intersectionArea(Rect r, Rect r2) {
        if (r2.contains(r)) return (r.bottom - r.top) * (r.right - r.left);
        else if (r.contains(r2)) return (r2.bottom - r2.top) * (r2.right - r2.left);
        return (Math.min(r.bottom, r2.bottom) - Math.max(r.top, r2.top))
                * (Math.min(r.right, r2.right) - Math.max(r.left, r2.left));
    }

    /**
     * Returns the largest percent, 0 to 100, of the view's measured area covered by any single
     * sibling that comes after it at any ancestor level. Returns 101 when the view or any ancestor
     * is not visible or has zero size. The denominator stays the original view's size while view
     * climbs. For example, a 200x100 view overlapped 50x100 gives 100 * 5000 / 20000 = 25.
     */
    public static int getExposureRatio(View view){
        int ra = 0;
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (view.getVisibility() == View.VISIBLE && width > 0 && height > 0) {
            Rect visibleRect = new Rect();
            view.getGlobalVisibleRect(visibleRect);
            while (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                int pw = parent.getMeasuredWidth();
                int ph = parent.getMeasuredHeight();

                if (parent.getVisibility() == View.VISIBLE && pw > 0 && ph > 0) {
                    // If the view is not found, idx equals the child count and no sibling is
                    // checked.
                    int idx = indexOfChild(view, parent);
                    for (int i = idx + 1; i < parent.getChildCount(); ++i) {
                        View child = parent.getChildAt(i);
                        Rect r = new Rect();
                        child.getGlobalVisibleRect(r);
                        if (Rect.intersects(visibleRect, r)) {
                            // Integer division truncates, so overlaps under 1 percent count as 0.
                            int r_ratio = 100 * AppUtils.intersectionArea(visibleRect, r) / (width * height);
                            if(r_ratio > ra) ra = r_ratio;
                        }
                    }
                    view = parent;
                }else return 101;
            }
        }else return 101;
        return ra;
    }

    /**
     * Returns the child count when the view is not a child of parent.
     */
    public static int indexOfChild(View child, ViewGroup parent){
        int i = 0;
        for(; i< parent.getChildCount(); i++){
            if(parent.getChildAt(i) == child)
                break;
        }
        return i;
    }

    /**
     * 格式化日期为yyyy年MM月dd日
     */
    public static String formatDate(long time) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. It
        // uses the default time zone.
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(time));
    }
    /**
     * 隐藏虚拟键盘
     */
    public static void hideKeyboard(Context context) {
        // Needs an Activity context with a focused view. Any other context throws inside the try
        // and nothing happens.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    public static void hideKeyboardFor(Context context, View view) {
        if (context != null && view != null) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Exception e) {

            }
        }
    }
    /**
     * The ad's fields go as JSON under the "json" extra, with type "h5"; the page URL comes from
     * templateId. NEW_TASK lets a non-Activity context start it, and setPackage keeps the intent
     * inside this app. Failures are only printed.
     */
    public static void openWebAd(Context context, AdConfig ad, AdSlot info) {
        try {
            Intent intent = new Intent(context, QYWebActivity.class);
            intent.setPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JSONObject data = new JSONObject();
            data.put("url", ad.templateId);
            data.put("tag", "");
            data.put("p", ad.platform);
            data.put("t", ad.title);
            data.put("d", ad.description);
            data.put("i", ad.iconUrl);
            data.put("vc", ad.versionCode);
            data.put("pn", ad.packageName);
            data.put("dls", info.downloadSetting);
            data.put("rpt",ad.getReportData());
            intent.putExtra("json", data.toString());
            intent.putExtra("type", "h5");
            intent.putExtra("interactive", ad.interactive);
            intent.putExtra("backTime", info.backTime);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same launch as openWebAd, carrying only the URL and an empty tag.
     */
    public static void openWebUrl(Context context, String url, int backTime) {
        try {
            Intent intent = new Intent(context, QYWebActivity.class);
            intent.setPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JSONObject data = new JSONObject();
            data.put("url", url);
            data.put("tag", "");
            intent.putExtra("json", data.toString());
            intent.putExtra("type", "h5");
            intent.putExtra("backTime",backTime);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否可以响应这个界面
     */
    public static boolean canResolveIntent(
            Context context, Intent launchIntent) {
        try {
            return !context.getPackageManager()
                    .queryIntentActivities(launchIntent, 0)
                    .isEmpty();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * 是否可以打开链接
     */
    public static boolean canOpenUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return canResolveIntent(context, intent);
    }

    /**
     * A null or empty configured list, or a null pkg against a non-empty list, ends in false.
     */
    public static boolean isInList(String pkg){
        try{
            List<String> list = SdkConfig.getInstance().getPackageList();
            if(!list.isEmpty()){
                for(int i=0; i<list.size();i++){
                    String t = list.get(i);
                    if(pkg.equals(t)){
                        return true;
                    }
                }
            }
        }catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Unlike the hide helpers this has no catch, and it requests a forced show.
     */
    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) return;

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Above API 20 it scans running processes for a foreground one with this app's process name.
     * Older versions compare the top task's package. An empty or null result throws, and the catch
     * returns false.
     */
    public static boolean isAppForeground(Context context) {
        try{
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = am.getRunningAppProcesses();
                for(ActivityManager.RunningAppProcessInfo ai : runningAppProcessInfos) {
                    if(ai.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                            ai.processName.equals(context.getApplicationInfo().processName)) {
                        return true;
                    }
                }
            }else{
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
                ActivityManager.RunningTaskInfo ai = runningTaskInfos.get(0);
                if(ai.topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }catch (Throwable ignored) {}
        return false;
    }

    /**
     * GET_UNINSTALLED_PACKAGES also finds packages removed with their data kept. Not found gives
     * false.
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns "" when no path is recorded or the file no longer exists.
     */
    public static String getDownloadedFilePath(Context context, String pkg) {

        String filePath = DownloadStore.getFilePath(context, pkg);

        if (TextUtils.isEmpty(filePath)){
            return "";
        }
        File file = new File(filePath);
        if (!file.exists()){
            return "";
        }
        return filePath;
    }

    /**
     * 清除持有的Activity引用
     *
     * @param context context
     */
    public static void clearInputMethodViews(Context context) {
        if (context == null) {
            return;
        }
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        final String[] innerFields = {"mCurRootView", "mServedView", "mNextServedView"};
        for (int i = 0; i < innerFields.length; i++) {
            final String innerField = innerFields[i];
            try {
                final Field declaredField = inputMethodManager.getClass().getDeclaredField(innerField);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                final Object obj = declaredField.get(inputMethodManager);
                if (obj != null && obj instanceof View) {
                    final View view = (View) obj;
                    if (view.getContext() == context) {
                        declaredField.set(inputMethodManager, null);
                    } else {
                        return;
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns 0 when the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 读取本地asset文件
     */
    public static String readAssetText(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception ignored) {
        }
        return stringBuilder.toString();
    }

    /**
     * A package in the configured list counts as installed unless the list is disabled. Otherwise
     * only a non-system, not-stopped, non-updated-system package matches, compared by the name
     * before any ':'.
     */
    public static boolean hasInstalledPackage(Context context, String pkg){
        try{
            if(!SdkConfig.getInstance().isListDisabled()){
                if(isInList(pkg)){
                    return true;
                }
            }
            List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
            for(int i=0; i<pinfo.size(); i++) {
                PackageInfo pi = pinfo.get(i);
                String pName = pi.packageName.split(":")[0];
                if(((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) &&
                        (( pi.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0) &&
                        ((pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) &&
                        (pkg.equals(pName))) {
                    return true;
                }
            }
        }catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * A package with no launch intent throws inside the try, so nothing launches and the error is
     * printed.
     */
    public static void launchApp(Context context, String pkg){
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
