package com.anythink.network.fission;

import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATSDK;
import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionNative;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.HashMap;
import java.util.Map;

public class FsBiddingNotice implements ATBiddingNotice {
    Object adObject;

    protected FsBiddingNotice(Object object) {
        adObject = object;
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }

    @Override
    public void notifyBidDisplay(boolean success, double price) {
    }

    @Override
    public void notifyBidLoss(String s, double v, Map<String, Object> map) {
        HashMap<String, String> paramsWithDefaultKey = new HashMap<>(4);
        if (ATSDK.isNetworkLogDebug()){
            Log.i("fission", (adObject != null ? adObject.toString() : "") + ": notifyBidLoss lossCode:" + s);
        }

        try {
            if (adObject instanceof IFissionRewardVideo) {
                (((IFissionRewardVideo) adObject)).onBidFail(String.valueOf(v), "");
                return;
            }
        } catch (Throwable e) {
        }
        try {
            if (adObject instanceof IFissionInterstitial) {
                (((IFissionInterstitial) adObject)).onBidFail(String.valueOf(v), "");
                return;
            }
        } catch (Throwable e) {
        }
        try {
            if (adObject instanceof IFissionSplash) {
                (((IFissionSplash) adObject)).onBidFail(String.valueOf(v), "");
                return;
            }
        } catch (Throwable e) {
        }
        try {
            if (adObject instanceof IFissionNative) {
            ((IFissionNative) adObject).onBidFail(String.valueOf(v), "");
                return;
            }
        } catch (Throwable e) {
        }
        adObject = null;
    }

    @Override
    public void notifyBidWin(double v, double v1, Map<String, Object> map) {
        try {
            if (adObject instanceof IFissionRewardVideo) {
                (((IFissionRewardVideo) adObject)).onBidSuccess(String.valueOf((((IFissionRewardVideo) adObject)).getECpm()));

                if (ATSDK.isNetworkLogDebug()){
                    Log.i("fission", (adObject != null ? adObject.toString() : "") + ": notifyBidWin: " + map.toString());
                }
                return;
            }
        } catch (Throwable e) {
        }
        try {
            if (adObject instanceof IFissionInterstitial) {
                (((IFissionInterstitial) adObject)).onBidSuccess(String.valueOf((((IFissionInterstitial) adObject)).getECpm()));
                if (ATSDK.isNetworkLogDebug()){
                    Log.i("fission", (adObject != null ? adObject.toString() : "") + ": notifyBidWin: " + map.toString());
                }
                return;
            }
        } catch (Throwable e) {
        }
        try {
            if (adObject instanceof IFissionSplash) {
                (((IFissionSplash) adObject)).onBidSuccess(String.valueOf((((IFissionSplash) adObject)).getECpm()));
                if (ATSDK.isNetworkLogDebug()){
                    Log.i("fission", (adObject != null ? adObject.toString() : "") + ": notifyBidWin: " + map.toString());
                }
                return;
            }
        } catch (Throwable e) {
        }
        try {
            if (adObject instanceof IFissionNative) {
                (((IFissionNative) adObject)).onBidSuccess(String.valueOf((((IFissionNative) adObject)).getECpm()));

                if (ATSDK.isNetworkLogDebug()){
                    Log.i("fission", (adObject != null ? adObject.toString() : "") + ": notifyBidWin: " + map.toString());
                }
                return;
            }

        } catch (Throwable e) {
        }

        adObject = null;
    }
}
