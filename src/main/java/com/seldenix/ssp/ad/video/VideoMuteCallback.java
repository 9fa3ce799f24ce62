package com.seldenix.ssp.ad.video;

import android.view.View;
import android.widget.TextView;

// the click on a video's mute switch: toggles the sound and tells the listener
public class VideoMuteCallback implements View.OnClickListener {
    public interface MuteListener {
        void onMuteChanged(boolean muted);
    }

    public final VideoController controller;
    public final MuteListener listener;

    public VideoMuteCallback(VideoController controller, MuteListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        controller.setMuted(!controller.muted);
        if (v instanceof TextView) {
            ((TextView) v).setText(controller.muted ? VideoController.MUTED_TEXT : VideoController.SOUND_TEXT);
        }
        if (listener != null) {
            listener.onMuteChanged(controller.muted);
        }
    }
}
