/*
 * Looks up one targeting option from the global ad configuration and turns it into a click
 * decision or a set of interaction settings. Both public lookups search in the same order: first
 * an open option whose slot id equals the given one and whose channel list matches, then, only if
 * none is found, an open option with no slot id whose template list holds the template. A matched
 * option applies only inside its start and end time window. checkClickConfig turns the option's
 * click reduce value into a random allow or deny. applyTargetConfig fills an AdStateProvider with
 * the app-evoke flag and gyroscope sensitivity, and for template 60002 it may enlarge a view's
 * touch area.
 */
package com.bririvan.sdk.click;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;
import com.bririvan.sdk.common.proto.Config;
import com.bririvan.sdk.config.AdConfig;
import com.bririvan.sdk.sync.SdkHelper;
import com.bririvan.sdk.tracking.AdStateProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 广告位配置信息
 */
public class AdConfigHelper {

    /**
     * 检查点击开关配置信息
     *
     * @param adSlotId    广告位id
     * @param dspId       渠道
     * @param templateId  广告位样式
     * @param templateMsg 日志tag
     * @return true 可以点击  false 减少比中不允许点击
     */
    public static boolean checkClickConfig(String adSlotId, long dspId, int templateId, String templateMsg) {
        String tag = templateMsg + "通用点击配置->";
        try {
            // A null config skips to the final return true, so missing configuration never blocks
            // a click.
            AdConfig adConfigBeanNew = SdkHelper.getAdManager();
            if (adConfigBeanNew != null) {
                List<Config.NewTargetOption> newTargetOptions = adConfigBeanNew.getNewTargetOptions();
                // A null or empty option list also falls through to return true after the warning
                // below.
                if (newTargetOptions != null && newTargetOptions.size() > 0) {
                    Config.NewTargetOption newTargetOption = null;  //点击可以性判断
                    boolean findAdSlotNew = false;  //是否找到了广告位详细配置
                    //匹配广告位
                    for (int i = 0; i < newTargetOptions.size(); i++) {
                        Config.NewTargetOption option = newTargetOptions.get(i);
                        // Only open options count. A null adSlotId throws here, and the outer
                        // catch turns that into true.
                        if (option != null && option.getOpen() && adSlotId.equals(option.getAdSlotId())) {
                            // The copy lets default channel 1 be added locally without changing
                            // the option's own list.
                            List<Integer> dspIdList = new ArrayList<>(option.getDspIdList());
                            if (dspIdList.isEmpty()) {
                                dspIdList.add(1);//默认渠道
                            }
                            for (int value : dspIdList) {
                                // Channel 1 matches any dspId. For example, list [3, 1] with dspId
                                // 7 fails on 3 and matches on 1, while [3, 5] with dspId 5 matches
                                // on 5.
                                if (value == 1 || dspId == value) {
                                    Logger.warn(tag + "找到广告位点击详细配置 : \n" + option + "广告位Id: " + adSlotId);
                                    findAdSlotNew = true;
                                    newTargetOption = option;
                                    break;
                                }
                            }
                        }
                        // The first matching option wins, so list order decides priority when
                        // several options name the same slot.
                        if (findAdSlotNew) {
                            break;
                        }
                    }
                    //如果详细配置表里面没找到该广告位配置,则匹配样式
                    int defaultIndex = -1;
                    // The template fallback runs only when no slot-specific option matched.
                    if (!findAdSlotNew) {
                        for (int i = 0; i < newTargetOptions.size(); i++) {
                            Config.NewTargetOption option = newTargetOptions.get(i);
                            if (option != null && option.getOpen()) {
                                // Only options without a slot id act as template defaults. An
                                // option for another slot is skipped here even if its template
                                // matches.
                                if (TextUtils.isEmpty(option.getAdSlotId())) {
                                    List<Long> templateIdList = option.getTemplateIdList();
                                    boolean adDefaultNew = false;
                                    // The int templateId is widened to long for the comparison.
                                    for (long optionTemplateId : templateIdList) {
                                        if (templateId == optionTemplateId) {
                                            adDefaultNew = true;
                                            break;
                                        }
                                    }
                                    //当前样式 找到了
                                    if (adDefaultNew) {
                                        List<Integer> dspIdList = new ArrayList<>(option.getDspIdList());
                                        if (dspIdList.isEmpty()) {
                                            dspIdList.add(1); //默认渠道
                                        }
                                        for (int value : dspIdList) {
                                            if (value == 1 || dspId == value) {
                                                Logger.warn(tag + "找到广告默认点击配置 : \n" + option + "广告位Id: " + adSlotId);
                                                // defaultIndex serves only as the found flag that
                                                // ends the outer loop.
                                                defaultIndex = i;
                                                newTargetOption = option;
                                                break;
                                            }
                                        }

                                    }
                                }
                            }
                            if (defaultIndex >= 0) {
                                break;
                            }
                        }
                    }
                    //处理点击可以性规则
                    if (newTargetOption != null) {
                        // Before the start time and at or after the end time, the option is
                        // treated as not in effect and the click is allowed.
                        long curNewTime = System.currentTimeMillis();
                        String startTime = newTargetOption.getStartTime();
                        // An empty start time means no lower bound on the window.
                        if (!TextUtils.isEmpty(startTime)) {
                            //判断开启时间
                            if (curNewTime < ViewUtils.parseTime(startTime)) {
                                Logger.warn(tag + "开启时间未到 : " + startTime);
                                return true;
                            }
                        }
                        String endTime = newTargetOption.getEndTime();
                        //判断关闭时间
                        if (!TextUtils.isEmpty(endTime)) {
                            // The end is exclusive: at exactly the end time the option is already
                            // off.
                            if (curNewTime >= ViewUtils.parseTime(endTime)) {
                                Logger.warn(tag + "关闭时间已到 : " + endTime);
                                return true;
                            }
                        }
                        //判断减少机率
                        int ratio = newTargetOption.getClickReduceValue();
                        // The ratio is in ten-thousandths of clicks to suppress.
                        Logger.debug(tag + "减少比是 " + ratio);
                        if (ratio > 0) {
                            // Whether the draw's range includes 10000 is up to
                            // ViewUtils.randomInt.
                            int newRandom = ViewUtils.randomInt(10000);
                            Logger.debug(tag + "生成的随机数是 : " + newRandom);
                            // A ratio of 10000 or more denies every click without looking at the
                            // draw.
                            if (ratio >= 10000) {
                                return false;
                            } else if (newRandom > 10000 - ratio) {
                                return false;
                            } else {
                                return true;
                            }
                        } else {
                            // A zero or negative reduce value always allows.
                            return true;
                        }
                    } else {
                        Logger.warn(tag + "循环查找完,未找到符合要求的配置");
                        // When no option matched by slot or by template, the click is allowed.
                        return true;
                    }
                } else {
                    Logger.warn(tag + "列表为空");
                }
            } else {
                Logger.warn(tag + "获取全局广告配置为空");
            }
        } catch (Throwable t) {
            // Any Throwable, for example from time parsing, is logged and ends in the default
            // true.
            Logger.warn(tag + "发生异常 :" + t);
        }
        // Reached after the empty-list, null-config or exception paths.
        return true;
    }

    /**
     * Passes a null context and view, so the click-enlarge step in applyTargetConfig can never
     * run. Only the sensitivity and app-evoke fields are filled.
     */
    public static AdStateProvider getTargetConfig(int templateId, long dspId, String adSlotId, String classNameAndMethod) {

        return applyTargetConfig(null, null, templateId, dspId, adSlotId, classNameAndMethod);
    }

    /**
     * @param context           没有依赖放null
     * @param view              开启了依赖放误点依赖的button
     * @param templateId        广告位样式 例如60002
     * @param dspId             渠道id
     * @param adSlotId          广告位id
     * @param classNameAndMethod 日志tag
     */
    public static AdStateProvider applyTargetConfig(Context context, View view, int templateId,
                                                    long dspId, String adSlotId, String classNameAndMethod) {
        String newTag = classNameAndMethod + "通用定向配置->";
        // The same provider is returned on every path, including early returns and exceptions,
        // carrying whatever fields were set by then.
        AdStateProvider provider = new AdStateProvider();
        try {
            Logger.debug(newTag + "开始查找配置的广告位Id: " + adSlotId);
            // These defaults survive whenever no option matches, the window is closed, or the
            // gyroscope string is empty or unparsable: 80 for template 60002 and 0 for every other
            // template.
            if (templateId == 60002) {
                provider.setSensitivity(80);  //默认灵敏度
            } else {
                provider.setSensitivity(0);
            }
            //获取广告配置
            AdConfig adConfigBeanNew = SdkHelper.getAdManager();
            if (adConfigBeanNew != null) {
                //匹配广告位新配置
                List<Config.NewTargetOption> newTargetOptions = adConfigBeanNew.getNewTargetOptions();
                if (newTargetOptions != null && newTargetOptions.size() > 0) {
                    Config.NewTargetOption newTargetOption = null;  //匹配到的配置
                    boolean findAdSlotNew = false;  //是否找到了广告位详细配置
                    //匹配广告位
                    for (int i = 0; i < newTargetOptions.size(); i++) {
                        Config.NewTargetOption option = newTargetOptions.get(i);
                        // Slot matching works exactly as in checkClickConfig: the first open
                        // option with an equal slot id and a matching channel wins, and channel 1
                        // matches any dspId.
                        if (option != null && option.getOpen() && adSlotId.equals(option.getAdSlotId())) {
                            List<Integer> dspIdList = new ArrayList<>(option.getDspIdList());
                            if (dspIdList.isEmpty()) {
                                dspIdList.add(1); //默认渠道
                            }
                            for (int value : dspIdList) {
                                if (value == 1 || dspId == value) {
                                    Logger.warn(newTag + "找到广告位详细配置 : \n" + option + "广告位Id: " + adSlotId);
                                    findAdSlotNew = true;
                                    newTargetOption = option;
                                    break;
                                }
                            }

                        }
                        if (findAdSlotNew) {
                            break;
                        }
                    }
                    //如果详细配置表里面没找到该广告位配置,则匹配样式
                    int defaultIndex = -1;
                    // Template fallback, again the same as in checkClickConfig: only open options
                    // with an empty slot id whose template list holds templateId.
                    if (!findAdSlotNew) {
                        for (int i = 0; i < newTargetOptions.size(); i++) {
                            Config.NewTargetOption option = newTargetOptions.get(i);
                            if (option != null && option.getOpen()) {
                                if (TextUtils.isEmpty(option.getAdSlotId())) {
                                    List<Long> templateIdList = option.getTemplateIdList();
                                    boolean adDefaultNew = false;
                                    for (long optionTemplateId : templateIdList) {
                                        if (templateId == optionTemplateId) {
                                            adDefaultNew = true;
                                            break;
                                        }
                                    }
                                    //当前样式 找到了
                                    if (adDefaultNew) {
                                        List<Integer> dspIdList = new ArrayList<>(option.getDspIdList());
                                        if (dspIdList.isEmpty()) {
                                            dspIdList.add(1); //默认渠道
                                        }
                                        for (int value : dspIdList) {
                                            if (value == 1 || dspId == value) {
                                                Logger.warn(newTag + "找到默认广告配置 : \n" + option + "广告位Id: " + adSlotId);
                                                defaultIndex = i;
                                                newTargetOption = option;
                                                break;
                                            }
                                        }

                                    }
                                }
                            }
                            if (defaultIndex >= 0) {
                                break;
                            }
                        }
                    }
                    //处理配置
                    if (newTargetOption != null) {
                        long curNewTime = System.currentTimeMillis();
                        String startTime = newTargetOption.getStartTime();
                        if (!TextUtils.isEmpty(startTime)) {
                            //判断开启时间
                            if (curNewTime < ViewUtils.parseTime(startTime)) {
                                Logger.warn(newTag + "开启时间未到 : " + startTime);
                                // Before the start time the provider keeps its default
                                // sensitivity, and no app-evoke value is set here.
                                return provider;
                            }
                        }
                        String endTime = newTargetOption.getEndTime();
                        //判断关闭时间
                        if (!TextUtils.isEmpty(endTime)) {
                            if (curNewTime >= ViewUtils.parseTime(endTime)) {
                                Logger.warn(newTag + "关闭时间已到 : " + endTime);
                                // At or after the end time the same defaults are returned.
                                return provider;
                            }
                        }
                        //app优化开关
                        int appEvokeOptimizationNew = newTargetOption.getAppEvokeOptimization();
                        // Any nonzero value, including a negative one, turns the flag on.
                        boolean appEngine = appEvokeOptimizationNew != 0;
                        Logger.debug(newTag + "app优化开关 : " + appEngine);
                        provider.setAppEvokeOptimization(appEngine);
                        // The ratio is in ten-thousandths of users for whom the gyroscope and
                        // enlarge settings take effect.
                        int ratio = newTargetOption.getRatio();  //万分之 ratio
                        Logger.debug(newTag + "生效比例是万分之 " + ratio);
                        // One draw is shared by the sensitivity check and the click-enlarge check,
                        // so both use the same user bucket.
                        int newRandom = ViewUtils.randomInt(10000);
                        Logger.debug(newTag + "生成的随机数是 : " + newRandom);
                        try {
                            String gyroscopeSensitivity = newTargetOption.getGyroscopeSensitivity();
                            // An empty string leaves the default sensitivity from above in place.
                            if (!TextUtils.isEmpty(gyroscopeSensitivity)) {
                                //陀螺仪灵敏度
                                int sensitivityN = Integer.valueOf(gyroscopeSensitivity);
                                if (sensitivityN > 0) {
                                    // The draw must be at most the ratio. With ratio 3000, draw
                                    // 2999 applies the configured sensitivity. With draw 3001, a
                                    // non-60002 template gets 0, while 60002 keeps its default 80.
                                    if (ratio > 0 && newRandom <= ratio) {
                                        provider.setSensitivity(sensitivityN);
                                    } else if (templateId != 60002) {
                                        //关闭摇一摇
                                        provider.setSensitivity(0);
                                        Logger.warn(newTag + "随机数未达到生效比例,摇一摇功能关闭");
                                    }
                                } else {
                                    //关闭摇一摇
                                    provider.setSensitivity(0);
                                }
                            }
                        } catch (Throwable t) {
                            // Only the gyroscope step is abandoned. The app-evoke flag set above
                            // stays on the provider.
                            Logger.warn(newTag + "陀螺仪配置异常 : " + t);
                        }
                        if (templateId == 60002) {
                            // For 60002 the default is 80, and a positive configured value keeps
                            // it nonzero. So sensitivity is 0 here only when the option's
                            // gyroscope string parses to zero or less, and only then can
                            // enlargement happen.
                            if (provider.getSensitivity() == 0) {
                                int clickEnlargeValue = newTargetOption.getClickEnlargeValue();
                                //启动了点击放大
                                if (context != null && view != null && clickEnlargeValue > 0 && ratio > 0 && newRandom <= ratio) {
                                    // Resources.getDimension returns pixels as a float, and the
                                    // cast truncates any fraction.
                                    int defaultBtnHeight = (int) context.getResources().getDimension(R.dimen.dm_splash_click_btn_height);
                                    //默认高度
                                    if (defaultBtnHeight > 0) {
                                        //计算放大值 : 默认高度/2  *  放大倍数
                                        int dp = (defaultBtnHeight / 2) * clickEnlargeValue;
                                        // For example, a 100 px height with multiplier 3 gives
                                        // (100 / 2) * 3 = 150.
                                        Logger.info(newTag + "按钮的点击放大倍数为 " + clickEnlargeValue + " , 放大值 = " + dp);
                                        // With a 1 px height, integer division gives 1 / 2 = 0, so
                                        // the result is 0 and this branch is skipped with a
                                        // warning.
                                        if (dp > 0) {
                                            //扩大按钮点击区域
                                            ViewUtils.expandTouchArea(view, dp);
                                            Logger.debug(newTag + "万分之 " + ratio + " 用户区域点击放大,设置完成");
                                        } else {
                                            Logger.warn(newTag + "点击区域放大计算出的放大值出错,功能不生效");
                                        }
                                    } else {
                                        Logger.warn(newTag + "点击区域放大,获取按钮高度失败,功能不生效");
                                    }
                                } else {
                                    // Logged when any of context, view, multiplier, ratio or draw
                                    // fails its check.
                                    Logger.warn(newTag + "点击区域放大功能不生效");
                                }
                            }

                        }

                    } else {
                        // No option matched, so the provider keeps only its default sensitivity.
                        Logger.warn(newTag + "循环查找完,未找到符合要求的配置");
                    }
                } else {
                    Logger.warn(newTag + "列表为空");
                }
            } else {
                Logger.warn(newTag + "获取全局广告配置为空");
            }
        } catch (Throwable t) {
            // Any Throwable is logged, and the partly filled provider is still returned below.
            Logger.warn(newTag + "发生异常 : " + t);
        }
        // The final state is logged once on every path that reaches the end, though not on the
        // early time-window returns.
        Logger.debug(newTag + "解析完成 : " + provider);
        return provider;
    }
}
