package com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid;

// an OAID provider: a() tells whether the device offers it, a(listener) asks it for the OAID
public interface b {
    boolean a();

    void a(a_2 listener);
}
