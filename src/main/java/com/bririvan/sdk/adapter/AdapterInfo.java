package com.bririvan.sdk.adapter;

/**
 * Key names that the adapters and DMSdkManager use to read entries from the serverExtra and
 * localExtra maps. Renaming a string breaks any caller that still sends the old key. For the
 * dm_is_* flags, a missing key keeps the default true. A key that is present is parsed with
 * Boolean.valueOf, so any value other than "true" (in any letter case), including null, turns the
 * flag off.
 */
public class AdapterInfo {
    //平台
    public static final String DOMOB = "Domob";



    //是否同意个性化推荐，默认 true 代表同意
    public static final String USE_PERSONAL_RECOMMEND = "dm_is_use_personal_recommend";
    // 是否允许SDK读/写磁盘,默认 true 允许
    public static final String CAN_GET_STORAGE = "dm_is_can_get_storage";
    // 是否允许SDK获取位置信息,默认 true 允许
    public static final String CAN_GET_LOCATION = "dm_is_can_get_location";
    // 是否允许SDK获取设备信息,默认 true 允许
    public static final String CAN_GET_PHONE_STATE = "dm_is_can_get_phone_state";
    // 是否允许SDK获取已安装应用列表,默认 true 允许
    public static final String CAN_GET_APP_LIST = "dm_is_can_get_app_list";
    // 是否允许SDK获取 androidId,默认 true 允许
    public static final String CAN_GET_ANDROID_ID = "dm_is_can_get_android_id";
    // 设置指定的 AndroidID
    public static final String SET_ANDROID_ID = "dm_set_android_id";
    // 是否允许SDK获取 oaid 标识
    public static final String CAN_GET_OAID = "dm_is_can_get_oaid";
    // 设置指定的 oaid
    public static final String SET_OAID = "dm_set_oaid";

    // 开屏广告 宽度
    public static final String SPLASH_WIDTH = "dm_splash_width";
    // 开屏广告 高度
    public static final String SPLASH_HEIGHT = "dm_splash_height";

    // Banner广告 宽度
    public static final String BANNER_WIDTH = "dm_banner_width";
    // Banner广告 高度
    public static final String BANNER_HEIGHT = "dm_banner_height";

    // 请求id
    public static final String REQUEST_ID = "dm_request_id";

    // 横幅广告传递 是否为 模板渲染
    public static final String FEED_TYPE = "dm_is_template_ad";

    // 广告位id
    public static final String CODE_ID = "dm_code_id";
    //三方网盟自定义奖励时间
    public static final String REWARD_TIME = "dm_reward_time";

    //是否关闭点击不感兴趣弹窗
    public static final String CLOSE_DISLIKE_DIALOG = "dm_close_dislike_dialog";

    //关闭插屏广告点击弹窗
    public static final String INTERACTION_AD_CLICK_CLOSE_DIALOG = "dm_interaction_ad_click_close_dialog";

    //Sdk广告宿主回传的用户Id信息
    public static final String USER_ID = "dm_third_user_id";
    //Sdk广告宿主回传的额外参数信息
    public static final String EXTRA_DATA = "dm_extra_data";

    //自渲染广告Logo地址
    public static final String AD_LOGO_URL = "ad_logo_url";
    //广告包名
    public static final String DOWNLOAD_PACKAGE_NAME = "download_package_name";
}
