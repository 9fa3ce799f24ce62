package com.bririvan.sdk.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.bririvan.sdk.cache.Logger;

/**
 * 摇一摇: 检查设备是否有加速度传感器
 */
public class ShakeHelper {

    public static boolean supported;

    public static void init(Context context) {
        try {
            SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            supported = manager != null && manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
            Logger.info("设备是否支持摇一摇 : " + supported);
        } catch (Throwable e) {
            Logger.error("摇一摇初始化异常 : " + e);
        }
    }
}
