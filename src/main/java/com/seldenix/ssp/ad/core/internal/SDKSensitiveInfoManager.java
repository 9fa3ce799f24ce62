/*
 * Gathers device identifiers and context (Android ID, IMEI, OAID, MAC, carrier, location,
 * connection type and IP addresses) for ad requests and keeps them in one lazily created
 * singleton. init copies app-supplied overrides from SAAllianceAdInitParams into the fields. start
 * and startNetworkInfo then query the system for whatever was not overridden and is enabled, each
 * guarded by its runtime permission and API level. startOAID runs an asynchronous fallback chain:
 * overrides or the encoded cache, then a device-specific provider, then the MSA helper, then the
 * ZX helper, and it reports the end through a callback. getSensitiveInfo, getCustomInfo and
 * getLogCustomInfo turn the collected state into maps for requests and logs.
 */
package com.seldenix.ssp.ad.core.internal;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.seldenix.ssp.ad.api.SAAllianceAdInitParams;
import com.seldenix.ssp.ad.common.CodecUtils;
import com.seldenix.ssp.ad.common.TextCheckUtils;
import com.seldenix.ssp.ad.compat.PermissionCompat;
import com.seldenix.ssp.ad.core.log.LogEntryFactory;
import com.seldenix.ssp.ad.core.log.LogManager;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.OaidProvider;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.OaidLog;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.OaidDeviceInfo;
import com.seldenix.ssp.ad.oaidprovider.DefaultOaidProvider;
import com.seldenix.ssp.ad.oaidprovider.GooglePlayOaidProvider;
import com.seldenix.ssp.ad.oaidprovider.HonorOaidProvider;
import com.seldenix.ssp.ad.oaidprovider.HuaweiOaidProvider;
import com.seldenix.ssp.ad.oaidprovider.LenovoOaidProvider;
import com.seldenix.ssp.ad.oaidprovider.MeizuOaidProvider;
import com.seldenix.ssp.ad.oaidprovider.MsaOaidProvider;
import com.seldenix.ssp.ad.oaidprovider.NubiaOaidProvider;
import com.seldenix.ssp.ad.oaidprovider.OaidProviderHolder;
import com.seldenix.ssp.ad.oaidprovider.OppoFallbackOaidProvider;
import com.seldenix.ssp.ad.oaidprovider.OppoOaidProvider;
import com.seldenix.ssp.ad.oaidprovider.PrizeOaidProvider;
import com.seldenix.ssp.ad.oaidprovider.SamsungOaidProvider;
import com.seldenix.ssp.ad.oaidprovider.UiVersionOaidProvider;
import com.seldenix.ssp.ad.oaidprovider.VivoOaidProvider;
import com.seldenix.ssp.ad.oaidprovider.XiaomiOaidProvider;
import com.seldenix.ssp.ad.storage.StorageManager;
import com.seldenix.ssp.ad.utils.SDKLog;
import com.google.gson.Gson;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sensitive information acquisition and management
 */
public class SDKSensitiveInfoManager {

    //=================================================== Get Sensitive Information ===================================================

    private static final String TAG = "SDKSensitiveInfoManager";

    /**
     * Created on the first getInstance call and reused afterwards; all state below lives in this
     * one object.
     */
    private static SDKSensitiveInfoManager instance;

    private String ANDROID_ID;
    private String IMEI;
    private String OAID;
    private String oaidMd5;
    /**
     * Label for where OAID or oaidMd5 came from: APP for an override, cache or cacheZXNet for
     * stored values, YT, MSA or ZX for a fresh lookup, and ZXNet after setOaidMd5.
     */
    private String oaidType;
    private String zxid;
    /**
     * Stays 0 until a ZX entity without an OAID arrives; getSensitiveInfo adds it only when
     * positive.
     */
    private long zxidExpiredTime;
    private String MAC;
    private String CARRIER;
    private String LATITUDE;
    private String LONGITUDE;
    /**
     * Holds the int value of a CONNECT_TYPE, and stays 0 until startNetworkInfo classifies a
     * connection.
     */
    private int NETWORK_STATE;
    private String IPV4;
    private String IPV6;

    private TelephonyManager telephonyManager;
    /**
     * Set after the first lookup attempt completes, so getTelephonyManager does not ask again even
     * when permission was missing and telephonyManager stayed null.
     */
    private boolean hasGetTeleManager;
    private boolean isBeginLoadAd;
    /**
     * Init params carrying the enable flags and overrides. Most init and start methods dereference
     * it, so init must receive non-null params before they run.
     */
    private SAAllianceAdInitParams params;
    /**
     * Every text field starts as an empty string, so maps and getters give empty values rather
     * than null before any lookup has filled them.
     */
    private SDKSensitiveInfoManager() {
        ANDROID_ID = "";
        IMEI = "";
        OAID = "";
        oaidMd5 = "";
        zxid = "";
        MAC = "";
        CARRIER = "";
        LATITUDE = "";
        LONGITUDE = "";
        NETWORK_STATE = 0;
        IPV4 = "";
        IPV6 = "";
        oaidType = "";
        hasGetTeleManager = false;
        isBeginLoadAd = false;
    }

    /**
     * Get instance
     *
     * @return Sensitive information manager
     */
    public static SDKSensitiveInfoManager getInstance() {
        if (null == instance) {
            instance = new SDKSensitiveInfoManager();
        }
        return instance;
    }

    /**
     * Real-time loading ad data
     *
     * @return Parameter list of real-time ad data
     */
    public Map<String, String> getSensitiveInfo() {
        // The double-brace initializer builds an anonymous HashMap subclass that reads this
        // manager's fields as it is constructed, so the map is a snapshot of the values at call
        // time.
        Map<String, String> map = new HashMap<String, String>() {
            {
                put("oaid", OAID);
                // oaidMd5, zxid and zxidExpiredTime appear only when set. The remaining keys are
                // always present, possibly with empty values.
                if (!TextUtils.isEmpty(oaidMd5)) {
                    put("oaidMd5", oaidMd5);
                }
                if (!TextUtils.isEmpty(zxid)) {
                    put("zxid", zxid);
                }
                if (zxidExpiredTime > 0) {
                    put("zxidExpiredTime", "" + zxidExpiredTime);
                }
                put("imei", IMEI);
                put("androidid", ANDROID_ID);
                // A MAC that fails allNotEmpty is sent as an empty string.
                put("mac", TextCheckUtils.allNotEmpty(MAC) ? MAC : "");
                put("carrier", CARRIER);
                // Both coordinates are needed. If either is empty the pair falls back to "0,0";
                // otherwise latitude 39.9 and longitude 116.4 become "39.9,116.4".
                put("geo", TextCheckUtils.allNotEmpty(LATITUDE, LONGITUDE) ? LATITUDE + "," + LONGITUDE : "0,0");
                // The CONNECT_TYPE value as text: a Wi-Fi connection gives "2" and an unclassified
                // mobile subtype gives "3".
                put("connectiontype", String.valueOf(NETWORK_STATE));
                put("ip", IPV4);
                put("ipv6", IPV6);
            }
        };

        return map;
    }

    /**
     * Get user custom parameters
     *
     * @return custom parameters, or null when no init params are set
     */
    public Map<String, String> getCustomInfo() {
        // Callers must handle this null return, which happens until init has stored params.
        if (params == null) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>() {
            {
                // Only overrides that pass TextCheckUtils.allNotEmpty become entries, so an empty
                // string override adds no key and the map can be empty.
                if (TextCheckUtils.allNotEmpty(params.getCustomAndroidId())) {
                    put("customAndroidId", params.getCustomAndroidId());
                }
                if (TextCheckUtils.allNotEmpty(params.getCustomIMEI())) {
                    put("customIMEI", params.getCustomIMEI());
                }
                if (TextCheckUtils.allNotEmpty(params.getCustomOAID())) {
                    put("customOAID", params.getCustomOAID());
                }
                if (TextCheckUtils.allNotEmpty(params.getCustomMac())) {
                    put("customMac", params.getCustomMac());
                }
                if (TextCheckUtils.allNotEmpty(params.getCustomCarrierType())) {
                    put("customCarrier", params.getCustomCarrierType());
                }

                double[] customLocation = params.getCustomLocation();
                // The location override counts only with exactly two elements, read as latitude
                // then longitude. {39.9, 116.4} yields "39.9,116.4", while a one-element array
                // adds nothing.
                if (customLocation != null && customLocation.length == 2) {
                    put("customGeo", customLocation[0] + "," + customLocation[1]);
                }
            }
        };

        return map;
    }

    /**
     * Get user parameters for logging
     *
     * @return Parameter
     */
    public Map<String, Object> getLogCustomInfo() {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        try {
            // Gson serializes the whole init params object to JSON. When params is null the key
            // still gets the JSON text for null instead of being skipped.
            resultMap.put("initParams", new Gson().toJson(params));

            //Add user-defined parameters and custom fields
            Map<String, String> customParams = getCustomInfo();
            if (customParams != null) {
                // Maps each key from getCustomInfo to its log name; for example customIMEI becomes
                // custom_imei. Keys absent from customParams are skipped, so only overrides the
                // app actually set are logged.
                Map<String, String> keyMap = new HashMap<>();
                keyMap.put("customIMEI", "custom_imei");
                keyMap.put("customAndroidId", "custom_android_id");
                keyMap.put("customOAID", "custom_oaid");
                keyMap.put("customMac", "custom_mac");
                keyMap.put("customCarrier", "custom_carrier");
                keyMap.put("customGeo", "custom_geo");
                for (Map.Entry<String, String> entry : keyMap.entrySet()) {
                    String customKey = entry.getKey();
                    String reportKey = entry.getValue();
                    if (customParams.containsKey(customKey)) {
                        resultMap.put(reportKey, customParams.get(customKey));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while building the map, including one from Gson, reaches the caller as
            // an unchecked RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        }

        return resultMap;
    }

    /**
     * Connection categories reported as connectiontype. The number sent comes from getValue, not
     * from the ordinal.
     */
    enum CONNECT_TYPE {
        NET_Unknown(0), //Unknown network
        NET_Ethernet(1), //Ethernet
        NET_Wifi(2), //WiFi
        NET_Mobile_Unknown(3), //PLMN unknown network
        NET_2G(4),
        NET_3G(5),
        NET_4G(6),
        NET_5G(7);

        private final int value;

        private CONNECT_TYPE(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Applies overrides only, without touching system APIs. A null argument keeps params from an
     * earlier call; on the first call, every init step except initOAID needs params to be set.
     */
    public void init(SAAllianceAdInitParams params) {
        if (params != null) {
            this.params = params;
        }

        initAndroidId();
        initIMEI();
        initCarrier();
        initOAID();
        initLocation();
        initMac();
    }

    /**
     * Performs the system lookups that need context and permissions, and does nothing until init
     * has stored params. OAID and network info are handled by their own entry points, not here.
     */
    public void start() {
        if (params == null) {
            return;
        }

        //AndroidId
        this.ANDROID_ID = params.getCustomAndroidId();
        if (!TextCheckUtils.allNotEmpty(ANDROID_ID)) {
            startAndroidId();
        }

        //IMEI
        startIMEI();

        //Carrier
        this.CARRIER = params.getCustomCarrierType();
        if (!TextCheckUtils.allNotEmpty(CARRIER)) {
            startCarrier();
        }

        // Refreshes four version values in SDKDeviceInfoManager from its device info util each
        // time start runs.
        SDKDeviceInfoManager.getInstance().setHmsversion(SDKDeviceInfoManager.getInstance().getDeviceInfoUtil().getHuaweiVersion());
        SDKDeviceInfoManager.getInstance().setAppstoreversion(SDKDeviceInfoManager.getInstance().getDeviceInfoUtil().getAppStoreVersion());
        SDKDeviceInfoManager.getInstance().setHmsAGVerCode(SDKDeviceInfoManager.getInstance().getDeviceInfoUtil().getHmsAGVerCode());
        SDKDeviceInfoManager.getInstance().setHmsCoverVer(SDKDeviceInfoManager.getInstance().getDeviceInfoUtil().getHmsCoreVer());

        // Follows the same override-first rule as initLocation. Without a two-element override,
        // startLocation tries the last known network location.
        double[] customLocation = params.getCustomLocation();
        if (customLocation != null && customLocation.length == 2) {
            LATITUDE = String.valueOf(customLocation[0]);
            LONGITUDE = String.valueOf(customLocation[1]);
        } else {
            startLocation();
        }

    }

    /**
     * Copies the carrier override and leaves CARRIER unchanged when none is set; params must be
     * non-null here.
     */
    public void initCarrier() {
        boolean needCustomCarrier = TextCheckUtils.allNotEmpty(params.getCustomCarrierType());
        if (needCustomCarrier) {
            CARRIER = params.getCustomCarrierType();
        }
    }
    /**
     * Sets CARRIER to "0" before the lookup. When collection is enabled but no telephony manager
     * or SIM operator is available, or the lookup throws, the field therefore reads "0".
     */
    public void startCarrier() {
        SDKLog.debug(TAG, "run getCarrier");
        if (params.isEnableCarrier()) {
            try {
                CARRIER = "0";
                TelephonyManager telManager = getTelephonyManager();
                if (telManager != null) {
                    // getSimOperator returns the numeric operator code of the SIM; an empty result
                    // leaves the "0" in place.
                    String operatorNO = telManager.getSimOperator();

                    if (!TextUtils.isEmpty(operatorNO)) {
                        CARRIER = operatorNO;
                    }
                }
            } catch (Exception e) {
                reportException("001", e);
            }
        }
    }

    /**
     * Copies the IMEI override when present; params must be non-null.
     */
    public void initIMEI() {
        boolean needCustom = TextCheckUtils.allNotEmpty(params.getCustomIMEI());
        if (needCustom) {
            IMEI = params.getCustomIMEI();
        }
    }

    /**
     * Runs from start regardless of the override. On devices below Q with READ_PHONE_STATE
     * granted, the device ID read here replaces an IMEI set by initIMEI.
     */
    public void startIMEI() {
        if (params.isEnableIMEI()) {
            // From Android 10 (Q) on, ordinary apps cannot read device IDs, so the lookup stops
            // and IMEI keeps its previous value.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SDKLog.debug(TAG, "api > 29, can't get imei");
                return;
            }
            try {
                if (PermissionCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telManager = getTelephonyManager();
                    if (telManager != null) {
                        IMEI = telManager.getDeviceId();
                    }
                }
            } catch (Exception e) {
                reportException("002", e);
            }
        }
    }

    /**
     * Fetches the telephony service only when READ_PHONE_STATE is granted and caches it. After the
     * first completed attempt it returns the cached value, which stays null if permission was
     * missing at that time, even if it is granted later. An exception leaves hasGetTeleManager
     * false, so the next call tries again.
     */
    public TelephonyManager getTelephonyManager() {
        if (telephonyManager == null && !hasGetTeleManager) {
            try {
                if (PermissionCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                }
                hasGetTeleManager = true;
            } catch (Exception e) {
                reportException("003", e);
            }
        }

        return telephonyManager;
    }

    /**
     * Copies the Android ID override when present; params must be non-null.
     */
    public void initAndroidId() {
        boolean needCustom = TextCheckUtils.allNotEmpty(params.getCustomAndroidId());
        if (needCustom) {
            ANDROID_ID = params.getCustomAndroidId();
        }
    }

    public void startAndroidId() {
        if (!params.isEnableAndroidId()) {
            return;
        }

        try {
            // The system value replaces any override copied by initAndroidId, but start calls this
            // only when the override is empty. A failure is logged and leaves the previous value.
            ANDROID_ID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            SDKLog.debug(TAG, "run getAndroidId 1" + ANDROID_ID);
        } catch (Exception e) {
            reportException("004", e);
        }
    }

    /**
     * Unlike the other init methods, this one tolerates null params and then falls through to the
     * cache. Stored values are decoded with CodecUtils because saveOaid and setOaidMd5 encode them
     * before storing.
     */
    public void initOAID() {
        if (params != null && TextCheckUtils.allNotEmpty(params.getCustomOAID())) {
            OAID = params.getCustomOAID();
            oaidType = "APP";
        } else {

            OAID = StorageManager.getInstance().store.get("oaid");
            OAID = CodecUtils.decode(OAID);
            if (!TextUtils.isEmpty(OAID)) {
                oaidType = "cache";
            }
            oaidMd5 = StorageManager.getInstance().store.get("oaidMd5");
            oaidMd5 = CodecUtils.decode(oaidMd5);
            // When both a cached OAID and a cached oaidMd5 exist, this later check wins and the
            // label becomes cacheZXNet.
            if (!TextUtils.isEmpty(oaidMd5)) {
                oaidType = "cacheZXNet";
            }
        }
    }

    /**
     * Resolves the OAID asynchronously and calls complete when done. Every call of complete in
     * this class passes true, so it signals that the chain finished, not that an OAID was found.
     * Null params or a disabled flag end the chain at once.
     */
    public void startOAID(final com.seldenix.ssp.ad.callback.ResultCallback<Boolean> complete) {

        if (params == null) {
            complete.accept(true);
            return;
        }

        SDKLog.debug(TAG, "run getOAID enable: " + params.isEnableOAID());
        if (!params.isEnableOAID()) {
            complete.accept(true);
            return;
        }
        // Repeats the lookup done by initOAID, so this method reaches the same starting state even
        // when init did not load the OAID.
        boolean needCustom = TextCheckUtils.allNotEmpty(params.getCustomOAID());
        if (needCustom) {
            OAID = params.getCustomOAID();
            oaidType = "APP";
        } else {
            OAID = StorageManager.getInstance().store.get("oaid");
            OAID = CodecUtils.decode(OAID);
            if (!TextUtils.isEmpty(OAID)) {
                oaidType = "cache";
            }
            oaidMd5 = StorageManager.getInstance().store.get("oaidMd5");
            oaidMd5 = CodecUtils.decode(oaidMd5);
            if (!TextUtils.isEmpty(oaidMd5)) {
                oaidType = "cacheZXNet";
            }
        }

        // Either a plain OAID or an oaidMd5 is enough to skip the device lookup. Otherwise the
        // chain tries the device provider, then MSA, then ZX, and each step hands over to the next
        // when it yields nothing.
        if (TextCheckUtils.allNotEmpty(OAID) || TextCheckUtils.allNotEmpty(oaidMd5)) {
            complete.accept(true);
            SDKLog.debug(TAG, "run getOAID  " + OAID + " oaidMd5 " + oaidMd5);
        } else {
            try {

                OaidFromDeviceID(complete);

            } catch (Exception e) {
                reportException("009", e);
                // A synchronous exception from provider selection or from the request skips
                // straight to the MSA step.
                OaidFromMSA(complete);
            }
        }
    }

    /**
     * Second step of the chain: asks the MSA helper for an OAID. A non-empty result is saved and
     * ends the chain; an empty result or an unavailable SDK passes on to OaidFromZX.
     */
    private void OaidFromMSA(com.seldenix.ssp.ad.callback.ResultCallback<Boolean> complete) {
        if (com.seldenix.ssp.ad.utils.MsaOaidHelper.isSdkAvailable()) {

            com.seldenix.ssp.ad.utils.MsaOaidHelper.getOaid(SDKApplicationUtils.getInstance().getApplication().getApplicationContext(), new com.seldenix.ssp.ad.callback.ResultCallback<String>() {
                @Override
                public void accept(String s) {

                    if (!TextUtils.isEmpty(s)) {
                        saveOaid(s, "msa");
                        complete.accept(true);
                        // complete runs before oaidType becomes MSA, so code inside that callback
                        // still sees the previous label.
                        oaidType = "MSA";
                    } else {
                        SDKLog.error(TAG, "MSA SDK failed to get OAID");
                        OaidFromZX(complete);
                    }
                }
            });
        } else {
            SDKLog.error(TAG, "msa oaid isSdkAvailable or OAIDCertPem is null");
            OaidFromZX(complete);
        }
    }

    /**
     * Last step of the chain. When the ZX helper is available and supports the device, the helper
     * is initialized and started and then asked for an entity. Without support the chain ends
     * right away. Each branch ends by calling complete, on the request path inside the entity
     * callback.
     */
    private void OaidFromZX(com.seldenix.ssp.ad.callback.ResultCallback<Boolean> complete) {
        if (com.seldenix.ssp.ad.utils.ZxidHelper.isAvailable()) {
            if (!com.seldenix.ssp.ad.utils.ZxidHelper.isAvailable()) {
                complete.accept(true);
                SDKLog.error(TAG, "All SDKs failed to get OAID");
            } else {
                if (com.seldenix.ssp.ad.utils.ZxidHelper.checkSupport()) {
                    com.seldenix.ssp.ad.utils.ZxidHelper.init();
                    com.seldenix.ssp.ad.utils.ZxidHelper.start(SDKApplicationUtils.getInstance().getApplication().getApplicationContext());
                    SDKLog.debug(TAG, "zx sdk available true ");
                } else {
                    complete.accept(true);
                    SDKLog.error(TAG, "All SDKs failed to get OAID");
                    return;
                }
            }
            com.seldenix.ssp.ad.utils.ZxidHelper.init();

            com.seldenix.ssp.ad.utils.ZxidHelper.requestEntity(SDKApplicationUtils.getInstance().getApplication().getApplicationContext(), new com.seldenix.ssp.ad.callback.ResultCallback<com.seldenix.ssp.ad.utils.ZxidHelper.Entity>() {
                @Override
                public void accept(com.seldenix.ssp.ad.utils.ZxidHelper.Entity entity) {
                    // An entity with an OAID is saved like the other sources. An entity without
                    // one keeps only zxid and its expiry, in memory and not in storage, for
                    // getSensitiveInfo to send. A null entity ends the chain with nothing changed.
                    if (entity != null) {
                        SDKLog.error(TAG, "zx entity: " + entity.toString());
                        if (!TextUtils.isEmpty(entity.oaid)) {
                            saveOaid(entity.oaid, "ZX");
                            oaidType = "ZX";
                        } else {
                            zxid = entity.zxid;
                            zxidExpiredTime = entity.expiredTime;
                            SDKLog.error(TAG, "All SDKs failed to get OAID");
                            SDKLog.error(TAG, "zx entity zxid : " + zxid);
                            SDKLog.error(TAG, "zx entity zxidExpiredTime : " + zxidExpiredTime);
                        }
                    }
                    complete.accept(true);
                }
            });
        } else {
            complete.accept(true);
        }
    }

    /**
     * First step of the chain: picks an OAID provider for this device and requests the OAID
     * through a listener. The choice is cached in the static OaidProviderHolder, so later calls
     * skip detection. The listener saves a non-empty result or falls back to OaidFromMSA.
     */
    private void OaidFromDeviceID(final com.seldenix.ssp.ad.callback.ResultCallback<Boolean> complete) {

        com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.OaidListener mOnGetOaidListener = new com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.OaidListener() {
            @Override
            public void onOAIDGetComplete(String result) {
                // A non-empty result ends the chain here; an empty result, like onOAIDGetError,
                // continues with the MSA step.
                if (!TextUtils.isEmpty(result)) {
                    saveOaid(result, "YT");
                    oaidType = "YT";
                    complete.accept(true);
                } else {
                    OaidFromMSA(complete);
                    SDKLog.error(TAG, "YT SDK failed to get OAID");
                }
            }

            @Override
            public void onOAIDGetError(Exception error) {
                OaidFromMSA(complete);
                SDKLog.error(TAG, "DeviceID error: " + error.getMessage());
            }
        };
        OaidProvider oaidProvider = null;
        Context appContext = getContext();
        // The provider kept in the static holder gets the application context rather than a
        // shorter-lived one such as an Activity.
        if (appContext != null && !(appContext instanceof Application)) {
            appContext = appContext.getApplicationContext();
        }

        if (OaidProviderHolder.provider != null) {
            oaidProvider = OaidProviderHolder.provider;
        } else {
            // Branches are checked in order and the first match wins. Manufacturer and brand names
            // are compared case-insensitively, and several branches also match on a non-empty
            // system property.
            if (Build.MANUFACTURER.equalsIgnoreCase("LENOVO")
                    || Build.BRAND.equalsIgnoreCase("LENOVO")
                    || Build.BRAND.equalsIgnoreCase("ZUK")
                    || Build.MANUFACTURER.equalsIgnoreCase("MOTOLORA")
                    || Build.BRAND.equalsIgnoreCase("MOTOLORA")) {
                OaidProviderHolder.provider = new LenovoOaidProvider(appContext);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("MEIZU")
                    || Build.BRAND.equalsIgnoreCase("MEIZU")
                    || Build.DISPLAY.toUpperCase().contains("FLYME")) {
                OaidProviderHolder.provider = new MeizuOaidProvider(appContext);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("NUBIA")
                    || Build.BRAND.equalsIgnoreCase("NUBIA")) {
                OaidProviderHolder.provider = new NubiaOaidProvider(appContext);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("XIAOMI")
                    || Build.BRAND.equalsIgnoreCase("XIAOMI")
                    || Build.BRAND.equalsIgnoreCase("REDMI")
                    || !TextUtils.isEmpty(OaidDeviceInfo.getSystemProperty("ro.miui.ui.version.name", ""))
                    || Build.MANUFACTURER.equalsIgnoreCase("BLACKSHARK")
                    || Build.BRAND.equalsIgnoreCase("BLACKSHARK")) {
                OaidProviderHolder.provider = new XiaomiOaidProvider(appContext);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG")
                    || Build.BRAND.equalsIgnoreCase("SAMSUNG")) {
                OaidProviderHolder.provider = new SamsungOaidProvider(appContext);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("VIVO")
                    || Build.BRAND.equalsIgnoreCase("VIVO")
                    || !TextUtils.isEmpty(OaidDeviceInfo.getSystemProperty("ro.vivo.os.version", ""))) {
                OaidProviderHolder.provider = new VivoOaidProvider(appContext);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("ASUS") || Build.BRAND.equalsIgnoreCase("ASUS")) {
                OaidProviderHolder.provider = new com.seldenix.ssp.ad.oaidprovider.AsusOaidProvider(appContext);
            } else if (Build.BRAND.equalsIgnoreCase("HONOR")) {
                //Honour devices
                OaidProviderHolder.provider = new HonorOaidProvider(appContext);
                // Falls back to a second provider when the first reports through isSupported that
                // it is unsupported.
                if (!OaidProviderHolder.provider.isSupported()) {
                    OaidProviderHolder.provider = new HuaweiOaidProvider(appContext);
                }
            } else if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")
                    || Build.BRAND.equalsIgnoreCase("HUAWEI")
                    || Build.BRAND.equalsIgnoreCase("HONOR")
                    || !TextUtils.isEmpty(OaidDeviceInfo.getSystemProperty("ro.build.version.emui", ""))) {
                OaidProviderHolder.provider = new HuaweiOaidProvider(appContext);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")
                    || Build.BRAND.equalsIgnoreCase("OPPO")
                    || Build.BRAND.equalsIgnoreCase("REALME")
                    || !TextUtils.isEmpty(OaidDeviceInfo.getSystemProperty("ro.build.version.opporom", ""))
                    || Build.MANUFACTURER.equalsIgnoreCase("ONEPLUS")
                    || Build.BRAND.equalsIgnoreCase("ONEPLUS")) {
                OaidProviderHolder.provider = new OppoOaidProvider(appContext);
                // Same fallback pattern as above: the second provider replaces the first when
                // isSupported returns false.
                if (!OaidProviderHolder.provider.isSupported()) {
                    OaidProviderHolder.provider = new OppoFallbackOaidProvider(appContext);
                }
            } else if (OaidDeviceInfo.hasCoolpadIdService(appContext)) {
                OaidProviderHolder.provider = new com.seldenix.ssp.ad.oaidprovider.NamedDeviceOaidProvider(appContext);
            } else if (OaidDeviceInfo.getSystemProperty("ro.odm.manufacturer", "").equalsIgnoreCase("PRIZE")) {
                OaidProviderHolder.provider = new PrizeOaidProvider(appContext);
            } else if (!TextUtils.isEmpty(OaidDeviceInfo.getSystemProperty("ro.build.freeme.label", ""))) {
                OaidProviderHolder.provider = new com.seldenix.ssp.ad.oaidprovider.FreemeOaidProvider(appContext);
            } else if (!TextUtils.isEmpty(OaidDeviceInfo.getSystemProperty("ro.build.uiversion", ""))) {
                OaidProviderHolder.provider = new UiVersionOaidProvider(appContext);
            } else {
                // No brand match leaves the holder null, which sends the check below to the
                // generic providers.
                OaidProviderHolder.provider = null;
            }

            // A missing or unsupported brand provider is replaced by the generic chain:
            // MsaOaidProvider, then GooglePlayOaidProvider, then DefaultOaidProvider. The last is
            // used without checking its support, so a provider is set on every path.
            if (OaidProviderHolder.provider == null
                    || !OaidProviderHolder.provider.isSupported()) {
                // Other devices
                oaidProvider = new MsaOaidProvider(appContext);//First try the Mobile Security Alliance
                if (oaidProvider.isSupported()) {
                    OaidLog.print("Mobile Security Alliance has been found: " + oaidProvider.getClass().getName());
                } else {
                    // Finally, try Google Play
                    oaidProvider = new GooglePlayOaidProvider(appContext);
                    if (oaidProvider.isSupported()) {
                        OaidLog.print("Google Play Service has been found: " + oaidProvider.getClass().getName());
                    } else {
                        oaidProvider = new DefaultOaidProvider();
                        OaidLog.print("OAID/AAID was not supported: " + oaidProvider.getClass().getName());
                    }
                }
                // The generic choice is cached too, so a device that fell back to
                // DefaultOaidProvider keeps it for later calls.
                OaidProviderHolder.provider = oaidProvider;
            } else {
                OaidLog.print("Manufacturer interface has been found: " + OaidProviderHolder.provider.getClass().getName());
                oaidProvider = OaidProviderHolder.provider;
            }
        }

        // oaidProvider is non-null on every path reaching here. The listener decides whether the
        // chain ends or continues to OaidFromMSA.
        oaidProvider.requestOaid(mOnGetOaidListener);

    }

    /**
     * Keeps the OAID in memory and stores it encoded under "oaid". initOAID and startOAID later
     * decode that value as the cache. The caller sets oaidType itself.
     */
    private void saveOaid(String oaid, String type) {

        OAID = oaid;
        StorageManager.getInstance().store.put("oaid", CodecUtils.encode(OAID));
        SDKLog.error(TAG, "OAID frome " + type + " OAID " + OAID);
    }

    /**
     * Copies a two-element location override as strings; for example {39.9, 116.4} gives LATITUDE
     * "39.9" and LONGITUDE "116.4". params must be non-null.
     */
    public void initLocation() {
        double[] customLocation = params.getCustomLocation();
        if (customLocation != null && customLocation.length == 2) {
            LATITUDE = String.valueOf(customLocation[0]);
            LONGITUDE = String.valueOf(customLocation[1]);
        }
    }

    /**
     * Uses only the last cached fix from the network provider, under coarse-location permission,
     * and never requests a new one. A null fix leaves the coordinates unchanged, so geo stays
     * "0,0" if nothing else set them.
     */
    public void startLocation() {
        if (params.isEnableLocation()) {
            SDKLog.debug(TAG, "run getLocation");
            try {
                if (PermissionCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    LocationManager locManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                    Location loc = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (null != loc) {
                        LATITUDE = String.valueOf(loc.getLatitude());
                        LONGITUDE = String.valueOf(loc.getLongitude());
                    }
                }
            } catch (Exception e) {
                reportException("005", e);
            }
        }
    }

    /**
     * Runs only when both the Wi-Fi state flag and the MAC flag are on. It refreshes MAC,
     * classifies the active connection and records an IP address. NETWORK_STATE is written only
     * when ACCESS_NETWORK_STATE is granted, and becomes 0 when no network is connected or
     * connecting.
     */
    public void startNetworkInfo() {
        if (params.isEnableWifiState() && params.isEnableMac()) {
            SDKLog.debug(TAG, "run runNetworkInfo");
            CONNECT_TYPE connectType = CONNECT_TYPE.NET_Unknown;
            try {
                if (PermissionCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                    ConnectivityManager connectivity = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
                    // startMac runs before the connection check, so the MAC is refreshed even when
                    // the device is offline.
                    startMac();
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {

                        switch (networkInfo.getType()) {
                            case ConnectivityManager.TYPE_MOBILE:
                                connectType = switchMobileType(networkInfo.getSubtype());
                                getIP();
                                break;
                            // On Wi-Fi only IPV4 is taken, from WifiManager, and only with
                            // ACCESS_WIFI_STATE; IPV6 keeps its earlier value.
                            case ConnectivityManager.TYPE_WIFI:
                                connectType = CONNECT_TYPE.NET_Wifi;
                                if (PermissionCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                                    WifiManager tWifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                    if (null != tWifiManager) {
                                        IPV4 = intIP2StringIP(tWifiManager.getConnectionInfo().getIpAddress());
                                    }
                                }
                                break;
                            case ConnectivityManager.TYPE_ETHERNET:
                                connectType = CONNECT_TYPE.NET_Ethernet;
                                getIP();
                                break;
                        }
                    }

                    NETWORK_STATE = connectType.getValue();
                }
            } catch (Exception e) {
                reportException("006", e);
            }
        }
    }

    /**
     * Scans every interface and address, and each qualifying address overwrites the previous one.
     * The result is the last non-loopback IPv4 and the last IPv6 that is not any-local, link-local
     * or loopback.
     */
    private void getIP() {
        try {
            Enumeration<NetworkInterface> enumerations = NetworkInterface.getNetworkInterfaces();

            while (enumerations.hasMoreElements()) {
                NetworkInterface networkinterface = enumerations.nextElement();
                Enumeration<InetAddress> inetAddresses = networkinterface.getInetAddresses();

                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        IPV4 = inetAddress.getHostAddress();
                    }
                    if (inetAddress instanceof Inet6Address && !isReservedAddr(inetAddress)) {
                        String temp = inetAddress.getHostAddress();
                        // A scope suffix is cut off, so "2001:db8::1%wlan0" becomes "2001:db8::1".
                        // The index > 0 test leaves a string starting with '%' unchanged.
                        int index = temp.indexOf('%');
                        if (index > 0) {
                            temp = temp.substring(0, index);
                        }
                        IPV6 = temp;
                    }
                }
            }
        } catch (Exception e) {
            reportException("007", e);
        }
    }

    /**
     * Reads the low byte of the int as the first octet, so 0x0100A8C0 yields 192.168.0.1. Masking
     * with 0xFF drops the sign bits of the arithmetic shift, so the negative 0xC801A8C0 still
     * yields 192.168.1.200.
     */
    private String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    /**
     * Maps a mobile network subtype to a generation bucket. Any subtype not listed, including
     * unknown, becomes NET_Mobile_Unknown with value 3.
     */
    private CONNECT_TYPE switchMobileType(int dataNetworkType) {
        switch (dataNetworkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return CONNECT_TYPE.NET_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return CONNECT_TYPE.NET_4G;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return CONNECT_TYPE.NET_3G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return CONNECT_TYPE.NET_5G;
            default:
                return CONNECT_TYPE.NET_Mobile_Unknown;
        }
    }

    /**
     * Copies the MAC override when present; params must be non-null.
     */
    public void initMac() {
        //MAC
        boolean needCustomMac = TextCheckUtils.allNotEmpty(params.getCustomMac());
        if (needCustomMac) {
            MAC = params.getCustomMac();
        }
    }

    /**
     * Repeats the flag check of its caller startNetworkInfo, and does nothing from Android 10 (Q)
     * on.
     */
    private void startMac() {
        if (!params.isEnableMac() || !params.isEnableWifiState()) {
            return;
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        try {
            String nowMac = "";
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the interface named wlan0 is read. Without one, nowMac stays empty and MAC
                // is left unchanged.
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    // A wlan0 without a hardware address ends the method with MAC untouched.
                    if (macBytes == null) {
                        return;
                    }
                    StringBuilder macBuilder = new StringBuilder();
                    for (byte b : macBytes) {
                        // %02x prints each byte as two lowercase hex digits, negative bytes
                        // included, so -1 gives "ff". The trailing colon is removed below.
                        macBuilder.append(String.format("%02x:", b));
                    }

                    if (macBuilder.length() > 0) {
                        macBuilder.deleteCharAt(macBuilder.length() - 1);
                    }
                    nowMac = macBuilder.toString();
                }
            }
            if (TextCheckUtils.allNotEmpty(nowMac)) {
                // Stored without separators in upper case, so "0a:1b:2c:3d:4e:5f" becomes
                // "0A1B2C3D4E5F".
                MAC = nowMac.replace(":", "").toUpperCase();
            }
        } catch (Exception e) {
            reportException("008", e);
        }
    }

    /**
     * Used only for IPv6 in getIP, so any-local, link-local and loopback addresses are never
     * reported as IPV6.
     */
    private boolean isReservedAddr(InetAddress inetAddr) {
        return inetAddr.isAnyLocalAddress() || inetAddr.isLinkLocalAddress() || inetAddr.isLoopbackAddress();
    }

    private Context getContext() {
        return SDKApplicationUtils.getInstance().getContext();
    }

    /**
     * Logs the exception with the short code of the failing lookup, tagged with this class,
     * through LogManager instead of rethrowing, so a failed lookup does not interrupt the caller.
     */
    private void reportException(String code, Exception e) {
        LogManager.getInstance().log(LogEntryFactory.fromException(e, code, TAG));
    }


    /**
     * Getter of Zxid
     *
     * @return 返回Zxid
     */
    public String getzxid() {
        return zxid;
    }

    /**
     * Getter of zxidExpiredTime
     *
     * @return zxidExpiredTime
     */
    public Long getzxidExpiredTime() {
        // Autoboxes the primitive; 0 means no ZX expiry has been received.
        return zxidExpiredTime;
    }

    /**
     * Getter of ANDROID_ID
     *
     * @return ANDROID_ID
     */
    public String getANDROID_ID() {
        return ANDROID_ID;
    }

    /**
     * Getter of IMEI
     *
     * @return IMEI
     */
    public String getIMEI() {
        return IMEI;
    }

    /**
     * Getter of MAC
     *
     * @return MAC
     */
    public String getMAC() {
        return MAC;
    }

    /**
     * Getter of CARRIER
     *
     * @return CARRIER
     */
    public String getCARRIER() {
        return CARRIER;
    }

    /**
     * Getter of LATITUDE
     *
     * @return LATITUDE
     */
    public String getLATITUDE() {
        return LATITUDE;
    }

    /**
     * Getter of LONGITUDE
     *
     * @return LONGITUDE
     */
    public String getLONGITUDE() {
        return LONGITUDE;
    }

    /**
     * Getter of NETWORK_STATE
     *
     * @return NETWORK_STATE
     */
    public int getNETWORK_STATE() {
        return NETWORK_STATE;
    }

    /**
     * Getter of IPV4
     *
     * @return IPV4
     */
    public String getIPV4() {
        return IPV4;
    }

    /**
     * Getter of IPV6
     *
     * @return IPV6
     */
    public String getIPV6() {
        return IPV6;
    }

    /**
     * Getter of OAID
     *
     * @return OAID
     */
    public String getOAID() {
        return OAID;
    }

    /**
     * Getter of oaidType
     *
     * @return oaidType
     */
    public String getOAIDType() {
        return oaidType;
    }

    /**
     * Setter of OAIDType
     *
     * @param type type of oaid
     */
    public void setOAIDType(String type) {
        oaidType = type;
    }

    /**
     * Getter of oaidMd5
     *
     * @return oaidMd5
     */
    public String getOaidMd5() {
        return oaidMd5;
    }

    /**
     * Setter of oaidMd5
     *
     * @param oaidMd5 OaidMd5
     */
    public void setOaidMd5(String oaidMd5) {
        // Persists the value encoded, so a later initOAID or startOAID finds it and labels it
        // cacheZXNet. The live label set here is ZXNet.
        StorageManager.getInstance().store.put("oaidMd5", CodecUtils.encode(oaidMd5));
        this.oaidType = "ZXNet";
        this.oaidMd5 = oaidMd5;
    }

}
