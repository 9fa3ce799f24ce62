// Stand-in for the FL ADX SDK's native request.
package com.fl.saas.adx.api;

public class AdParams {
    final String posId;
    int expressWidth;

    AdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final AdParams params;

        public Builder(String posId) { params = new AdParams(posId); }
        public Builder setExpressWidth(int width) { params.expressWidth = width; return this; }
        public Builder setExpressHeight(int height) { return this; }
        public Builder setLinkId(String linkId) { return this; }
        public AdParams build() { return params; }
    }
}
