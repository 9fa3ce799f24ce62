/*
 * Relays client-side bidding outcomes from the mediation core back to a Fission ad object held as
 * a plain Object. The ad object is given at construction, and each notify method dispatches on its
 * runtime type across the reward video, interstitial, splash and native interfaces, calling the
 * first one that matches. Prices are quoted in RMB cents, and display notices are not forwarded.
 */
package com.anythink.network.fission;

import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATSDK;
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionNative;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.Map;

public class FsBiddingNotice implements ATBiddingNotice {
    /**
     * Set by the constructor and set to null only at the end of a notify method when no type
     * branch returned. Once it is null, every instanceof check fails, so later notices call
     * nothing on the SDK.
     */
    Object adObject;

    protected FsBiddingNotice(Object object) {
        adObject = object;
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        // Tells the mediation core that the prices passed to this notice are in RMB cents. The
        // interstitial adapter reports its eCPM in the same unit.
        return ATAdConst.CURRENCY.RMB_CENT;
    }

    /**
     * Display results are not forwarded to the SDK; the body is empty.
     */
    @Override
    public void notifyBidDisplay(boolean success, double price) {
    }

    @Override
    public void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> extra) {
        if (ATSDK.isNetworkLogDebug()){
            Log.i("fission", (adObject != null ? adObject.toString() : "") + ": notifyBidLoss lossCode:" + lossCode);
        }

        // Each type has its own try block, so a Throwable from one SDK call is swallowed and the
        // next type is still tried. The order is reward video, interstitial, splash, native, and
        // the first match that completes returns. winPrice is sent in its Java string form, so
        // 150.0 becomes "150.0", with an empty second argument.
        try {
            if (adObject instanceof IFissionRewardVideo) {
                (((IFissionRewardVideo) adObject)).onBidFail(String.valueOf(winPrice), "");
                return;
            }
        } catch (Throwable e) {
        }
        try {
            if (adObject instanceof IFissionInterstitial) {
                (((IFissionInterstitial) adObject)).onBidFail(String.valueOf(winPrice), "");
                return;
            }
        } catch (Throwable e) {
        }
        try {
            if (adObject instanceof IFissionSplash) {
                (((IFissionSplash) adObject)).onBidFail(String.valueOf(winPrice), "");
                return;
            }
        } catch (Throwable e) {
        }
        try {
            if (adObject instanceof IFissionNative) {
            ((IFissionNative) adObject).onBidFail(String.valueOf(winPrice), "");
                return;
            }
        } catch (Throwable e) {
        }
        // Reached only when no branch returned, that is, when adObject matched none of the four
        // interfaces or every matching call threw.
        adObject = null;
    }

    @Override
    public void notifyBidWin(double price, double secondPrice, Map<String, Object> extra) {
        // The win price sent to the SDK is the ad's own getECpm value, not the price or
        // secondPrice arguments, which are ignored here.
        try {
            if (adObject instanceof IFissionRewardVideo) {
                (((IFissionRewardVideo) adObject)).onBidSuccess(String.valueOf((((IFissionRewardVideo) adObject)).getECpm()));

                // With debug logging on, a null extra map throws after onBidSuccess has already
                // run. The catch swallows it and the remaining type checks go on.
                if (ATSDK.isNetworkLogDebug()){
                    Log.i("fission", (adObject != null ? adObject.toString() : "") + ": notifyBidWin: " + extra.toString());
                }
                return;
            }
        } catch (Throwable e) {
        }
        try {
            if (adObject instanceof IFissionInterstitial) {
                (((IFissionInterstitial) adObject)).onBidSuccess(String.valueOf((((IFissionInterstitial) adObject)).getECpm()));
                if (ATSDK.isNetworkLogDebug()){
                    Log.i("fission", (adObject != null ? adObject.toString() : "") + ": notifyBidWin: " + extra.toString());
                }
                return;
            }
        } catch (Throwable e) {
        }
        try {
            if (adObject instanceof IFissionSplash) {
                (((IFissionSplash) adObject)).onBidSuccess(String.valueOf((((IFissionSplash) adObject)).getECpm()));
                if (ATSDK.isNetworkLogDebug()){
                    Log.i("fission", (adObject != null ? adObject.toString() : "") + ": notifyBidWin: " + extra.toString());
                }
                return;
            }
        } catch (Throwable e) {
        }
        try {
            if (adObject instanceof IFissionNative) {
                (((IFissionNative) adObject)).onBidSuccess(String.valueOf((((IFissionNative) adObject)).getECpm()));

                if (ATSDK.isNetworkLogDebug()){
                    Log.i("fission", (adObject != null ? adObject.toString() : "") + ": notifyBidWin: " + extra.toString());
                }
                return;
            }

        } catch (Throwable e) {
        }

        // As in notifyBidLoss, this line is reached only when no branch returned.
        adObject = null;
    }
}
