package com.talnobex;

/**
 * The SDK's environment holder of AppRuntime (no settings of its own yet).
 */
public final class AppEnvironment {
}
