// Stand-in for the Fission SDK's video options (see FissionSdk); the stand-in plays no video.
package com.zm.fissionsdk.api;

public final class FissionVideoOption {

    public static final class Builder {
        public Builder setVideoMute(boolean b) { return this; }
        public Builder setShowEndCard(boolean b) { return this; }
        public Builder setAutoPlayPolicy(int policy) { return this; }
        public Builder setVideoReplay(boolean b) { return this; }
        public Builder setShowVideoProgress(boolean b) { return this; }
        public Builder setShowVideoCover(boolean b) { return this; }
        public Builder setTheme(int theme) { return this; }
        public Builder setScaleType(int scaleType) { return this; }

        public FissionVideoOption build() {
            return new FissionVideoOption();
        }
    }
}
