/*
 * Adapts a third-party splash ad object to the splash loader base class. load checks the slot and
 * activity, records the requested size and calls fetchAd, which builds a slot description and
 * starts loading with this adapter as the listener. The listener callbacks turn SDK events into
 * base-class reports: the request callback may set a bid price and then reports load success,
 * no-ad reports load failure, exposure and click report show and click, and dismissal empties the
 * host container before reporting close. show needs a ready ad object, so it must follow a
 * successful load, and it keeps the container so removeAd can clear it later.
 */
package com.wm.wmadapteruniad;

import android.app.Activity;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.ads.WMAdSplashad;
import com.talnobex.common.Ilistener.XAdSplashListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.uniad.uniwa;
import com.wm.wmadapteruniad.utils.AdapterLogUtils;

import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.splash.UniAdCustomSplashLoader;

public class WMSplashAdapter extends UniAdCustomSplashLoader implements XAdSplashListener {
  private static final String TAG = "WMSplashAdapter";
  /**
   * Container from the most recent show call, kept so removeAd can empty it on dismissal; it stays
   * null until show runs.
   */
  private ViewGroup viewGroup;
  private WMAdSplashad wmAdSplashad;
  /**
   * Size is copied from the slot in load; fetchAd only requests an explicit size when both values
   * are positive.
   */
  private int adHeight;
  private int adWidth;

  @Override
  public void destroy() {
    // Destruction is posted to the UI thread and the null check runs there, so nothing happens if
    // no ad object was ever created.
    ThreadUtils.runOnUIThread(() -> {
      if (wmAdSplashad != null) {
        wmAdSplashad.destroy();
      }
    });

  }

  void fetchAd(UniAdSlot adSlot) {
    AdapterLogUtils.d(TAG, uniwa.uniwa("tqmbtiBe!epGfudiBe!") + Thread.currentThread().getName());
    WMAdSlot.Builder builder = new WMAdSlot.Builder()
        .setSlotId(adSlot.getSlotId());
    // Both sides must be positive; for example, a 1080 by 0 slot leaves the size unset, so the SDK
    // chooses its own size.
    if (adWidth > 0 && adHeight > 0) {
      builder.setAdSize(adWidth, adHeight);
    }

    wmAdSplashad = new WMAdSplashad();
    wmAdSplashad.load(builder.builder(), this);

  }

  @Override
  public boolean isReady() {
    // Returns false until fetchAd has created an ad object; after that it defers to the object's
    // own readiness check.
    return wmAdSplashad != null && wmAdSplashad.isReady();


  }

  @Override
  public void load(Activity activity, UniAdSlot adSlot) {
    // A null slot, a null id and an empty id all fail with the same code 90000 before any SDK
    // object is made.
    if (adSlot == null || adSlot.getSlotId() == null || adSlot.getSlotId().isEmpty()) {
      AdapterLogUtils.e(TAG, uniwa.uniwa("qptJe\u7621\u7589"));
      onLoadFail(90000, uniwa.uniwa("qptJe\u7621\u7589"));
      return;
    }
    if (activity == null) {
      AdapterLogUtils.e(TAG, uniwa.uniwa("bdujwjuz\u5e7b\u8abb"));
      onLoadFail(90000, uniwa.uniwa("bdujwjuz\u5e7b\u8abb"));
      return;
    }
    try {
      adWidth = adSlot.getWidth();
      adHeight = adSlot.getHeight();
      AdapterLogUtils.d(TAG, uniwa.uniwa("beXjeui>") + adWidth + uniwa.uniwa("-beIfjhiu>") + adHeight);
      fetchAd(adSlot);

    } catch (Throwable e) {
      AdapterLogUtils.w(TAG, uniwa.uniwa("be!tj{f!jowbmje"));
      onLoadFail(90000, String.valueOf(e));
    }
  }

  @Override
  public void onAdDismissed() {
    AdapterLogUtils.d(TAG, uniwa.uniwa("tqmbtiBe!poBeEjtnjttfe"));
    // The container is emptied first, so the close report reaches the host after the splash views
    // are already gone.
    removeAd();
    onAdClosed();

  }

  @Override
  public void onAdDownloadFail(String msg) {
    AdapterLogUtils.i(TAG, uniwa.uniwa("\u5e4c\u9fbe\u6972\u9d66"));


  }

  @Override
  public void onAdDownloadSuccess() {
    AdapterLogUtils.i(TAG, uniwa.uniwa("\u5e4c\u9fbe\u7251\u62e0"));


  }

  @Override
  public void onAdRequest() {

    int bidType = getBidType();
    AdapterLogUtils.d(TAG, uniwa.uniwa("tqmbtiBe!poBeSfrvftu") + bidType);
    // Only bid type 1 reads a price from the ad before success is reported; other types report
    // success without a price.
    if (bidType == 1) {
      try {
        double ecpm = wmAdSplashad.getECPM();
        AdapterLogUtils.i(TAG, uniwa.uniwa("\u63e0\u6a0c\u5f38\u787d)\u6247*>") + ecpm);
        AdapterLogUtils.i(TAG, uniwa.uniwa("\ufffd\ufffd\ufffd\u671f\u8f1a\u6ad3\u5f94\u5f38\u787d>") + ecpm);
        // The cast truncates, so an eCPM of 12.9 is reported as 12. If reading the price fails,
        // the error is logged and success is still reported.
        setBidPrice((int) ecpm);
      } catch (Exception e) {
        AdapterLogUtils.e(TAG, uniwa.uniwa("\u5f38\u787d\u9bff\u8faf\u6972\u9d66\ufffdfdqn!>") + e);
      }
    }
    onLoadSuccess();

  }

  @Override
  public void onAdZoomOut() {
  }

  @Override
  public void onAdZoomOutClick() {
  }

  @Override
  public void onAdZoomOutDismissed() {
  }

  @Override
  public void onBidFail(int winEcpm, int reason) {
    super.onBidFail(winEcpm, reason);
    // Win and loss notices pass no detail map; the null check covers bid results that arrive
    // before any fetch.
    if (wmAdSplashad != null) {
      wmAdSplashad.sendLossNotificationWithInfo(null);
    }
  }

  @Override
  public void onBidSuccess(int secondEcpm, int reason) {
    super.onBidSuccess(secondEcpm, reason);
    if (wmAdSplashad != null) {
      wmAdSplashad.sendWinNotificationWithInfo(null);
    }
  }

  @Override
  public void onClick() {
    AdapterLogUtils.d(TAG, uniwa.uniwa("tqmbtiBe!poDmjdl"));
    onAdClicked();

  }

  @Override
  public void onExposure() {
    AdapterLogUtils.d(TAG, uniwa.uniwa("tqmbtiBe!poFyqptvsf"));
    onAdShow();


  }

  @Override
  public void onExposureFailed(String msg) {
    AdapterLogUtils.i(TAG, uniwa.uniwa("\u771e\u618a\u6972\u9d66!") + msg);
    // An exposure failure is reported as a play error with code 90000 and the SDK's message.
    onAdPlayError(90000, msg);


  }

  @Override
  public void onNoAd(String msg) {
    AdapterLogUtils.d(TAG, uniwa.uniwa("poOpBe!") + msg);

    onLoadFail(90000, msg);


  }


  public void removeAd() {

    if (viewGroup != null) {
      viewGroup.removeAllViews();
    }

  }

  @Override
  public void show(ViewGroup container) {
    try {
      viewGroup = container;
      AdapterLogUtils.d(TAG, uniwa.uniwa("tqmbtiBe!tipx"));

      // When the ad is not ready or there is no container, show logs and returns, and nothing is
      // reported to the base class.
      if (!isReady() || container == null) {
        AdapterLogUtils.e(TAG, new StringBuilder(uniwa.uniwa("tqmbtiBe!tipx!gbjm-")).append(uniwa.uniwa(!isReady() ? "XNTqmbtiBe!jt!ovmm" : "wjfxHspvq!jt!ovmm")).toString());
        return;
      }



      // When the caller is already on the UI thread, show is called directly; otherwise the call
      // is posted there.
      if (ThreadUtils.isUIThread(uniwa.uniwa("tipx"))) {
        wmAdSplashad.show(container);
      } else {

        ThreadUtils.runOnUIThread(new Runnable() {
          @Override
          public void run() {
            wmAdSplashad.show(container);
          }
        });
      }


    } catch (Throwable e) {
      // Throwables from show are only logged and never reported as a failure.
      AdapterLogUtils.e(TAG, uniwa.uniwa("tqmbtiBe!tipx!gbjm-") + e);

    }
  }


}
