package com.qy.sdk.core.util;

import java.util.HashSet;
import java.util.Set;

/** requests of a slot still running, by mode and tag */
public class RequestTracker {
    public static final Set<String> running = new HashSet<>();

    public static synchronized void start(int mode, String tag) {
        running.add(mode + ":" + tag);
    }

    public static synchronized void finish(int mode, String tag) {
        running.remove(mode + ":" + tag);
    }
}
