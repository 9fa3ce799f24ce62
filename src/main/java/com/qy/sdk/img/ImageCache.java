/*
 * Two-level image cache: an in-memory LRU of bitmaps keyed by URL plus requested size, and a disk
 * LRU of raw downloaded streams keyed by an MD5 hex digest of the URL. The constructor builds the
 * memory cache at once and opens the disk cache on a background thread. Each disk read or write
 * first waits on diskLock until initDiskCache has set diskReady, so callers block instead of
 * seeing a half-opened cache. When no disk cache could be opened (too little space or an open
 * error), disk reads return null and writes do nothing. Stored bytes are decoded on read either as
 * a zip entry or through the animated-image decoder.
 */
package com.qy.sdk.img;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.qy.sdk.img.util.DiskLruCache;
import com.qy.sdk.core.log.Logger;
import com.qy.sdk.img.util.StorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageCache {

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static ImageCache instance;

    /* Static */

    static {
        Environment.getExternalStorageDirectory().toString();
    }

    /* Mem Cache */

    public LruCache<String, Bitmap> memCache;

    /* File Cache */

    public DiskLruCache diskCache;
    /**
     * Monitor guarding diskCache and diskReady; disk readers and writers wait on it until
     * initDiskCache signals with notifyAll.
     */
    public final Object diskLock = new Object();
    /**
     * Set to true at the end of every initDiskCache run, even when no cache was opened, so waiting
     * callers are released; nothing here sets it back to false.
     */
    public boolean diskReady = false;
    /**
     * Resolved through StorageUtils.getDiskCacheDir each time initDiskCache or ensureDiskCache
     * runs, so a new value takes effect at the next initialization.
     */
    public String diskCacheDir = "";


    public static ImageCache getInstance() {

        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (ImageCache.class) {
                if (instance == null) {
                    instance = new ImageCache();
                }
            }
        }

        return instance;
    }

    /**
     * Bitmap size in bytes for LRU accounting: row bytes times height on old or pre-KitKat
     * devices, getByteCount otherwise.
     */
    private int bitmapByteSize(Bitmap bitmap) {
        if (StorageUtils.isOldDevice() || !StorageUtils.isKitKatOrLater()) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        } else {
            return bitmap.getByteCount();
        }
    }

    /**
     * Returns -1 when under 10 MiB is usable, which initDiskCache treats as "no disk cache";
     * otherwise starts at 400 MiB and halves until it fits, e.g. 150 MiB free gives 400, 200, then
     * 100 MiB.
     */
    private long computeDiskCacheSize(File diskDir) {

        long availableSpace = StorageUtils.getUsableSpace(diskDir);
        if (availableSpace < 10 * 1024 * 1024) {
            return -1;
        }

        long diskCacheSize = 400 * 1024 * 1024;

        while (diskCacheSize > availableSpace) {
            diskCacheSize /= 2;
        }

        return diskCacheSize;
    }

    /**
     * MD5 of the key's default-charset bytes as 32 lowercase hex characters; if MD5 is unavailable
     * it falls back to the decimal String hash code, which can be negative. A null key throws.
     */
    private String hashKeyForDisk(String key) {
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            cacheKey = toHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF makes the byte unsigned, and single digits are zero-padded: byte
            // 10 gives "a", written "0a"; byte -1 gives "ff".
            String hex = Integer.toHexString(0xFF & aByte);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    private void initMemCache() {
        Logger.log("initMemCache");
        // Budget in KiB: one eighth of the maximum heap, capped at 32768 KiB; a 128 MiB heap gives
        // 16384, a 512 MiB heap gives 65536, cut to 32768.
        int cacheSize = Math.round(Runtime.getRuntime().maxMemory() * 0.125f / 1024.0f);
        if (cacheSize > 32 * 1024) {
            cacheSize = 32 * 1024;
        }

        memCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // Sizes are in KiB to match the budget's unit; bitmaps under 1 KiB count as 1 so
                // every entry has a positive size.
                int byteSize = bitmapByteSize(bitmap) / 1024;
                return byteSize == 0 ? 1 : byteSize;
            }
        };
    }

    /**
     * For ("img", 100, 50) this gives "img#W100#H50"; removeFromCache relies on the "#W" that
     * follows the URL.
     */
    private String memCacheKey(String url, int width, int height) {
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("#W").append(width).append("#H").append(height);
        return sb.toString();
    }

    /**
     * The memory cache is usable as soon as the constructor returns, while disk setup runs on its
     * own thread so construction does not wait on file I/O.
     */
    public ImageCache() {
        initMemCache();

        new Thread(new Runnable() {
            @Override
            public void run() {
                initDiskCache(false);
            }
        }).start();
    }

    public Bitmap getBitmapFromMemCache(String url, int width, int height) {
        Logger.log("getBitmapFromMemCache url = " + url + " width = " + width + " height = " + height);
        // The same URL at a different width or height is a separate entry; a null memCache gives
        // null.
        String key = memCacheKey(url, width, height);
        if (memCache != null) {
            return memCache.get(key);
        } else {
            return null;
        }
    }

    public void addBitmapToMemCache(Bitmap bmp, String url, int width, int height) {
        Logger.log("addBitmapToMemCache url = " + url + " width = " + width + " height = " + height);
        // An empty URL or null bitmap is ignored; an existing entry with the same key is replaced.
        if (!TextUtils.isEmpty(url) && bmp != null) {
            if (memCache != null) {
                String key = memCacheKey(url, width, height);
                memCache.put(key, bmp);
            }
        }
    }

    public void removeFromCache(String imageKey) {
        if (memCache == null || TextUtils.isEmpty(imageKey)) {
            return;
        }
        // Drops every size variant of one URL by its "#W" prefix; the loop walks snapshot(), a
        // copy, so removals do not change the map being iterated.
        for (String key : memCache.snapshot().keySet()) {
            if (key.startsWith(imageKey + "#W")) {
                memCache.remove(key);
            }
        }
    }

    public void setDiskCacheDir(String diskCacheDir) {
        this.diskCacheDir = diskCacheDir;
    }

    /**
     * Copies the stream byte by byte into value 0 of the URL's disk entry and commits; a null
     * editor ends the call without reading or closing the stream, and an exception leaves the edit
     * uncommitted.
     */
    public void addStreamToDiskCache(String url, InputStream in) {

        Logger.log("addStreamToDiskCache url = " + url);

        synchronized (diskLock) {

            // Looping rechecks diskReady because wait can return after an interrupt or spuriously;
            // interrupts are only logged.
            while (!diskReady) {
                try {
                    diskLock.wait();
                } catch (InterruptedException e) {
                    Logger.logException(e);
                }
            }

            if (diskCache != null) {

                String key = hashKeyForDisk(url);

                DiskLruCache.Editor editor;
                BufferedInputStream bin = null;
                BufferedOutputStream out = null;

                try {
                    editor = diskCache.edit(key);
                    if (editor == null) {
                        return;
                    }

                    // Closing bin in the finally block also closes the caller's stream.
                    bin = new BufferedInputStream(in);
                    out = new BufferedOutputStream(editor.newOutputStream(0));

                    int b;
                    while ((b = bin.read()) != -1) {
                        out.write(b);
                    }
                    out.flush();
                    editor.commit();

                } catch (Exception e) {
                    Logger.logException(e);
                } finally {
                    try {
                        if (bin != null) {
                            bin.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) { // NOPMD
                        Logger.logException(e);
                    }
                }
            }
        }
    }

    /**
     * Opens the disk cache when it is missing or closed, or always when recreate is true, closing
     * the old one first; the arguments 2 and 1 are passed as they stand, and reads and writes here
     * use only index 0.
     */
    public void initDiskCache(boolean recreate) {
        Logger.log("initDiskCache");
        synchronized (diskLock) {
            if (diskCache == null || diskCache.isClosed() || recreate) {
                try {
                    if (diskCache != null && recreate) {
                        diskCache.close();
                    }
                } catch (IOException e) {
                    Logger.log("mDiskLruCache delete=" + e);
                }
                // The directory is created if absent before its usable space is measured, so the
                // size check applies to the real location.
                File diskCacheDir = StorageUtils.getDiskCacheDir(this.diskCacheDir);
                if (!diskCacheDir.exists()) {
                    Logger.log("mkdirs for diskcache");
                    diskCacheDir.mkdirs();
                }
                long diskCacheSize = computeDiskCacheSize(diskCacheDir);
                Logger.log("initDiskCache diskCacheSize ＝ " + diskCacheSize);
                if (diskCacheSize > 0) {
                    try {
                        diskCache = DiskLruCache.open(diskCacheDir, 2, 1, diskCacheSize);
                    } catch (IOException e) {
                        // A failed open leaves diskCache null, so disk reads return null and
                        // writes are skipped.
                        diskCache = null;
                        Logger.logException(e);
                    }
                } else {
                    Logger.logWarning("disk space not enough! space = " + StorageUtils.getUsableSpace(diskCacheDir));
                }
            }
            // Reached on every path, including failure, so threads blocked in the disk methods
            // always resume.
            diskReady = true;
            diskLock.notifyAll();
        }
    }

    /**
     * Returns false when there is no disk cache, or when the directory is gone or not readable and
     * writable, in which case a rebuild starts on a new thread and the call returns at once; true
     * otherwise.
     */
    public boolean ensureDiskCache() {

        if (diskCache == null) {
            return false;
        }

        File file = StorageUtils.getDiskCacheDir(diskCacheDir);
        if (!file.exists() || !file.canRead() || !file.canWrite()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initDiskCache(true);
                }
            }).start();

            return false;
        }

        return true;
    }

    /**
     * Returns the bitmap only when it already exists in the disk cache.
     */
    public Bitmap getBitmapFromDiskCache(String url, int width, int height) {

        // Width and height are only logged; the entry found by the MD5 key is decoded as the zip
        // entry "preview.png", and a miss, no disk cache or an IOException gives null.
        Logger.log("getBitmapFromZipDiskCache url = " + url + " width = " + width + " height = " + height);

        String key = hashKeyForDisk(url);

        synchronized (diskLock) {

            while (!diskReady) {
                try {
                    diskLock.wait();
                } catch (InterruptedException e) {
                    Logger.logException(e);
                }
            }

            if (diskCache != null) {
                DiskLruCache.Snapshot snapshot;
                InputStream in = null;
                Bitmap bitmap = null;

                try {
                    snapshot = diskCache.get(key);
                    if (snapshot == null) {
                        return null;
                    }
                    in = snapshot.getInputStream(0);
                    if (in != null) {
                        bitmap = BitmapUtils.decodeZipEntry(in, "preview.png");
                    }
                } catch (IOException e) {
                    Logger.logException(e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) { // NOPMD
                            Logger.logException(e);
                        }
                    }
                }

                return bitmap;
            }

            return null;
        }
    }

    /**
     * Same lookup as above, but decodes through decodeAnimated at the requested width and height;
     * the result type depends on that decoder, and IOExceptions are swallowed, giving null.
     */
    public Object getDecodedFromDiskCache(String url, int width, int height) {
        Logger.log("getBitmapFromDiskCache url = " + url + " width = " + width + " height = " + height);
        String key = hashKeyForDisk(url);
        synchronized (diskLock) {
            while (!diskReady) {
                try {
                    diskLock.wait();
                } catch (InterruptedException e) {
                    Logger.logException(e);
                }
            }
            if (diskCache != null) {
                DiskLruCache.Snapshot snapshot;
                InputStream in = null;
                Object res = null;
                try {
                    snapshot = diskCache.get(key);
                    if (snapshot == null) {
                        return null;
                    }
                    in = snapshot.getInputStream(0);
                    if (in != null) {
                        res = BitmapUtils.decodeAnimated(in, width, height);
                    }
                } catch (IOException e) {

                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) { // NOPMD
                        }
                    }
                }
                return res;
            }
            return null;
        }
    }

}
