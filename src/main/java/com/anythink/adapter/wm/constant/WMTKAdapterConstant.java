/*
 * Holds the adapter's shared configuration in two groups: string keys, each computed once by
 * StringDecryptor.decrypt when the class is initialised, and mutable static settings that hold the
 * values for those keys. Every field is static, so one set of settings serves the whole process,
 * and a value must be written before any code that reads it runs for the new value to take effect.
 * The keys stay fixed after initialisation, apart from the three keys declared without final.
 */
package com.anythink.adapter.wm.constant;

import com.talnobex.common.bean.WMLocation;
import com.wm.taku.StringDecryptor;

public class WMTKAdapterConstant {

    public static final String WM_NETWORK_NAME = StringDecryptor.decrypt("");

    public static final String AD_RENDER_TYPE_NATIVE = StringDecryptor.decrypt("");   //自渲染广告
    public static final String AD_RENDER_TYPE_EXPRESS = StringDecryptor.decrypt("");   //模板渲染广告
    public static final String APP_KEY = StringDecryptor.decrypt("");
    public static final String APP_TOKEN = StringDecryptor.decrypt("");
    public static final String IS_DEBUG = StringDecryptor.decrypt("");
    public static final String ENABLE_PERSONALIZED = StringDecryptor.decrypt("");
    public static final String IS_CAN_USE_LOCATION = StringDecryptor.decrypt("");
    public static final String IS_CAN_USE_PHONE_STATE = StringDecryptor.decrypt("");
    public static final String IS_CAN_USE_OAID = StringDecryptor.decrypt("");
    public static final String IS_CAN_USE_BOOT_ID = StringDecryptor.decrypt("");
    public static final String IS_CAN_USE_INSTALL_PACKAGES = StringDecryptor.decrypt("");
    public static final String IS_CAN_WIFI_STATE = StringDecryptor.decrypt("");
    public static final String IS_CAN_USE_NETWORK_STATE = StringDecryptor.decrypt("");
    public static final String IS_CAN_USE_WRITE_EXTERNAL = StringDecryptor.decrypt("");
    public static final String IS_CAN_USE_APP_LIST = StringDecryptor.decrypt("");
    public static final String IS_CAN_USE_RECORD_AUDIO = StringDecryptor.decrypt("");
    public static final String DEV_IMEI = StringDecryptor.decrypt("");
    public static final String DEV_OAID = StringDecryptor.decrypt("");
    public static final String DEV_MAC_ADDRESS = StringDecryptor.decrypt("");
    public static final String DEV_LOCATION = StringDecryptor.decrypt("");
    public static final String WX_APP_ID = StringDecryptor.decrypt("");
    public static final String AD_LOGO_URL = StringDecryptor.decrypt("");
    public static final String SET_MUTED = StringDecryptor.decrypt("");
    /**
     * Unlike the keys above, this key and the next two are not final, so any code can reassign
     * them at runtime and later readers see the new key.
     */
    public static String AD_SLOT_ID = StringDecryptor.decrypt("");
    public static String AD_SLOT_ID_V2 = StringDecryptor.decrypt("");
    public static String IS_EXPRESS_AD = StringDecryptor.decrypt("");
    public static final int ERROR_CODE = 90000;
    public static final boolean DEFAULT_CURRENCY_RMB_CENT = true;
    /**
     * Runtime settings start here; each one pairs by name with a key above, and the defaults below
     * apply until something assigns a value.
     */
    public static boolean debug = false;
    public static String appKey = null;
    public static String appToken = null;
    public static String wxAppId = null;
    /**
     * Personalisation and every permission flag except audio recording default to true, so each of
     * those permissions is allowed unless it is turned off.
     */
    public static boolean enablePersonalized = true;
    public static boolean isCanUseLocation = true;
    public static boolean isCanUsePhoneState = true;
    public static boolean isCanUseOaid = true;
    public static boolean isCanUseBootId = true;
    public static boolean isCanUseInstallPackages = true;
    public static boolean isCanUseWifiState = true;
    public static boolean isCanUseNetworkState = true;
    public static boolean isCanUseWriteExternal = true;
    public static boolean isCanUseAppList = true;
    public static boolean isCanUsePermissionRecordAudio = false;
    /**
     * Device identifiers and location stay null until assigned, so null here means no value has
     * been supplied.
     */
    public static String devImei = null;
    public static String devOaid = null;
    public static String devMacAddress = null;
    public static WMLocation wmLocation = null;
    public static boolean isMuted = true;
    public static String adLogoUrl = null;

}
