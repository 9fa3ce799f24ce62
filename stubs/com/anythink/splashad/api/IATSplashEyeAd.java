// Stand-in for TopOn/AnyThink's IATSplashEyeAd (com.anythink.splashad.api): a splash's "eye" (small window) ad.
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
