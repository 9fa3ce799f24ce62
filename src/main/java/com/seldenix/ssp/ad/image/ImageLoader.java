package com.seldenix.ssp.ad.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.seldenix.ssp.ad.callback.ResultCallback;
import com.seldenix.ssp.ad.net.NetClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

// loads images of ads into a memory cache; the callback gets the bitmap, or null when it failed
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    private final LruCache<String, Bitmap> cache = new LruCache<>(16);

    public static ImageLoader getInstance() {
        return instance;
    }

    public Bitmap get(String url) {
        return url == null ? null : cache.get(url);
    }

    public void load(String url, ResultCallback<Bitmap> callback) {
        Bitmap cached = get(url);
        if (cached != null || url == null) {
            if (callback != null) {
                callback.accept(cached);
            }
            return;
        }
        NetClient.client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.accept(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = null;
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        byte[] bytes = r.body().bytes();
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                } catch (Exception ignored) {
                }
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                if (callback != null) {
                    callback.accept(bitmap);
                }
            }
        });
    }
}
