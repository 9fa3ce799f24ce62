package com.dalrilor.ad.internal.video;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;

/** Downloads a splash video into the cache directory before the splash may show. */
public class VideoCacheManager {
    private static final VideoCacheManager INSTANCE = new VideoCacheManager();

    public interface Listener {
        void onLoaded(String videoUrl);

        void onError();
    }

    public static VideoCacheManager getInstance() {
        return INSTANCE;
    }

    public void loadVideo(Context context, String videoUrl, Listener listener) {
        Executors.newSingleThreadExecutor().execute(() -> {
            File file = new File(context.getCacheDir(), "dalrilor_video_" + Integer.toHexString(videoUrl.hashCode()));
            try {
                if (!file.exists()) {
                    HttpURLConnection conn = (HttpURLConnection) new URL(videoUrl).openConnection();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        conn.disconnect();
                    }
                }
                listener.onLoaded(videoUrl);
            } catch (Exception e) {
                file.delete();
                listener.onError();
            }
        });
    }
}
