// Stand-in for the JL ad SDK: an ad request (the slot id; other options kept, not used).
package cn.jl.ad.sdk.model;

public class AdCode {
    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdCode code = new AdCode();

        public Builder setCodeId(String codeId) {
            code.codeId = codeId;
            return this;
        }

        public Builder setMute(boolean mute) {
            return this;
        }

        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdCode build() {
            return code;
        }
    }
}
