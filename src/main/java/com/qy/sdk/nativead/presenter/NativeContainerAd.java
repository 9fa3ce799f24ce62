/*
 * Wraps another AdRenderer, the delegate, and registers itself as that delegate's listener, so
 * every event from the delegate passes through onEvent before anything reaches the outer listener.
 * Exposure, click, track, close and loaded events are handled by an AdContainerView presenter, and
 * the listed events are passed on as newly built events. getECPM derives a price from the slot
 * copy, and the click URL also carries the delegate's price. The presenter and container are only
 * set in getAdView, so click and track events that arrive before it are dropped. An AdLogoHelper
 * overlay is shown on exposure and hidden on close or destroy.
 */
package com.qy.sdk.nativead.presenter;

import android.view.View;

import com.qy.sdk.config.AdEvent;
import com.qy.sdk.config.AdListener;
import com.qy.sdk.config.AdSlot;
import com.qy.sdk.common.api.AdActionHandler;
import com.qy.sdk.config.RenderConfig;
import com.qy.sdk.core.api.AdRenderer;
import com.qy.sdk.core.price.AdUtils;
import com.qy.sdk.view.AdLogoHelper;
import com.qy.sdk.bidding.AdContainerView;
import com.qy.sdk.widget.QYContainer;

public class NativeContainerAd implements AdRenderer, AdListener {

    /**
     * Holds the result of adData.copy() rather than the caller's reference.
     */
    public AdSlot adData;
    public AdListener listener;
    public QYContainer container;
    public AdActionHandler presenter;
    public AdRenderer delegate;
    /**
     * Only the value 1 switches the presenter's display mode on in getAdView; the default 0 leaves
     * it off.
     */
    public int displayMode;

    /**
     * A null delegate throws here; the outer listener must be supplied separately through
     * setListener.
     */
    public NativeContainerAd(AdSlot adData, AdRenderer delegate) {
        this.adData = adData.copy();
        this.delegate = delegate;
        delegate.setListener(this);
    }

    /**
     * Runs just before a click URL is built, so the delegate gets a bid price converted from its
     * own eCPM by AdUtils.toBidPrice.
     */
    private void syncBidEcpm() {
        if (AdUtils.shouldSyncBid(adData)) {
            int bidEcpm = AdUtils.toBidPrice(delegate.getECPM());
            if (delegate != null) {
                delegate.setBidECPM(bidEcpm);
            }
        }
    }

    @Override
    public int getECPM() {
        // A missing slot or delegate reports a price of 0.
        if (adData == null || delegate == null) {
            return 0;
        }
        // When the slot's l is 1, the delegate's own price is reported unchanged.
        if (adData.l == 1) {
            return delegate.getECPM();
        }
        // Otherwise the price type picks the input to calculateEcpm: type 2 uses the slot's s0 and
        // type 3 uses the delegate's eCPM; any other type gives 0.
        int type = AdUtils.getPriceType(adData);
        switch (type) {
            case 2:
                return AdUtils.calculateEcpm(adData, adData.s0);
            case 3:
                return AdUtils.calculateEcpm(adData, delegate.getECPM());
        }
        return 0;
    }

    @Override
    public void setBidECPM(int price) {
        if (delegate != null) {
            delegate.setBidECPM(price);
        }
    }

    @Override
    public void notifyBidResult(int winnerEcpm, int code, String info) {
        if (delegate != null) {
            delegate.notifyBidResult(winnerEcpm, code, info);
        }
    }

    @Override
    public void setConfig(RenderConfig config) {
        delegate.setConfig(config);
    }

    @Override
    public View getAdView() {
        // A view from the delegate that is not a QYContainer throws ClassCastException; the
        // presenter is built once, but each call re-applies display mode and re-attaches it to the
        // current container.
        container = (QYContainer) delegate.getAdView();
        if (presenter == null) {
            presenter = new AdContainerView(container.getContext(), 1, adData);
        }
        presenter.setDisplayMode(displayMode == 1);
        presenter.attach(container);
        return container;
    }

    @Override
    public void setSecondaryListener(AdListener listener) {
        delegate.setSecondaryListener(listener);
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSize(int width, int height) {
        if(delegate != null) {
            delegate.setSize(width, height);
        }
    }

    @Override
    public void destroy() {
        if (delegate != null) {
            delegate.destroy();
        }
        if (presenter != null) {
            presenter.destroy();
        }
        // The logo overlay is hidden even if neither delegate nor presenter exists.
        AdLogoHelper.getInstance().hide();
    }

    @Override
    public void onEvent(AdEvent event) {
        // Null events are ignored.
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            // Exposure is not forwarded to the listener; the logo is placed over the container
            // from getAdView using the slot's x and w.
            case 103:
                AdLogoHelper.getInstance().show(container, adData.x, adData.w);
                if (presenter == null) {
                    break;
                }
                presenter.onExposed();
                break;
            // The bid price is synced before the URL is built, so the delegate holds it when the
            // click is reported; the URL gets the delegate price twice plus this wrapper's price;
            // the listener hears of the click only when the presenter does not handle it.
            case 104:
                if (presenter == null) {
                    break;
                }
                syncBidEcpm();
                String url = presenter.buildClickUrl(null, delegate.getECPM(), delegate.getECPM(), getECPM());
                if (!presenter.handleClick(url) && listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(104).build());
                }
                break;
            // Same pattern as click: a track URL is built and the event is forwarded only when
            // handleTrack returns false.
            case 105:
                if (presenter == null) {
                    break;
                }
                String cUrl = presenter.buildTrackUrl(null);
                if (!presenter.handleTrack(cUrl) && listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(105).build());
                }
                break;
            // Close also hides the logo and is always forwarded.
            case 106:
                if (presenter != null) {
                    presenter.onClosed();
                }
                AdLogoHelper.getInstance().hide();
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(106).build());
                }
                break;
            // Events 108 and 110 keep the original error; every other forwarded event is rebuilt
            // with only its type.
            case 108:
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(108).setError(event.getError()).build());
                }
                break;
            case 109:
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(109).build());
                }
                break;

            case 110:
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(110).setError(event.getError()).build());
                }
                break;
            case 202:
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(202).build());
                }
                break;
            case 203:
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(203).build());
                }
                break;
            case 204:
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(204).build());
                }
                break;
            // The presenter always hears of the load, but the listener is skipped when the slot's
            // l is 1 and its U is 3 together.
            case 206:
                if (presenter != null) {
                    presenter.onLoaded();
                }
                if (adData.l != 1 || adData.U != 3) {
                    if (listener != null) {
                        listener.onEvent(new AdEvent.AdEventBuilder(206).build());
                    }
                }
                break;
            case 207:
                if (listener != null) {
                    listener.onEvent(new AdEvent.AdEventBuilder(207).build());
                }
                break;
        }
    }
}
