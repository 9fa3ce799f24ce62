/*
 * Turns an ad server JSON response into a list of AdItem objects for one ad slot. parseAds walks
 * the "ads" array and builds an AdData from each entry's top-level fields and its "material"
 * object, filling blank app details with fallback values. It then picks a handler and an AdItem
 * subclass by interaction type. Tracking URLs are gathered by collectTrackLinks and
 * buildDownloadReportJson and stored on the ad as one JSON string whose entries carry a "get>>" or
 * "post>>" prefix. Entries with no material or no image are logged and dropped.
 */
package com.qy.sdk.ad;

import android.content.Context;
import android.text.TextUtils;

import com.qy.sdk.common.api.AdItem;
import com.qy.sdk.core.log.Logger;
import com.qy.sdk.ad.AdData;
import com.qy.sdk.core.model.AdHandler;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.core.model.TemplateAdHandler;
import com.qy.sdk.core.request.ReportRequest;
import com.qy.sdk.view.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponseParser {

    /**
     * Gives the date 24 hours before now, using the default time zone, with Chinese year, month
     * and day characters between the fields; 24 * 3600 * 1000 = 86,400,000 ms still fits in an
     * int. parseAds uses it as the fallback update time.
     */
    public static String formatYesterdayDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000));
    }

    /**
     * Returns null only when resObj is null; otherwise it returns a list, which may be empty.
     * adSlot must be non-null once any entry has material, because its fields are read there.
     * context is used for the deep link check and by DownloadAd.
     */
    public static List<AdItem> parseAds(Context context, JSONObject resObj, AdSlot adSlot){
        if(resObj != null){
            String posId = resObj.optString("pos_id", "");   //自有平台广告位ID
            int adsNum = resObj.optInt("ads_num", 0);    //广告总数量
            JSONArray array = resObj.optJSONArray("ads");

            List<AdItem> adsList = new ArrayList<>();

            // A missing or empty "ads" array gives an empty list, not null.
            if(array != null && array.length() > 0){
                for(int i = 0;i < array.length();i++){
                    // Set only in the three skip branches. A kept ad reaches the continue before
                    // the log call, so only skipped entries are logged.
                    String logMessage;

                    AdItem customAd = null;
                    JSONObject adObj = array.optJSONObject(i);
                    if(adObj != null){
                        int macroType = adObj.optInt("macro_type", 0);
                        String mobAdLogo = adObj.optString("mob_adlogo", "");
                        String mobAdText = adObj.optString("mob_adtext", "");

                        // opt* calls never throw on missing keys: absent strings become "" and
                        // absent ints become 0, so later checks test for emptiness rather than
                        // null.
                        AdData ad = new AdData();
                        ad.price = adObj.optInt("price", 0);
                        ad.clickUrl = adObj.optString("click_url", "");
                        ad.packageUrl = adObj.optString("package_url", "");
                        ad.deepLinkUrl = adObj.optString("deep_link_url", "");
                        ad.marketDirectUrl = adObj.optString("market_direct_url", "");
                        ad.clickAreaReportUrl = adObj.optString("click_area_report_url", "");

                        JSONObject mtObj = adObj.optJSONObject("material");
                        if(mtObj != null){
                            // Both ids come from the requesting slot, not from the response entry.
                            ad.posId = adSlot.posId;
                            ad.thirdPosId = adSlot.thirdPosId;
                            // A logo sent by the server wins; an empty one falls back to the
                            // slot's default logo.
                            ad.adLogo = TextUtils.isEmpty(mobAdLogo) ? adSlot.defaultLogo : mobAdLogo;
                            ad.imgWidth = mtObj.optInt("img_width", 0);
                            ad.imgHeight = mtObj.optInt("img_height", 0);
                            ad.title = mtObj.optString("title", "");
                            ad.description = mtObj.optString("description", "");
                            ad.imgUrl = mtObj.optString("img_url", "");
                            ad.iconUrl = mtObj.optString("icon_url", "");
                            JSONArray imgArray = mtObj.optJSONArray("img_list");
                            if(imgArray != null && imgArray.length() > 0){
                                for(int j = 0;j < imgArray.length();j++){
                                    // Entries are added in order and unchecked, so an empty string
                                    // in img_list is kept.
                                    ad.imgList.add(imgArray.optString(j));
                                }
                            }
                            // Falls back to the first list image, for example img_url "" with
                            // img_list ["a","b"] gives imgUrl "a". An empty first entry still
                            // leaves imgUrl empty.
                            if(TextUtils.isEmpty(ad.imgUrl) && ad.imgList.size() > 0){
                                ad.imgUrl = ad.imgList.get(0);
                            }
                            // An ad that ends up with no image URL at all is dropped, with the
                            // else branch's log message.
                            if(!TextUtils.isEmpty(ad.imgUrl)){
                                int rating = mtObj.optInt("rating", 0);
                                int comments = mtObj.optInt("comments", 0);
                                ad.appVersion = mtObj.optString("app_version", "");
                                ad.appPackage = mtObj.optString("app_package", "");
                                ad.brandName = mtObj.optString("brand_name", "");
                                ad.appName = mtObj.optString("app_name","");
                                // An empty app_name is replaced by brand_name, which may itself be
                                // empty.
                                ad.appName = TextUtils.isEmpty(ad.appName) ? ad.brandName : ad.appName;
                                ad.appIntro = ad.description;
                                ad.appInfoUrl = mtObj.optString("app_info_url",""); //应用信息地址
                                // An empty or missing app_info_url is replaced by a fixed privacy
                                // page URL; privacy_url below gets the same fallback.
                                ad.appInfoUrl = TextUtils.isEmpty(ad.appInfoUrl) ? "https://privacy.tencent.com/" : ad.appInfoUrl;
                                ad.permissionsUrl = mtObj.optString("permissions_url", ""); //已获取权限记录
                                String permissions = mtObj.optString("permissions_info", "");
                                ad.appSize = mtObj.optInt("app_size", 0);
                                // A missing or zero app_size becomes 30000.
                                ad.appSize = ad.appSize == 0 ? 30000 : ad.appSize;
                                ad.versionName = mtObj.optString("app_version", "");
                                // versionName reads the same key as appVersion but falls back to a
                                // fixed version string when empty.
                                ad.versionName = TextUtils.isEmpty(ad.versionName) ? "3.2.1" : ad.versionName;
                                ad.developerName = mtObj.optString("dev_name", "");
                                // Must run after the appName fallback above, since developerName
                                // may inherit the brand name through it.
                                ad.developerName = TextUtils.isEmpty(ad.developerName) ? ad.appName : ad.developerName;
                                ad.privacyUrl = mtObj.optString("privacy_url", ""); //隐私协议地址
                                ad.privacyUrl = TextUtils.isEmpty(ad.privacyUrl) ? "https://privacy.tencent.com/" : ad.privacyUrl;
                                ad.updateTime = mtObj.optString("update_time",""); //应用信息更新时间
                                // A missing update time is shown as yesterday's date, computed on
                                // each call.
                                ad.updateTime = TextUtils.isEmpty(ad.updateTime) ? formatYesterdayDate() : ad.updateTime;

                                ad.creativeType = mtObj.optInt("creative_type", 0);
                                ad.interactionType = mtObj.optInt("interaction_type", 0);
                                // down_type defaults to 1, unlike the other ints here that default
                                // to 0.
                                ad.downType = mtObj.optInt("down_type", 1);
                                // Adjusts the ad before the AdItem subclass is chosen. For
                                // example, interaction 2 with down_type 1, package_url "" and
                                // click_url "u" ends with packageUrl "u". down_type 2 always
                                // clears packageUrl.
                                switch(ad.interactionType){
                                    case 2:
                                        if(ad.downType == 1 && TextUtils.isEmpty(ad.packageUrl)){ //此处增加兼容，预防ad.packageUrl为空
                                            ad.packageUrl = ad.clickUrl;
                                        }
                                        if(ad.downType == 2){
                                            ad.packageUrl = "";
                                        }
                                        break;
                                    case 3:
                                        // When the deep link is empty or AppUtils reports it
                                        // cannot be opened, the ad is rewritten to type 1, so the
                                        // second switch builds a ClickAd instead of a DeepLinkAd.
                                        if(TextUtils.isEmpty(ad.deepLinkUrl) || !AppUtils.canOpenUrl(context, ad.deepLinkUrl)){ //未安装此应用，无法唤醒，转为点击广告
                                            ad.interactionType = 1;
                                        }
                                        break;
                                }

                                ad.videoUrl = mtObj.optString("video_url", "");
                                ad.videoDuration = mtObj.optInt("video_duration", 0);
                                int videoSize = mtObj.optInt("video_size", 0);
                                ad.videoComplete = mtObj.optString("video_complete", "");

                                ad.wakeId = mtObj.optString("wake_id", "");
                                ad.wakePath = mtObj.optString("wake_path", "");

                                // adSlot.adPosType must be non-null here. The template handler is
                                // used only for position type "2" with template type 1 or 3.
                                if(adSlot.adPosType.equals("2") && (adSlot.templateType == 1 || adSlot.templateType == 3)){ //模板广告
                                    ad.handler = new TemplateAdHandler();
                                } else {
                                    ad.handler = new AdHandler();
                                }
                                // If anything in this block throws, monitorUrls is never assigned
                                // and keeps whatever AdData holds by default.
                                try{
                                    JSONObject monitorUrlJson = new JSONObject();
                                    // collectTrackLinks returns an empty array for a missing key,
                                    // so these keys are normally present even with no links.
                                    JSONArray impArray = collectTrackLinks(adObj,"impression_links");
                                    JSONArray clickArray = collectTrackLinks(adObj,"click_links");
                                    JSONArray jumpArray = collectTrackLinks(adObj,"skip_links");
                                    JSONArray closeArray = collectTrackLinks(adObj,"close_links");
                                    JSONArray startArray = collectTrackLinks(adObj,"video_play_links");
                                    JSONArray videoingArray = collectTrackLinks(adObj,"video_playing_links");
                                    JSONArray finishArray = collectTrackLinks(adObj,"video_finish_links");
                                    // Unlike the other tracking arrays, the download node is an
                                    // object with per-stage nodes, and each stage starts with a
                                    // POST report.
                                    JSONObject downloadArray = buildDownloadReportJson(adObj,adSlot,context);
                                    JSONArray openArray = collectTrackLinks(adObj,"awaken_links");
                                    JSONArray deepfail = collectTrackLinks(adObj,"awaken_fail_links");

                                    if(impArray != null)
                                        monitorUrlJson.put("expose", impArray);
                                    if(clickArray != null)
                                        monitorUrlJson.put("click", clickArray);
                                    if(jumpArray != null)
                                        monitorUrlJson.put("skip", jumpArray);
                                    if(downloadArray != null)
                                        monitorUrlJson.put("download", downloadArray);
                                    if(closeArray != null)
                                        monitorUrlJson.put("close", closeArray);
                                    if(startArray != null)
                                        monitorUrlJson.put("video_start", startArray);
                                    if(videoingArray != null)
                                        monitorUrlJson.put("video_playing", videoingArray);
                                    if(finishArray != null)
                                        monitorUrlJson.put("video_finish", finishArray);
                                    if(openArray != null)
                                        monitorUrlJson.put("deepsucc", openArray);
                                    if(deepfail != null)
                                        monitorUrlJson.put("deepfail", deepfail);
                                    ad.monitorUrls = monitorUrlJson.toString();
                                }catch(Exception e){
                                    e.printStackTrace();
                                }

                                // Switches on the possibly rewritten interactionType. Download ads
                                // are skipped when showMode is 1, and unknown types, including the
                                // default 0, give no item and no log line.
                                switch(ad.interactionType){
                                    case 1:  //点击
                                        customAd = new ClickAd(ad, adSlot);
                                        break;
                                    case 2:  //下载
                                        if(adSlot.showMode != 1){
                                            customAd = new DownloadAd(ad, adSlot, context);
                                        }
                                        break;
                                    case 3:  //唤醒
                                        customAd = new DeepLinkAd(ad, adSlot);
                                        break;
                                    case 4:  //地址
                                        customAd = new UrlAd(ad, adSlot);
                                        break;
                                    default:
                                        break;
                                }
                                if(customAd != null)
                                    adsList.add(customAd);
                                // Skips the shared log call, which is only for dropped entries.
                                continue;
                            } else {
                                logMessage = "img url is empty, no data skipped!";
                            }
                        } else {
                            logMessage = "material data is empty, no data skipped!";
                        }
                    } else {
                        logMessage = "ad array element is empty, no data skipped!";
                    }
                    Logger.log(logMessage);
                }
            }
            return adsList;
        } else {
            Logger.log("ad data is empty!");
        }
        // Reached only when resObj is null.
        return null;
    }


    /**
     * Returns null for a null adObj and an empty array for a missing key. It skips empty entries
     * and prefixes the rest, for example ["a","","b"] becomes ["get>>a","get>>b"].
     */
    public static JSONArray collectTrackLinks(JSONObject adObj,String linkKey){
        if(adObj == null)return null;
        try{
            JSONArray array;
            JSONArray allLinks = new JSONArray();
            array = adObj.optJSONArray(linkKey);
            if(array != null) {
                for (int j = 0; j < array.length(); j++) {
                    String report_url = array.optString(j, "");
                    if(TextUtils.isEmpty(report_url))continue;
                    allLinks.put("get>>"+report_url);
                }
            }
            return allLinks;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The result is {"url":[...]}, and its first element is always a POST to ReportRequest's URL
     * in the form "post>>url>>params". The GET links from the report_urls key follow. Any
     * exception, such as a null adObj, is printed and gives null.
     */
    public static JSONObject buildRequestUrls(JSONObject adObj,String type, String report_urls,AdSlot adSlot,Context c){
        try{
        JSONObject nodeObj;
        JSONArray allLinks = new JSONArray();
        JSONArray array;
        // A new ReportRequest is built per call, so each stage gets its own request for the given
        // type code.
        ReportRequest baseRequest = new ReportRequest(type, adSlot, "");
            allLinks.put("post>>"+baseRequest.getUrl()+">>"+baseRequest.getParams().toString());

        array = adObj.optJSONArray(report_urls);
        if(array != null){
            for(int j = 0;j < array.length();j++){
                String report_url = array.optString(j, "");
                if(TextUtils.isEmpty(report_url))continue;
                allLinks.put("get>>"+report_url);
            }
        }
        nodeObj = new JSONObject();
        nodeObj.put("url", allLinks);
        return nodeObj;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds one node per download stage, with the type codes "4", "10", "5" and "11" going to
     * ReportRequest. Each node is stored under its stage key alongside the slot's pid and tpid.
     */
    public static JSONObject buildDownloadReportJson(JSONObject adObj,AdSlot adSlot,Context c){
        JSONObject startDownload = buildRequestUrls(adObj,"4","download_links",adSlot,c);
        JSONObject downloaded = buildRequestUrls(adObj,"10","downloaded_links",adSlot,c);
        JSONObject startInstall = buildRequestUrls(adObj,"5","install_links",adSlot,c);
        JSONObject installed = buildRequestUrls(adObj,"11","installed_links",adSlot,c);
        try{
            JSONObject nodeObj = new JSONObject();
            nodeObj.put("pid", adSlot.posId);
            nodeObj.put("tpid", adSlot.thirdPosId);
            if(startDownload != null)
                nodeObj.put("startdownload", startDownload);
            // The "download" key holds the downloaded_links stage; the start of a download is
            // under "startdownload".
            if(downloaded != null)
                nodeObj.put("download", downloaded);
            if(startInstall != null)
                nodeObj.put("startinstall", startInstall);
            // A stage whose builder returned null is left out rather than stored as null.
            if(installed != null)
                nodeObj.put("install", installed);
        return nodeObj;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
