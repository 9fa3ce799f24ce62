package com.bririvan.sdk.net;

/**
 * 表单请求的回调(NetworkClient.post(url, map, callback))
 */
public interface RequestCallback extends HttpCallback {
}
