/*
 * Wraps Glide to preload network images into its cache, to load URLs and bundled resources into
 * ImageViews, and to clear Glide's memory cache. Each loader builds RequestOptions with null
 * placeholder, error and fallback images and DiskCacheStrategy.ALL, then binds the request to the
 * application context rather than the caller's. Loaders that take an ImageCallback report bad
 * input at once through onFailure. Once a request starts, they forward Glide's listener outcomes
 * to the callback, whose boolean return becomes the listener's return value. clearGlideMemory
 * moves the clear onto the main thread.
 */
package com.bririvan.sdk.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bririvan.sdk.ads.R;
import com.bririvan.sdk.sync.SdkHelper;
import com.bririvan.sdk.platform.utils.OpenUtils;

public class ImageLoader {

    /**
     * 图片预加载
     */
    public static void preloadImage(Context context, String imageUrl) {
        // Binding Glide to the application context gives the request the app's lifetime rather
        // than an Activity's, so a preload is not cancelled when the calling screen goes away.
        try {
            // A null context or a null or empty URL returns quietly, with no log entry.
            if (context == null || TextUtils.isEmpty(imageUrl)) {
                return;
            }

            // 创建加载选项
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(null)
                    .error(null)
                    .fallback(null)
                    .diskCacheStrategy(DiskCacheStrategy.ALL); // 缓存图片

            // 预加载图片
            Glide.with(context.getApplicationContext())
                    .load(imageUrl)
                    .apply(requestOptions)
                    .preload();
        } catch (Throwable e){
            // Any failure while building or starting the preload is logged with the URL and never
            // rethrown.
            Logger.error("图片预加载异常 : "+e+" , ImageUrl : "+imageUrl);
        }
    }

    /**
     * 图片加载
     */
    public static void loadImageResource(Context context, int imageResourceId, ImageView imageView) {
        try {
            // Only the context and the view are checked; the resource id is passed to Glide as
            // given.
            if (context == null || imageView == null) {
                return;
            }

            // 创建加载选项
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(null)
                    .error(null)
                    .fallback(null)
                    .diskCacheStrategy(DiskCacheStrategy.ALL); // 缓存图片

            // 加载图片
            Glide.with(context.getApplicationContext())
                    .load(imageResourceId)
                    .apply(requestOptions)
                    .into(imageView); // 加载到ImageView
        } catch (Throwable e){
            Logger.error("图片加载异常 : "+e+" , ImageResourceId : "+imageResourceId);
        }
    }


    /**
     * 加载网络图片
     */
    public static void loadImage(Context context, String imageUrl, ImageView imageView,ImageCallback callback){
        try {
            // Invalid input is reported synchronously on the caller's thread with a fixed message,
            // before any request exists.
            if (context == null || TextUtils.isEmpty(imageUrl) || imageView == null){
                if (callback != null){
                    callback.onFailure("对象为空");
                }
                return;
            }

            // 创建加载选项
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(null)
                    .error(null)
                    .fallback(null)
                    .diskCacheStrategy(DiskCacheStrategy.ALL); // 缓存图片

            // 加载图片
            Glide.with(context.getApplicationContext())
                    .load(imageUrl)
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        // Under Glide's listener contract, returning true marks the failure as
                        // handled, and the target's own error handling is skipped. With no
                        // callback this returns false, so Glide proceeds normally.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return callback != null && callback.onFailure(e.toString());
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning true here stops Glide from putting the drawable into the
                            // ImageView. A callback whose onSuccess returns true therefore takes
                            // over displaying the image.
                            return isSuccess();
                        }

                        public boolean isSuccess(){
                            return callback != null && callback.onSuccess();
                        }
                    }) // 加载到ImageView
                    .into(imageView);
        } catch (Throwable e){
            // Exceptions thrown while the request is being built or started reach the callback
            // with the URL appended. Failures during the load itself arrive through onLoadFailed
            // instead.
            callback.onFailure("图片加载异常 : "+e+" , ImageUrl : "+imageUrl);
        }
    }

    /**
     * 加载圆角图片
     */
    public static void loadDefaultRoundedImage(Context context, String imageUrl, ImageView imageView,ImageCallback callBack) {
        // Rounds corners with a fixed radius of 6, which loadRoundedImage treats as dp.
        loadRoundedImage(context, imageUrl, imageView, 6,callBack);
    }
    /**
     * type is the corner radius in dp, converted to pixels by OpenUtils.dp2px against the
     * application context.
     */
    public static void loadRoundedImage(Context context, String imageUrl, ImageView imageView, int type,ImageCallback callback) {
        try {
            if (context == null || TextUtils.isEmpty(imageUrl) || imageView == null){
                if (callback != null){
                    callback.onFailure("对象为空");
                }
                return;
            }

            // Reassigning context makes both the dp conversion and Glide.with below use the
            // application context. CenterCrop runs before RoundedCorners, so the corners are cut
            // on the already cropped bitmap that fills the view. The request is also given HIGH
            // priority.
            context = context.getApplicationContext();

            // 创建RequestOptions，进行圆角处理并使用 CenterCrop
            RequestOptions options = new RequestOptions()
                    .placeholder(null)
                    .error(null)
                    .fallback(null)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存图片
                    .priority(Priority.HIGH)
                    .transform(new CenterCrop(), new RoundedCorners(OpenUtils.dp2px(context, type))); // 圆角处理

            // 使用Glide加载图片
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        // Same listener contract as in loadImage: a true result from the callback
                        // stops Glide's own error or display handling.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return callback != null && callback.onFailure(e.toString());
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return isSuccess();
                        }

                        public boolean isSuccess(){
                            return callback != null && callback.onSuccess();
                        }
                    })
                    .into(imageView);
        }catch (Throwable e){
            callback.onFailure("加载圆角图片异常 : "+e+" , ImagePath : "+imageUrl);
        }
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, String imageUrl, ImageView imageView,ImageCallback callback) {
        // Same input checks and callback reporting as loadImage, but the options crop the image to
        // a circle.
        try {
            if (context == null || TextUtils.isEmpty(imageUrl) || imageView == null){
                if (callback != null){
                    callback.onFailure("对象为空");
                }
                return;
            }

            // 创建加载选项
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(null)
                    .error(null)
                    .fallback(null)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存图片
                    .centerCrop()
                    .circleCrop();

            // 加载图片
            Glide.with(context.getApplicationContext())
                    .load(imageUrl)
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A true return from onFailure marks the failure as handled for Glide.
                            return callback != null && callback.onFailure(e.toString());
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return isSuccess();
                        }

                        public boolean isSuccess(){
                            return callback != null && callback.onSuccess();
                        }
                    }) // 加载到ImageView
                    .into(imageView);
        }catch (Throwable e){
            callback.onFailure("加载圆形图片异常 : "+e+" , ImagePath : "+imageUrl);
        }
    }

    /**
     * 加载摇一摇动图
     */
    public static void loadShakeGif(Context context,ImageView imageView) {
        // Loads a GIF bundled in the app's resources through asGif, so it plays as an animation.
        try {
            if (context == null || imageView == null){
                // A null context or view is only logged; no placeholder is shown.
                Logger.error("加载摇一摇动图失败,ImageView为空");
                return;
            }

            // 创建加载选项
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.dm_ads_img_shake)
                    .error(R.drawable.dm_ads_img_shake)
                    .fallback(R.drawable.dm_ads_img_shake)
                    .diskCacheStrategy(DiskCacheStrategy.ALL); // 缓存图片

            // The same static drawable serves as placeholder, error and fallback image, so the
            // view shows it while the GIF decodes or if decoding fails.
            Glide.with(context.getApplicationContext())
                    .asGif()
                    .load(R.drawable.dm_ads_shake_gif)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Throwable e){
            Logger.error("加载摇一摇动图异常 : "+e);
        }
    }

    /**
     * Glide 清理内存缓存（切换到主线程执行）
     */
    public static void clearGlideMemory(Context context) {
        // A null context returns before any task is scheduled.
        if (context == null) return;
        try {
            // Glide requires clearMemory to run on the main thread. The inner catch is needed
            // because the task runs later, outside the outer try.
            Runnable task = () -> {
                try {
                    Glide.get(context.getApplicationContext()).clearMemory();
                } catch (Throwable e) {
                    Logger.error("Glide清理内存缓存出现异常: " + e);
                }
            };

            // runOnUiThread runs the task at once when already on the UI thread. The handler path
            // always posts it for later.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(task);
            } else if (SdkHelper.getMainHandler() != null){
                SdkHelper.getMainHandler().post(task);
            } else {
                // Without an Activity or a main handler, nothing is cleared and only this error is
                // logged.
                Logger.error("Glide清理内存缓存失败,无法切换主线程");
            }
        }catch (Throwable e){
            Logger.error("Glide清理内存缓存异常: "+e);
        }
    }

    /**
     * Results the URL loaders hand back to Glide's listener; returning true tells Glide the event
     * was consumed.
     */
    public interface ImageCallback {
        /**
         * Returning true keeps Glide from setting the loaded drawable into the ImageView.
         */
        boolean onSuccess();
        /**
         * Receives a fixed message for bad input, Glide's exception text, or the text of an
         * exception thrown while the request starts.
         */
        boolean onFailure(String message);
    }
}
