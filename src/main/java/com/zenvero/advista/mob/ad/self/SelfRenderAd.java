/*
 * Wraps one self-rendered feed ad. The constructor builds the logging parameters and the data
 * model, then posts lifecycle registration to the handler. loadAd passes a
 * SelfRenderAdLoadListener to the data model, which fills in the proxies and player view when
 * loading succeeds. Touch callbacks store down and up coordinates, which the click and shake paths
 * pass to both click handlers after first forcing an exposure if none was recorded. checkExposure
 * and ExposureCheckTask poll visibility through the shared handler until the exposed flag is set.
 * release, also run on activity ON_DESTROY, clears pending callbacks and nulls the collaborators,
 * and the destroyed flag then blocks further loads and posted callbacks.
 */
package com.zenvero.advista.mob.ad.self;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.zenvero.advista.entity.BidRequestEntity;
import com.zenvero.advista.entity.ErrorMsg;
import com.zenvero.advista.log.ALog;
import com.zenvero.advista.log.LogParams;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.mob.ad.AdDataModel;
import com.zenvero.advista.mob.ad.AdDataProxy;
import com.zenvero.advista.mob.ad.AdDealProxy;
import com.zenvero.advista.mob.ad.AdUnshownLruCache;
import com.zenvero.advista.mob.ad.LogDataProxy;
import com.zenvero.advista.mob.view.ViewListener;
import com.zenvero.advista.sdk.AdLoadParams;
import com.zenvero.advista.ut.Constant;
import com.zenvero.advista.util.AdHandler;
import com.zenvero.advista.util.ViewVisibilityChecker;

public class SelfRenderAd implements ViewListener, LifecycleObserver {
	public NativeAdEventListener eventListener;
	public AdDataProxy adDataProxy;
	public AdDealProxy adDealProxy;
	/**
	 * Set from the data proxy when a load succeeds, and also used as the lifetime for this ad's
	 * entry in the unshown-ad cache.
	 */
	public long budgetDurationMillis;
	/**
	 * Wall-clock milliseconds of the last successful load with a valid response.
	 */
	public long loadTime;
	public SelfRenderView selfRenderView;
	public NMPlayerView playerView;
	/**
	 * Set only when the activity is not a LifecycleOwner, and cleared again by
	 * unregisterLifecycleCallbacks.
	 */
	public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
	/**
	 * Coordinates from the latest onTouchDown and onTouchUp, passed as they are to both click
	 * handlers.
	 */
	public int downX;
	public int downY;
	public int upX;
	public int upY;
	public boolean shown = false;
	public boolean destroyed = false;
	/**
	 * Becomes true after a reported exposure or after onContainerSmall, and from then on stops the
	 * polling and any further exposure reports.
	 */
	public boolean exposed = false;
	// whether the video was playing when the activity paused
	public boolean wasPlaying = false;
	public Activity activity;
	public final String requestId;
	public final AdLoadParams loadParams;
	public NativeAdListener adListener;
	/**
	 * Set to null by release, so each use checks it for null first.
	 */
	public AdHandler handler;
	public LogDataProxy logDataProxy;
	public AdDataModel adDataModel;

	public SelfRenderAd(Activity activity, String requestId, AdLoadParams loadParams, NativeAdListener adListener) {
		BidRequestEntity.SpaceScene feeds = BidRequestEntity.SpaceScene.feeds;
		this.activity = activity;
		this.requestId = requestId;
		this.loadParams = loadParams;
		String sposId = loadParams.sposId;
		this.adListener = adListener;
		this.handler = new AdHandler(activity);
		this.logDataProxy = new LogDataProxy(activity);
		this.logDataProxy.put("spos_id", sposId);
		this.logDataProxy.put("spos_type", "" + feeds.ordinal());
		this.logDataProxy.put("c_request_id", requestId);
		this.adDataModel = new AdDataModel(activity, requestId, sposId, feeds, loadParams.width, loadParams.height,
				this.logDataProxy, 5000, null);
		// Lifecycle registration runs later on the handler, not inside the constructor.
		this.handler.post(this::registerLifecycle);
	}

	/**
	 * Does nothing when no callbacks are registered, or when the activity or its application is
	 * null. The finally block clears the field even if unregistering throws.
	 */
	public final void unregisterLifecycleCallbacks(Activity activity) {
		if (this.lifecycleCallbacks != null && activity != null) {
			Application application = activity.getApplication();
			if (application != null) {
				try {
					application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
				} catch (Exception ignored) {
				} finally {
					this.lifecycleCallbacks = null;
				}
			}
		}
	}

	/**
	 * Records an exposure first so that no click is logged for an ad that was never exposed.
	 * onAdClicked fires only when the data model accepts the click, or without any condition once
	 * adDataModel is null, for example after release. Any exception is recorded and swallowed.
	 */
	@Override
	public final void onClick() {
		try {
			if (!this.exposed) {
				doExposure();
			}
			LogUtils.reportEvent(this.logDataProxy.getParams(), 8, 1, 0, 0, this.activity);
			if (this.adDealProxy != null) {
				this.adDealProxy.handleClick(this.downX, this.downY, this.upX, this.upY);
			}
			if (this.logDataProxy != null) {
				this.logDataProxy.put("click_scene", LogParams.ClickScene.USER_CLICK.value);
			}
			if (this.adDataModel != null) {
				if (this.adDataModel.handleClick(this.downX, this.downY, this.upX, this.upY)) {
					LogUtils.reportStatus(this.activity, 8, 3, 0, "");
					if (this.eventListener != null) {
						this.eventListener.onAdClicked();
					}
				}
			} else {
				LogUtils.reportStatus(this.activity, 8, 3, 0, "");
				if (this.eventListener != null) {
					this.eventListener.onAdClicked();
				}
			}
		} catch (Exception e) {
			LogUtils.recordException("SelfRenderAd", e);
		}
	}

	/**
	 * Follows the same steps as onClick, but tags the click as USER_SHAKE before the event report
	 * instead of after it. This method has no try block, so exceptions reach the caller.
	 */
	@Override
	public final void onShake() {
		ALog.log("ADVISTA", "ad onSensorChanged");
		if (!this.exposed) {
			doExposure();
		}
		if (this.logDataProxy != null) {
			this.logDataProxy.put("click_scene", LogParams.ClickScene.USER_SHAKE.value);
		}
		LogUtils.reportEvent(this.logDataProxy.getParams(), 8, 1, 0, 0, this.activity);
		this.adDealProxy.handleClick(this.downX, this.downY, this.upX, this.upY);
		if (this.adDataModel != null) {
			if (this.adDataModel.handleClick(this.downX, this.downY, this.upX, this.upY)) {
				LogUtils.reportStatus(this.activity, 8, 3, 0, "");
				if (this.eventListener != null) {
					this.eventListener.onAdClicked();
				}
			}
		} else {
			LogUtils.reportStatus(this.activity, 8, 3, 0, "");
			if (this.eventListener != null) {
				this.eventListener.onAdClicked();
			}
		}
	}

	@Override
	public final void onContainerSmall() {
		ALog.log("ADVISTA", "ad onContainerSmall can not exposure");
		// Marking the ad as exposed here stops checkExposure from polling and makes doExposure a
		// no-op, so a too-small container is never reported as exposed later.
		this.exposed = true;
		if (this.eventListener != null) {
			this.eventListener.onAdExposureFailed(70004, ErrorMsg.errorMessages.get(70004));
		}
		LogUtils.reportError(this.activity, this.logDataProxy.getParams(), 70004);
	}

	public final void registerLifecycle() {
		Activity activity = this.activity;
		if (activity != null) {
			// A LifecycleOwner activity delivers ON_PAUSE, ON_RESUME and ON_DESTROY to the
			// annotated methods below.
			if (activity instanceof LifecycleOwner) {
				((LifecycleOwner) activity).getLifecycle().addObserver(this);
				return;
			}
			// activities without lifecycle support are tracked through application callbacks
			unregisterLifecycleCallbacks(activity);
			Application application = activity.getApplication();
			if (application != null) {
				this.lifecycleCallbacks = new SelfRenderLifecycleCallbacks(this);
				application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
			}
		}
	}

	// polls until the ad view is visible, then schedules the exposure check
	public final void checkExposure() {
		Handler handler = this.handler;
		if (!this.exposed) {
			// Dereferences selfRenderView, so the view must already be set. Once the container is
			// visible, ExposureCheckTask checks it again after EXPOSURE_DELAY, and only then is
			// the exposure recorded.
			if (ViewVisibilityChecker.isVisible(this.selfRenderView.container)) {
				if (handler != null) {
					handler.postDelayed(new ExposureCheckTask(this), Constant.EXPOSURE_DELAY);
				}
			} else {
				if (handler != null) {
					// While the container is not visible, this method posts itself again every 500
					// ms.
					handler.postDelayed(this::checkExposure, 500L);
				}
			}
		} else {
			if (handler != null) {
				handler.removeCallbacks(this::checkExposure);
			}
		}
	}

	public final void release() {
		try {
			// Set first so that load results and posted callbacks arriving during or after the
			// teardown see the ad as destroyed and skip their work.
			this.destroyed = true;
			AdUnshownLruCache.INSTANCE.remove(this);
			if (this.handler != null) {
				// A null token removes every pending runnable and message, which ends the exposure
				// polling and drops any queued load callbacks.
				this.handler.removeCallbacksAndMessages(null);
				this.handler = null;
			}

			if (this.adDealProxy != null) {
				this.adDealProxy.release();
				this.adDealProxy = null;
			}

			if (this.selfRenderView != null) {
				this.selfRenderView.destroy();
				this.selfRenderView = null;
			}

			if (this.playerView != null) {
				this.playerView.destroy();
				this.playerView = null;
			}
			if (this.adDataModel != null) {
				// Clears the data model's back references before dropping it.
				this.adDataModel.loadListener = null;
				this.adDataModel.dataProxy = null;
				this.adDataModel.logDataProxy = null;
				this.adDataModel.activity = null;
				this.adDataModel = null;
			}
			if (this.activity != null) {
				if (this.activity instanceof LifecycleOwner) {
					try {
						((LifecycleOwner) this.activity).getLifecycle().removeObserver(this);
					} catch (Exception ignored) {
					}
				}

				unregisterLifecycleCallbacks(this.activity);
			}

			this.wasPlaying = false;
			this.activity = null;
			this.adListener = null;
			this.eventListener = null;
			this.adDataProxy = null;
			this.logDataProxy = null;
		} catch (Exception e) {
			LogUtils.recordException("SelfRenderAd", e);
		}

	}

	/**
	 * Reports the container's current width and height once. Does nothing if the ad is already
	 * exposed, or if adDataModel or selfRenderView is null, as it is after release. The flag is
	 * set only after the report, so the call can be retried later.
	 */
	public final void doExposure() {
		if (!this.exposed) {
			if (this.adDataModel != null && this.selfRenderView != null) {
				this.adDataModel.reportExposure(this.selfRenderView.container.getWidth(),
						this.selfRenderView.container.getHeight());
				if (this.eventListener != null) {
					this.eventListener.onAdExposure();
				}
				ALog.log("ADVISTA", "ad exposure success");
				this.exposed = true;
			}
		}

	}

	public final void loadAd() {
		// Does nothing after release. Each call gives the data model a new listener.
		if (!this.destroyed) {
			if (this.adDataModel != null) {
				this.adDataModel.load(new SelfRenderAdLoadListener(this));
			}
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public void onActivityDestroy() {
		this.release();
	}

	/**
	 * Marks the view as not resumed and stores whether the video was playing before pausing it, so
	 * that onActivityResume can restart only a video the user was actually watching.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	public void onActivityPause() {
		try {
			if (this.selfRenderView != null) {
				ALog.log("ADVISTA", "SelfRenderView pauseAd");
				this.selfRenderView.resumed = false;
			}

			if (this.playerView != null) {
				this.wasPlaying = this.playerView.wasPlayingBeforePause();
				this.playerView.pauseVideo();
			} else {
				this.wasPlaying = false;
			}
		} catch (Exception e) {
			LogUtils.recordException("SelfRenderAd", e);
		}

	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void onActivityResume() {
		try {
			if (this.selfRenderView != null) {
				this.selfRenderView.resume();
			}

			if (this.playerView != null && this.wasPlaying) {
				this.playerView.resumeVideo();
			}

			// Resetting the flag keeps a later resume without a pause in between from restarting
			// the video.
			this.wasPlaying = false;
		} catch (Exception e) {
			LogUtils.recordException("SelfRenderAd", e);
		}

	}

	/**
	 * Only stores the point; the click paths read it.
	 */
	@Override
	public final void onTouchDown(int x, int y) {
		this.downX = x;
		this.downY = y;
	}

	@Override
	public final void onTouchUp(int x, int y) {
		this.upX = x;
		this.upY = y;
	}

	@Override
	public final void onViewDetached() {
	}
}
