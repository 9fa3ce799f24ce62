package com.qy.sdk.core.common;

import android.view.View;

public interface ExposureChecker {
    boolean checkVisibility(View targetView);
}
