/*
 * Relays mediation bidding outcomes to the SAAllianceAd given at construction. A win reports the
 * second price, and a loss maps the loss-reason string and the adn_id from info onto SDK enums
 * before reporting the winner's price. Both prices are narrowed to float and sent in CNY with a
 * copy of info. The display notice does nothing, and the notice currency is reported as null.
 */
package com.seldenix.ssp.adapter.taku.custom;

import android.util.Log;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.event.AdnTypeEnum;
import com.seldenix.ssp.ad.event.CurrencyEnum;
import com.seldenix.ssp.ad.event.LoseReasonEnum;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATInitMediation;

import java.util.HashMap;
import java.util.Map;

public class YtCustomerBiddingNotice implements ATBiddingNotice {
    /**
     * Every win and loss notice is sent through this instance.
     */
    SAAllianceAd saAllianceAd;
     protected YtCustomerBiddingNotice(SAAllianceAd saAllianceAd){
        this.saAllianceAd=saAllianceAd;
        Log.d("YtCustomerBiddingNotice", "YtCustomerBiddingNotice");
     }
    //不需要实现
    @Override
    public void notifyBidDisplay(boolean isWin, double losePrice) {

    }

    @Override
    public void notifyBidWin(double winnerPrice, double secondPrice, Map<String, Object> info) {
         //竞价胜利，上报二价 secondPrice
        HashMap<String, Object> biddingWinHashMap= info!=null?new HashMap<>(info):null;
        // The second price, not the winner's, is reported, tagged as another network, e.g. 12.5
        // becomes 12.5f in CNY.
        saAllianceAd.notifyBiddingWin((float) secondPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, biddingWinHashMap);
        Log.d("YtCustomerBiddingNotice", "notifyBidWin:"+secondPrice);
    }


    @Override
    public void notifyBidLoss(String lossReason, double winnerPrice, Map<String, Object> info) {
        /*
        竞价失败的  winnerPrice:本次竞败的赢方广告的price,lossReason:官方的失败原因
        */
        LoseReasonEnum reason=LoseReasonEnum.OTHER;
        // "2" gives LOAD_TIMEOUT, "102" and "103" both give PRICE_LOW, and any other string leaves
        // OTHER.
        switch (lossReason){
            case "2":
                reason=LoseReasonEnum.LOAD_TIMEOUT;
                break;
            case "103":
                reason=LoseReasonEnum.PRICE_LOW;

                break;
            case "102":
                reason=LoseReasonEnum.PRICE_LOW;

                break;
        }

        // A missing adn_id reads as -1 and stays OTHER, as do all values outside 1 to 4.
        int adnId=ATInitMediation.getIntFromMap(info, "adn_id",-1);
        AdnTypeEnum adnTypeEnum=AdnTypeEnum.OTHER;
        switch (adnId){
            case 1:
                adnTypeEnum=AdnTypeEnum.YT_NON_BIDDING;
                break;
            case 2:
                adnTypeEnum=AdnTypeEnum.YT_BIDDING;
                break;
            case 3:
                adnTypeEnum=AdnTypeEnum.DIRECT_ADVERTISER;
                break;
            case 4:
                adnTypeEnum=AdnTypeEnum.OTHER_ADN;
                break;
        }
        // Shallow copy so the SDK gets its own HashMap; a null info stays null.
        HashMap<String, Object> biddingLoseHashMap= info!=null?new HashMap<>(info):null;

        saAllianceAd.notifyBiddingLose((float)winnerPrice, CurrencyEnum.CNY, adnTypeEnum, reason, biddingLoseHashMap);

    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return null;
    }
}
