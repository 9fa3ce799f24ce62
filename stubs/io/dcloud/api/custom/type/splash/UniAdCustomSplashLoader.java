// Stands in for DCloud uni-ad's custom splash loader base (a host drives it through UniAdCustomHost).
package io.dcloud.api.custom.type.splash;

import android.view.ViewGroup;

import io.dcloud.api.custom.base.UniAdCustomBaseLoader;

public abstract class UniAdCustomSplashLoader extends UniAdCustomBaseLoader {

    public abstract void show(ViewGroup container);
}
