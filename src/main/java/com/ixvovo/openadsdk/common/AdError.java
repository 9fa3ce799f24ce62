package com.ixvovo.openadsdk.common;

import com.ixvovo.openadsdk.api.INotConfused;

public class AdError implements INotConfused {
    public final int code;
    public final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
