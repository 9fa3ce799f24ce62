// Stand-in for the FL SaaS mediation core: base of an adapter's native ad. The app reads
// getNativeMaterial(), then prepare(view, info) lets the adapter render into its view; the adapter's
// events go to the host's listener (com.fl.saas.base.adapter.SaasHost).
package com.fl.saas.base.innterNative;

import android.content.Context;
import android.view.View;

import com.fl.saas.api.mixNative.NativeMaterial;
import com.fl.saas.api.mixNative.NativePrepareInfo;
import com.fl.saas.base.adapter.SaasHost;
import com.fl.saas.common.util.feature.Optional;
import com.fl.saas.config.exception.YdError;

public abstract class BaseNativeAd<T> {
    private final Context context;
    private final T nativeAd;
    private View nativeAdView;
    private NativeMaterial material;
    private SaasHost.Listener listener;

    protected BaseNativeAd(Context context, T nativeAd) {
        this.context = context;
        this.nativeAd = nativeAd;
        init(nativeAd);
    }

    protected abstract void init(T nativeAd);

    protected abstract void render(T nativeAd, NativePrepareInfo info);

    protected abstract NativeMaterial createNativeMaterial(T nativeAd);

    public abstract boolean isNativeExpress();

    public void setListener(SaasHost.Listener listener) {
        this.listener = listener;
    }

    public NativeMaterial getNativeMaterial() {
        if (material == null) material = createNativeMaterial(nativeAd);
        return material;
    }

    public void prepare(View nativeAdView, NativePrepareInfo info) {
        this.nativeAdView = nativeAdView;
        render(nativeAd, info);
    }

    public Context getContext() { return context; }
    public T getNativeAd() { return nativeAd; }
    public Optional<T> getNativeAdOpt() { return Optional.ofNullable(nativeAd); }
    public View getNativeAdView() { return nativeAdView; }

    private void event(String name, Object data) {
        if (listener != null) listener.onEvent(name, data);
    }

    public void onAdImpressedEvent() { event("show", this); }
    public void onAdClickedEvent() { event("click", this); }
    public void onAdCloseEvent() { event("close", this); }
    public void onAdVideoStartEvent() { event("videoStart", this); }
    public void onAdVideoEndEvent() { event("videoEnd", this); }
    public void onAdFailedEvent(YdError error) { event("failed", error); }
}
