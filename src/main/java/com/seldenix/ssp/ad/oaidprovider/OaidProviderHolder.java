package com.seldenix.ssp.ad.oaidprovider;

import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.OaidProvider;

public class OaidProviderHolder {
    public static OaidProvider provider;
}
