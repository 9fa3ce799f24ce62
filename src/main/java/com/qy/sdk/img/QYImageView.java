/*
 * Shows either a still bitmap or an animated GIF `Movie`, and loads its image from a URL through
 * the shared `ImageLoader`. The public `loadImage` calls store the URL, source, shape, sample size
 * and flags, then call `loadImageIfNeeded`. Until the first `onLayout`, the `needLayout` flag
 * holds that load back, and `onLayout` then clears the flag and runs the load.
 * `setBitmapWithShape` and `setGifSource` install a result, and the `notifyLoad*` methods track
 * load state and report to the listener. With a movie set, `onMeasure` sizes it, `onLayout`
 * centres it, and each unfrozen `onDraw` posts the next redraw while the view is visible.
 */
package com.qy.sdk.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.qy.sdk.img.ImageConfig.ImageShape;
import com.qy.sdk.img.ImageConfig.ImageSource;
import com.qy.sdk.core.log.Logger;

public class QYImageView extends ImageView {

    public ImageLoader imageLoader;
    /**
     * Corner radius in pixels, passed to `BitmapUtils.toRoundCorner` when the shape is
     * `ROUND_CORNER`.
     */
    public int roundPixels = 5;
    /**
     * When true, `setBitmapWithShape` fades from transparent over 400 ms instead of setting the
     * bitmap directly.
     */
    public boolean fadeIn = false;

    public String url;

    public ImageLoadListener loadListener;

    /**
     * 不用加载时候的默认图片
     */
    public int defaultImageResId;

    /**
     * 原始图的宽高
     */
    public int sourceWidth = 0;
    public int sourceHeight = 0;

    /**
     * Passed unchanged to `imageLoader.loadImage`; the defaults 1 and 0 match those used by the
     * shorter `loadImage` overloads.
     */
    public int sampleSize = 1;
    public int loadFlags = 0;
    /**
     * True until the first `onLayout`; while it is set, `loadImageIfNeeded` returns without
     * loading, so the load waits for layout.
     */
    public boolean needLayout = true;

    public ImageSource source;
    public ImageShape shape;
    /* gif option */
    public Movie movie;

    /**
     * Cleared by the visibility and screen-state callbacks; frames are only re-posted while this
     * is true.
     */
    public boolean visible = true;
    /**
     * Scale factors from `onMeasure`, applied to the canvas in `drawMovie`.
     */
    public float scaleX, scaleY;
    public float imageLeft, imageTop;
    /**
     * Playback position in ms, always wrapped into the movie's duration.
     */
    public int movieTime;
    /**
     * Zero means unset, so the next `updateMovieTime` restarts playback at the current time;
     * `setGifSource` resets it.
     */
    public long movieStartTime;
    public int scaledWidth, scaledHeight;
    /**
     * When true, `onDraw` keeps drawing the same `movieTime` and schedules no further frames.
     */
    public volatile boolean frozen = false;

    public boolean loading = false;
    public boolean loaded = false;
    public boolean loadFailed = false;

    public QYImageView(Context context) {
        super(context);
        init(context);
    }

    public QYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Each constructor removes the cache entry keyed by the package name and, on API 11 and later,
     * puts the view on a software layer.
     */
    private void init(Context context) {
        imageLoader = ImageLoader.getInstance();
        imageLoader.removeFromCache(context.getPackageName());
        enableSoftwareLayer();
    }

    /**
     * The offsets are divided by the scale because they are drawn after `canvas.scale`, e.g.
     * `imageLeft` 20 with `scaleX` 2 becomes 10, which lands at 20 view pixels; save/restore keeps
     * the scale out of later drawing.
     */
    private void drawMovie(Canvas canvas) {
        movie.setTime(movieTime);
        canvas.save();
        canvas.scale(scaleX, scaleY);
        movie.draw(canvas, imageLeft / scaleX, imageTop / scaleY);
        canvas.restore();
    }

    /**
     * An empty URL shows the default image only on a direct call, while a call from layout leaves
     * the image unchanged; loader exceptions are logged, not thrown.
     */
    private void loadImageIfNeeded(boolean fromOnLayout) {
        if (!fromOnLayout
                && needLayout) {
            Logger.log("loadImageForMe isNeedLayout return");
            return;
        }

        if (TextUtils.isEmpty(url)) {
            if (!fromOnLayout)
                setDefaultImage();
            return;
        }

        try {
            imageLoader.loadImage(this, url, source, shape, sampleSize, loadFlags);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Does nothing for still images; called at the end of each unfrozen `onDraw`, this forms the
     * animation loop, using the display-synced invalidate on API 16 and later.
     */
    private void postInvalidateIfVisible() {
        if (movie == null)
            return;

        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                postInvalidate();
            }
        }
    }

    private void enableSoftwareLayer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Example: start 1000, now 3500, duration 1000 gives `movieTime` 500; a zero duration is
     * replaced by 1 so the modulo cannot divide by zero.
     */
    private void updateMovieTime() {
        long now = SystemClock.uptimeMillis();
        if (movieStartTime == 0)
            movieStartTime = now;
        int duration = movie.duration();
        if (duration == 0)
            duration = 1;
        movieTime = (int) ((now - movieStartTime) % duration);
    }

    /**
     * Invalidates once so the current frame is redrawn; among the shown code, only `setGifSource`
     * clears `frozen`.
     */
    public void freeze() {
        if (movie != null && !frozen) {
            frozen = true;
            invalidate();
        }
    }

    /* Load Bitmap Logic */

    public void setBitmapWithShape(Bitmap bmp, ImageShape shape) {
        // Clearing the movie sends `onDraw` and `onMeasure` back to the plain `ImageView` path.
        movie = null;

        if (shape == ImageShape.ROUND) {
            bmp = BitmapUtils.toCircle(bmp);
        } else if (shape == ImageShape.ROUND_CORNER) {
            bmp = BitmapUtils.toRoundCorner(bmp, roundPixels);
        }

        if (fadeIn) {
            BitmapDrawable drawDeal = new BitmapDrawable(getContext().getResources(), bmp);
            TransitionDrawable td = new TransitionDrawable(new Drawable[]{new ColorDrawable(Color.TRANSPARENT), drawDeal});
            setImageDrawable(td);
            td.startTransition(400);
        } else {
            setImageBitmap(bmp);
        }

        // Sizes come from the shaped bitmap; a null bitmap leaves the previous values.
        if (bmp != null) {
            sourceWidth = bmp.getWidth();
        }
        if (bmp != null) {
            sourceHeight = bmp.getHeight();
        }

    }

    /* open api */

    public void loadImage(String url, ImageSource source) {
        loadImage(url, source, ImageShape.NORMAL);
    }

    public void loadImage(String url, ImageSource source, ImageShape shape) {
        loadImage(url, source, shape, 1, 0);
    }

    /**
     * An empty URL is stored and the default image shown without changing the other fields;
     * otherwise every parameter is stored before loading, so a call made before the first layout
     * is completed by `onLayout`.
     */
    public void loadImage(String url, ImageSource source, ImageShape shape, int sampleSize, int loadFlags) {

        if (TextUtils.isEmpty(url)) {
            this.url = url;
            setDefaultImage();
            return;
        }

        this.sampleSize = sampleSize;
        this.loadFlags = loadFlags;
        this.url = url;
        this.source = source;
        this.shape = shape;
        loadImageIfNeeded(false);
    }

    /**
     * Resource id 0 means no default, so the image is cleared.
     */
    public void setDefaultImage() {
        Logger.log("setDefaultImageOrNull");
        try {
            if (defaultImageResId != 0) {
                setImageResource(defaultImageResId);
            } else {
                setImageBitmap(null);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Starting a load sets only the flags and, unlike the success and failure callbacks, does not
     * notify the listener.
     */
    public void notifyLoadStarted() {
        loading = true;
        loaded = false;
        loadFailed = false;
    }

    public void notifyLoadFailed() {
        loading = false;
        loaded = false;
        loadFailed = true;

        if (loadListener != null) {
            loadListener.onLoadFailed();
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    public void notifyLoadSucceeded() {
        loading = false;
        loaded = true;
        loadFailed = false;

        if (loadListener != null) {
            loadListener.onLoadSucceeded();
        }
    }

    public boolean getIsLoad() {
        return loaded;
    }
    public boolean getIsLoadFail(){
        return loadFailed;
    }
    public boolean getIsLoading(){
        return loading;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    /**
     * Freezing first, then dropping the movie, stops frames from being posted after detach.
     */
    @Override
    public void onDetachedFromWindow() {
        freeze();
        movie = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!frozen) {
                updateMovieTime();
                drawMovie(canvas);
                postInvalidateIfVisible();
            } else {
                drawMovie(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (movie != null) {
            imageLeft = (getWidth() - scaledWidth) / 2.0f;
            imageTop = (getHeight() - scaledHeight) / 2.0f;
            visible = (getVisibility() == VISIBLE);
            postInvalidateIfVisible();
        }

        if (needLayout) {
            needLayout = false;
            loadImageIfNeeded(true);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            float widthScale = 1.0f;
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                widthScale = (float) movieWidth / (float) maximumWidth;
                Logger.log("on Measure movie width = " + movieWidth + " max width===>" + maximumWidth + " scale width==>" + widthScale);
            }
            float heightScale = 1.0f;
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                heightScale = (float) movieHeight / (float) maximumHeight;
                Logger.log("on Measure movie height = " + movieHeight + " max height===>" + maximumHeight + " scale height==>" + heightScale);
            }
            scaleX = 1.0f / widthScale;
            scaleY = 1.0f / heightScale;
            if (getScaleType() == ScaleType.FIT_XY) {
                // stretch to fill
                scaleX = 1.0f / widthScale;
                scaleY = 1.0f / heightScale;
            } else {
                // fit center
                scaleX = Math.min(scaleX, scaleY);
                scaleY = Math.min(scaleX, scaleY);
            }
            scaledWidth = (int) (scaleX * movieWidth);
            scaledHeight = (int) (scaleY * movieHeight);
            imageLeft = (getWidth() - scaledWidth) / 2.0f;
            imageTop = (getHeight() - scaledHeight) / 2.0f;
            setMeasuredDimension(scaledWidth, scaledHeight);
            Logger.log("on Measure w = " + movieWidth + " h = " + movieHeight + " mw = " + scaledWidth + " mh = " + scaledHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Only the screen-on state counts as visible.
        visible = (screenState == SCREEN_STATE_ON);
        postInvalidateIfVisible();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = (visibility == VISIBLE);
        postInvalidateIfVisible();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = (visibility == VISIBLE);
        postInvalidateIfVisible();
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public void setFadeInBitmap(boolean fadeInBitmap) {
        fadeIn = fadeInBitmap;
    }

    /**
     * Unfreezes and restarts playback from the first frame, then requests layout so `onMeasure`
     * sizes the new movie; a null movie leaves the source size unchanged.
     */
    public void setGifSource(Movie gifMovie) {
        movie = gifMovie;
        frozen = false;
        movieStartTime = 0;
        if (movie != null)
            sourceWidth = movie.width();
        if (movie != null)
            sourceHeight = movie.height();
        requestLayout();
    }

    public void setImageLoadListener(ImageLoadListener imageLoadListener) {
        this.loadListener = imageLoadListener;
    }

    /**
     * Loads from `ImageSource.NET` with `NORMAL` shape, sample size 1 and flags 0.
     */
    public void setImageUrl(String url) {
        loadImage(url, ImageSource.NET);
    }

    public void setRoundPixels(int roundPixels) {
        this.roundPixels = roundPixels;
    }

    public interface ImageLoadListener {
        void onLoadFailed();

        void onLoadSucceeded();
    }

}
