package com.dalrilor.ad.internal;

/** The native loader's name for a ReadyAdSource. */
public interface AdLoadable extends ReadyAdSource {
}
