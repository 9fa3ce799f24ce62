/*
 * Makes AdError's four-string constructor reachable from this package, so local code can build its
 * own error values, such as the splash load timeout.
 */
package com.evlavio.main.tn;

import com.anythink.core.api.AdError;

public class MKAdError extends AdError {
    
    protected MKAdError(String code, String desc, String fullErrorInfo, String detail) {
        super(code, desc, fullErrorInfo, detail);
    }
    
}
