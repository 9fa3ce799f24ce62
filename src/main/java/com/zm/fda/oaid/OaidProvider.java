package com.zm.fda.oaid;

/** A source of the device's OAID. */
public interface OaidProvider {
    void getOaid(OaidCallback callback);

    boolean isSupport();
}
