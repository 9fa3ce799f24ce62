package com.talnobex.okhttp.callback;

import java.io.IOException;

public abstract class ByteCallback extends AbsCallback<byte[]> {

    @Override
    public byte[] convertResponse(okhttp3.ResponseBody body) throws IOException {
        return body.bytes();
    }
}
