package com.dalrilor.ad.internal.network;

import com.dalrilor.ad.internal.AdRequestManager;

/** An AsyncAdTask that hands the answer to a native request manager. */
public abstract class AdRequestTask extends AsyncAdTask {
    private AdRequestManager manager;

    public void setManager(AdRequestManager manager) {
        this.manager = manager;
    }

    @Override
    void deliver(AdResponse response) {
        manager.onResponse(response);
    }
}
