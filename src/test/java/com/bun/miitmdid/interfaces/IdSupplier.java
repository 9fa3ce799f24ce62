// Test fake of the MSA SDK's (com.bun.miitmdid) id supplier, which the OAID readers load by reflection.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();
}
