// Stand-in for Tencent GDT's ad SDK: the complaint callback.
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
