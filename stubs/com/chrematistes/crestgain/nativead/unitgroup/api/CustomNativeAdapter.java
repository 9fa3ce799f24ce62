// Stand-in for the CMC mediation host's CustomNativeAdapter (com.chrematistes.crestgain.nativead.unitgroup.api): base
// of native adapters; they hand their CustomNativeAd with the bid.
package com.chrematistes.crestgain.nativead.unitgroup.api;

import com.chrematistes.crestgain.core.api.CMCBaseAdAdapter;

public abstract class CustomNativeAdapter extends CMCBaseAdAdapter {
}
