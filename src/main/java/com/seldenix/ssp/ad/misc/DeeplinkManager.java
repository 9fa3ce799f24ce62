package com.seldenix.ssp.ad.misc;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldenix.ssp.ad.cache.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// deeplinks that an ad opened and from which the user had not come back, by seconds waited;
// kept until the next init reports them
public class DeeplinkManager {
    private static final String KEY = "yt.ad.deeplink.pending";
    private final Context context;

    public DeeplinkManager(Context context) {
        this.context = context;
        CacheManager.getInstance().init(context);
    }

    public static class DeeplinkInfo {
        public Map<String, Object> adInfo;
        public Map<String, String> basicInfo;
        public Map<String, Object> customInfo;
        public Map<String, Object> errorInfo;
    }

    private Map<String, DeeplinkInfo> read() {
        String json = CacheManager.getInstance().storage.getString(KEY, "");
        Map<String, DeeplinkInfo> map = json.isEmpty() ? null
                : new Gson().fromJson(json, new TypeToken<Map<String, DeeplinkInfo>>() {}.getType());
        return map == null ? new HashMap<>() : map;
    }

    public void save(int delaySeconds, DeeplinkInfo info) {
        Map<String, DeeplinkInfo> map = read();
        map.put(String.valueOf(delaySeconds), info);
        CacheManager.getInstance().storage.putString(KEY, new Gson().toJson(map));
    }

    public List<Integer> getDelaySeconds() {
        List<Integer> list = new ArrayList<>();
        for (String key : read().keySet()) {
            list.add(Integer.valueOf(key));
        }
        return list;
    }

    public DeeplinkInfo getDeeplinkInfo(int delaySeconds) {
        return read().get(String.valueOf(delaySeconds));
    }

    public void clear() {
        CacheManager.getInstance().storage.remove(KEY);
    }
}
