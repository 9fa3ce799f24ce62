package com.ixvovo.openadsdk.api.listener;

import com.ixvovo.openadsdk.api.INotConfused;

public interface INativeInteractionListener extends INotConfused {
}
