package com.dalrilor.ad;

/** A loaded native ad. */
public interface LoadedAd {
    String getRequestToken();
}
