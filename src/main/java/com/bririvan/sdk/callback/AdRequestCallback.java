package com.bririvan.sdk.callback;

import com.bririvan.sdk.common.proto.DMAdsApi;

import java.util.List;

/**
 * 广告服务器请求结果(AdRequester)
 */
public interface AdRequestCallback {

    /**
     * @param ads   每个Seat的首条广告
     * @param dspId 广告所属的DSP
     */
    void onSuccess(List<DMAdsApi.RTBAdsResponseInfo.Seat.Ad> ads, int dspId);

    void onFailed(int code, String msg);
}
