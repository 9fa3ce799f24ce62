package com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid;

// an OAID provider: isSupported() tells whether the device offers it, requestOaid(listener) asks it for the OAID
public interface OaidProvider {
    boolean isSupported();

    void requestOaid(OaidListener listener);
}
