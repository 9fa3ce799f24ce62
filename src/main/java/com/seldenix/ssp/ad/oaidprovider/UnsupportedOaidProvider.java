package com.seldenix.ssp.ad.oaidprovider;

import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.a_2;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.b;

// the vendors' OAID services are device services that are not offered here: each provider
// reports itself unsupported and answers an error
public abstract class UnsupportedOaidProvider implements b {
    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(a_2 listener) {
        if (listener != null) {
            listener.onOAIDGetError(new UnsupportedOperationException(getClass().getSimpleName() + ": OAID not supported"));
        }
    }
}
