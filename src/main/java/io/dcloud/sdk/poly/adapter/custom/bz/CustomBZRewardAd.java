/*
 * Wraps a rewarded video ad for the reward loader base class. load checks the activity and slot,
 * then runs a UI-thread task that creates the video object with a listener mapping each video
 * event to a base-class report, applies the optional user id and extra, and starts loading. When
 * bidding applies, the load callback sets the price from the object's eCPM, and the bid outcome
 * callbacks send a win or loss map to the same object. show plays the video only when the object
 * reports itself loaded, and destroy releases it and clears the field.
 */
package io.dcloud.sdk.poly.adapter.custom.bz;

import android.app.Activity;
import android.text.TextUtils;

import com.dalrilor.fusion.RewardedVideoAd;
import com.dalrilor.fusion.RewardedVideoAdListener;

import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.reward.UniAdCustomRewardLoader;
import io.dcloud.sdk.poly.adapter.custom.bz.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class CustomBZRewardAd extends UniAdCustomRewardLoader {
  /**
   * Set inside the UI-thread task in load and cleared by destroy; isReady only tests that this
   * field is set.
   */
  private RewardedVideoAd mRewardedVideoAd;

  @Override
  public void destroy() {
    try {
      if (mRewardedVideoAd != null) {
        mRewardedVideoAd.destroy();
      }
      // The field is cleared even when there was nothing to destroy, so a later show fails with
      // code 200004.
      mRewardedVideoAd = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean isReady() {
    return mRewardedVideoAd != null;
  }

  @Override
  public void load(final Activity activity, UniAdSlot adslot) {
    // A missing activity fails with 200001, and a missing slot or empty slot id fails with 200002,
    // before any task is scheduled.
    if (activity == null) {
      onLoadFail(200001, "context is null");
      return;
    }

    if (adslot == null) {
      onLoadFail(200002, "slotId is null");
      return;
    }
    final String spaceId = adslot.getSlotId();
    if (TextUtils.isEmpty(spaceId)) {
      onLoadFail(200002, "slotId is null");
      return;
    }


    // User id and extra are read on the calling thread and captured for the task, which skips
    // either one when it is empty.
    final String userId = adslot.getUserId();
    final String extra = adslot.getExtra();
    ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
      @Override
      public void run() {
        mRewardedVideoAd = new RewardedVideoAd(activity, spaceId, new RewardedVideoAdListener() {
          @Override
          public void onRewarded() {
            onReward();
          }

          @Override
          public void onRewardedVideoAdClosed() {
            onAdClosed();
          }

          @Override
          public void onRewardedVideoAdFailedToLoad(int errorCode) {
            onLoadFail(errorCode, String.valueOf(errorCode));
          }

          @Override
          public void onRewardedVideoAdLoaded() {
            // The price is set before success is reported, so the base class already has it when
            // it sees the load succeed.
            if(getBidType()==1&&mRewardedVideoAd!=null){
              setBidPrice(mRewardedVideoAd.getECPM());
            }
            onLoadSuccess();
          }

          @Override
          public void onRewardedVideoAdShown() {
            onAdShow();
          }

          @Override
          public void onRewardedVideoCacheSuccess() {
          }

          @Override
          public void onRewardedVideoClick() {
            onAdClicked();
          }

          @Override
          public void onRewardedVideoComplete() {
            onAdPlayEnd();
          }

          @Override
          public void onRewardedVideoPlayError() {

          }
        }, 5000, 1);
        if (!TextUtils.isEmpty(userId)) {
          mRewardedVideoAd.setUserId(userId);
        }

        if (!TextUtils.isEmpty(extra)) {
          mRewardedVideoAd.setExtra(extra);
        }

        mRewardedVideoAd.loadAd();
      }
    });
  }

  @Override
  public void onBidFail(int winEcpm, int reason) {
    super.onBidFail(winEcpm, reason);
    sendLossNotificationWithInfo(winEcpm, reason);
  }

  @Override
  public void onBidSuccess(int ecpm, int reason) {
    super.onBidSuccess(ecpm, reason);
    sendWinNotificationWithInfo(ecpm, reason);
  }

  @Override
  public void show(Activity activity) {
    if (activity == null) {
      // Show failures reuse the load-failure report, with code 200003 for a missing activity and
      // 200004 for a missing ad.
      onLoadFail(200003, "param is null, show fail");
      return;
    }
    if (mRewardedVideoAd == null) {
      onLoadFail(200004, "ad is null, show fail");
      return;
    }
    // If the ad exists but has not finished loading, show does nothing and reports nothing.
    if (mRewardedVideoAd.isLoaded()) {
      mRewardedVideoAd.showAd(activity);
    }
  }

  // Reports a lost bid; the bid-failure reason is mapped onto the SDK's loss reason codes.
  private void sendLossNotificationWithInfo(int winPrice, int reason) {
    try {
      if (mRewardedVideoAd == null) {
        return;
      }
      Map<String, String> map = new HashMap<>();
      map.put("winPrice", String.valueOf(winPrice));
      map.put("adnId", "9999");
      // Reason 1 maps to "2", reason 2 maps to "1", and any other value maps to "999"; for
      // example, a bid failure with reason 2 sends lossReason "1".
      map.put("lossReason", reason == 1 ? "2" : (reason == 2 ? "1" : "999"));
      mRewardedVideoAd.sendLossNotificationWithInfo(map);
    } catch (Exception e) {
      // Exceptions are printed and swallowed, so a failed notice never reaches the bid callbacks.
      e.printStackTrace();
    }
  }

  // Reports a won bid together with the highest losing price.
  private void sendWinNotificationWithInfo(int bidPrice, int bidLossHighPrice) {
    try {


      if (mRewardedVideoAd == null) {
        return;
      }
      Map<String, String> map = new HashMap<>();
      // Both values are sent as decimal strings, together with the fixed network id 9999 that the
      // loss notice also uses.
      map.put("winPrice", String.valueOf(bidPrice));
      map.put("highestLossPrice", String.valueOf(bidLossHighPrice));
      map.put("adnId", "9999");
      mRewardedVideoAd.sendWinNotificationWithInfo(map);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
