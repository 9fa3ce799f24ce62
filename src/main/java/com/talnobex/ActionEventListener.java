package com.talnobex;

import com.ixvovo.openadsdk.shake.ActionEvent;

public interface ActionEventListener {
    void onActionEvent(ActionEvent event);
}
