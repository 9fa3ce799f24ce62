// Stand-in for the JL ad SDK: a loaded interstitial ad.
package cn.jl.ad.sdk.jlapi;

import android.app.Activity;

public class JlInterstitial extends JlAd {
    private AdInteractionListener listener;

    JlInterstitial(String codeId) {
        super(codeId);
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        show(content(activity), view(activity, "interstitial", () -> listener.onAdClicked()), () -> {
        }, () -> listener.onAdClose());
        listener.onAdShow();
    }
}
