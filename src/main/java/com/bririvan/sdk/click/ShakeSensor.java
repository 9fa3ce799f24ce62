/*
 * Detects a shake from accelerometer readings and calls a listener, optionally only while a given
 * view is visible. A sensitivity from 1 to 100 becomes an upper and a lower threshold on the total
 * acceleration in units of g, and a trigger happens when the magnitude leaves that band. A static
 * lock shared by every instance allows one trigger per two seconds. The class extends Handler so
 * it can post the unlock to itself, which requires construction on a thread with a Looper.
 * stopListening drops the sensor manager, so startListening does nothing afterwards.
 */
package com.bririvan.sdk.click;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.View;

import com.bririvan.sdk.cache.Logger;
import com.bririvan.sdk.cache.ViewUtils;

public class ShakeSensor extends Handler implements SensorEventListener {
    public OnShakeListener shakeListener;
    private static final float SHAKE_THRESHOLD_MAX = 5.0f;
    private static final float SHAKE_THRESHOLD_MIN = 0.1f;
    public static int maxSensitivity = 100;
    public static int minSensitivity = 1;
    /**
     * Static, so a trigger from any instance blocks all instances until the delayed reset runs.
     */
    public static int shakeLocked;
    /**
     * Stays true for the view-less constructor, and then the visibility check is skipped.
     */
    public boolean viewless = true;
    public SensorManager sensorManager;
    public View shakeView;
    public float maxThreshold = SHAKE_THRESHOLD_MAX;
    public float minThreshold = SHAKE_THRESHOLD_MIN;
    public String logTag;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeSensor(Context context, int sensitivity, String logTag, OnShakeListener listener) {
        initSensor(context, sensitivity, logTag, listener);
    }

    public ShakeSensor(Context context, View shakeView, int sensitivity, String logTag, OnShakeListener listener) {
        this.shakeView = shakeView;
        this.viewless = false;
        initSensor(context, sensitivity, logTag, listener);
    }

    public final void initSensor(Context context, int sensitivity, String logTag, OnShakeListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        // setSensitivity overwrites logTag with the suffixed prefix, and the assignment below
        // restores the plain tag.
        setSensitivity(sensitivity, logTag + "默认");
        this.shakeListener = listener;
        this.logTag = logTag;
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent event) {
        try {
            if (this.shakeListener == null) {
                Logger.warn("陀螺仪回调为空,不处理陀螺仪摇动事件");
                return;
            }
            // Dividing by standard gravity expresses each axis in g, so a device at rest reads a
            // magnitude of about 1.0.
            float x = event.values[0] / 9.80665f;
            float y = event.values[1] / 9.80665f;
            float z = event.values[2] / 9.80665f;
            float acceleration = (float) Math.sqrt((x * x) + (y * y) + (z * z));
            // Triggers on a strong jolt at or above maxThreshold, or on a near free-fall reading
            // at or below minThreshold. The lock is taken before the listener runs.
            if (shakeLocked == 0 && (acceleration >= this.maxThreshold || acceleration <= this.minThreshold)) {
                shakeLocked++;
                if (!this.viewless && !ViewUtils.isViewVisible(this.shakeView, this.logTag + "->触发摇一摇")) {
                    Logger.warn(this.logTag + "手机摇晃达到预设的灵敏度,但是广告view不可见,不触发摇一摇功能 ");
                } else {
                    Logger.warn(this.logTag + "手机摇晃达到预设的灵敏度 : " + acceleration);
                    OnShakeListener onShakeListener = this.shakeListener;
                    if (onShakeListener != null) {
                        onShakeListener.onShake();
                    }
                }
                // The lock is released after two seconds even when the view was invisible, so an
                // ignored shake still uses up the window.
                postDelayed(() -> shakeLocked = 0, 2000L);
            }
        } catch (Throwable thr) {
            Logger.warn("陀螺仪监听发生异常 : " + thr);
        }
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Clamps sensitivity to 1..100 and inverts it, so higher sensitivity narrows the band around 1
     * g. At 100 the raw value is 0, giving 1.05 and 0.95. At 1 the raw value is 99, giving 5.0 and
     * 0.10. At 50 the raw value is 50, giving about 3.045 and 0.521.
     */
    public void setSensitivity(int sensitivity, String logPrefix) {
        this.logTag = logPrefix;
        if (sensitivity < 1) {
            sensitivity = 1;
        } else if (sensitivity > 100) {
            sensitivity = 100;
        }
        try {
            Logger.debug(logPrefix + "设置的陀螺仪灵敏度 = " + sensitivity);
            int rawSensitivity = 100 - sensitivity;
            this.maxThreshold = ((rawSensitivity * 3.95f) / 99.0f) + 1.05f;
            this.minThreshold = ((rawSensitivity * (-0.84999996f)) / 99.0f) + 0.95f;
            Logger.warn(logPrefix + "设置的摇晃阈值 = " + this.maxThreshold + " , " + this.minThreshold);
        } catch (Throwable thr) {
            Logger.warn(this.logTag + "陀螺仪setSensitivity()异常: " + thr);
        }
    }

    public void startListening() {
        try {
            if (this.sensorManager != null) {
                // Sensor type 1 is the accelerometer, and rate 2 is the UI delay.
                this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(1), 2);
            }
        } catch (Throwable thr) {
            Logger.warn(this.logTag + "陀螺仪start()异常: " + thr);
        }
    }

    public void pauseListening() {
        try {
            if (this.sensorManager != null) {
                this.sensorManager.unregisterListener(this);
            }
        } catch (Throwable thr) {
            Logger.warn(this.logTag + "陀螺仪pause()异常: " + thr);
        }
    }

    /**
     * The sensor manager is not recreated, so this instance cannot listen again after this call.
     */
    public void stopListening() {
        try {
            if (this.sensorManager != null) {
                this.sensorManager.unregisterListener(this);
            }
            if (this.sensorManager != null) {
                this.sensorManager = null;
            }
            this.viewless = false;
        } catch (Throwable thr) {
            Logger.warn(this.logTag + "陀螺仪stop()异常: " + thr);
        }
    }
}
