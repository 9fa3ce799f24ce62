package com.bririvan.sdk.tracking;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.common.proto.UnionTracker;
import com.bririvan.sdk.facade.DmServer;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;

import java.net.URLDecoder;

import org.junit.Test;

public class AdTrackingReporterTest extends DmServer {

    UnionTracker.UnionSdkTracker union(String path) throws Exception {
        String form = requests.get(paths().indexOf(path)).getBody().readUtf8();
        return UnionTracker.UnionSdkTracker.parseFrom(Base64.decode(URLDecoder.decode(form.substring(3), "UTF-8"), Base64.URL_SAFE));
    }

    @Test
    public void winAndLossNoticesCarryTheEncodedPriceAndReachTheUnionTracker() throws Exception {
        DMTemplateAd banner = showBanner(ad(120));
        await(() -> paths().contains("/union/imp"));
        assertEquals(120, union("/union/imp").getBid());

        banner.biddingSuccess(100);
        await(() -> paths().contains("/win?p=MTAw") && paths().contains("/union/win"));
        UnionTracker.UnionSdkTracker win = union("/union/win");
        assertEquals("banner", win.getAdZoneId());
        assertEquals(10000, win.getUnionDspTracker(0).getDspId());
        assertEquals(120, win.getUnionDspTracker(0).getBidPrice());

        banner.biddingFailed(300, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
        await(() -> paths().contains("/loss?p=MzAw&e=1") && paths().contains("/union/lwin"));
    }
}
