package com.dalrilor.ad.internal;

/** An ad load that can say its media type and whether it can start. */
public interface ReadyAdSource {
    MediaType getMediaType();

    boolean isReadyToStart();
}
