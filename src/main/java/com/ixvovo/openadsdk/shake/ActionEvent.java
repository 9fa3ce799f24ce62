package com.ixvovo.openadsdk.shake;

/**
 * An interaction event (e.g. a shake) named by its action url.
 */
public final class ActionEvent {
    public final String action;

    public ActionEvent(String action) {
        this.action = action;
    }

    public static ActionEvent obtainEmptyEvent(String action) {
        return new ActionEvent(action);
    }
}
