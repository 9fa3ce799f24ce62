package com.seldenix.ssp.ad.http;

import android.text.TextUtils;

import com.seldenix.ssp.ad.crypto.ParamCipher;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyUtils {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    public static String encrypt(String json) {
        return ParamCipher.buildEncryptedQuery(json);
    }

    public static RequestBody toRequestBody(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return null;
        }
        return RequestBody.create(encrypted, FORM);
    }
}
