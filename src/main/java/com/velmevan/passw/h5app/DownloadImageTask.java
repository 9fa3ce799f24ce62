/*
 * Runs on a background thread to download one image from the first URL given to execute and save
 * it in the shared Pictures folder as downloaded_image.jpg. Below Android Q it copies the raw
 * bytes to a file. On Q and later it inserts a MediaStore entry and re-encodes the data as JPEG.
 * The Boolean result goes to onPostExecute, which shows a toast only on success.
 */
package com.velmevan.passw.h5app;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Boolean> {
    private static final String TAG = "DownloadImageTask"; // 日志标签
    /**
     * Used for the content resolver and the toast. On success it is cast to Activity, so any other
     * Context type throws ClassCastException there.
     */
    private Context context;

    public DownloadImageTask(Context context) {
        this.context = context; // 存储 Context，以便后续使用
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Only the first argument is read, and any further URLs are ignored.
        String urlString = params[0];

        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            // 检查响应代码
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Only a 200 response gets here. Any other code, such as 404, falls through to
                // return false.
                InputStream inputStream = connection.getInputStream();

                // 确定保存路径
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Android Q 以下版本
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // The name is fixed, and FileOutputStream truncates an existing file, so each
                    // download on these versions overwrites the previous one.
                    File file = new File(dir, "downloaded_image.jpg");
                    FileOutputStream outputStream = new FileOutputStream(file);

                    // Bytes are copied unchanged without decoding, so a PNG download keeps PNG
                    // content under the .jpg name.
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    outputStream.close();
                    inputStream.close();
                    return true; // 下载成功

                } else {
                    // Android Q 及以上版本
                    ContentResolver resolver = context.getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, "downloaded_image.jpg");
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                    // A null Uri skips the write, and the method falls through to return false.
                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    if (uri != null) {
                        try {
                            OutputStream outputStream = resolver.openOutputStream(uri);
                            if (outputStream != null) {
                                // Data that BitmapFactory cannot decode yields null. The stream is
                                // then closed and nothing is written.
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream); // 直接解码为Bitmap
                                if (bitmap == null) {
                                    outputStream.close();
                                    return false; // 下载失败
                                }
                                // Quality 100 is the top JPEG setting. Because the image is
                                // re-encoded, the saved bytes differ from the downloaded ones even
                                // for a JPEG source.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                outputStream.close();
                                return true; // 下载成功
                            }
                        } catch (IOException e) {
                            // A failure while writing is logged here, and the method then returns
                            // false below.
                            Log.e(TAG, "保存图片时出错: " + e.getMessage());
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "下载图片时出错: " + e.getMessage());
        }

        // Reached after a non-200 response, a null Uri or output stream, or any IOException.
        return false; // 下载失败
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // doInBackground returns only true or false, never null, so unboxing here cannot fail.
        if (success) {
            // 使用 UI 线程提醒用户
            ((Activity) context).runOnUiThread(new Runnable() {
                // onPostExecute already runs on the UI thread, so runOnUiThread executes this
                // Runnable immediately.
                @Override
                public void run() {
                    Toast.makeText(context, "图片下载成功", Toast.LENGTH_SHORT).show();
                }
            });
            Log.d(TAG, "图片下载成功");
        } else {
            Log.d(TAG, "图片下载失败");
        }
    }
}
