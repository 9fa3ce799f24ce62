package com.zm.adxsdk.protocol.api.interfaces;

/**
 * 常量定义，请注意不可修改键名与取值，因sdk内部依赖此值
 */
public interface WfConstant {

    /**
     * 响应状态码
     */
    int HTTP_SUCCESS = 0; // 正常
    /**
     * These are compile-time constants that get copied into every class using them, so changing a
     * value means recompiling all users.
     */
    int CODE_RESPONSE_ERROR = 1; // 网络错误
    int CODE_RESPONSE_DATA_EMPTY = 2; // 无广告
    int CODE_RESPONSE_REWARD_VIDEO_DATA_ERROR = 3; // 缓存广告中
    /**
     * Shares 0 with HTTP_SUCCESS, so a code of 0 cannot tell the two apart, and a switch cannot
     * list both as cases.
     */
    int CODE_IN_VILDE = 0; // 广告数据不正确


    /**
     * 广告位信息参数
     */
    String EXTRA_UNIT_ID = "unitId";
    /**
     * These camelCase keys differ from the snake_case keys below; templateId and template_id are
     * two distinct keys.
     */
    String EXTRA_TEMPLATE_ID = "templateId";
    String EXTRA_SUB_TEMPLATE_ID = "subTemplateId";
    String EXTRA_IDEA_ID = "ideaId";
    String EXTRA_DISABLE_CPM_FILTER = "disableCpmFilter";
    String EXTRA_USER_ID = "userId";
    String EXTRA_UNION_ENABLE = "unionEnable";
    String EXTRA_KEY_SHOW_AD_SIGN = "show_ad_sign"; // 是否显示广告标识
    String EXTRA_KEY_DESC = "description"; // 广告描述
    String EXTRA_KEY_TITLE = "title"; // 广告标题
    String EXTRA_KEY_APP_NAME = "app_name"; // App name
    String EXTRA_KEY_DEVELOPER_NAME = "developer_name"; // 开发者name
    String EXTRA_KEY_TEMPLATE_ID = "template_id"; // 模板id
    /**
     * Here 0 is a real material type, not "unspecified" as in most groups below.
     */
    String EXTRA_KEY_MATERIAL_TYPE = "material_type"; // 素材类型 0:图文 1:组图 2:竖横版视频 3:激励视频（包括插屏的激励）
    String EXTRA_KEY_INTERACTION_TYPE = "interaction_type"; // 广告交互类型 1:跳转网页/原生Landingpage 2:下载 3:Deeplink 4:小程序
    String EXTRA_KEY_VIDEO_URL = "video_url"; // 视频地址 Array
    String EXTRA_KEY_VIDEO_WIDTH = "video_width"; // 视频宽度 Number
    String EXTRA_KEY_VIDEO_HEIGHT = "video_height"; // 视频高度 Number
    String EXTRA_KEY_VIDEO_DURATION = "video_duration"; // 视频时长
    String EXTRA_KEY_VIDEO_SIZE = "video_size"; // 视频大小
    String EXTRA_KEY_IMAGE_URL = "image_url"; // 图片地址 Array
    String EXTRA_KEY_IMAGE_WIDTH = "image_width"; // 图片宽度 Number
    String EXTRA_KEY_IMAGE_HEIGHT = "image_height"; // 图片高度 Number
    String EXTRA_KEY_APP_ICON = "app_icon"; // 应用的icon
    String EXTRA_KEY_APP_PKG = "app_package"; // 应用的pkg
    String EXTRA_KEY_LANDING_URL = "landing_url"; // 商品页地址
    String EXTRA_KEY_DEEPLINK_URL = "deeplink_url"; // deeplink地址
    String EXTRA_KEY_DOWNLOAD_URL = "download_url"; // 下载链接
    String EXTRA_KEY_CLIENT_CACHE = "client_cache"; // 客户端是否缓存
    String EXTRA_KEY_MARKET_URL = "market_url"; // 第三方应用商店的下载地址
    String EXTRA_KEY_MOVIE_ID = "movie_id"; // 电影id
    String EXTRA_KEY_MOVIE_COUNT = "movie_count"; // 电影视频总数
    String EXTRA_KEY_IS_MOVIE = "is_movie"; // 是否是电影类型
    /**
     * The value is camelCase despite the snake_case keys around it; match the string exactly.
     */
    String EXTRA_KEY_REWARD_RECEIVED = "isReceivedBySdk"; // sdk是否接收reward

    /**
     * 静默广告相关
     */
    String MDA_MODULE = "adx_rt_";
    String EVENT_KEY_TIME_STAMP = "timestamp"; // 请求时间
    String EVENT_KEY_PKG_NAME = "pkgName";
    String EVENT_KEY_FAIL_MSG = "msg";
    String EVENT_KEY_FAIL_CODE = "code";
    String EVENT_KEY_TASK_ID = "taskId";
    String EVENT_KEY_APP_NAME = "appName";
    String EVENT_KEY_DOWNLOAD_SCENE = "downloadScene";

    /**
     * The strings, not the constant names, are the event ids; the FINISH constants map to strings
     * ending in _done.
     */
    String EVENT_ID_DOWNLOAD_CLICK = "download_click"; // 下载
    String EVENT_ID_DOWNLOAD_START = "download_start"; // 开始下载
    String EVENT_ID_DOWNLOAD_PAUSE = "download_pause"; // 下载暂停
    String EVENT_ID_DOWNLOAD_CONTINUE = "download_continue"; // 继续下载
    String EVENT_ID_DOWNLOAD_FINISH = "download_done"; // 下载完毕
    String EVENT_ID_DOWNLOAD_FAIL = "download_fail"; // 下载失败
    String EVENT_ID_INSTALL_START = "install_start"; // 安装开始
    String EVENT_ID_INSTALL_FINISH = "install_done"; //安装完毕
    String EVENT_ID_INSTALL_OPEN = "install_open"; // 安装app
    String EVENT_ID_INSTALL_DEEP_OPEN = "install_deeplink"; // 安装deep app

    // 请求类型
    int REQUEST_TYPE_UNSPECIFIED = 0; // 未设置
    int REQUEST_TYPE_REAL_TIME = 1; // 实时
    int REQUEST_TYPE_PRELOAD = 2; // 预加载

    /**
     * 广告类型
     */
    int SLOT_TYPE_NATIVE = 1; // 信息流
    int SLOT_TYPE_SPLASH = 2; // 开屏
    int SLOT_TYPE_INTERSTITIAL = 3; // 插屏
    int SLOT_TYPE_BANNER = 4; // 横幅信息流
    int SLOT_TYPE_REWARD_VIDEO = 5; // 激励视频

    /**
     * 不同优先级
     */
    int DSP_AD_TYPE_UNSPECIFIED = 0; // 未设置
    int DSP_AD_TYPE_REDIRECT = 1; // 网页跳转
    int DSP_AD_TYPE_DOWNLOAD = 2; // 应用下载

    /**
     * 默认的点击位置
     */
    int CLICK_NONE = 0; // 默认位置
    int CLICK_MATERIAL = 1; // 素材
    int CLICK_BUTTON = 2; // 按钮

    /**
     * 交互类型
     */
    int INTERACTION_TYPE_UNSPECIFIED = 0; // 未设置
    /**
     * Values 1 to 4 match the interaction_type key above; 0 and 5 extend that list.
     */
    int INTERACTION_TYPE_REDIRECT = 1; // 网页落地页
    int INTERACTION_TYPE_DOWNLOAD = 2; // 应用下载
    int INTERACTION_TYPE_DEEPLINK = 3; // Deeplink
    int INTERACTION_TYPE_MINI_APP = 4; // 微信小程序
    int INTERACTION_TYPE_MARKET = 5; // 第三方

    /**
     * Deeplink 类型
     */
    int DEEPLINK_TYPE_UNSPECIFIED = 0; // 未设置
    int DEEPLINK_TYPE_NORMAL = 1; // 普通
    int DEEPLINK_TYPE_TAO_TIAN = 2;

    /**
     * 位置
     */
    int POSITION_BOTTOM = 1; // 底部
    int POSITION_FOLLOW = 2; // 跟随

    /**
     * 运营商 信息 如 中国移动（46000、46002、46007）、中国联通（46001、46006）、中国电信（46003、46005、46011
     */
    int CARRIER_UNSPECIFIED = 0; // 未设置
    /**
     * Numbered mobile 1, telecom 2, unicom 3, which is not the order the comment above lists them
     * in.
     */
    int CARRIER_MOBILE = 1; // 中国移动
    int CARRIER_TELECOM = 2; // 中国电信
    int CARRIER_UNICOM = 3;// 中国联通

    /**
     * 网络类型
     */
    int NET_TYPE_UNSPECIFIED = 0; // 未设置
    int NET_TYPE_ETHERNET = 1; // 有线网络
    int NET_TYPE_WIFI = 2; // 无线
    /**
     * Values rise with generation from 4 to 7; unknown cellular at 3 sorts below 2G in a numeric
     * comparison.
     */
    int NET_TYPE_CELLULAR_UNKNOWN = 3; // 未知蜂窝网络，比如从不上报这个状态的 Android 设备（部分华为及荣耀）
    int NET_TYPE_CELLULAR_2G = 4; // 2G 网络
    int NET_TYPE_CELLULAR_3G = 5; // 3G 网络
    int NET_TYPE_CELLULAR_4G = 6; // 4G 网络
    int NET_TYPE_CELLULAR_5G = 7; // 5G 网络

    /**
     * 下载延期场景
     */
    int TASK_ID_UNKNOWN = -1;
    int TASK_ID_DOWNLOAD = 2;  //激活下载
    int TASK_ID_INSTALL = 3; // 触发安装
    int TASK_ID_OPEN = 4; // 激活打开
    int TASK_ID_PURCHASE = 5; // 付费

    /**
     * 默认点击模式
     */
    int NORMAL_CLICK = 0;

    /**
     * 未指定点击模式
     */
    int UNSPECIFIED_CLICK = -1;

    /**
     * 扭一扭点击模式
     */
    int TWIST_CLICK = 3;

    /**
     * 摇一摇点击模式
     */
    int SHAKE_CLICK = 1;

    /**
     * 左右滑动点击模式
     */
    int SLIDE_CLICK = 2;

    /**
     * 一般交互点击模式
     */
    int WIDGET_CLICK = 4;

    /**
     * xyz轴点击模式
     */
    int ROTATE_CLICK_X = 5;
    /**
     * Rotate click modes use 5 to 7, while INTERACTION_STYLE_ROTATE_X to Z use 6 to 8. Twist and
     * slide also swap (3 and 2 here, 2 and 3 there), so map between the sets rather than copy
     * values.
     */
    int ROTATE_CLICK_Y = 6;
    int ROTATE_CLICK_Z = 7;

    /**
     * 扭一扭震动频率
     */
    int FREQUENCY_TWIST = 2;

    /**
     * 摇一摇震动频率
     */
    int FREQUENCY_SHAKE = 1;

    /**
     * 扭一扭广告样式
     */
    int TWIST_STYLE_INTERSTITIAL = 1;
    int TWIST_STYLE_INTERSTITIAL1 = 2;
    int TWIST_STYLE_INTERSTITIAL2 = 3;

    /**
     * 开屏相关广告的扭一扭，左右滑动广告样式
     */
    int SLIDE_STYLE_SPLASH = 1;
    int SLIDE_STYLE_NATIVE = 2;

    /**
     * 开屏广告样式 扭一扭点击新版样式
     */
    int SPLASH_TYPE_CLICK_NEW = 5;

    /**
     * 摇一摇广告样式
     */
    int SHAKE_STYLE_SPLASH = 1;
    int SHAKE_STYLE_INTERSTITIAL = 2;
    /**
     * Shake styles are unique across 1 to 11 but not declared in numeric order; check them all
     * before adding one.
     */
    int SHAKE_STYLE_INTERSTITIAL1 = 10;
    int SHAKE_STYLE_INTERSTITIAL2 = 11;
    int SHAKE_STYLE_NATIVE_LARGE = 3;
    int SHAKE_STYLE_NATIVE_SMALL1 = 4;
    int SHAKE_STYLE_NATIVE_SMALL2 = 5;
    int SHAKE_STYLE_REWARD_PLAY = 6;
    int SHAKE_STYLE_REWARD_POSTER = 7;
    int SHAKE_STYLE_NATIVE_SMALL3 = 8;
    int SHAKE_STYLE_NATIVE_SMALL4 = 9;

    /**
     * 进度条显示类型
     */
    int PROGRESSBAR_STYLE_NORMAL = 0;
    int PROGRESSBAR_STYLE_MOVIE = 1;

    /**
     * 电影推荐样式
     */
    int REWARD_TEMPLATE_ORIGINAL = 1; //激励视频：原模版
    int REWARD_TEMPLATE_CARD = 2; //激励视频：卡片模版
    int REWARD_TEMPLATE_TASK = 3; //激励视频：任务模版
    int REWARD_TEMPLATE_AHEAD = 4; //激励视频（temp 2）：提前自动到下一集
    /**
     * Interstitial templates reuse 1 to 3 from the reward templates, so a bare 2 may mean card or
     * full screen; read it with the slot type.
     */
    int INTERSTITIAL_TEMPLATE_DEFAULT = 0; // default
    int INTERSTITIAL_TEMPLATE_ONE = 1; // 一个模板
    int INTERSTITIAL_TEMPLATE_FULL_SCREEN = 2; // full screen
    int INTERSTITIAL_TEMPLATE_REWARD = 3; // 任务卡片
    // 插屏子模板
    int INTERSTITIAL_SUB_TEMPLATE_REWARD_VERTICAL = 1; // template3，竖版底部icon，点击关闭，倒计时……
    int INTERSTITIAL_SUB_TEMPLATE_REWARD_VIP = 2; // template3，vip跳去广告之类（横版还是竖版？默认竖版）

    /**
     * 自动入口
     */
    int LIMIT_INTERVAL = 2000; // 间隔时间
    int AUTO_ENTRY = 8;

    /**
     * 激励视频类型
     */
    int REWARD_TYPE_DEFAULT = 0; // 默认
    int REWARD_TYPE_DIVISION = 1; // 分集型

    /**
     * 图片渲染方式
     */
    int VIDEO_FIT_CENTER = 0; // fitCenter
    int VIDEO_CENTER_CROP = 1; // centerCrop 默认
    int VIDEO_FIT_XY = 2; // fitXY

    /**
     * 视频播放策略
     */
    int VIDEO_PLAY_AUTO = 1; // 自动播放
    int VIDEO_PLAY_MANUAL = 2; // 手动播放
    int VIDEO_PLAY_WIFI = 3; // wifi下自动，非wifi不播放

    /**
     * 提供给sdk的主题
     */
    int VIDEO_THEME_BLACK = 0; // 黑色主题
    int VIDEO_THEME_WHITE = 1; // 白色主题
    int VIDEO_THEME_TRANSPARENT = 2; // 透明主题

    /**
     * 有模版的全屏视频类型
     */
    int END_CARD_TYPE_DEFAULT = 0; // 无样式
    int END_CARD_TYPE_FULL = 1; // 结束页包含样式

    /**
     * splash interaction style
     */
    int INTERACTION_STYLE_UNSPECIFIED = 0; // 空，默认不可点击
    int INTERACTION_STYLE_SHAKE = 1; // 摇一摇
    int INTERACTION_STYLE_TWIST = 2; // 扭一扭
    int INTERACTION_STYLE_SLIDE = 3; // 左右滑动
    int INTERACTION_STYLE_NORMAL_CLICK = 4; // 可点击
    int INTERACTION_STYLE_AREA_CLICK = 5; // 按钮区域可点击
    int INTERACTION_STYLE_ROTATE_X = 6;
    int INTERACTION_STYLE_ROTATE_Y = 7;
    int INTERACTION_STYLE_ROTATE_Z = 8;

    /**
     * 设备信息类型
     */
    int DEVICE_TYPE_UNSPECIFIED = 0;
    int DEVICE_TYPE_PHONE = 1;
    int DEVICE_TYPE_TABLET = 2;
    int DEVICE_TYPE_TV = 3;
    int DEVICE_TYPE_PC = 4;

    /**
     * 地理位置相关
     */
    int GEO_TYPE_UNSPECIFIED = 0;
    int GEO_TYPE_AMAP = 1; // 高德
    int GEO_TYPE_BAIDU = 2; // 百度
    int GEO_TYPE_TENCENT = 3; // 腾讯
    int GEO_TYPE_GOOGLE = 4; // google地图

    /**
     * 无限三及样式
     */
    int STYLE_BLUE = 1;
    int STYLE_RED = 2;
    int STYLE_GOLDEN = 3;

    /**
     * 信息流模板类型
     */
    int NATIVE_EXPRESS_TYPE_LARGE = 1; // 大图模板
    int NATIVE_EXPRESS_TYPE_DRAW = 2; // 沉浸式模板
    int NATIVE_EXPRESS_TYPE_DRAW_REWARD = 3; // 挑逗视频模板
    int NATIVE_EXPRESS_TYPE_FULL_ONE = 4; // 详情页编辑箭头、底色、背景色、文字
    int NATIVE_EXPRESS_TYPE_BANNER_ONE = 5; // banner
    /**
     * No template takes 6; the values jump from 5 to 7.
     */
    int NATIVE_EXPRESS_TYPE_DRAW_REWARD_TWO = 7; // 挑逗视频模板（原生）
    //只有样式一在横幅详情页生效，其他均不影响页面设置

    /**
     * 投放模式
     */
    int DOWNLOAD_SCENE_1 = 1;//wifi
    int DOWNLOAD_SCENE_2 = 2;//在指定时间段下载到达限制后的tips展示
    int DOWNLOAD_SCENE_3 = 3;
    int DOWNLOAD_SCENE_4 = 4;
    int DOWNLOAD_SCENE_5 = 5;
    int DOWNLOAD_SCENE_6 = 6;
    int DOWNLOAD_SCENE_7 = 7;

    /**
     * 续传场景
     */
    int DOWNLOAD_RESUME_SCENE_ALL = 0; //所有
    int DOWNLOAD_RESUME_SCENE_ENTER_WIFI = 1;// 进入wifi
    int DOWNLOAD_RESUME_SCENE_SDK_INIT = 2; //sdk初始化
    int DOWNLOAD_RESUME_SCENE_OTHER = 3;
}
