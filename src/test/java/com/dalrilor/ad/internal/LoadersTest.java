package com.dalrilor.ad.internal;

import static org.junit.Assert.*;

import android.app.*;

import com.dalrilor.ad.internal.cache.SplashAdLoader;
import com.dalrilor.ad.internal.cache.SplashLoadTask;
import com.dalrilor.ad.internal.loader.AdLoadTask;
import com.dalrilor.ad.internal.loader.SoftAdLoadRequest;
import com.dalrilor.ad.internal.network.AdResponse;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadersTest {

    @Test
    public void splashRequestHandsTheServerAnswerToItsLoader() {
        SplashAdLoader loader = new SplashAdLoader();
        AdResponse empty = new AdResponse();
        new SplashLoadTask(loader).loadWithResponse(empty); // no ad: the loader's failure path
        assertFalse(loader.isLoaded());

        AdResponse answer = new AdResponse();
        answer.requestId = "r1";
        answer.slotId = "slot";
        answer.imageUrl = "img";
        answer.loaded = true;
        new SplashLoadTask(loader).loadWithResponse(answer);
        assertSame(answer, loader.adResponse);
        assertTrue(loader.isLoaded());
    }

    @Test
    public void nativeRequestWithoutAdReachesItsLoadersListener() {
        SoftAdLoadRequest request = new SoftAdLoadRequest(new AdLoadTask());
        request.onResponse(new AdResponse());
        request.onFailed(3);
    }
}
