package com.qy.sdk.img;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;

import com.qy.sdk.core.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 图片工具类
 */
public class BitmapUtils {

    /**
     * Calculate an inSampleSize for use in a
     * {@link BitmapFactory.Options} object when decoding
     * bitmaps using the decode* methods from
     * {@link BitmapFactory}. The result is the smaller of the rounded
     * height and width ratios between the raw image and the requested size,
     * or 1 if the image is not larger than requested or no size is requested.
     *
     * @param options	   An options object with out* params already populated (run
     *                    through a decode* method with inJustDecodeBounds==true
     * @param reqWidth    The requested width of the resulting bitmap
     * @param reqHeight   The requested height of the resulting bitmap
     * @return The value to be used for inSampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // A size below 1 on either side, such as a view not yet laid out with width 0, means no
        // sampling and a full-size decode.
        if (reqWidth < 1 || reqHeight < 1) {
            Logger.debug("calculateInSampleSize pic = " + width + " " + height + " req = " + reqWidth + " " + reqHeight + " inSampleSize = " + inSampleSize);
            return inSampleSize;
        }

        // If the bounds could not be read, the out fields stay negative, so this test is false and
        // 1 is returned.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // Example: a 4000x3000 image requested at 1000x1000 gives ratios 3 and 4, so 3 is
            // used. Rounding gives 0 when one side is under the request, e.g. 2000x400 gives
            // min(0, 2) = 0; BitmapFactory treats values below 1 as 1.
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        Logger.debug("calculateInSampleSize pic = " + width + " " + height + " req = " + reqWidth + " " + reqHeight + " inSampleSize = " + inSampleSize);
        return inSampleSize;
    }

    /**
     * decode Bitmap from res
     *
     * @param context
     * @param resId   resource id
     * @param reqWidth    requested width
     * @param reqHeight   requested height
     * @return
     */
    public static Bitmap decodeResource(Context context, int resId, int reqWidth, int reqHeight) {

        Bitmap bitmap = null;

        try {
            final Resources res = context.getResources();

            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass fills only outWidth and outHeight and returns no bitmap, so the sample
            // size is chosen before any pixel memory is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // Throwable is caught, so an OutOfMemoryError or a bad resource id yields null instead
            // of propagating.
            bitmap = BitmapFactory.decodeResource(res, resId, options);

        } catch (Throwable t) {
            Logger.error(t);
        }

        return  bitmap;
    }

    /**
     * crop the centered square of the bitmap and mask it into a circle
     *
     * @param src
     * @return
     */
    public static Bitmap toCircle(Bitmap src) {

        // src must not be null; its size is read outside the try, so a null throws to the caller.
        int w = src.getWidth();
        int h = src.getHeight();

        float sl = 0;
        float st = 0;
        float sr = 0;
        float sb = 0;

        float dl = 0;
        float dt = 0;
        float dr = 0;
        float db = 0;

        if (w <= h) {
            dr = w;
            db = w;
            sl = 0;
            // Integer division happens before widening to float: for 100x160, st = 30 and sb =
            // 130, a centred 100x100 square. For an odd difference such as 100x161, the source is
            // 101 rows scaled into 100.
            st = (h - w) / 2;
            sr = w;
            sb = h - st;
            dl = 0;
            dt = 0;
        } else {
            dr = h;
            db = h;
            sl = (w - h) / 2;
            st = 0;
            sr = w - sl;
            sb = h;
            dl = 0;
            dt = 0;
        }

        Bitmap output = null;

        try {
            output = Bitmap.createBitmap(w <= h ? w : h, w <= h ? w : h,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xFF0000FF;
            final Paint paint = new Paint();
            final Rect srcRect = new Rect((int)sl, (int)st, (int)sr, (int)sb);
            final Rect dstRect = new Rect((int)dl, (int)dt, (int)dr, (int)db);
            final RectF dstRectF = new RectF(dstRect);
            // A rounded rect whose radius is half its side is a circle; the radius is truncated,
            // e.g. 49 for a 99-pixel side.
            final float round = w <= h ? (float) (w / 2) : (float) (h / 2);

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            // Only the alpha of this fill matters; it marks where the source may show.
            canvas.drawRoundRect(dstRectF, round, round, paint);

            // SRC_IN keeps source pixels only where the mask was drawn, so the mask must be drawn
            // before this mode is set and the bitmap after it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(src, srcRect, dstRect, paint);
        }
        catch (Throwable t) {
            Logger.error(t);
        }

        return output;
    }

    /**
     * Uses the same mask technique as toCircle over the full bitmap; rond is the corner radius in
     * pixels. Returns null if creation or drawing fails.
     */
    public static Bitmap toRoundCorner(Bitmap src, int rond) {

        Bitmap output = null;

        try {
            output = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xFF424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
            final RectF rectF = new RectF(rect);
            final float round = rond;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, round, round, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(src, rect, rect, paint);
        }
        catch (Throwable t) {
            Logger.error(t);
        }

        return output;
    }
    
    /**
     * decode Bitmap from InputStream
     * 
     * @param is
     * @return
     */
    public static Bitmap decodeStream(InputStream is) {
        Bitmap bitmap = null;

        try {

            byte[] buf = new byte[4096];
            int ret = -1;
            byte[] data = null;
            byte[] newData = null;

            // The whole stream is collected into one array before decoding; the stream is not
            // closed here.
            while ((ret = is.read(buf)) != -1) {

                newData = new byte[(data == null ? 0 : data.length) + ret];

                if (data != null) {
                    System.arraycopy(data, 0, newData, 0, data.length);
                    System.arraycopy(buf, 0, newData, data.length, ret);
                }
                else {
                    System.arraycopy(buf, 0, newData, 0, ret);
                }

                data = newData;
            }

            // An empty stream leaves data null; the resulting exception is caught and null is
            // returned.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        catch (Throwable t) {
            Logger.error(t);
        }

        return bitmap;
    }

    /**
     * get bitmap from zip file
     * 
     * @param is
     * @param entryName
     * @return
     */
    public static Bitmap decodeZipEntry(InputStream is, String entryName) {
        Bitmap bitmap = null;

        try {
            
            // Closing zis also closes is; any error is swallowed and null is returned.
            ZipInputStream zis = new ZipInputStream(is);
            ZipEntry ze = null;
            
            while ((ze = zis.getNextEntry()) != null) {
                
                String fileName = ze.getName();
                
                // The first matching file entry wins; a null entryName never matches.
                if (entryName != null && entryName.equals(fileName) && !ze.isDirectory()) {
                    // zis is positioned at this entry's data, so decoding reads only this entry.
                    bitmap = BitmapFactory.decodeStream(zis);
                    break;
                }
            }

            zis.close();
        } catch (Throwable t) {
        } 

        return bitmap;
    }
    
    /**
     * 读取视频某一帧
     *
     * @param file You can use a file path (example: /sdcard/videoxx.mp4 ...)
     * @param frameTime in microsecond
     */
	public static Bitmap getVideoFrame(String file, int frameTime) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        
        Bitmap bitmap = null;
        
        try {           
            // Remote sources go through the overload that takes a header map; local paths use the
            // plain one.
            if (file.startsWith("http://") || file.startsWith("https://") || file.startsWith("widevine://")) {
                retriever.setDataSource(file, new Hashtable<String, String>());
            } else {
                retriever.setDataSource(file);
            }
            
            // frameTime is in microseconds; OPTION_CLOSEST_SYNC returns the nearest sync frame,
            // which may not be exactly at that time.
            bitmap = retriever.getFrameAtTime(frameTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Released in finally so native resources are freed on success and failure alike;
                // a null file also ends here, with a null result.
                retriever.release();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
        
        return bitmap;
    }

    /**
     * 根据path解析图片
     *
     * @param path
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;

        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // RGB_565 uses 2 bytes per pixel instead of 4 but drops alpha, so transparent images
            // decode without transparency.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Throwable t) {
            Logger.error(t);
        }
        return bitmap;
    }

    /**
     * 根据data解析图片
     *
     * @param data
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeBytes(byte[] data, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;

        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            options.inPreferredConfig = Bitmap.Config.RGB_565;

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
        } catch (Throwable t) {
            Logger.error(t);
        }
        return bitmap;
    }

    /**
     * 对Gif类型图片进行解析
     * @param in InputStream
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Object decodeAnimated(InputStream in, int reqWidth, int reqHeight) {
        Object result = null;

        ByteArrayOutputStream outSteam = null;
        try {
            outSteam = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            // The full input is buffered because it is read twice, once for the header check and
            // once for decoding; in is not closed here.
            while ((len = in.read(buffer)) > -1) {
                outSteam.write(buffer, 0, len);
            }
            outSteam.flush();

            byte[] data = outSteam.toByteArray();
            outSteam.close();

            // isGif closes the stream it is given, so decoding uses a separate stream over the
            // same bytes.
            boolean isGif= isGif(new ByteArrayInputStream(data));
            if (isGif) {
                // Returns a Movie for GIF data and a Bitmap otherwise, so callers must check the
                // type. An IOException while reading yields null.
                result = Movie.decodeStream(new ByteArrayInputStream(data));
            } else {
                result = decodeBytes(data, reqWidth, reqHeight);
            }

        } catch (IOException e) {

        }

        return result;
    }

    //二进制转十六进制工具
    public static final String bytesToHex(byte[] b) {
        if (b == null) {
            throw new IllegalArgumentException("Argument b ( byte array ) is null! ");
        }
        String result = "";

        int len = b.length;
        for (int i = 0; i < len; i++) {
            String temp = Integer.toHexString(b[i] & 0xff);
            // Pads single digits so each byte is always two characters, e.g. 0x0A becomes "0A".
            if(temp.length()==1){
                temp = "0"+temp;
            }
            result += temp;
        }
        return result.toUpperCase();
    }

    /**
     * 根据文件头判断是否是gif
     * @param is 图片流
     * @return true 是gif false 非gif
     */
    public  static boolean isGif(InputStream is){
        byte[] data = new byte[4];
        boolean isGif = false;
        try {//获得文件前缀
            // A short read leaves the unread bytes as zero.
            is.read(data, 0, data.length);
            String temp = bytesToHex(data);
            if(temp.contains("47494638")){//查看前缀内是否含GIF文件头
                isGif=true;
            }
        } catch (IOException e1) {
        }finally {
            try {
                // The stream is always closed, even though the caller supplied it.
                is.close();
            }catch(Exception e){}
        }
        return isGif;
    }
}
