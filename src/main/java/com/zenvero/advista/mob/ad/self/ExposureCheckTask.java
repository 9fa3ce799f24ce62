/*
 * Runs once the exposure delay has passed and checks again that the ad container is still visible.
 * If it is, the task records the exposure; if not, it restarts the owner's checkExposure polling
 * after 500 ms.
 */
package com.zenvero.advista.mob.ad.self;

import android.os.Handler;

import com.zenvero.advista.log.ALog;
import com.zenvero.advista.util.ViewVisibilityChecker;

class ExposureCheckTask implements Runnable {
	public final SelfRenderAd owner;

	public ExposureCheckTask(SelfRenderAd owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (ViewVisibilityChecker.isVisible(this.owner.selfRenderView.container)) {
			ALog.log("ADVISTA", "feedsAdView doExposure");
			this.owner.doExposure();
			return;
		}
		Handler handler = this.owner.handler;
		if (handler != null) {
			handler.postDelayed(() -> this.owner.checkExposure(), 500L);
		}
	}
}
