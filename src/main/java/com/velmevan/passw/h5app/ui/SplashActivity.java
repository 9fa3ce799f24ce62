/*
 * Shows a full-screen launch screen that either plays a splash ad or first asks for consent to the
 * privacy policy and user agreement. onCreate reads the stored "agree_agreement" flag. When it is
 * set, loadAd requests the ad, and callback shows it or goes to MainActivity on error or
 * dismissal. When it is not set, showAgreementDialog shows text from privacyPolicy, whose
 * CustomClick spans open the two documents in BrowserActivity. Agreeing stores the flag, calls
 * App.instance.lazyLoad and opens MainActivity; declining closes the screen.
 */
package com.velmevan.passw.h5app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.anythink.core.api.ATAdInfo;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.evlavio.main.TurboAd;
import com.evlavio.main.tn.MKError;
import com.evlavio.main.tn.MKSplashAd;
import com.evlavio.main.tn.SplashAdListener;
import com.velmevan.passw.h5app.App;
import com.velmevan.passw.h5app.CacheUtil;
import com.velmevan.passw.h5app.R;

public class SplashActivity extends AppCompatActivity {
    private FrameLayout flContainer;
    private MKSplashAd mkSplashAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        flContainer = findViewById(R.id.flContainer);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                 .hideBar(BarHide.FLAG_HIDE_BAR)
                .fullScreen(true)
                .init();


        // Defaults to false, so the consent dialog appears until the user agrees once.
        boolean isAgree = CacheUtil.get("agree_agreement", false);
        if (isAgree) {
            loadAd();
        } else {
            showAgreementDialog();
        }
    }


    private void loadAd() {
        // The ad is loaded only if creation returned an object; otherwise no callback navigates
        // away.
        mkSplashAd = TurboAd.createSplashAd(this, "YOUR_SPLASH_PLACEMENT_ID", callback);
        if (mkSplashAd != null)
            mkSplashAd.loadAd();
    }

    private SplashAdListener callback = new SplashAdListener() {
        @Override
        public void onSplashAdLoad(String placementId) {
            // 加载成功
            if (null != mkSplashAd && mkSplashAd.isAdReady()) {
                // Shown only when the SDK reports the ad ready; otherwise this callback does
                // nothing, and navigation depends on the error or dismiss callbacks.
                mkSplashAd.show(SplashActivity.this, flContainer);
            }
        }

        @Override
        public void onSplashAdError(MKError errorCode, String errorMsg) {
            // 加载失败，直接跳过开屏进入主页
            Log.e("onSplashAdError", errorCode != null ? errorCode.getDesc() : "");

            // A failed load goes straight to the main screen.
            jumpToMainActivity();
        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
            jumpToMainActivity();
        }
    };


    private void jumpToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }


    /**
     * Non-cancelable dialog, so the user has to choose one of the two buttons.
     */
    private void showAgreementDialog() {
        MaterialDialog mMaterialDialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        mMaterialDialog.setContentView(R.layout.dialog_agreement);
        mMaterialDialog.setCancelable(false);
        TextView tvTop = mMaterialDialog.findViewById(R.id.tvTop);
        TextView tvCancel = mMaterialDialog.findViewById(R.id.tvCancel);
        TextView tvSure = mMaterialDialog.findViewById(R.id.tvSure);
        tvTop.setText(privacyPolicy());
        tvTop.setMovementMethod(LinkMovementMethod.getInstance());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                // Declining stores nothing, so the dialog appears again on the next launch.
                finish();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                // The flag is stored before lazyLoad and navigation, so later launches skip the
                // dialog and go to the splash ad.
                CacheUtil.put("agree_agreement", true);
                App.instance.lazyLoad();

                jumpToMainActivity();
            }
        });
        mMaterialDialog.show();
    }

    /**
     * True when an installed activity resolves the fixed alipayqr startapp URI.
     */
    public boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipayqr://platformapi/startapp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    /**
     * Span bounds come from the builder length before and after each title. Four tabs plus five
     * characters give 9, the six-character title brings it to 15, so the first link covers [9,15).
     * The connector takes it to 16, and the second link covers [16,22).
     */
    private SpannableString privacyPolicy() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("\t\t\t\t您需要同意");
        int count = builder.length();
        builder.append("《隐私政策》");
        int privacyPolicyCount = builder.length();
        // EXCLUSIVE_EXCLUSIVE keeps text appended at either edge out of the link.
        builder.setSpan(new CustomClick(1), count, privacyPolicyCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("和");
        int userCount = builder.length();
        builder.append("《用户协议》");
        int userAgreementCount = builder.length();
        builder.setSpan(new CustomClick(2), userCount, userAgreementCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("后才能使用，" +
                "请您充分阅读并理解以上政策和协议内容，且接受全部内容后点击“同意”按钮。" +
                "请您充分了解，在使用本产品的过程中我们可能会收集、使用或者共享您个人信息的情形，" +
                "特性您说明如下：\n" +
                "\t\t\t\t1、基于您的明确授权，我们会收集、使用您的必要信息；\n" +
                "\t\t\t\t2、未经您同意，我们不会从第三方处获取、共享或向其提供您的信息；\n" +
                "\t\t\t\t3、关于您的个人信息等相关问题，详见《隐私政策》全文，请您认真阅读并充分理解。" +
                "我们会不断完善技术和安全管理，保护您的个人信息。");
        return new SpannableString(builder);
    }


    // 自定义点击事件
    private class CustomClick extends ClickableSpan {

        /**
         * A value of 1 opens the privacy page; any other value opens the user agreement page.
         */
        private int type;

        public CustomClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            String privacyUrl = type == 1 ? "http://www.h5app.example/article/privacy.html" : "http://www.h5app.example/article/yonghu.html";
            Intent intent = new Intent(SplashActivity.this, BrowserActivity.class);
            intent.putExtra("url", privacyUrl);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws link text blue with no underline, over the default link styling.
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }
    }


    /**
     * Hides the navigation bar. The listener puts the immersive full-screen flags back on every
     * system UI visibility change, so bars that the user reveals are hidden again.
     */
    private void hideNavigationBar(Window window) {
        // 隐藏导航栏
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
        );

        // 系统 UI 可见性变化时重新设置全屏
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // 处理系统 UI 可见性改变事件
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                                | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );
            }
        });
    }

}
