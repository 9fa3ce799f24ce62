package com.seldenix.ssp.ad.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// the apk downloads of ads: how much of each url is on disk
public class DownloadDbHelper extends SQLiteOpenHelper {
    private static final String TABLE = "download";

    public DownloadDbHelper(Context context) {
        super(context, "nmssp_download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (url TEXT PRIMARY KEY, file_name TEXT, downloaded_size INTEGER, total_size INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // the record of url; a new empty one when there is none
    public DownloadRecord queryRecord(SQLiteDatabase db, String url) {
        DownloadRecord record = new DownloadRecord();
        record.url = url;
        try (Cursor cursor = db.query(TABLE, null, "url = ?", new String[]{url}, null, null, null)) {
            if (cursor.moveToFirst()) {
                record.fileName = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
                record.downloadedSize = cursor.getLong(cursor.getColumnIndexOrThrow("downloaded_size"));
                record.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("total_size"));
            }
        }
        return record;
    }

    public void updateRecord(SQLiteDatabase db, DownloadRecord record) {
        ContentValues values = new ContentValues();
        values.put("url", record.url);
        values.put("file_name", record.fileName);
        values.put("downloaded_size", record.downloadedSize);
        values.put("total_size", record.totalSize);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
