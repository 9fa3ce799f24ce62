// Stand-in for the JL ad SDK: a loaded splash ad.
package cn.jl.ad.sdk.jlapi;

import android.view.ViewGroup;

public class JlSplash extends JlAd {
    private AdInteractionListener listener;

    JlSplash(String codeId) {
        super(codeId);
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdExposure();

        void onAdClicked();

        void onAdClose();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        show(container, view(container.getContext(), "splash", () -> listener.onAdClicked()), () -> {
        }, () -> listener.onAdClose());
        listener.onAdShow();
        listener.onAdExposure();
    }
}
