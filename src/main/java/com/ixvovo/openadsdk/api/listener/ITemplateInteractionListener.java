package com.ixvovo.openadsdk.api.listener;

import com.ixvovo.openadsdk.api.INotConfused;

public interface ITemplateInteractionListener extends INotConfused {
}
