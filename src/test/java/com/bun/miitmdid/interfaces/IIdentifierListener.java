// Test fake of the MSA SDK's id listener.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(IdSupplier supplier);
}
