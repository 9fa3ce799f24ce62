package com.dalrilor.ad.internal;

/** What an ad load asks for: the ad space, its media type and load parameters. */
public class AdSource {
    private final String adSpaceId;
    private final MediaType mediaType;
    private final Object loadParams;
    private String requestId;
    private Object cacheData;
    private boolean finished;

    public AdSource(String adSpaceId, MediaType mediaType, Object loadParams) {
        this.adSpaceId = adSpaceId;
        this.mediaType = mediaType;
        this.loadParams = loadParams;
    }

    public String getAdSpaceId() { return adSpaceId; }
    public String getId() { return adSpaceId; }
    public MediaType getMediaType() { return mediaType; }
    public Object getLoadParams() { return loadParams; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public void setCacheData(Object cacheData) { this.cacheData = cacheData; }

    public boolean isReady() { return adSpaceId != null && !adSpaceId.isEmpty(); }
    public boolean isReadyToStart() { return isReady() && !finished; }
    public boolean isValid() { return isReady(); }
    public boolean isFinished() { return finished; }
}
