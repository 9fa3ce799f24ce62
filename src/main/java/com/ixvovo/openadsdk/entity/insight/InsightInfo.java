package com.ixvovo.openadsdk.entity.insight;

import com.ixvovo.openadsdk.entity.BaseInfo;
import com.talnobex.JsonField;

import java.util.List;

/**
 * The ad server's answer to a bid request.
 */
public class InsightInfo implements BaseInfo {
    @JsonField(name = "msg_code")
    public String msgCode;
    @JsonField(name = "msg")
    public String msg;
    @JsonField(name = "bid")
    public List<BidInfo> bidInfoList;

    public boolean isSuccess() {
        return "0".equals(msgCode);
    }

    public List<BidInfo> getBidInfoList() {
        return bidInfoList;
    }
}
