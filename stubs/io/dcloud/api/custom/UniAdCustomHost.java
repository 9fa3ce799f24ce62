// Stands in for the DCloud uni-ad host's custom-adapter part: for an ad unit it makes the custom loader
// class named in its config, hands it the slot and calls load / show / destroy as the host would; the
// loader's callbacks (and the host's bid answer) reach the Listener. The config is JSON
// {"<adpid>": {"class", "slotId", "width", "height", "userId", "extra", "bidType", "floorPrice"}},
// read from the file the system property "uniad.custom.config" names, else from the classpath
// resource /uniad-custom.json.
package io.dcloud.api.custom;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import io.dcloud.api.custom.base.UniAdCustomBaseLoader;
import io.dcloud.api.custom.base.UniAdSlot;
import io.dcloud.api.custom.type.reward.UniAdCustomRewardLoader;
import io.dcloud.api.custom.type.splash.UniAdCustomSplashLoader;

public final class UniAdCustomHost {

    public interface Listener {
        void onEvent(String event, int code, String msg);
    }

    public static UniAdCustomBaseLoader load(Activity activity, String adpid, Listener listener) throws Exception {
        JSONObject unit = readConfig().getJSONObject(adpid);
        UniAdCustomBaseLoader loader = (UniAdCustomBaseLoader) Class.forName(unit.getString("class")).getDeclaredConstructor().newInstance();
        loader.hostListener = listener;
        loader.bidType = unit.optInt("bidType");
        loader.floorPrice = unit.optInt("floorPrice");
        UniAdSlot slot = new UniAdSlot(unit.optString("slotId"), unit.optInt("width"), unit.optInt("height"),
                unit.optString("userId"), unit.optString("extra"));
        loader.load(activity, slot);
        return loader;
    }

    public static void show(UniAdCustomBaseLoader loader, Activity activity, ViewGroup container) {
        if (loader instanceof UniAdCustomSplashLoader) {
            ((UniAdCustomSplashLoader) loader).show(container);
        } else if (loader instanceof UniAdCustomRewardLoader) {
            ((UniAdCustomRewardLoader) loader).show(activity);
        }
    }

    private static JSONObject readConfig() throws Exception {
        String file = System.getProperty("uniad.custom.config");
        try (InputStream in = file != null ? new FileInputStream(file) : UniAdCustomHost.class.getResourceAsStream("/uniad-custom.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
