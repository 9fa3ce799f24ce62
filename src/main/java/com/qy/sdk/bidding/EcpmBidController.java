/*
 * Decides a bid price for one ad slot and reports load, result, error and limit events for it.
 * updateEcpm picks a pricing policy from AdUtils.getBidType: policy 2 derives ecpm from the slot's
 * configured value, policy 3 prices from the source given to setAdInfo, and any other policy sets
 * 0. getPrice returns the ecpm that updateEcpm stored. The adSlot, priceSource and ecpm fields
 * come from the base class, so setAdInfo must run before policy 3 can resolve a price. Request
 * counts, show counts and error times persist through PrefsHelper, and several paths call
 * RequestTracker.finish to close the slot's tracked request.
 */
package com.qy.sdk.bidding;

import android.content.Context;

import com.qy.sdk.core.bid.AdPriceSource;
import com.qy.sdk.core.bid.AdReporter;
import com.qy.sdk.config.AdError;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.price.AdUtils;
import com.qy.sdk.core.report.LoadReportTask;
import com.qy.sdk.core.report.ResultReportTask;
import com.qy.sdk.common.storage.PrefsHelper;
import com.qy.sdk.core.util.RequestTracker;

import org.json.JSONObject;

/**
 * 按价格计费(cpm竞价)的策略管理器
 */
public class EcpmBidController extends BaseBidController implements AdReporter {

    public EcpmBidController(Context context, AdSlot info) {
        super(context, info);
    }

    /**
     * Resolves ecpm for policy 3 from the ad's own price and returns false when the slot or source
     * is missing or the bid is rejected; each rejection sends a loss notice with reason 1 and
     * reports error 20011 with the raw source price.
     */
    private boolean resolveEcpm() {
        if (adSlot == null || priceSource == null) return false;

        // adType 1 takes the source price unchanged and skips the bid checks, the result report
        // and the win notice.
        if(adSlot.adType == 1){//直接使用广告返回的ecpm
            ecpm = priceSource.getECPM();
            return true;
        }
        if(!AdUtils.canBid(adSlot, priceSource.getECPM())){
            priceSource.sendLossNotification(AdUtils.getReportPrice(this.adSlot),1,"2");
            onAdError(new AdError(20011,"没有广告填充"), priceSource.getECPM());
            return false;
        }

        // 按广告位配置计算出价
        int bidEcpm = AdUtils.calcBidEcpm(adSlot, priceSource.getECPM());
        //判断出价是否达到广告底价
        if (!AdUtils.isAboveFloor(bidEcpm, adSlot.floorPrice)){
            priceSource.sendLossNotification(AdUtils.getReportPrice(this.adSlot),1,"2");
            onAdError(new AdError(20011,"没有广告填充"), priceSource.getECPM());
            return false;
        }
        ecpm = bidEcpm;

        // The result report carries the raw source price, not the adjusted bidEcpm stored in ecpm.
        reportResult(1, priceSource != null ? priceSource.getECPM() : 0);

        // When the slot does not use a bid price, the win notice is sent here; otherwise
        // applyBidPrice is the path that hands a price to the source.
        if(!AdUtils.usesBidPrice(adSlot)){//竞胜了
            priceSource.sendWinNotification(priceSource.getECPM(), AdUtils.getReportPrice(this.adSlot));//胜利上报
        }
        return true;
    }

    /**
     * Sends the load report, closes the tracked request and returns the JSON string; with no slot
     * it returns an empty string and reports nothing.
     */
    public String buildReport(int loadReason, int errCode, int showSdkType) {
        if (adSlot == null) return "";
        boolean hasCache = this.adSlot.cacheState == 1;
        JSONObject json = new JSONObject();
        // Failures while filling the object are swallowed, so whatever was put so far is still
        // sent.
        try {
            json.put("nm", loadReason);
            json.put("op", showSdkType);
            json.put("cs", hasCache ? 1 : 0);
            json.put("ct", errCode);
        } catch (Throwable ignored) {}

        String report = json.toString();

        // 上报数据
        new LoadReportTask(adSlot, report).send();

        reportLoad(adSlot);

        RequestTracker.finish(adSlot.requestMode, adSlot.requestTag);

        // 类型为2时清除出错记录
        if (adSlot.adType == 2) {
            PrefsHelper.setErrorTime(adSlot,0L);
            PrefsHelper.clearErrorCount(adSlot);
        }
        return report;
    }

    @Override
    public void reportResult(int loadReason, int ecpm) {
        JSONObject json = new JSONObject();
        try {
            json.put("nm", loadReason);
            json.put("ap", ecpm);
        } catch (Throwable ignored) {}
        // 上报数据
        new ResultReportTask(adSlot, json.toString()).send();
    }

    @Override
    public void onAdError(AdError error, int ecpm) {
        if (adSlot == null) return;
        reportError(adSlot, error.getCode(), error.getMessage(), ecpm);
        RequestTracker.finish(adSlot.requestMode, adSlot.requestTag);

        boolean strategy = false;
        //针对单独的错误码/内容, 记录出错信息
        if (error.getCode() == 5004 ||
                error.getCode() == 5013 ||
                error.getCode() == 102006 ||
                error.getCode() == 109502 ||
                error.getCode() == 112001 ||
                error.getMessage().contains("102006") ||
                error.getMessage().contains("109502") ||
                error.getMessage().contains("112001") ||
                error.getMessage().contains("无广告返回")) strategy = true;

        if (strategy) {
            PrefsHelper.setErrorTime(adSlot, System.currentTimeMillis());//更新出错的时间
            PrefsHelper.addErrorCount(adSlot);//更新失败的次数
        }
    }

    @Override
    public void setAdInfo(AdPriceSource ad) {
        this.priceSource = ad;
    }

    @Override
    public boolean applyBidPrice() {//传递竞胜价格
        // Returns true only when a source is set and the slot uses a bid price; the value passed
        // is the source ECPM converted by AdUtils.toBidPrice.
        if (this.priceSource != null && AdUtils.usesBidPrice(adSlot)) {
            priceSource.setBidECPM(AdUtils.toBidPrice(priceSource.getECPM()));
            return true;
        }
        return false;
    }

    @Override
    public boolean hasCacheFlag(String reportFlag) {
        try {
            JSONObject json = new JSONObject(reportFlag);
            int flag = json.optInt("cs", 0);
            return flag == 1;
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public String buildLoadReport(int action, int flag) {
        // Load reports built this way always carry error code 0.
        return buildReport(action, 0, flag);
    }

    @Override
    public boolean updateEcpm() {
        if (adSlot == null) return false;
        int ecpmPolicy = AdUtils.getBidType(adSlot);
        // Policy 2 prices from the slot configuration and ignores priceSource.
        if (ecpmPolicy == 2) {
            ecpm = AdUtils.calcBidEcpm(adSlot, adSlot.configEcpm);
            return true;
        } else if (ecpmPolicy == 3) {
            return resolveEcpm();
        } else {
            ecpm = 0;
            return true;
        }
    }

    @Override
    public int getPrice() {
        if (adSlot == null) {
            return 0;
        }
        // Gives the ecpm last set by updateEcpm, or 0 when there is no slot.
        return ecpm;
    }

    @Override
    public void reportLoss() {
        int ecpmPolicy = AdUtils.getBidType(adSlot);
        // Only policy 3 sends a loss notice, with price 0 and reason 2.
        if (ecpmPolicy == 3) {
            AdPriceSource source = this.priceSource;
            if (source != null) {
                source.sendLossNotification(0, 2,"2");
            }
        }
    }

    @Override
    public void onShow() {
        if (adSlot == null) return;
        // A show counts both a request and a show and stamps the request time.
        reportResult(adSlot.resultCode, adSlot.resultPrice);
        PrefsHelper.addRequestCount(adSlot);
        PrefsHelper.addShowCount(adSlot);
        PrefsHelper.setRequestTime(adSlot, System.currentTimeMillis());
    }

    @Override
    public boolean checkRequestLimit() {
        // With no slot the check passes and nothing is recorded.
        if (adSlot == null) return true;
        // Limits are checked in order: request cap 50006, show cap 50011, interval 50013, cooldown
        // 50014; the first failure reports, closes the request and returns false.
        if (!PrefsHelper.underRequestLimit(adSlot)) {
            reportLimitError(adSlot, 50006, "触及最大请求上限");
            RequestTracker.finish(adSlot.requestMode, adSlot.requestTag);
            return false;
        } else if (!PrefsHelper.underShowLimit(adSlot)) {
            reportLimitError(adSlot, 50011, "触及最大展示上限");
            RequestTracker.finish(adSlot.requestMode, adSlot.requestTag);
            return false;
        } else if (!PrefsHelper.passesInterval(adSlot, System.currentTimeMillis())) {
            reportLimitError(adSlot, 50013, "请求过于频繁!");
            RequestTracker.finish(adSlot.requestMode, adSlot.requestTag);
            return false;
        } else if (!PrefsHelper.passesCooldown(adSlot, System.currentTimeMillis())) {
            reportLimitError(adSlot, 50014, "请求过于频繁!");
            RequestTracker.finish(adSlot.requestMode, adSlot.requestTag);
            return false;
        }

        // 类型为2且请求方式为1时不计入请求记录
        if (adSlot.adType == 2 && adSlot.requestMode == 1) {
           return true;
        }
        reportResult(adSlot.resultCode, adSlot.resultPrice);
        PrefsHelper.addRequestCount(adSlot);
        PrefsHelper.setRequestTime(adSlot, System.currentTimeMillis());
        return true;
    }

}
