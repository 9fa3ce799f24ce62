/*
 * Receives the data model's load result for one SelfRenderAd and writes it into that ad's fields.
 * On success it rejects template-rendered slots with error 70007. For a response with code 0 that
 * passes validation, it records the load time and budget, caches the ad as unshown, creates a
 * video player if there are videos, posts the loaded-data callback and builds the click handler.
 * Failures are posted to the ad's listener unless the ad has been destroyed.
 */
package com.zenvero.advista.mob.ad.self;

import android.app.Activity;
import android.os.Handler;

import com.zenvero.advista.entity.AdsTemplate;
import com.zenvero.advista.entity.BidResponseEntity;
import com.zenvero.advista.entity.ErrorMsg;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.mob.ad.AdDataModel;
import com.zenvero.advista.mob.ad.AdDataProxy;
import com.zenvero.advista.mob.ad.AdDataUtil;
import com.zenvero.advista.mob.ad.AdDealProxy;
import com.zenvero.advista.mob.ad.AdUnshownLruCache;

class SelfRenderAdLoadListener implements AdDataModel.LoadListener {
	public final SelfRenderAd owner;

	public SelfRenderAdLoadListener(SelfRenderAd owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadSuccess(AdDataProxy adProxy) {
		SelfRenderAd owner = this.owner;
		// Drops results that arrive after release, which sets destroyed and nulls logDataProxy and
		// activity.
		if (!owner.destroyed && owner.logDataProxy != null && owner.activity != null) {
			owner.adDataProxy = adProxy;
			BidResponseEntity.SlotDataBean slot = AdDataUtil.getSlotData(adProxy.bidResponse);
			// template-rendered ads cannot be shown as self-render ads
			if ((slot != null ? slot.renderType : 0) == AdsTemplate.RenderType.TEMPLATE.value) {
				NativeAdListener listener = this.owner.adListener;
				if (listener != null) {
					listener.onLoadError(70007, ErrorMsg.errorMessages.get(70007));
				}

				LogUtils.reportStatus(this.owner.activity, 6, 3, 2, "");
				return;
			}
			BidResponseEntity bidResponse = this.owner.adDataProxy.bidResponse;
			// If the response fails this check, nothing further happens and no listener callback
			// is made.
			if (bidResponse.code == 0 && AdDataUtil.isValidResponse(bidResponse)) {
				this.owner.loadTime = System.currentTimeMillis();
				this.owner.budgetDurationMillis = this.owner.adDataProxy.getBudgetDurationMillis();
				this.owner.logDataProxy.putAdData(this.owner.adDataProxy);
				// The ad stays in the unshown cache for budgetDurationMillis, and release removes
				// it.
				AdUnshownLruCache.INSTANCE.put(this.owner, this.owner.budgetDurationMillis);
				if (this.owner.adListener != null) {
					if (this.owner.adDataProxy.hasVideos()) {
						this.owner.playerView = new NMPlayerView(this.owner.activity,
								this.owner.adDataProxy.getVideoCoverUrl());
					}

					// The posted callback checks destroyed, the listener and the activity again,
					// because release may run before it executes.
					this.owner.handler.post(() -> {
						SelfRenderAd ad = this.owner;
						if (!ad.destroyed) {
							NativeAdListener listener = ad.adListener;
							if (listener != null) {
								Activity activity = ad.activity;
								if (activity != null) {
									listener.onNativeFeedAdLoaded(
											new NativeFeedsData(activity, ad, ad.adDataProxy, ad.playerView));
								}
							}
						}
					});
				}

				SelfRenderAd ad = this.owner;
				ad.adDealProxy = new AdDealProxy(ad.activity, ad.adDataProxy, ad.adDataModel, ad.logDataProxy);
			}
		}
	}

	@Override
	public final void onLoadFailed(int code, String message) {
		SelfRenderAd owner = this.owner;
		if (!owner.destroyed) {
			Handler handler = owner.handler;
			if (handler != null && owner.adListener != null) {
				// Checks destroyed again inside the posted runnable for the same reason as the
				// success path.
				handler.post(() -> {
					SelfRenderAd ad = this.owner;
					if (!ad.destroyed) {
						NativeAdListener listener = ad.adListener;
						if (listener != null) {
							listener.onLoadError(code, message);
						}
					}
				});
			}
		}

	}
}
