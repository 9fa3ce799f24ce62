package com.talnobex.okhttp.callback;

import java.io.IOException;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.ResponseBody body) throws IOException {
        return body.string();
    }
}
