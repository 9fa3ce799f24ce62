package com.talnobex.common.nativepot;

public class WMVideoOption {
    private boolean autoPlay;
    private boolean silence;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSilence(boolean silence) {
        this.silence = silence;
    }
}
