package com.qy.sdk.config;

import com.qy.sdk.core.common.UrlTransformer;

/** fills the deeplink-related tracking urls of an ad */
public interface DeepLinkResolver extends UrlTransformer {
}
