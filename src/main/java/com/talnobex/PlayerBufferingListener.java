package com.talnobex;

import com.ixvovo.openadsdk.player.core.PlayerBufferingState;

public interface PlayerBufferingListener {
    void onBufferingStateChanged(PlayerBufferingState state);
}
