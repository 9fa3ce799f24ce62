package com.seldenix.ssp.ad.oaidprovider;

import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.OaidListener;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.OaidProvider;

// the vendors' OAID services are device services that are not offered here: each provider
// reports itself unsupported and answers an error
public abstract class UnsupportedOaidProvider implements OaidProvider {
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void requestOaid(OaidListener listener) {
        if (listener != null) {
            listener.onOAIDGetError(new UnsupportedOperationException(getClass().getSimpleName() + ": OAID not supported"));
        }
    }
}
