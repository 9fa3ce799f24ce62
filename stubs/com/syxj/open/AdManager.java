// Stand-in for the JJ ad SDK: its request callbacks.
package com.syxj.open;

public class AdManager {
    public interface IncentiveAdListener {
        void onError(int code, String msg);

        void onLoaded(IncentiveAd ad);
    }
}
