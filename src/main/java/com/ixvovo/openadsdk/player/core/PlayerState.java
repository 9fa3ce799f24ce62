package com.ixvovo.openadsdk.player.core;

public enum PlayerState {
    PREPARED, COVERED, STARTED, PAUSED, STOPPED, COMPLETED, ERROR
}
