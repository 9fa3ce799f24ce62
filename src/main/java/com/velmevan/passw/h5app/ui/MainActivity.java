/*
 * Hosts the app's web UI and connects page scripts to native ad, image-saving and link-opening
 * features. onCreate fills the layout and calls loadWeb, which puts the App-held WebView (created
 * if absent) into rlContainer, registers jsInterface as "android" and loads the start page. Page
 * calls then lead to the interstitial and reward ad loaders, to the ACTION_VIEW link opener, or to
 * a storage permission request. That request finishes in onRequestPermissionsResult, which saves
 * the image kept in base64Image. Reward outcomes go back to the page as JavaScript calls, and
 * onDestroy destroys the shared WebView and clears it from App.
 */
package com.velmevan.passw.h5app.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.NativeAd;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.evlavio.main.TurboAd;
import com.evlavio.main.tn.InterstitialAdListener;
import com.evlavio.main.tn.MKAdInfo;
import com.evlavio.main.tn.MKError;
import com.evlavio.main.tn.MKInterstitialAd;
import com.evlavio.main.tn.MKNative;
import com.evlavio.main.tn.MKNativeAdView;
import com.evlavio.main.tn.MKRewardAd;
import com.evlavio.main.tn.MkNativeDislikeListener;
import com.evlavio.main.tn.NativeAdListener;
import com.evlavio.main.tn.NativeAdLoadListener;
import com.evlavio.main.tn.RewardAdListener;
import com.velmevan.passw.h5app.App;
import com.velmevan.passw.h5app.FileUtils;
import com.velmevan.passw.h5app.R;
import com.velmevan.passw.h5app.ext.WebViewExt;

public class MainActivity extends AppCompatActivity {

    /**
     * Parent that the WebView is added to in loadWeb, sized to fill it.
     */
    private LinearLayout rlContainer;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first
     * qualifying press always shows the toast.
     */
    private long previousTimeMillis = 0;

    private static final int REQUEST_CODE_FILE = 200;

    /**
     * Image data waiting between saveImage and the permission result. A second saveImage before
     * the result replaces it, so only the latest image is saved.
     */
    private String base64Image;

    /**
     * Created on the first loadInterstitial call and reused for every later load.
     */
    private MKInterstitialAd mkInterstitialAd;
    private MKNativeAdView mkNativeView, mkNativeView2;
    private MKRewardAd mkRewardAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rlContainer = findViewById(R.id.rlContainer);

        ImmersionBar.with(this).statusBarDarkFont(true).init();

        loadWeb();
    }


    /**
     * The load listener in loadNative reads this field, not a local, so it renders whatever
     * MKNative was assigned last.
     */
    MKNative mkNative = null;


    /**
     * Creates a native ad for posId and requests it; once loaded, it is rendered into the given
     * view. Load errors are ignored.
     */
    private void loadNative(String posId, MKNativeAdView mkNativeAdView) {
        mkNative = TurboAd.createNativeAd(this, posId, new NativeAdLoadListener() {
            @Override
            public void onNativeLoaded(String placementId) {
                showNativeAd(mkNative, mkNativeAdView);
            }

            @Override
            public void onNativeError(MKError errorCode, String errorInfo) {
            }
        });
        if (mkNative != null)
            mkNative.makeAdRequest();
    }

    private void showNativeAd(MKNative mkNative, MKNativeAdView mkNativeAdView) {
        if (mkNative == null) {
            return;
        }
        // Nothing is rendered until the SDK reports the ad ready.
        if (!mkNative.checkAdStatus().isReady()) {
            return;
        }
        NativeAd mNativeAd = mkNative.getNativeAd();
        if (mNativeAd != null) {
            mNativeAd.renderAdContainer(mkNativeAdView, null);
            mNativeAd.prepare(mkNativeAdView, null);
            mNativeAd.setNativeEventListener(new NativeAdListener() {
                @Override
                public void onNativeADExposed(MKAdInfo mkAdInfo) {

                }

                @Override
                public void onNativeADClicked(MKAdInfo mkAdInfo) {

                }
            });
            // When the user dismisses the ad, another request is made on the same MKNative.
            mNativeAd.setDislikeCallbackListener(new MkNativeDislikeListener() {
                @Override
                public void onAdClose(MKAdInfo mkAdInfo) {
                    if (mkNative != null)
                        mkNative.makeAdRequest();
                }
            });
        }
    }

    /**
     * 加载网页
     */
    private void loadWeb() {
        System.currentTimeMillis();

        // Reuses the WebView held by App when there is one; otherwise it asks App to create one.
        WebView webView = App.instance.webView;
        if (webView == null) {
            webView = App.instance.createWebView();
        }

        // Page scripts reach the jsInterface methods through the global name "android".
        webView.addJavascriptInterface(jsInterface, "android");

        // 解决Alert弹窗
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, final String url, String message, final JsResult jsResult) {
                // Replaces the page's alert() with a native dialog; jsResult.confirm() on its
                // button lets the page's alert call return.
                AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
                dialog.setTitle("Alert");
                dialog.setMessage(message);
                dialog.setNeutralButton("确定", (alertDialog, which) -> {
                    alertDialog.dismiss();
                    if (jsResult != null) {
                        jsResult.confirm();
                    }
                });
                // Not cancelable, so the dialog can only close through the button that confirms
                // jsResult.
                dialog.setCancelable(false);
                dialog.show();
                return true;
            }

            // 此方法主要是屏蔽日志警告
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                // Returning true marks each console message as handled, so nothing is logged for
                // it.
                return true;
            }

        });

        webView.setWebViewClient(new WebViewClient() {
            //处理加载错误
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                if (webView != null) {
                    // On a load error, a javascript: URL replaces the current body content with
                    // the text 404.
                    String errorUrl = "javascript:document.body.innerHTML='404'";
                    webView.loadUrl(errorUrl);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                System.currentTimeMillis();
            }
        });

        rlContainer.addView(webView);
        // Layout params are set after addView so the WebView fills rlContainer in both directions.
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        String url = "https://api.h5app.example/h5/#/";

        webView.loadUrl(url);

    }


    /**
     * Methods reachable from page JavaScript. The three showRewardAd overloads let the page omit
     * customData, or both userId and customData.
     */
    private Object jsInterface = new Object() {
        @JavascriptInterface
        public void browse(String url) {
            try {
                // A URL is opened only when the fixed alipayqr URI resolves to an installed
                // activity. Any exception from parsing or starting the activity becomes a toast.
                if (!isAliPayInstalled(MainActivity.this)) {
                    Toast.makeText(MainActivity.this, "请安装支付宝", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "url地址异常", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void showInterstitialAd() {
            loadInterstitial();
        }

        @JavascriptInterface
        public void showRewardAd(String userId, String customData) {
            loadReward(userId, customData);
        }

        @JavascriptInterface
        public void showRewardAd(String userId) {
            loadReward(userId);
        }

        @JavascriptInterface
        public void showRewardAd() {
            loadReward();
        }

        @JavascriptInterface
        public void saveImage(String imgBase64) {
            if (TextUtils.isEmpty(imgBase64)) {
                Toast.makeText(MainActivity.this, "图片参数为空", Toast.LENGTH_SHORT).show();
                return;
            }

            // Kept in a field because the save happens later, in onRequestPermissionsResult.
            base64Image = imgBase64;

            String[] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(MainActivity.this, permissions, REQUEST_CODE_FILE);
        }
    };


    /**
     * Shows a success or failure toast based on the boolean from FileUtils.saveBase64ToPictures.
     */
    private void saveImageFile(String imgBase64) {
        boolean isSaved = FileUtils.saveBase64ToPictures(this, imgBase64);
        Toast.makeText(this, isSaved ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
    }


    /**
     * True when the package manager resolves an activity for the fixed alipayqr startapp URI.
     */
    public boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipayqr://platformapi/startapp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }




    /**
     * Interstitial listener that also passes the ad and activity to its base class. Of its
     * overrides, only load failure has any visible effect.
     */
    private class InterstitialCallback extends InterstitialAdListener {
        private Activity activity;
        private MKInterstitialAd interstitialAd;

        public InterstitialCallback(MKInterstitialAd ad, Activity activity) {
            super(ad, activity);
            interstitialAd = ad;
            this.activity = activity;
        }

        @Override
        public void onInterstitialAdShow(MKAdInfo mkAdInfo) {


        }


        @Override
        public void onInterstitialAdError(MKError mkError, String errorMessage) {


        }

        @Override
        public void onInterstitialAdLoadFail(MKError mkError, String errorMessage) {
            // Shows the SDK's error description, or an empty toast when no error object is given.
            Toast.makeText(activity, mkError != null ? mkError.getDesc() : "", Toast.LENGTH_SHORT).show();
        }
    }


    private void loadInterstitial() {

        if (mkInterstitialAd == null) {
            mkInterstitialAd = TurboAd.createInterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
            mkInterstitialAd.setAdListener(new InterstitialCallback(mkInterstitialAd, this));
        }

        mkInterstitialAd.load();

    }


    /**
     * Shared by every reward ad. It shows the ad as soon as it loads and reports the outcome to
     * the page.
     */
    private RewardAdListener rewardAdCallback = new RewardAdListener() {
        @Override
        public void onRewardAdLoadSuccess(String s) {
            // Shows the ad held in mkRewardAd at the time of the callback, which is the one
            // created by the latest loadReward call.
            if (mkRewardAd != null)
                mkRewardAd.show(MainActivity.this);
        }

        @Override
        public void onRewardSuccess(MKAdInfo mkAdInfo) {
            if (App.instance.webView != null) {
                // Calls the page's onRewardSuccess function; it is skipped when the shared WebView
                // has already been destroyed.
                WebViewExt.loadJsFun(App.instance.webView, "onRewardSuccess");
            }
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            super.onRewardedVideoAdFailed(adError);
            Toast.makeText(MainActivity.this, adError != null ? adError.getDesc() : "", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onRewardAdLoadError(MKError mkError, String error) {
            if (App.instance.webView != null) {
                // Passes the error code and description to the page, or 0 and a fixed failure text
                // when mkError is null.
                WebViewExt.loadJsFun(App.instance.webView, "onRewardAdLoadError", mkError != null ? mkError.getErrorCode() : 0, mkError != null ? mkError.getDesc() : "加载失败");
            }
        }
    };

    /**
     * Each call creates a new reward ad and replaces mkRewardAd.
     */
    private void loadReward(String userId, String customData) {
        mkRewardAd = TurboAd.createRewardAd(this, "YOUR_REWARD_PLACEMENT_ID", userId, customData);
        mkRewardAd.setAdListener(rewardAdCallback);
        mkRewardAd.load();
    }


    private void loadReward(String userId) {
        loadReward(userId, "userData_test_01");
    }


    private void loadReward() {
        loadReward("test_01", "userData_test_01");
    }


    /**
     * Navigates back in the web history first. Otherwise two presses within 2000 ms are needed to
     * exit: a press at 10000 after one at 0 shows the toast, and a second press at 11500 (1500
     * apart) finishes.
     */
    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        if (App.instance.webView != null && App.instance.webView.canGoBack()) {
            App.instance.webView.goBack();
        } else if (currentTimeMillis - previousTimeMillis > 2000) {
            previousTimeMillis = System.currentTimeMillis();
            Toast.makeText(MainActivity.this, "再按一次返回键，退出" + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_FILE) {
            // On Android Q and later the image is saved whatever the result. On older versions
            // only the first requested permission has to be granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImageFile(base64Image);
            } else {
                Toast.makeText(this, "存储权限被拒绝，无法存储图片", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Destroys the shared WebView and clears App's reference, so the next loadWeb creates a
        // new one instead of reusing a destroyed one.
        try {
            if (App.instance.webView != null) {
                App.instance.webView.destroy();
                App.instance.webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
