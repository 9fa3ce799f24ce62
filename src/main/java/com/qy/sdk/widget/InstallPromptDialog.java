/*
 * Shows a small bottom-right prompt about an app tied to an ad. If the package named by
 * adInfo.sessionId is installed, it offers to launch that app; otherwise it offers to install a
 * downloaded archive. onCreate sets up a non-modal, undimmed window, then looks up and fills the
 * views, and only then wires the buttons. The close button dismisses the dialog, and clicks on the
 * action button go to the ActionListener set by the caller. Icons and labels come from
 * PackageManager, read from the downloaded APK when the app is not installed, with adInfo.pageUrl
 * and adInfo.landingUrl as fallbacks for the icon and the name.
 */
package com.qy.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qy.sdk.config.AdConfig;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.img.ImageConfig.ImageShape;
import com.qy.sdk.img.ImageConfig.ImageSource;
import com.qy.sdk.img.QYImageView;
import com.qy.sdk.util.CommonUtils;
import com.qy.sdk.view.AppUtils;
import com.talnobex.appsdkdex.R;

public class InstallPromptDialog extends Dialog {

    public Context context;
    public AdConfig adInfo;

    public QYImageView iconView;
    public TextView titleView;
    public TextView descView;
    public TextView actionButton;
    public ImageView closeButton;

    /**
     * Receives clicks on the action button. It may stay null, in which case those clicks do
     * nothing.
     */
    public ActionListener listener;

    public InstallPromptDialog(Context context, AdConfig adInfo, AdSlot adSlot) {
        super(context);
        this.context = context;
        this.adInfo = adInfo;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉Dialog标题栏，一定要在setContentView前设置
        super.onCreate(saveInstanceState);

        // 不拦截窗口外的触摸，并接收窗口外的触摸事件
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Together with the non-touch-modal flag, this makes touches outside the window arrive as
        // ACTION_OUTSIDE events, which onTouchEvent then consumes.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        setContentView(R.layout.qy_bp_ins_lau);

        //设置窗口位置
        Window dialogWindow = getWindow();
        // With bottom-right gravity, the x and y values set below are offsets in pixels from the
        // right and bottom edges.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // No dimming behind the window, so the app stays fully visible under the prompt.
        dialogWindow.setDimAmount(0f);

        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        lp.y = 30; // 新位置Y坐标
        lp.x = 30; // 新位置X坐标
        // The width is the screen width minus 60dp. On a 1080px screen at density 3 that gives
        // 1080 - 180 = 900px.
        lp.width = CommonUtils.getScreenWidth(context) - (int) AppUtils.dipToPx(context, 60); //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度

        dialogWindow.setAttributes(lp);
        // The back key can still cancel the prompt, while taps outside it cannot.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);  // 点击外部不销毁

        // Views are read after setContentView. bindListeners must run after initViews because it
        // uses the close and action buttons found there.
        initViews();
        bindListeners();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 窗口外的触摸直接消费
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            // Returning true keeps outside touches from reaching Dialog's own touch handling.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * sessionId is used as a package name here. When it is empty, updateContent is skipped and the
     * views keep whatever the layout gives them.
     */
    private void initViews() {
        iconView = findViewById(R.id.pot_b_ic);
        titleView = findViewById(R.id.pot_b_tv_title);
        descView = findViewById(R.id.pot_b_tv_desc);
        actionButton = findViewById(R.id.pot_b_tv_btn);
        closeButton = findViewById(R.id.pot_b_btn_close);

        if (!TextUtils.isEmpty(adInfo.sessionId)) {
            boolean installed = AppUtils.isPackageInstalled(context, adInfo.sessionId);
            updateContent(installed);
        }
    }

    /**
     * When not installed: if a downloaded file path is found, the icon and label are read from
     * that archive, falling back to the pageUrl image and the landingUrl text; with no path, both
     * fallbacks are used directly. When installed: the icon and label come from the installed
     * package, with the same fallbacks, and the button and description switch from install to
     * launch wording.
     */
    private void updateContent(boolean installed) {
        if (!installed) {
            String path = AppUtils.getDownloadedFilePath(context, adInfo.sessionId);
            if (!TextUtils.isEmpty(path)) {
                Drawable drawable = getAppIcon(context, path);
                CharSequence name = getAppLabel(context, path);
                if (drawable != null) {
                    iconView.setImageDrawable(drawable);
                } else {
                    iconView.loadImage(adInfo.pageUrl, ImageSource.NET, ImageShape.ROUND_CORNER);
                }
                actionButton.setText("安装");
                titleView.setText("您已下载“" + (TextUtils.isEmpty(name) ? adInfo.landingUrl : name) + "“");
            } else {
                iconView.loadImage(adInfo.pageUrl, ImageSource.NET, ImageShape.ROUND_CORNER);
                actionButton.setText("安装");
                titleView.setText("您已下载“" + adInfo.landingUrl + "“");
            }
            descView.setText("现在安装吗？");
        } else {
            Drawable drawable = getAppIconByPackage(adInfo.sessionId);
            CharSequence name = getAppLabelByPackage(adInfo.sessionId);
            if (drawable != null) {
                iconView.setImageDrawable(drawable);
            } else {
                iconView.loadImage(adInfo.pageUrl, ImageSource.NET, ImageShape.ROUND_CORNER);
            }
            actionButton.setText("启动");
            titleView.setText("您已安装“" + (TextUtils.isEmpty(name) ? adInfo.landingUrl : name) + "“");
            descView.setText("现在启动吗？");
        }
    }

    public interface ActionListener {
        void onClick(View v);
    }

    /**
     * Both source dirs are set to the archive path so that PackageManager reads the icon from that
     * file. Returns null when the archive cannot be parsed.
     */
    public static Drawable getAppIcon(Context context, String archiveFilePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = getPackageInfo(context, archiveFilePath);
        if (null == info) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            appInfo.sourceDir = archiveFilePath;
            appInfo.publicSourceDir = archiveFilePath;
        }
        return pm.getApplicationIcon(appInfo);
    }

    /**
     * GET_ACTIVITIES also requests activity entries. A parse failure either returns null from
     * getPackageArchiveInfo or is caught here, so callers only need to check for null.
     */
    public static PackageInfo getPackageInfo(Context context, String archiveFilePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgInfo;
    }

    /**
     * Applies the same source-dir setup as getAppIcon, this time to read the label.
     */
    public static CharSequence getAppLabel(Context context, String archiveFilePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = getPackageInfo(context, archiveFilePath);
        if (null == info) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            appInfo.sourceDir = archiveFilePath;
            appInfo.publicSourceDir = archiveFilePath;
        }
        return pm.getApplicationLabel(appInfo);
    }

    /**
     * For a package that is not installed, getApplicationInfo throws and the exception is caught,
     * leaving the empty string. updateContent treats that as missing and shows landingUrl instead.
     */
    public CharSequence getAppLabelByPackage(String packageName) {
        if (context == null) {
            return "";
        }
        CharSequence s = "";
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            if (info != null) {
                s = pm.getApplicationLabel(info);
            }
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Returns null when the package is not installed or the context is null, which makes
     * updateContent load the pageUrl image instead.
     */
    public Drawable getAppIconByPackage(String packageName) {
        if (context == null) {
            return null;
        }
        Drawable drawbale = null;

        try {
            drawbale = context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
        }
        return drawbale;
    }

}
