package com.ixvovo.openadsdk.net.request;

import com.ixvovo.openadsdk.api.INotConfused;

/**
 * What a request asks the ad server for: an ad of slotId, or (no slot) the SDK config.
 */
public class RequestInfo implements INotConfused {
    public String slotId;
}
