package com.ixvovo.openadsdk.player.core;

public enum PlayerBufferingState {
    BUFFERING_START, BUFFERING_END
}
