package com.talnobex;

import com.ixvovo.openadsdk.player.core.PlayerState;

public interface PlayerStateListener {
    void onStateChanged(Player player, PlayerState playerState);
}
