// Stand-in for the Fission SDK's WeChat mini-program callback (see com.zm.fissionsdk.api.FissionSdk).
package com.zm.fissionsdk.api.interfaces;

public interface IFissionWxMiniProgramListener {
    void onLaunchWechatMinProgram(String userName, String path, String extraData);

    void onLaunchWxOpenBusinessView(String type, String extraData);
}
