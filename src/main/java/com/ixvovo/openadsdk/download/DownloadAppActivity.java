/*
 * Shows an app's download details as a bottom panel and drives that app's download from the same
 * screen. onCreate binds the views and builds a hidden WebView. It then sizes the content panel
 * and animates it open. After that, handleIntent reads the serialized data, shows page 0–3 through
 * selectPage, and finds or creates the matching task in the shared DownloadTaskManager. It also
 * registers this activity as a global download listener. Download callbacks are filtered against
 * downloadInfo and turned into handler messages 100–106, which handleMessage maps to progress,
 * button, paused-text, finish and resize updates. Closing runs a reverse height animation whose
 * listener finishes the activity.
 */
package com.ixvovo.openadsdk.download;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationCompat;

import com.ixvovo.openadsdk.image.util.ImageConfig;
import com.ixvovo.openadsdk.utils.DimenUtil;
import com.talnobex.HashUtils;
import com.talnobex.appsdkdex.R;
import com.talnobex.ViewUtils;
import com.talnobex.WeakHandler;
import com.talnobex.BottomAdDialog;
import com.talnobex.AppRuntime;
import com.talnobex.DownloadListener;
import com.talnobex.DownloadInfo;
import com.talnobex.DownloadAction;
import com.talnobex.DownloadTaskManager;
import com.talnobex.ApkDownloadTask;
import com.talnobex.ScreenUtils;
import com.talnobex.ClickUtils;
import com.talnobex.PackageUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * One instance takes three roles: the click listener for every bound view, a download listener
 * that receives events for all tasks through the manager's global list, and the callback for its
 * own WeakHandler messages.
 */
public class DownloadAppActivity extends Activity implements View.OnClickListener, DownloadListener, WeakHandler.MessageCallback {
    private static final String TAG = "DownloadAppActivity";

    /* 根布局，点击后关闭页面 */
    public LinearLayout rootPanel;
    public TextView title;     // 主页面的标题（应用简介）以及功能介绍或权限列表或隐私声明的标题
    public View closeButton;
    public View topSeparator; // 顶部分隔线
    public View barrier;
    /* 内容面板，高度随显示和关闭动画变化 */
    public ConstraintLayout contentPanel;
    public TextView detailDesc; // 功能介绍或权限列表或隐私声明，权限列表和隐私声明的内容是http链接时使用后面的webView显示
    public ConstraintLayout mainPanel; // 主页面的根布局
    public ScrollView scrollContent; // 滑动面板
    /* 应用简介的内部内容 */
    public ImageView appLogo; // 应用图标
    public TextView appName, appDesc, appDetail; // 应用简介
    public TextView functionDetail, privacyDetail, permissionDetail; // 功能介绍、隐私声明、权限列表 按钮
    public ConstraintLayout textDetail; // 功能介绍、隐私声明、权限列表的 detailDesc 的父布局
    public WebView webView;
    /**
     * Weak self reference; in the code here it only supplies the context when the WebView is built
     * in onCreate.
     */
    public WeakReference<DownloadAppActivity> activityRef;
    /* 底部区域 */
    public LinearLayout bottomPanel; // 底部按钮的区域
    public View bottomSeparator; // 底部分割线
    public TextView backLastStep, normalAppDownload; // 底部：返回上一界面、底部的下载按钮
    public ProgressBar progressBar; // 底部下载按钮内的进度条，只会在下载中显示
    public TextView progressText; // 底部下载进度文字，点击可暂停或继续下载

    /**
     * 记录显示的是哪一个页面（简介、功能介绍、权限列表、隐私声明），
     * -1为非法值，调用selectPage强制显示
     */
    public int selectedPage = -1;
    /**
     * 是否已确认在非WIFI网络下继续下载，确认后不再提示
     */
    public boolean wifiWarningShown = false;

    /**
     * Both animators change contentPanel's height. They are kept as fields so onDestroy can cancel
     * them and drop their listeners.
     */
    public ValueAnimator showAnimator, closeAnimator;
    /**
     * Each listener is created lazily once and reused. Every new close animator made by
     * startCloseAnimation gets the same closeListener.
     */
    public ValueAnimator.AnimatorUpdateListener showListener, closeListener;
    /**
     * Holds the activity through a WeakReference, so a running animator does not keep the activity
     * reachable after it is gone.
     */
    public static final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final WeakReference<DownloadAppActivity> activityRef;
        public String action;
        public AnimationUpdateListener(DownloadAppActivity activity, String action) {
            activityRef = new WeakReference<>(activity);
            // Either "show" or "close"; only "close" can end the activity.
            this.action = action;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            DownloadAppActivity activity = activityRef.get();
            // Frames that arrive after the activity is collected or already finishing are dropped.
            // The isFinishing check also stops finish being called again on later close frames.
            if (activity == null || activity.isFinishing()) return;
            // The cast to Integer holds because both animators are built with ValueAnimator.ofInt.
            int height = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams params = activity.contentPanel.getLayoutParams();
            params.height = height;
            activity.contentPanel.setLayoutParams(params);
            // The close animation ends at 0, so at the latest its final frame passes this test.
            // Example: closing from 1000 px, finish is called on the first frame whose value is
            // below 10.
            if ("close".equals(action) && height < 10) {
                activity.finish();
            }
        }
    }

    /**
     * 详情页 WebView 使用的 WebViewClient
     */
    private final class DetailWebViewClient extends WebViewClient {
    }

    /**
     * Set to the application context and used for screen size, dp conversion and image loading.
     */
    public Context context;
    /**
     * Last measured screen size; updateContentSize compares against it and returns early when
     * nothing changed.
     */
    public int contentWidth, contentHeight;
    /**
     * Target panel size. panelHeight is the end value of the show animation and the start value of
     * the close animation.
     */
    public int panelWidth = 0, panelHeight = 0;
    /**
     * 应用图标bitmap
     */
    public Bitmap appIconBitmap;
    /**
     * 执行下载任务
     */
    public DownloadAction downloadTask;
    /**
     * 主线程handler
     */
    public WeakHandler handler;
    /**
     * 是否显示底部按钮
     */
    public boolean showBottomButton = true;
    /**
     * 应用简介内容
     */
    public String detailText = "";
    /**
     * 上报的参数
     */
    public HashMap<String, String> reportParams;
    /**
     * 创建应用下载页面所需信息
     */
    public IDataFilter dataFilter;
    /**
     * 应用下载相关的信息，避免频繁调用
     */
    public IDownloadInfoFilter downloadInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below can find its views.
        setContentView(R.layout.fanti_activity_download_app);
        context = AppRuntime.getApplication();
        // Messages sent to this handler come back through handleMessage.
        handler = new WeakHandler(this);
        rootPanel = (LinearLayout) findViewById(R.id.rootPanel);
        contentPanel = (ConstraintLayout) findViewById(R.id.contentPanel);
        title = (TextView) findViewById(R.id.title);
        closeButton = findViewById(R.id.novel_banner_ad_close);
        topSeparator = findViewById(R.id.topSeparator);
        scrollContent = (ScrollView) findViewById(R.id.scrollContent);
        mainPanel = (ConstraintLayout) findViewById(R.id.mainPanel);
        appLogo = (ImageView) findViewById(R.id.appLogo);
        appName = (TextView) findViewById(R.id.appName);
        appDesc = (TextView) findViewById(R.id.appDesc);
        appDetail = (TextView) findViewById(R.id.appDetail);
        functionDetail = (TextView) findViewById(R.id.functionDetail);
        privacyDetail = (TextView) findViewById(R.id.privacyDetail);
        permissionDetail = (TextView) findViewById(R.id.permissionDetail);
        textDetail = (ConstraintLayout) findViewById(R.id.textDetail);
        detailDesc = (TextView) findViewById(R.id.detailDesc);

        // 添加webView
        activityRef = new WeakReference<>(this);
        // The WebView is built in code rather than inflated. selectPage adds it to contentPanel
        // only when a permission or privacy page holds an http address.
        webView = new WebView(activityRef.get());
        // A height of 0 inside ConstraintLayout means "match constraints", so the WebView
        // stretches between topSeparator and bottomSeparator.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        params.topToBottom = R.id.topSeparator;
        params.bottomToTop = R.id.bottomSeparator;
        webView.setVisibility(View.GONE);
        webView.setLayoutParams(params);
        WebSettings webSettings = webView.getSettings();
        // If any setting throws, the remaining settings in this block are skipped and the error is
        // swallowed.
        try{
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDomStorageEnabled(true);
            // setSavePassword is applied only below API 18.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                webSettings.setSavePassword(false);
            }
            webSettings.setDatabaseEnabled(false);
            webSettings.setNeedInitialFocus(true);
            // Mixed-content mode only exists from API 21 onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }catch (Exception e){}
        // The custom user agent replaces the WebView default only when it is non-empty.
        String userAgent = AppRuntime.userAgent(AppRuntime.getApplication());
        if (!TextUtils.isEmpty(userAgent)) {
            webSettings.setUserAgentString(userAgent);
        }
        webView.setWebViewClient(new DetailWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setBackgroundResource(R.color.fanti_ykn_elevated_primary_background);
        // Starts on a blank page until a detail address is loaded.
        webView.loadUrl("about:blank");

        bottomSeparator = findViewById(R.id.bottomSeparator);
        bottomPanel = (LinearLayout) findViewById(R.id.bottomPanel);
        backLastStep = (TextView) findViewById(R.id.backLastStep);
        normalAppDownload = (TextView) findViewById(R.id.normalAppDownload);
        progressBar = (ProgressBar) findViewById(R.id.downloadProgressBar);
        progressText = (TextView) findViewById(R.id.downloadProgressText);
        barrier = findViewById(R.id.barrier);

        // contentPanel matches no branch in onClick. Registering it only makes it clickable, so it
        // consumes its own taps and they are not routed to the rootPanel close branch.
        ViewUtils.setOnClickListener(this,
                rootPanel, functionDetail, permissionDetail, privacyDetail, normalAppDownload,
                backLastStep, closeButton, contentPanel, progressText);

        // init=true measures the panel and fills panelHeight without touching the height, so the
        // show animator below can grow the panel from 0.
        updateContentSize(true);
        // Grows the panel from 0 to the panelHeight just computed, over 300 ms.
        showAnimator = ValueAnimator.ofInt(0, panelHeight);
        showAnimator.setDuration(300);
        if (showListener == null) {
            showListener = new AnimationUpdateListener(this, "show");
        }
        showAnimator.addUpdateListener(showListener);
        showAnimator.start();

        // Runs after all views are bound, because it fills them. It may finish the activity at
        // once if the extras are invalid.
        handleIntent(getIntent());

        // 全面屏支持
        final Window window = getWindow();
        // Display-cutout mode exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        updateSystemUi();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets new data. handleIntent resets selectedPage so the requested page
        // is redrawn even if its index is unchanged.
        handleIntent(intent);
    }

    /**
     * Any orientation other than portrait, including undefined, is treated as landscape and hides
     * the system bars.
     */
    private void updateSystemUi() {
        // 非竖屏时隐藏系统栏
        boolean landscape = false;
        final Resources res = getResources();
        if (res != null && this.getResources().getConfiguration() != null
                && this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            landscape = true;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        if (landscape) {
            // IMMERSIVE_STICKY needs API 19; older versions get the same flags without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            return;
        }
        // In portrait only LAYOUT_STABLE stays set, which clears the hide flags applied while in
        // landscape.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 延迟更新尺寸
        handler.sendEmptyMessageDelayed(106, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the task manager from delivering further download events to this activity.
        DownloadTaskManager.getInstance().globalListeners.remove(this);
        // 清理webView
        contentPanel.removeView(webView);
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Stops the page and destroys the WebView. The field is then nulled so the null
                // checks in selectPage skip it.
                webView.evaluateJavascript("window.stop();", null);
            }
            webView.stopLoading();
            webView.onPause();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Cancels the animators so no further frames resize views of the destroyed activity.
        if(null != closeAnimator) {
            closeAnimator.cancel();
            closeAnimator.removeAllUpdateListeners();
            closeAnimator = null;
        }
        if(null != showAnimator) {
            showAnimator.cancel();
            showAnimator.removeAllUpdateListeners();
            showAnimator = null;
        }
        if (null != handler) {
            // A null token removes every pending message, including delayed 105 and 106.
            handler.removeCallbacksAndMessages(null);
        }
        Log.d("LeakCanary", "DownloadAppActivity onDestroy");
    }

    /**
     * Example in portrait at 1080×2340: panelWidth is 1080 and panelHeight is 0.55×2340, which is
     * 1287. Example in landscape at 2340×1080, if 375 dp converts to 1125 px: panelWidth is
     * min(2340, 1125), which is 1125, and panelHeight is min(864, the 500 dp value).
     */
    private void updateContentSize(boolean init) {
        updateSystemUi();
        final int width = ScreenUtils.getScreenWidth(context);
        final int height = ScreenUtils.getScreenHeight(context);
        Log.d(TAG, "updateContentSize: width = " + width + ", height = " + height);
        // On the first call both stored sizes are 0, so any real screen size passes this check.
        if (width == contentWidth && height == contentHeight) {
            return;
        }
        contentWidth = width;
        contentHeight = height;
        panelHeight = (int) (height * 0.7F);

        AppRuntime.ensureInitialized();
        if (contentWidth > contentHeight) {
            panelWidth = Math.min(contentWidth, DimenUtil.dp2px(context, 375F));
            panelHeight = Math.min((int) (0.8F * contentHeight), DimenUtil.dp2px(context, 500F));
            // The barrier view is shown only in portrait.
            ViewUtils.setVisible(false, barrier);
        } else {
            panelWidth = contentWidth;
            panelHeight = (int) (0.55F * contentHeight);
            ViewUtils.setVisible(true, barrier);
        }

        ViewGroup.LayoutParams layoutParams = contentPanel.getLayoutParams();
        layoutParams.width = panelWidth;
        // On later resizes the height is set directly; on the first call the show animator owns
        // the height.
        if(!init) {
            layoutParams.height = panelHeight;
        }
        contentPanel.setLayoutParams(layoutParams);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        // The "data" extra must implement IDataFilter; anything else finishes the activity.
        Serializable serializable = bundle.getSerializable("data");
        // Any value other than the string "1" hides the bottom panel and skips listener
        // registration. The default keeps the panel shown.
        showBottomButton = "1".equals(bundle.getString("bottomDownloadButton", "1"));
        int selectPage = bundle.getInt("selectPage", 0);
        if (serializable instanceof IDataFilter) {
            dataFilter = (IDataFilter) serializable;
            downloadInfo = dataFilter.getDownloadInfo();
            if (null == downloadInfo) {
                finish();
                return;
            }
            // Clearing selectedPage and the cached summary forces selectPage to rebuild the page
            // from the new data.
            selectedPage = -1;
            detailText = null;
            selectPage(selectPage); // 先更新页面

            // 查找已有的下载任务，没有则新建
            DownloadTaskManager manager = DownloadTaskManager.getInstance();
            DownloadAction task = null;
            if (dataFilter != null && dataFilter.getDownloadInfo() != null) {
                IDownloadInfoFilter info = dataFilter.getDownloadInfo();
                // Keeps the first task whose record matches; later matches are ignored even though
                // the loop continues.
                for (DownloadAction item : manager.tasks) {
                    if (DownloadTaskManager.matches(item.getRecord(), info) && task == null) {
                        task = item;
                    }
                }
                if (task == null) {
                    task = new ApkDownloadTask();
                    DownloadInfo record = new DownloadInfo();
                    IDownloadInfoFilter newInfo = dataFilter.getDownloadInfo();
                    record.url = newInfo.getDownloadUrl();
                    // The record key is the hash of the download URL, the same hash
                    // onDownloadStart uses as the notification key.
                    record.key = HashUtils.hash(record.url);
                    manager.filter = newInfo;
                    // The new task reports to the manager's own listener. It is added to the
                    // shared list so the next lookup finds it.
                    task.setRecord(record).setListener(manager.listener).init();
                    manager.tasks.add(task);
                    if (info != null && !TextUtils.isEmpty(info.getPackageName())) {
                        task.getRecord().packageName = info.getPackageName();
                    }
                    // The new record starts at status 0, and the manager's listener is told the
                    // task exists.
                    task.getRecord().setStatus(0);
                    manager.listener.onDownloadTaskCreate(task.getRecord());
                } else if (info != null && !TextUtils.isEmpty(info.getPackageName())) {
                    task.getRecord().packageName = info.getPackageName();
                }
                // The download type is copied onto the record whether the task was found or
                // created.
                task.getRecord().type = dataFilter.getDownloadInfo().getDownloadType();
            }
            downloadTask = task;
            if (null == downloadTask) {
                finish();
                return;
            }
            if (showBottomButton) {
                // State is refreshed before the button is drawn. The contains check stops repeated
                // intents from registering this activity twice.
                downloadTask.refreshState();
                updateDownloadButton();
                DownloadTaskManager listenerManager = DownloadTaskManager.getInstance();
                if (!listenerManager.globalListeners.contains(this)) {
                    listenerManager.globalListeners.add(this);
                }
                // 清空应用简介缓存
                detailText = null;
            }
        } else {
            finish();
        }
    }

    // 合并上报参数，只合并一次
    private void initReportParams(IDataFilter dataFilter) {
        if (null == dataFilter) {
            return;
        }
        if (reportParams == null) {
            reportParams = new HashMap<>();
            IDownloadInfoFilter downloadInfo = dataFilter.getDownloadInfo();
            if (null != downloadInfo) {
                reportParams.put("downloadUrl", downloadInfo.getDownloadUrl());
                reportParams.put("downloadPackageName", downloadInfo.getPackageName());
                HashMap<String, String> paramsMap = dataFilter.getReportParamsMap();
                if(null != paramsMap) {
                    reportParams.putAll(paramsMap);
                }
                reportParams.put("downloadType", downloadInfo.getDownloadType());
            }
        }
    }

    /**
     * Index 0 is the summary page, 1 the feature text, 2 the permissions and 3 the privacy notice.
     * Pages 2 and 3 may load an http address in the WebView. Calling with the current index does
     * nothing.
     */
    private void selectPage(int index) {
        if (selectedPage == index) {
            return;
        }

        // 按配置显示底部按钮
        ViewUtils.setVisible(showBottomButton, bottomPanel, bottomSeparator);

        selectedPage = index;

        String detailUrl = "";
        String pageTitle = "";
        if (index == 0) {
            title.setText("应用简介");
            ViewUtils.setVisible(true, mainPanel, scrollContent);
            // 简介页隐藏详情内容
            if(null != webView) {
                ViewUtils.setVisible(false, textDetail, webView, backLastStep);
            }

            String appIconUrl = downloadInfo.getAppIconUrl();

            // APP LOGO 显示
            appLogo.setVisibility(View.VISIBLE);
            ImageConfig imageConfig =
                    new ImageConfig.Builder(context)
                            .url(appIconUrl)
                            .build();
            // The icon loads asynchronously. The result is posted to appLogo so setImageBitmap
            // runs on the view's thread; a failure keeps the current image.
            AppRuntime.getInstance().imageLoader.load(imageConfig, new NovelImageLoadCallBack() {
                @Override
                public void onSuccess(final Bitmap bitmap) {
                    appLogo.post(new Runnable() {
                        @Override
                        public void run() {
                            appLogo.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                }
            });

            appName.setText(downloadInfo.getAppName());
            // The filter's title is used as the description line and is hidden when empty.
            String desc = dataFilter.getTitle();
            appDesc.setText(desc);
            ViewUtils.setVisible(!TextUtils.isEmpty(desc), appDesc);

            // detailText caches the built summary. Example: version "1.2" and developer "X" with
            // no update time give "版本号：1.2\n开发者：X", because trim removes the trailing newline.
            if (!TextUtils.isEmpty(detailText)) {
                detailUrl = detailText;
            } else if (downloadInfo != null) {
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(downloadInfo.getAppVersion())) {
                    sb.append("版本号：").append(downloadInfo.getAppVersion()).append("\n");
                }
                if (!TextUtils.isEmpty(downloadInfo.getAppUpdateTime())) {
                    sb.append("更新时间：").append(downloadInfo.getAppUpdateTime()).append("\n");
                }
                if (!TextUtils.isEmpty(downloadInfo.getAppDeveloperName())) {
                    sb.append("开发者：").append(downloadInfo.getAppDeveloperName()).append("\n");
                }
                detailUrl = sb.toString().trim();
                detailText = detailUrl;
            }

            appDetail.setText(detailUrl);
            ViewUtils.setVisible(!TextUtils.isEmpty(detailUrl), appDetail);
            // Each return to the summary starts scrolled to the top.
            scrollContent.scrollTo(0, 0);

            return;
        } else if (index == 1) {
            detailUrl = downloadInfo.getAppIntroduction();
            pageTitle = "功能介绍";
        } else if (index == 2) {
            detailUrl = downloadInfo.getAppPermissionInfo();
            pageTitle = "权限列表";
        } else if (index == 3) {
            detailUrl = downloadInfo.getAppPrivacyUrl();
            pageTitle = "隐私声明";
        }

        // The intro page is always shown as text. Only pages 2 and 3 whose value starts with
        // "http" load in the WebView.
        boolean isUrl = detailUrl != null && detailUrl.startsWith("http") && (index == 2 || index == 3);
        if (isUrl) {
            // 加载网页
            if(null != webView) {
                webView.clearView();
            }
            if(null != webView) {
                ViewUtils.setVisible(true, backLastStep, webView);
            }
            ViewUtils.setVisible(false, scrollContent);
            // 先加到父布局再load
            if(null != webView && !TextUtils.isEmpty(detailUrl)) {
                // The WebView is detached from any current parent before being added, because
                // Android rejects adding a view that already has a parent.
                if(webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup)webView.getParent()).removeView(webView);
                }
                contentPanel.addView(webView);
                webView.loadUrl(detailUrl);
            }
        } else {
            // 显示功能介绍、隐私声明、权限列表的文字内容
            ViewUtils.setVisible(true, textDetail, scrollContent, backLastStep);
            if(null != webView) {
                ViewUtils.setVisible(false, mainPanel, webView);
            }
            title.setText(pageTitle);
            if (detailUrl != null) {
                detailDesc.setText(detailUrl);
            }
            scrollContent.scrollTo(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes through the animation; the animation listener calls finish.
        startCloseAnimation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.talnobex.appsdkdex.R.id.rootPanel) {
            startCloseAnimation();
            initReportParams(dataFilter);
        } else if (id == com.talnobex.appsdkdex.R.id.functionDetail) {
            selectPage(1);
        } else if (id == com.talnobex.appsdkdex.R.id.permissionDetail) {
            selectPage(2);
        } else if (id == com.talnobex.appsdkdex.R.id.privacyDetail) {
            selectPage(3);
        } else if (id == com.talnobex.appsdkdex.R.id.normalAppDownload) {
            // Checks run in order: a downloaded task is installed, an installed app is opened by
            // package name or a toast is shown, and otherwise a download starts.
            if (downloadTask != null) {
                if (downloadTask.isDownloaded()) {
                    downloadTask.install();
                    initReportParams(dataFilter);
                } else if (downloadTask.isInstalled()) {
                    // 应用已安装则启动应用
                    String packageName = null;
                    if (null != dataFilter && null != dataFilter.getDownloadInfo()) {
                        packageName = dataFilter.getDownloadInfo().getPackageName();
                    }
                    if(!TextUtils.isEmpty(packageName)) {
                        PackageUtils.openApp(context, packageName);
                    } else {
                        new Toast(context);
                        Toast.makeText(AppRuntime.getApplication(), "已安装该应用", Toast.LENGTH_SHORT).show();
                    }
                    initReportParams(dataFilter);
                } else {
                    // 检测下网络状态
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) AppRuntime.getApplication()
                            .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    // With no active or connected network, a toast is shown and nothing starts.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        new Toast(context);
                        Toast.makeText(AppRuntime.getApplication(), "当前无网络，请稍后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 是否正在使用移动网络
                    ConnectivityManager connectivityManager = (ConnectivityManager) AppRuntime.getApplication()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo;
                    boolean mobileNetwork = connectivityManager != null
                            && (networkInfo = connectivityManager.getActiveNetworkInfo()) != null
                            && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;

                    // 网络下载提示
                    if (mobileNetwork && !wifiWarningShown && !downloadTask.isPaused()) {
                        initReportParams(dataFilter);
                        final BottomAdDialog dialog = new BottomAdDialog(this, "dialog_a1");
                        dialog.titleView.setText("温馨提示");
                        dialog.messageView.setText("您正在使用非WIFI网络，继续下载将消耗流量");
                        dialog.noView.setText("取消");
                        dialog.yesView.setText("继续下载");

                        dialog.noView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                // 点击“取消”后不开始下载
                                initReportParams(dataFilter);
                            }
                        });

                        dialog.yesView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                // 点击“继续下载”后，后续不再提示并开始下载
                                wifiWarningShown = true;
                                initReportParams(dataFilter);
                                downloadTask.start();
                            }
                        });

                        dialog.show();
                    } else {
                        // 不需要提示，直接开始下载
                        initReportParams(dataFilter);
                        downloadTask.start();
                    }
                }
            }
        } else if (id == com.talnobex.appsdkdex.R.id.backLastStep) {
            selectPage(0); // 返回主页面
        } else if (id == com.talnobex.appsdkdex.R.id.novel_banner_ad_close) {
            startCloseAnimation();
            initReportParams(dataFilter);
        } else if (id == com.talnobex.appsdkdex.R.id.downloadProgressText && downloadTask != null) {
            // Taps within 500 ms of the last accepted one are ignored, using a shared static time.
            // Example: taps at 1000, 1300 and 1600 ms; the 1300 tap is dropped and 1600 is
            // accepted (600 ms after 1000).
            boolean FAST = false; // 快速点击,不响应
            long currentTime = System.currentTimeMillis();
            if (currentTime - ClickUtils.lastClickTime >= 500) {
                ClickUtils.lastClickTime = currentTime;
            } else {
                FAST = true;
            }
            if(FAST) {
                return;
            }
            // The same text toggles between pausing an active download and resuming any other
            // state.
            if (downloadTask.isDownloading()) {
                // 暂停下载
                Log.d(TAG, "downloadTask.stop");
                downloadTask.pause();
                initReportParams(dataFilter);
            } else {
                // 继续下载
                Log.d(TAG, "downloadTask.resume");
                downloadTask.start();
                initReportParams(dataFilter);
            }
        }
    }

    private void startCloseAnimation() {
        // Shrinks from the current panelHeight to 0 over 300 ms; the shared close listener
        // finishes the activity near the end.
        closeAnimator = ValueAnimator.ofInt(panelHeight, 0);
        closeAnimator.setDuration(300);
        if (closeListener == null) {
            closeListener = new AnimationUpdateListener(this, "close");
        }
        closeAnimator.addUpdateListener(closeListener);
        closeAnimator.start();
    }

    @Override
    public final void onDownloadTaskCreate(DownloadInfo task) {
        // The global listener receives every task, so each callback first checks that the record
        // belongs to this page's download.
        if (!DownloadTaskManager.matches(task, downloadInfo)) {
            return;
        }
        Log.d(TAG, "onDownloadTaskCreate: " + task);
    }

    @Override
    public final void onDownloadStart(DownloadInfo task) {
        if (!DownloadTaskManager.matches(task, downloadInfo)) {
            return;
        }
        // Message 102 refreshes the progress display.
        sendMessage(102, 0, 0);
        Log.d(TAG, "onDownloadStart: ");
        if(null == downloadInfo) {
            return;
        }
        // 生成通知栏通知
        DownloadTaskManager manager = DownloadTaskManager.getInstance();

        // 准备好绘制通知用的参数
        ImageView imageView = appLogo;
        String mUrl = downloadInfo.getDownloadUrl();
        String appName = downloadInfo.getAppName();
        Bitmap appBitmap = appIconBitmap;
        // The icon bitmap is taken once from appLogo's drawing cache and copied, so it survives
        // the cache being turned off. Later starts reuse it.
        if (appBitmap == null && imageView != null) {
            imageView.setDrawingCacheEnabled(true);
            Bitmap drawingCache = imageView.getDrawingCache();
            appIconBitmap = drawingCache != null ? drawingCache.copy(Bitmap.Config.ARGB_8888, false) : null;
            imageView.setDrawingCacheEnabled(false);
            appBitmap = appIconBitmap;
        }

        // 创建通知
        if (!TextUtils.isEmpty(mUrl)) {
            String key = HashUtils.hash(mUrl);
            NotificationCompat.Builder build = new NotificationCompat.Builder(AppRuntime.getApplication(), DownloadTaskManager.createChannel());
            build.setSmallIcon(AppRuntime.getApplication().getApplicationInfo().icon)
                    .setContentTitle(appName)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setProgress(0, 0, true)
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(false);

            if (appBitmap != null) {
                build.setLargeIcon(appBitmap);
            }

            manager.notifications.put(key, build);
        }
    }

    @Override
    public final void onDownloadProgress(DownloadInfo task, long downloadedSize, long totalSize) {
        if (!DownloadTaskManager.matches(task, downloadInfo)) {
            return;
        }
        // handleMessage ignores arg1 and arg2 and reads progress from the task record instead.
        sendMessage(100, (int) downloadedSize, (int) totalSize);
    }

    @Override
    public final void onDownloadPause(DownloadInfo task, boolean userInvoked) {
        if (!DownloadTaskManager.matches(task, downloadInfo)) {
            return;
        }
        Log.d(TAG, "onDownloadPause: " + userInvoked);

        // Message 104 only changes the progress text; the download button stays hidden until the
        // state is redrawn.
        sendMessage(104, 0, 0);
    }

    @Override
    public final void onDownloadFinish(DownloadInfo task, boolean fromCache, long elapsed, String path) {
        if (!DownloadTaskManager.matches(task, downloadInfo)) {
            return;
        }
        // Message 103 redraws the button, which then reads "立即安装" for a downloaded task.
        sendMessage(103, 0, 0);
        Log.d(TAG, "onDownloadFinish: " + fromCache + ", elapsed = " + elapsed + ", cachePath = " + path);
    }

    @Override
    public final void onDownloadInstalled(DownloadInfo task) {
        if (!DownloadTaskManager.matches(task, downloadInfo)) {
            return;
        }
        Log.d(TAG, "onDownloadInstalled: ");
    }

    @Override
    public final void onDownloadRemoved(DownloadInfo task) {
        if (!DownloadTaskManager.matches(task, downloadInfo)) {
            return;
        }
        // Closes the page 100 ms after its task is removed.
        handler.sendEmptyMessageDelayed(105, 100);
    }

    @Override
    public final void handleMessage(Message message) {
        if(null == message)
            return ;
        // Codes 100/102 update progress, 101/103 redraw the button, 104 shows the paused text, 105
        // finishes and 106 resizes.
        switch (message.what) {
            case 100:
            case 102:
                // 更新进度
                updateProgress();
                break;
            case 101:
            case 103:
                updateDownloadButton();
                break;
            case 104:
                progressText.setText("继续下载");
                break;
            case 105:
                finish();
                break;
            case 106:
                // 刷新大小
                updateContentSize(false);
                break;
        }
    }

    /**
     * States are checked in priority order: installed, downloaded, downloading, then paused or not
     * started. In the downloading branch, the hidden button keeps the default text.
     */
    private void updateDownloadButton() {
        if (downloadTask == null) {
            return;
        }

        // 更新按钮
        String text = "立即下载";
        if (downloadTask.isInstalled()) {
            text = "已安装";
            ViewUtils.setVisible(true, normalAppDownload);
            ViewUtils.setVisible(false, progressBar, progressText);
        } else if (downloadTask.isDownloaded()) {
            text = "立即安装";
            ViewUtils.setVisible(true, normalAppDownload);
            ViewUtils.setVisible(false, progressBar, progressText);
        } else if (downloadTask.isDownloading()) {
            updateProgress();
        } else {
            text = downloadTask.isPaused() ? "继续下载" : text;
            ViewUtils.setVisible(true, normalAppDownload);
            ViewUtils.setVisible(false, progressBar, progressText);
        }
        normalAppDownload.setText(text);
    }

    private void updateProgress() {
        if (downloadTask != null && downloadTask.getRecord() != null) {
            // The cast truncates any fraction of the record's progress before it is shown as a
            // percentage.
            final int progress = (int) downloadTask.getRecord().progress;
            progressBar.setProgress(progress);
            progressText.setText("正在下载中" + progress + "%");
            ViewUtils.setVisible(false, normalAppDownload);
            ViewUtils.setVisible(true, progressBar, progressText);
        }
    }

    /**
     * 回到消息队列统一处理
     */
    private void sendMessage(int what, int arg1, int arg2) {
        // Callbacks are routed through the handler created in onCreate, so every view change from
        // download events runs in handleMessage.
        Message message = handler.obtainMessage(what);
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = null;
        handler.sendMessage(message);
    }

}
