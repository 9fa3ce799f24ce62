package com.talnobex;

public interface LifecycleListener {
}
