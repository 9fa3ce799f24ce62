package com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid;

// the answer of an OAID provider
public interface OaidListener {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
