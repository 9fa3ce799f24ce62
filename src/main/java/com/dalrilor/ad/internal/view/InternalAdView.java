package com.dalrilor.ad.internal.view;

/** An ad view made by the SDK, carried by a load result. */
public class InternalAdView {
}
