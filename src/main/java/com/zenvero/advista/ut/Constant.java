package com.zenvero.advista.ut;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局配置：初始化接口下发的取值与媒体的采集许可
 */
public class Constant {
    /** SDK 服务端；HttpUtil 按设置 advista.server 改发到该地址 */
    public static final String HOST = "ads-init.example";
    public static final String BID_URL = "https://" + HOST + "/adn/v2/bid";
    public static final String LOG_URL = "https://" + HOST + "/adn/v2/log";

    public static volatile String TOKEN = "";

    // 时长（秒）
    public static int SPLASH_SHOW_TIME = 5;
    public static int CLOSE_DELAY = 3;
    public static int SKIP_DELAY = 1;
    public static int REPORT_INTERVAL = 30;
    public static int CACHE_EXPIRE_TIME = 1800;
    // 超时与间隔（毫秒）
    public static int REQUEST_TIMEOUT = 5000;
    public static int LOAD_TIMEOUT = 5000;
    public static int RENDER_TIMEOUT = 3000;
    public static int S2S_RETRY_INTERVAL = 1000;
    public static long EXPOSURE_DELAY = 1000L;

    public static int MAX_CACHE_SIZE = 20;
    public static int S2S_RETRY_COUNT = 2;
    public static int GESTURE_SAMPLE_RATE;
    /** 点击按下与抬起的位移上限（像素），超出不计为点击；0 不限 */
    public static int CLICK_THRESHOLD_X;
    public static int CLICK_THRESHOLD_Y;
    /** 可上报安装状态的应用包名 */
    public static List<String> ALLOWED_PACKAGES = new ArrayList<>();

    public static boolean IS_USE_PERSONAL_RECOMMEND = true;
    public static boolean IS_CAN_GET_GEO = true;
    public static boolean IS_CAN_GET_MAC = true;
    public static boolean IS_CAN_GET_APP_LIST = true;
    public static boolean IS_CAN_GET_WIFI_STATE = true;
    public static boolean IS_CAN_GET_IMEI = true;
    public static boolean IS_CAN_GET_OAID = true;
    public static boolean IS_CAN_GET_ANDROID_ID = true;
}
