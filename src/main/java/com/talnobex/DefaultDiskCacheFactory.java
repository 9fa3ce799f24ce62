/*
 * Gives DiskCacheFactory a cache location in the form of a provider that resolves a named
 * subfolder of the app's internal cache directory.
 */
package com.talnobex;

import android.content.Context;

import java.io.File;

public final class DefaultDiskCacheFactory extends DiskCacheFactory {
    /**
     * @param context 用于获取应用程序的内部缓存目录
     *                放置缓存文件。
     */
    public DefaultDiskCacheFactory(Context context) {
        // Uses a default folder name under the internal cache directory.
        this(context, "image_manager_disk_cache");
    }

    /**
     * @param context           用于检索应用程序的内部缓存目录
     *                          放置缓存文件。
     * @param diskCacheFolderName 要在内部缓存目录中放置缓存的名称
     *                          目录。
     */
    public DefaultDiskCacheFactory(final Context context, final String diskCacheFolderName) {
        // The provider computes the directory each time it is asked. A null cache dir yields null,
        // and a null folder name returns the cache dir itself.
        super(new DiskCacheFactory.CacheDirectoryProvider() {
            @Override
            public final File getCacheDirectory() {
                File cacheDirectory = context.getCacheDir();
                if (cacheDirectory == null) {
                    return null;
                }
                if (diskCacheFolderName != null) {
                    return new File(cacheDirectory, diskCacheFolderName);
                }
                return cacheDirectory;
            }
        });
    }
}
