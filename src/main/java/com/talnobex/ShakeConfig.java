package com.talnobex;

/**
 * Thresholds of the shake interaction (0 keeps AdSensorHelper's default).
 */
public final class ShakeConfig {
    public int accelThreshold;
    public boolean gyroscopeEnabled;
    public float shakeXThreshold = 35f;
    public float shakeYThreshold = 35f;
    public float shakeZThreshold = 35f;
    public float flipXThreshold = 35f;
    public float flipYThreshold = 35f;
    public float flipZThreshold = 35f;
}
