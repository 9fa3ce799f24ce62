package com.qy.sdk.init;

import android.content.Context;
import android.text.TextUtils;

import com.qy.sdk.common.request.ConfigRequest;
import com.qy.sdk.common.request.InstalledAppsRequest;
import com.qy.sdk.common.storage.PrefsHelper;
import com.qy.sdk.common.storage.SdkSettings;
import com.qy.sdk.core.log.Logger;
import com.qy.sdk.net.HttpClient;
import com.qy.sdk.net.ResponseCallback;
import com.qy.sdk.view.AppUtils;

import org.json.JSONObject;

/**
 * 广告配置数据加载器
 * */
public class AdConfigLoader {

   public Context context;

    public AdConfigLoader(Context context) {
        this.context=context;
    }

    /**
    * 拉取广告全局配置信息
    * */
    private void fetchConfig(Context context) {
        final ConfigRequest request = new ConfigRequest();
        String url = request.getUrl();
        HttpClient httpClient = new HttpClient();
        final String requestStr = request.getBody().toString();

        httpClient.post(url, requestStr, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Logger.debug("init", response);
                parseConfig(AdConfigLoader.this.context, response);
            }

            @Override
            public void onFailure(Throwable e, int errorType, String message) {
                super.onFailure(e, errorType, message);
                Logger.log(message);
            }
        });
    }

   /**
    * 检查包名对应的应用是否安装
    */
    private void filterInstalledPackages(Context context, String packages) {
        if (context == null || TextUtils.isEmpty(packages)) {
            return;
        }
        try {
            //去掉分隔符号中的空格,和去掉所有空白字符（空格，TAB键、换行符）
            String needValidatePackages = packages.replaceAll("\\s*", "");
            //支持英文逗号和中文逗号以及空格等
            String[] needValidatePackageArray = needValidatePackages.split(",|\uFF0C|\\s+");
            StringBuilder installedPackagesString = new StringBuilder();
            if (null != needValidatePackageArray && needValidatePackageArray.length > 0) {
                for (int i = 0; i < needValidatePackageArray.length; i++) {
                    if (!TextUtils.isEmpty(needValidatePackageArray[i])) {
                        boolean isPackageInstalled = AppUtils.isPackageInstalled(context, needValidatePackageArray[i]);
                        if (isPackageInstalled) {
                            if (installedPackagesString.length() > 0) {
                                installedPackagesString.append(",");
                            }
                            installedPackagesString.append(needValidatePackageArray[i]);
                        }
                    }
                }
            }
            if (installedPackagesString.length() > 0) {
                String installedPackages = installedPackagesString.toString();
                reportSdkInfo(installedPackages);
                SdkSettings.setInstalledPackages(installedPackages);
            }
        } catch (Throwable throwable) {
        }
    }


    /**
     * 上报已安装的第三方应用数据
     */
    private void reportSdkInfo(String installedPackageName) {
        final InstalledAppsRequest request = new InstalledAppsRequest(installedPackageName);
        String url = request.getUrl();
        HttpClient httpClient = new HttpClient();
        final String requestStr = request.getBody().toString();
        httpClient.post(url, requestStr, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
            }

            @Override
            public void onFailure(Throwable e, int errorType, String message) {
                super.onFailure(e, errorType, message);
            }
        });

    }

    /**
     * 解析配置数据
     */
    private void parseConfig(Context context, String config) {
        try {
            if (!TextUtils.isEmpty(config)) {
                JSONObject resObj = new JSONObject(config);
                String bemsg = resObj.optString("msg", "");
                String bencode = resObj.optString("ec", "");
                String bercode = resObj.optString("ca", "");
                if (TextUtils.isEmpty(bemsg) && TextUtils.isEmpty(bencode))
                    return;
                if (TextUtils.isEmpty(bercode))
                    return;
                if (("成功".equals(bemsg) || "success".equals(bemsg)) && "0".equals(bencode)) {
                    //存储拉取时间
                    SdkSettings.setLastFetchTime(System.currentTimeMillis());
                    JSONObject caJson = resObj.optJSONObject("ca");
                    //存储广告超时时间
                    SdkSettings.setAdTimeout(caJson.optInt("ss", 0));
                    //获取广告配置项
                    String ks = caJson.optString("ks", "");
                    if (!TextUtils.isEmpty(ks)) {
                        SdkSettings.setAdSettings(ks);
                    }
                    //获取安装应用包名列表
                    String installPackages = caJson.optString("is", "");
                    //获取安装应用包名版本列表
                    String installPackagesVersion = caJson.optString("isv", "");
                    if (AdSdkInitializer.getInstance().config.canUsePhoneState()) {
                        filterInstalledPackages(context, installPackages);
                    }
                    //获取广告拦截列表
                    String blackList = caJson.optString("bk", "");
                    SdkSettings.setBlackList(blackList);
                    //获取开屏广告sdk优先展示列表
                    String splashDpName = caJson.optString("sd", "");
                    if (!TextUtils.isEmpty(splashDpName)) {
                        String dpName = splashDpName.replaceAll("\\s*", "");
                        SdkSettings.setSplashDpNames(dpName);
                    }
                    //获取广告sdk展示渠道号
                    String channelId = caJson.optString("td", "");
                    if (!TextUtils.isEmpty(channelId)) {
                        String strChanelId = channelId.replaceAll("\\s*", "");
                        SdkSettings.setDisplayChannels(strChanelId);
                    }
                    String dwaChannelId = caJson.optString("dwa", "");
                    if (!TextUtils.isEmpty(dwaChannelId)) {
                        SdkSettings.setChannelId(dwaChannelId);
                    }
                }

            }
        } catch (Throwable throwable) {
        }

    }

    public void loadConfig(){
        if(!PrefsHelper.shouldFetchConfig()){
            return;
        }
        fetchConfig(context);
    }
}
