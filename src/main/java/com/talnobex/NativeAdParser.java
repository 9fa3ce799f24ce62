/*
 * Turns an ad response JSON body into at most one UnifyAdInfo and reports it to a native-ad
 * listener. Only the first bid and its first ad are used. Their fields are copied across, with
 * video and image wrapped in the listener-side info types and the request, impression, placement,
 * creative and price values collected in an extra-info map. When no ad can be built, the same body
 * is parsed again as generic JSON to extract an error code and message.
 */
package com.talnobex;

import com.ixvovo.openadsdk.api.IAdLoader;
import com.ixvovo.openadsdk.common.ImageInfo;
import com.ixvovo.openadsdk.common.UnifyAdInfo;
import com.ixvovo.openadsdk.common.VideoInfo;
import com.ixvovo.openadsdk.entity.insight.AdDspDisplayInfo;
import com.ixvovo.openadsdk.entity.insight.AdImageInfo;
import com.ixvovo.openadsdk.entity.insight.AdInfo;
import com.ixvovo.openadsdk.entity.insight.AdInteractInfo;
import com.ixvovo.openadsdk.entity.insight.AdLayoutInfo;
import com.ixvovo.openadsdk.entity.insight.AdVideoInfo;
import com.ixvovo.openadsdk.entity.insight.BidInfo;
import com.ixvovo.openadsdk.entity.insight.InsightInfo;
import com.ixvovo.openadsdk.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NativeAdParser {
    public static void parse(IAdLoader.OnNativeAdLoadListener onNativeAdLoadListener, String response){
        UnifyAdInfo unifyAdInfo = null;
        InsightInfo insightInfo = JsonUtils.parseObject(response,InsightInfo.class);
        // A null or unsuccessful response, or a missing or empty bid list, leaves unifyAdInfo null
        // and leads to the error path below.
        if (insightInfo != null && insightInfo.isSuccess() && insightInfo.getBidInfoList() != null &&
                !insightInfo.getBidInfoList().isEmpty()){
            // Later bids are ignored.
            BidInfo bidInfo = insightInfo.getBidInfoList().get(0);
            List<AdInfo> adInfoList = bidInfo.getAdInfoList();
            // A bid with no ads also ends in the error path, even when the response reported
            // success.
            if (adInfoList != null && !adInfoList.isEmpty()) {
                AdInfo targetAdInfo = adInfoList.get(0);
                unifyAdInfo = new UnifyAdInfo();
                Map<String,Object> extraInfo = new HashMap<>();
                extraInfo.put("req_id",bidInfo.getId());
                extraInfo.put("imp_id",bidInfo.getImpId());
                unifyAdInfo.setTitle(targetAdInfo .getTitle());
                unifyAdInfo.setSubTitle(targetAdInfo.getSubTitle());
                extraInfo.put("pid",targetAdInfo.getPid());
                extraInfo.put("crid",targetAdInfo.getCrid());
                extraInfo.put("price",targetAdInfo.getPrice());
                AdLayoutInfo layoutInfo = targetAdInfo.getLayout();
                // Splash show time and interaction info are set only when the ad has a layout
                // block.
                if (layoutInfo != null){
                    unifyAdInfo.setSplashShowTime(layoutInfo.getShowTime());
                    AdInteractInfo interactInfo = layoutInfo.getInteract();
                    if (interactInfo != null) {
                        unifyAdInfo.setAdInteractInfo(interactInfo);
                    }
                }
                AdVideoInfo videoInfo = targetAdInfo.getVideo();
                if (videoInfo != null) {
                    VideoInfo info = new VideoInfo();
                    info.setDuration(videoInfo.getDuration());
                    info.setHeight(videoInfo.getHeight());
                    info.setWidth(videoInfo.getWidth());
                    info.setUrl(videoInfo.getUrl());
                    info.setSize(videoInfo.getSize());
                    unifyAdInfo.setVideoInfo(info);
                }
                AdImageInfo imageInfo = targetAdInfo.getImage();
                if (imageInfo != null){
                    ImageInfo info = new ImageInfo();
                    info.setImageUrl(imageInfo.getUrl());
                    info.setWidth(imageInfo.getWidth());
                    info.setHeight(imageInfo.getHeight());
                    unifyAdInfo.setImageInfo(info);
                }

                if (targetAdInfo.getLogo() != null){
                    unifyAdInfo.setLogoUrl(targetAdInfo.getLogo().getUrl());
                }
                unifyAdInfo.setDpUrl(targetAdInfo.getDpLink());
                unifyAdInfo.setLdpUrl(targetAdInfo.getLdpUrl());
                unifyAdInfo.setAdApkInfo(targetAdInfo.getApk());
                AdDspDisplayInfo adDspDisplayInfo = targetAdInfo.getDspDisplay();
                if (adDspDisplayInfo != null){
                    unifyAdInfo.setAdDspDisplayInfo(adDspDisplayInfo);
                }
                // Runs after the direct setters above, so any field the mapper also writes
                // replaces the value set there.
                AdInfoMapper.map(targetAdInfo,unifyAdInfo);
                unifyAdInfo.setDpMonitorList(targetAdInfo.getDpMonitorList());
                unifyAdInfo.setImpMonitorList(targetAdInfo.getpMonitorList());
                unifyAdInfo.setClickMonitorList(targetAdInfo.getcMonitorList());
                unifyAdInfo.setDownloadStartMonitorList(targetAdInfo.getdStartMonitorList());
                unifyAdInfo.setDownloadFinishMonitorList(targetAdInfo.getdFinishMonitorList());
                unifyAdInfo.setCsmMonitorList(targetAdInfo.getCsmMonitorList());
                unifyAdInfo.setWinMonitorList(targetAdInfo.getWinMonitorList());
                unifyAdInfo.setLossMonitorList(targetAdInfo.getLossMonitorList());

                unifyAdInfo.setExtraInfo(extraInfo);
            }
        }

        // With a null listener the ad is built and then dropped.
        if (onNativeAdLoadListener != null) {
            if (unifyAdInfo != null) {
                // The single ad is always delivered as a one-element list.
                List list = new ArrayList<>();
                list.add(unifyAdInfo);
                onNativeAdLoadListener.onAdLoaded(list);
            } else {
                // Example: {"msg_code":"204","msg":"no fill"} gives onAdLoadErr(204, "no fill"). A
                // missing or non-numeric msg_code keeps -1, a missing msg keeps "", and a body
                // that parses to null reports -1 with "".
                JSONObject errJson = JsonUtils.parseObject(response);
                int code = -1;
                String msg = "";
                if (errJson != null) {
                    if (errJson.containsKey("msg_code")) {
                        try {
                            code = Integer.parseInt(errJson.getString("msg_code"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if (errJson.containsKey("msg")) {
                        msg = errJson.getString("msg");
                    }
                }
                onNativeAdLoadListener.onAdLoadErr(code,msg);
            }
        }
    }
}
