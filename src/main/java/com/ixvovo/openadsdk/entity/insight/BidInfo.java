/*
 * Top-level holder for an id, an impId and a list of AdInfo entries stored under the key ad.
 */
package com.ixvovo.openadsdk.entity.insight;

import com.ixvovo.openadsdk.entity.BaseInfo;
import com.talnobex.JsonField;

import java.util.List;

public class BidInfo implements BaseInfo {
    /**
     * adInfoList stays null unless set and may also be empty, so check both before reading the
     * first entry.
     */
    @JsonField(name = "ad")
    public List<AdInfo> adInfoList;
    @JsonField(name = "id")
    public String id;
    /**
     * impId sits under key imp_id and is stored as given.
     */
    @JsonField(name = "imp_id")
    public String impId;

    @JsonField(name = "ad")
    public List<AdInfo> getAdInfoList() {
        return this.adInfoList;
    }

    @JsonField(name = "id")
    public String getId() {
        return this.id;
    }

    @JsonField(name = "imp_id")
    public String getImpId() {
        return this.impId;
    }

    @JsonField(name = "ad")
    public void setAdInfoList(List<AdInfo> adInfoList) {
        this.adInfoList = adInfoList;
    }

    @JsonField(name = "id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonField(name = "imp_id")
    public void setImpId(String impId) {
        this.impId = impId;
    }
}
