// Stand-in for the FL SaaS mediation core: base of an adapter's download app info.
package com.fl.saas.base.innterNative;

import com.fl.saas.api.mixNative.NativeAdAppInfo;

public abstract class AdAppInfo implements NativeAdAppInfo {
}
