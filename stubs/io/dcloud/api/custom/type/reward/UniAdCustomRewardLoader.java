// Stands in for DCloud uni-ad's custom reward loader base (a host drives it through UniAdCustomHost).
package io.dcloud.api.custom.type.reward;

import android.app.Activity;

import io.dcloud.api.custom.base.UniAdCustomBaseLoader;

public abstract class UniAdCustomRewardLoader extends UniAdCustomBaseLoader {

    public abstract void show(Activity activity);

    public void onReward() {
        event("reward", 0, null);
    }

    public void onAdPlayEnd() {
        event("playEnd", 0, null);
    }
}
