package com.talnobex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class ListenerRegistry {

    /**
     * Entries in this set disappear once a listener is no longer strongly reachable elsewhere,
     * while the list below keeps strong references.
     */
    public final Set<LifecycleListener> weakListeners = Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    public final List<LifecycleListener> listeners = new ArrayList<>();
    public boolean paused;
}
