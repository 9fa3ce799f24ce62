package com.seldenix.ssp.ad.core.log;

public enum SDKLogStage {
    YTAdSDKInitStage,
    YTAdSDKInitSuccessStage,
    YTAdSDKInitFailureStage,
    YTAdSDKInitRequestConfigStage,
    YTAdSDKInitRequestConfigSuccessStage,
    YTAdSDKInitRequestConfigEmptyStage,
    YTAdSDKInitRequestConfigTimeoutStage,
    YTAdSDKInitRequestConfigFailureStage,
    YTAdSDKAllCrashErrorStage,
    YTAdAdDeeplinkNotReturnAppStage,
    YTAdApplicationExitStage,
    YTAdSDKErrorStage,
    YTAdBiddingWinStage,
    YTAdBiddingLoseStage
}
