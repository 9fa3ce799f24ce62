package com.dalrilor.ad.internal;

public enum MediaType {
    NEW_SPLASH, NATIVE
}
