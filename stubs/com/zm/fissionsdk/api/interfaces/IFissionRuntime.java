// Stand-in for the Fission SDK's device-data callback (see com.zm.fissionsdk.api.FissionSdk).
package com.zm.fissionsdk.api.interfaces;

public interface IFissionRuntime {
    String getImei();

    String getAndroidId();

    String getUid();

    String getOAid();

    boolean isLogin();

    String getMac();

    int getNetworkType();

    int getCarrier();

    double getLongitude();

    double getLatitude();

    int getDeviceType();
}
