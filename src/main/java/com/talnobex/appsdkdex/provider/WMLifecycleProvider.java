/*
 * Registers AppForegroundTracker with the provider's context when the platform creates this
 * content provider, after writing a debug log line. Providers are created as the app process
 * starts, so registration happens early without any call from app code. Every data method is a
 * stub that returns null or 0, so no URI ever yields or changes data.
 */
package com.talnobex.appsdkdex.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.talnobex.common.utils.DebugLog;
import com.talnobex.StringDecoder;
import com.talnobex.AppForegroundTracker;

/**
 * 调用AppForegroundTracker.register()方法以获取应用生命周期信息
 */
public class WMLifecycleProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        DebugLog.common_weak(StringDecoder.decode("\\dq!dsfbuf^"));
        // Returning true tells the platform the provider loaded. The tracker is registered here,
        // before any client could reach the stub methods.
        initTracker();
        return true;
    }

    public void initTracker() {
        AppForegroundTracker.register(getContext());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
