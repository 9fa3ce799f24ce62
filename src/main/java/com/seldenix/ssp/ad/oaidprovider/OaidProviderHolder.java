package com.seldenix.ssp.ad.oaidprovider;

import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.b;

public class OaidProviderHolder {
    public static b provider;
}
