package com.seldenix.ssp.ad.bean;

public class PkgInfo {
    public String pkg;
    public String scheme;
    public String id;

    public PkgInfo(String pkg, String scheme, String id) {
        this.pkg = pkg;
        this.scheme = scheme;
        this.id = id;
    }
}
