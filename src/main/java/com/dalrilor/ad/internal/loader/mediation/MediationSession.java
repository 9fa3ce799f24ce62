package com.dalrilor.ad.internal.loader.mediation;

import com.dalrilor.ad.internal.AdRequestManager;
import com.dalrilor.ad.internal.display.DisplayController;
import com.dalrilor.ad.internal.network.AdResponse;

/**
 * The mediated ads of a native response, for the display controller to show. The tree holds no
 * mediation engine, so the session only keeps them until it is cancelled.
 */
public class MediationSession {
    private final DisplayController display;
    private final AdRequestManager manager;
    private final AdResponse response;
    private boolean cancelled;

    private MediationSession(DisplayController display, AdRequestManager manager, AdResponse response) {
        this.display = display;
        this.manager = manager;
        this.response = response;
    }

    public static MediationSession create(DisplayController display, AdRequestManager manager, AdResponse response) {
        return new MediationSession(display, manager, response);
    }

    public void cancel(boolean interrupt) {
        cancelled = true;
    }
}
