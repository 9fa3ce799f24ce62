package com.zenvero.advista.mob.ad;

import com.google.gson.Gson;
import com.zenvero.advista.entity.BaseEntity;
import com.zenvero.advista.entity.BidResponseEntity;

/**
 * 初始化与竞价应答的解析（JSON）
 */
public class AdResponse {
    private static final Gson GSON = new Gson();

    public static BaseEntity parseInitResponse(String json) {
        BaseEntity entity = GSON.fromJson(json, BaseEntity.class);
        if (entity == null) {
            throw new IllegalArgumentException("empty init response");
        }
        return entity;
    }

    public static BidResponseEntity parseBidResponse(String json) {
        BidResponseEntity entity = GSON.fromJson(json, BidResponseEntity.class);
        if (entity == null) {
            throw new IllegalArgumentException("empty bid response");
        }
        return entity;
    }
}
