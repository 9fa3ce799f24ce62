/*
 * Loads images into QYImageView from local files, app resources, the network, zip downloads or
 * video frames, backed by the shared ImageCache. loadImage answers synchronously from the memory
 * cache; on a miss it cancels any task bound to the view for another url, attaches a LoadDrawable
 * that weakly references a new LoadTask, and runs the task on BackgroundTask.DEFAULT_EXECUTOR. The
 * task waits on the shared lock while paused, tries the disk cache, then fetches by source type.
 * showResult applies a Movie or a shaped Bitmap only while the view's drawable still points to
 * that task, so stale tasks drop their results.
 */
package com.qy.sdk.img;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.qy.sdk.img.utils.BackgroundTask;
import com.qy.sdk.core.log.Logger;
import com.qy.sdk.img.util.StorageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class ImageLoader {
	public static ImageLoader instance = null;
	/**
	 * Monitor shared by every task: doInBackground waits on it while paused is true, and
	 * onPostExecute calls notifyAll on it after each task finishes.
	 */
	public final Object lock = new Object();
	public boolean paused = false;
	public ImageCache cache = null;
	
	/**
	 * Lazily creates the single loader, checking instance again under the class lock so two racing
	 * callers do not both construct one.
	 */
	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Returns true when a new load should start: no task is attached, or the attached task has a
	 * null or different url, in which case that task is cancelled. Example: view loading "a.png",
	 * new request "b.png" cancels and returns true; a second "a.png" returns false.
	 */
	public static boolean cancelPotentialTask(String url, ImageView imageView) {
		LoadTask loadTask = findLoadTask(imageView);
		
		if (loadTask != null) {
			String bitmapUrl = loadTask.url;
			if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
				try {
					loadTask.cancel(true);
				} catch (Exception e) {
					Logger.error(e);
				}
			} else {
				return false;
			}
		} 
		
		return true;
	}
	
	/**
	 * Yields a task only when the view's current drawable is a LoadDrawable; a null view, any
	 * other drawable, or a collected task gives null.
	 */
	public static LoadTask findLoadTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof LoadDrawable) {
				final LoadDrawable loadDrawable = (LoadDrawable)drawable;
				return loadDrawable.getTask();
			}
		}
		
		return null;
	}
	
	/**
	 * A task that maintains a weak reference to the ImageView being loaded
	 * Once the image is processed, its associated ImageView will be set (set a bitmap
	 * or do nothing if it's null) as long as this task is not canceled.
	 */
	public class LoadTask extends BackgroundTask<Void, Void, Object> {
		public Context context;
		public final WeakReference<QYImageView> viewRef;
		public String url;
		public ImageConfig.ImageSource loadType;
		public ImageConfig.ImageShape shapeType;
		public int source ;
		public int frameTime;
		public int width;
		public int height;

		public LoadTask(String url, QYImageView imageView, ImageConfig.ImageSource loadType, ImageConfig.ImageShape shapeType, int source, int frameTime) {
			super();
			
			context = imageView.getContext();
			viewRef = new WeakReference<QYImageView>(imageView);
			this.url = url;
			this.loadType = loadType;
			this.shapeType = shapeType;
			this.source = source;
			this.frameTime = frameTime;
			// Sizes are read at construction; an unlaid-out view gives 0, and
			// BitmapUtils.calculateInSampleSize then returns 1, so the image decodes at full size.
			width = imageView.getWidth();
			height = imageView.getHeight();
		}
		
		
		/**
		 * Background processing.
		 */
		@Override
		public Object doInBackground(Void... params) {
			// Null when the view is gone or now belongs to another task, so superseded tasks do no
			// work.
			QYImageView imageView = getAttachedView();
			if (imageView == null) {
				return null;
			}
			
			Drawable d = imageView.getBackground();
			if (d != null) d.setCallback(null);
			
			Object result = null;
			// try wait thread 
			synchronized (lock) {
				// Re-checks after every wakeup, since notifyAll wakes all waiters; a cancelled
				// task stops waiting the next time it checks.
				while (paused && !isCancelled()) {
					Logger.debug("load thread pause ...");
					try {
						lock.wait();
					} catch (InterruptedException e) {
						Logger.info(e.toString());
					}
				}
    		}
			
			// try to get from cache
			if (cache != null && !isCancelled()) {
				String fileUrl = url;
				if (loadType == ImageConfig.ImageSource.NET) {
					// Source 3 marks video; the frame time is appended to the key, e.g. "v.mp4"
					// with 5000 becomes "v.mp45000", the same key fetchFromNet writes.
					if(source == 3){//视频则拼接视频读取时间
						fileUrl+=frameTime;
					}
					result = cache.getDecodedFromDiskCache(fileUrl, width, height);
				} else if (loadType == ImageConfig.ImageSource.NET_ZIP) {
					// LOCAL and RESOURCE loads skip the disk cache and go straight to decoding.
					result = cache.getBitmapFromDiskCache(url, width, height);
				}
			}
			
			// Any throwable from a loader is logged and leaves result null, which showResult turns
			// into the default image.
			if (result == null && !isCancelled()) {
				try {
					switch (loadType) {
						case LOCAL:
							result = loadFromLocal();
							break;
						case RESOURCE:
							result = loadFromResource();
							break;
						case NET:
							result = fetchFromNet(source);
							break;
						case NET_ZIP:
							result = loadFromNetZip();
							break;
						default:
							break;
					}
				} catch (Throwable t) {
					Logger.error(t);
				}
			}
			
			return result;
		}
		
		/**
		 * load from local directory
		 * 
		 * @return
		 */
		private Bitmap loadFromLocal() {
			Logger.info("load from local : " + url);
			
			Bitmap originBitmap = BitmapUtils.decodeFile(url, width, height);
			
			// add memory cache
			if (cache != null && originBitmap != null) {
				cache.addBitmapToMemCache(originBitmap, url, width, height);
			}
			
			return originBitmap;
		}
		
		/**
		 * load zip from internet
		 * 
		 * @return
		 */
		private Bitmap loadFromNetZip() {
			Logger.debug("load from net zip : " + url);
			
			Bitmap originBitmap = null;
			
			// The download goes only to the disk cache and is decoded back from it; without
			// network the existing disk copy is still tried, and without a disk cache the result
			// is null.
			if (StorageUtils.isNetworkAvailable(context)) {
				try {					
					URL requestUrl = new URL(url);
					HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
					connection.setRequestMethod("GET");
					connection.setConnectTimeout(10000);
					
					if (cache != null && cache.ensureDiskCache()) {
						cache.addStreamToDiskCache(url,
								connection.getInputStream());
					} else {
						Logger.info("decode stream from net");
					}
					connection.disconnect();
				}catch (Throwable t) {
					Logger.error(t);
				}
			}
			
			if (cache != null && cache.ensureDiskCache()) {
				originBitmap = cache.getBitmapFromDiskCache(url, width, height);
			}
			
			if (originBitmap != null) {
				cache.addBitmapToMemCache(originBitmap, url, width, height);
			}
			
			return originBitmap;
		}

		/**
		 * Follows 301 and 302 by recursing on the Location header and returns the final
		 * connection; any other status is returned unchanged for the caller to read.
		 */
		private HttpURLConnection connectWithRedirects(String newUrl) throws IOException {
			URL url = new URL(newUrl);
			HttpURLConnection connection;
			if (newUrl.toLowerCase().startsWith("https")) {
				connection = (HttpsURLConnection) url.openConnection();
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			connection.setRequestMethod("GET");
			connection.setInstanceFollowRedirects(false); // 禁止自动执行重定向

			// 302重定向打开新连接
			int responseCode = connection.getResponseCode();
			if (responseCode == 302 || responseCode == 301) {
				// get redirect url from "location" header field
				String newUrlRedirect = connection.getHeaderField("location");

				return connectWithRedirects(newUrlRedirect);
			}

			return connection;
		}
		
		/**
		 * load from internet
		 * 
		 * @return
		 */
		private Object fetchFromNet(int source) throws IOException {
			Logger.debug("load from net : " + url);
			Object originBitmap = null;
			boolean netOk = StorageUtils.isNetworkAvailable(context);
			if (netOk) {
				// video source: take a frame instead of downloading the file
				if(source == 3){
					originBitmap = BitmapUtils.getVideoFrame(url,frameTime);
					if (originBitmap != null && cache != null && cache.ensureDiskCache()) {
						
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
					    ((Bitmap)originBitmap).compress(Bitmap.CompressFormat.PNG, 100, baos);
						
					    InputStream is = new ByteArrayInputStream(baos.toByteArray());
					    
					    cache.addStreamToDiskCache(url+frameTime, is);
					    cache.addBitmapToMemCache((Bitmap)originBitmap, url+frameTime, width, height);
					}
					return originBitmap;
				}
				try {
					HttpURLConnection connection = connectWithRedirects(url);

					InputStream is = null;

					// With a disk cache the body is written to disk and decoded at the fallback
					// below; otherwise content types containing webp go through decodeStream, and
					// the rest through decodeAnimated, which can return a Movie for GIF data.
					if (cache != null && cache.ensureDiskCache()) {
						cache.addStreamToDiskCache(url, connection.getInputStream());
					} else {
						Logger.info("decode stream from net");
						String type = connection.getContentType();
						if (type.contains("webp")) {
							is = connection.getInputStream();
							originBitmap = BitmapUtils.decodeStream(is);
						} else {
							originBitmap = BitmapUtils.decodeAnimated(connection.getInputStream(), width, height);
						}
					}

					connection.disconnect();
				} catch (Throwable t) {
					Logger.error(t);
				}
			}
			// Also reached when the network is unavailable or the request threw, falling back to
			// any copy already on disk.
			if (originBitmap == null) {
				if (cache != null && cache.ensureDiskCache()) {
					originBitmap = cache.getDecodedFromDiskCache(url, width, height);
				}
			}
				
			// Only Bitmaps enter the memory cache; a Movie is returned without being cached there.
			if (originBitmap != null && originBitmap instanceof Bitmap) {
				cache.addBitmapToMemCache((Bitmap) originBitmap, url, width, height);
			}
			
			return originBitmap;
		}
		

		/**
		 * load from resource
		 * 
		 * @return
		 */
		private Bitmap loadFromResource() {
			Logger.debug("load from resource : " + url);
			
			// url carries the resource id as a decimal string; a non-numeric value throws
			// NumberFormatException, which doInBackground catches and logs.
			Bitmap originBitmap = BitmapUtils.decodeResource(context,
					Integer.valueOf(url), width, height);
			
			// add memory cache
			if (cache != null && originBitmap != null) {
				cache.addBitmapToMemCache(originBitmap, url, width, height);
			}
			
			return originBitmap;
		}

		@Override
		public void onPostExecute(Object result) {
			// Wakes tasks blocked in doInBackground so they re-check paused.
			super.onPostExecute(result);
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		/**
		 * set bitmap to the attached ImageView, bitmap will be null
		 * if failed to download.
		 */
		@Override
		public void showResult(Object result) {
			// A cancelled task's result is dropped; if the view still points to this task it gets
			// the default image and a failure notice.
			if (isCancelled()) result = null;
			
			QYImageView imageView = getAttachedView();
			
			if (imageView != null) {
				if (result != null ) {
						if (result instanceof Movie) {
							imageView.setGifSource((Movie) result);
						} else {
							imageView.setBitmapWithShape((Bitmap)result, shapeType);
						}
						imageView.notifyLoadSucceeded();
						Logger.debug("load image success ..." + url);
				} else {
					imageView.setDefaultImage();
					imageView.notifyLoadFailed();
					
					Logger.debug("load fail ..." + url);
				}
			}
		}
		
		/**
		 * Returns the ImageView associated with this task as long as the ImageView's
		 * task still points to this task as well. Returns null otherwise.
		 */
		private QYImageView getAttachedView() {
			QYImageView imageView = viewRef.get();
			LoadTask loadTask = findLoadTask(imageView);

			// Identity check against the view's current task: after a newer loadImage replaces the
			// drawable, this returns null.
			if (this == loadTask) {
			    return imageView;
			}

			return null;
		}
	}
	
	/**
	 * A fake Drawable that will be attached to the imageView while the 
	 * download is in progress.
	 * 
	 * <p>Contains a reference to the actual loadTask, so that we can cancel the 
	 * loadTask if a new download is requested. 
	 */
	public static class LoadDrawable extends BitmapDrawable {

		/**
		 * Weak, so the placeholder drawable does not keep a finished or cancelled task reachable.
		 */
		public final WeakReference<LoadTask> taskRef;
		
		public LoadDrawable(Resources res, Bitmap bitmap,
				LoadTask bitmapLoadTask) {
			super(res, bitmap);
			
			taskRef = new WeakReference<LoadTask>(bitmapLoadTask);
		}
		
		public LoadTask getTask() {
			return taskRef.get();
		}
	}
	
	/**
	 * load image
	 * 
	 * @param view
	 * @param url
	 * @param loadType
	 */
	public void loadImage(QYImageView view, String url, ImageConfig.ImageSource loadType, ImageConfig.ImageShape shapeType,int source,int frameTime) {
		Logger.debug("loadImage : " + url);
		
		view.notifyLoadStarted();
		
		int width = view.getWidth();
		int height = view.getHeight();
		
		Bitmap memoryCache = null;
		
		// Lookup keyed by url and the view's current size, matching the keys the loaders use when
		// adding bitmaps.
		if (cache != null) {
			memoryCache = cache.getBitmapFromMemCache(url, width, height);
		}
		
		// 同步方式获取图片
		if (memoryCache != null) {
	        Logger.debug("loadImage getBitmapFromMemCache : " + url);
			view.setBitmapWithShape(memoryCache, shapeType);
			view.notifyLoadSucceeded();
		} 
		
		// 异步方式获取图片
		else if (cancelPotentialTask(url, view)||view.getIsLoadFail()) {
	        Logger.debug("loadImage background : " + url);
			
			final LoadTask task = new LoadTask(url, view, loadType, shapeType,source,frameTime);

			try {
				// Placeholder with no bitmap; if this throws OutOfMemoryError the view never
				// points to the task, so getAttachedView returns null and the task's result is not
				// shown.
				final LoadDrawable loadDrawable = new LoadDrawable(view.getResources(), null, task);
				view.setImageDrawable(loadDrawable);
			} catch (OutOfMemoryError error) {
				Logger.error(error);
			}
			
			task.executeOnExecutor(BackgroundTask.DEFAULT_EXECUTOR, new Void[0]);
		} else {
			Logger.debug("loadImage cancel : " + url);
		}
	}
	
	/**
	 * remove bitmap from cache
	 * 
	 * @param imageKey
	 */
	public void removeFromCache(String imageKey) {
		// Delegates directly to cache, which the constructor sets from ImageCache.getInstance().
		cache.removeFromCache(imageKey);
	}
	
	public ImageLoader() {
		cache = ImageCache.getInstance();
	}
	
}
