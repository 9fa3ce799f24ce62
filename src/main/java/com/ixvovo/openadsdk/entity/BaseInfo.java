package com.ixvovo.openadsdk.entity;

import java.io.Serializable;

/**
 * A bean of the ad server's answer; Serializable, as AdApkInfo travels in an Intent.
 */
public interface BaseInfo extends Serializable {
}
