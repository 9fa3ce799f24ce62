package com.ixvovo.openadsdk.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixvovo.openadsdk.image.util.ImageConfig;
import com.talnobex.AppRuntime;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image over HTTP on the SDK's executor and answers on the main thread.
 */
public class DefaultImageLoader implements IImageLoader {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void load(final ImageConfig config, final IImageCallBack callBack) {
        if (config == null || TextUtils.isEmpty(config.url)) {
            callBack.onFailure("image url is empty");
            return;
        }
        AppRuntime.getInstance().taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = "decode failed";
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(config.url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    error = String.valueOf(e);
                }
                final Bitmap result = bitmap;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callBack.onSuccess(result);
                        } else {
                            callBack.onFailure(message);
                        }
                    }
                });
            }
        });
    }
}
