/*
 * Turns accelerometer and gyroscope readings into a single shake action. onSensorChanged passes
 * each event, only while enabled is set, to one of two handlers. The accelerometer handler
 * compares total acceleration with accelThreshold. The gyroscope handler integrates angular speed
 * into per-axis angles and records when each axis turned past its threshold in each direction.
 * Both handlers end in handleTrigger, which for SHAKE fires an ON_SHAKE event at once in mode 0,
 * or in mode 1 only when one axis turned both ways within angleDiffLimit. The caller sets the
 * sensor manager, thresholds, mode and listener before registering, and stop unregisters and
 * disables.
 */
package com.ixvovo.openadsdk.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.talnobex.ActionEventListener;
import com.talnobex.SdkLog;
import com.talnobex.ShakeConfig;

import java.util.Arrays;

public final class AdSensorHelper implements SensorEventListener {

    private static final String TAG = "AdSensorHelper";

    /**
     * Picks the gesture the helper reacts to; only SHAKE reaches the event-firing code in
     * handleTrigger.
     */
    public enum InteractType {
        SHAKE, FLIP
    }

    public InteractType type;//交互类型
    public SensorManager sensorManager;
    public Context context;

    /**
     * Running sum of angular speed times elapsed seconds per axis, in radians; lastAngles keeps
     * the sum from the previous gyroscope event so each event's change can be taken.
     */
    public float[] angles = new float[3];//存储当前陀螺仪的角度
    public float[] lastAngles = new float[3];
    /**
     * elapsedRealtime in ms of the last accelerometer sample that was processed, used to drop
     * samples closer than 30 ms; lastGyroTimestamp is the previous gyroscope event time in ns,
     * where zero means there was none yet.
     */
    public long lastAccelTime;
    public long lastGyroTimestamp;
    public float accelThreshold = 15f;//加速度计触发阈值,也可以使用传入的
    public float xThreshold = 35f;
    public float yThreshold = 35f;
    public float zThreshold = 35f;
    /**
     * Largest gap in ms allowed between the two opposite turns of one axis in checkAngleTimes; at
     * its default of 0 no pair can pass.
     */
    public int angleDiffLimit;
    /**
     * enabled gates onSensorChanged; registered is set by whoever registers the listener and
     * cleared by stop.
     */
    public boolean enabled;
    public boolean registered;
    public int mode = 0;   // 0 - 加速度 1-角速度

    /**
     * Slots pair up per axis: 0/1 hold the negative/positive x turns, 2/3 the y turns and 4/5 the
     * z turns; a 0 means that direction has not crossed its threshold.
     */
    public long[] angleTimes = new long[6];   //存储各轴正反方向的角度触发时间
    public long lastShakeTime = 0;//上次摇动触发时间
    public int state = 0;
    public ShakeConfig config;//配置参数
    public ActionEventListener listener;//回调

    public AdSensorHelper(InteractType type, Context context) {
        this.type = type;
        this.context = context;
        this.state = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events that arrive while disabled are dropped without touching any timing state.
        if (enabled && event != null && event.sensor != null) {
            SdkLog.d(TAG, "onSensorChanged type = " + event.sensor.getType());
            int sensorType = event.sensor.getType();
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                handleAccelerometerEvent(event);
            } else if (sensorType == Sensor.TYPE_GYROSCOPE) {
                handleGyroscopeEvent(event);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    /**
     * 处理加速计event
     */
    private void handleAccelerometerEvent(SensorEvent event) {
        long now = SystemClock.elapsedRealtime();
        long timeSinceLastUpdate = now - lastAccelTime;
        // Rate limit: a sample within 30 ms of the last processed one is ignored, and
        // lastAccelTime moves only when a sample is processed.
        if (timeSinceLastUpdate > 30) {
            lastAccelTime = now;
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // The magnitude includes gravity, so a device at rest reads about 9.8 m/s²; e.g. x=3,
            // y=4, z=12 gives 13, which stays below the default 15.
            float force = (float) Math.sqrt((x * x + y * y + z * z));//合加速度
            if (SdkLog.debugEnabled) {
                SdkLog.d(TAG, "handleAccelerometerEvent: force = " + force + ", threshold = " + accelThreshold);
            }
            if (Math.abs(force) > accelThreshold) {
                this.lastShakeTime = SystemClock.elapsedRealtime();
                handleTrigger();
            }
        }
    }

    /**
     * 处理陀螺仪event
     */
    private void handleGyroscopeEvent(SensorEvent event) {
        float[] values = event.values;
        // Sensors return timestamps in nanoseconds
        final float NS2S = 1.0f / 1000000000.0f;
        long timestamp = event.timestamp;
        // The first event after a reset has no earlier timestamp, so it only stores its time at
        // the bottom.
        if (lastGyroTimestamp != 0) {
            float dT = (timestamp - lastGyroTimestamp) * NS2S;
            // A non-increasing timestamp would give zero or negative time; the early return also
            // leaves lastGyroTimestamp unchanged.
            if (dT <= 0) return;
            // Angular speed in rad/s times dT seconds; e.g. 2 rad/s over 0.2 s adds 0.4 rad to
            // that axis.
            angles[0] += values[0] * dT;
            angles[1] += values[1] * dT;
            angles[2] += values[2] * dT;
            // Only the change since the previous event is tested, in degrees, so the threshold
            // applies to rotation within one sampling interval; 0.4 rad is about 22.9 degrees,
            // below the default 35.
            float xAngle = (float) Math.toDegrees(angles[0] - lastAngles[0]);
            float yAngle = (float) Math.toDegrees(angles[1] - lastAngles[1]);
            float zAngle = (float) Math.toDegrees(angles[2] - lastAngles[2]);
            lastAngles[0] = angles[0];
            lastAngles[1] = angles[1];
            lastAngles[2] = angles[2];
            long now = SystemClock.elapsedRealtime();
            boolean isTrigger = false;
            // The sign picks the slot: a positive turn writes the odd slot and a negative one the
            // even slot, overwriting any earlier time for that direction.
            if (Math.abs(xAngle) >= xThreshold) {
                isTrigger = true;
                angleTimes[xAngle > 0 ? 1 : 0] = now;
            }
            if (Math.abs(yAngle) >= yThreshold) {
                isTrigger = true;
                angleTimes[yAngle > 0 ? 3 : 2] = now;
            }
            if (Math.abs(zAngle) >= zThreshold) {
                isTrigger = true;
                angleTimes[zAngle > 0 ? 5 : 4] = now;
            }
            if (SdkLog.debugEnabled) {
                SdkLog.d(TAG, "角度变化 x= " + xAngle + " , y = " + yAngle + " , z = " + zAngle + " 是否改变了 = " + isTrigger);
            }
            if (isTrigger) {
                handleTrigger();
            }
        }
        lastGyroTimestamp = timestamp;
    }


    /**
     * Both sensor paths call this after their own threshold check, and mode decides whether that
     * check is enough on its own.
     */
    private void handleTrigger() {
        if (type == InteractType.SHAKE) {
            boolean realTrigger = false;
            if (type == InteractType.SHAKE) {
                // A mode other than 0 or 1 leaves realTrigger false, so nothing fires.
                switch (mode) {
                    case 1://角速度
                        SdkLog.v(TAG, "isTrigger 打印 angle array = " + Arrays.toString(angleTimes));
                        // In mode 1 accelerometer events also arrive here, and the result rests
                        // only on the stored turn times.
                        realTrigger = checkAngleTimes();
                        // Runs whether or not a pair matched and keeps only the newest time, so an
                        // old turn cannot pair with a much later one.
                        clearStaleAngles();//清除历史数据
                        break;
                    case 0: //加速度
                        realTrigger = true;
                        break;
                }
            }
            //执行action
            if (realTrigger) {
                SdkLog.d(TAG, "handleShake! 摇动模式 = " + mode);
                ActionEvent event = ActionEvent.obtainEmptyEvent("AdSensorHelper://ON_SHAKE");
                // The event is built even without a listener; after the callback, reset clears
                // every stored turn time so the next shake starts fresh.
                if (listener != null) {
                    listener.onActionEvent(event);
                }
                //修改触发时间
                reset();
            }

        } else if (type == InteractType.FLIP) {

        }
    }


    /**
     * 角速度时,对比 各轨迹触发是否同时满足 条件
     */
    private boolean checkAngleTimes() {
        // Walks the pairs (0,1), (2,3) and (4,5); e.g. times 1000 and 1300 with a limit of 5000
        // match, so a quick back-and-forth on one axis counts as a shake.
        for (int i = 0; i < angleTimes.length - 1; i += 2) {
            long firstValue = angleTimes[i];
            long secondValue = angleTimes[i + 1];
            long differenceValue = firstValue - secondValue;
            SdkLog.v(TAG, "打印 angle array firstValue = " + firstValue + " , secondValue = " + secondValue + " ，差值 = " + Math.abs(differenceValue));
            //同一轴正反两个方向都已触发，且触发时间差小于限制
            if (firstValue > 0 && secondValue > 0 && Math.abs(differenceValue) < angleDiffLimit) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清除陈旧数据
     */
    private void clearStaleAngles() {
        // Finds the newest stored time; when every slot is 0 it ends at 0 and nothing is cleared.
        long keep = Long.MIN_VALUE;//时间戳
        for (long t : angleTimes) {
            if (t > keep) {
                keep = t;
            }
        }
        //清除陈旧的角度时间
        for (int i = 0; i < angleTimes.length; i++) {
            // Slots that share the newest time, as when several axes crossed in the same event,
            // all survive.
            if (angleTimes[i] != keep) {
                angleTimes[i] = 0;
            }
        }
    }

    /**
     * Installs a fresh zero array rather than clearing in place; the angles and timestamps are
     * left as they are.
     */
    public final void reset() {
        lastShakeTime = 0;
        angleTimes = new long[6];
    }

    /**
     * Unregisters this listener from every sensor and clears both flags, so a later caller can
     * register it again.
     */
    public final void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        registered = false;
        enabled = false;
    }

}
