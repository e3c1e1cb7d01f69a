/*
 * Watches the accelerometer through one shared listener and tells a single callback when the phone
 * flips face down or back up. registerSensor replaces any earlier registration and resets the
 * state to face up; unRegisterSensor stops events and drops the callback. hideValue gates only the
 * flip down, so a face-down state still ends on turning up even after the gate is closed.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zennolio.gamesdk.net.status.XxBaseInfo;

// Turn over to hide: accelerometer z < -7 is face down (hide), z > 7 face up (show); reported on a change only.
public class TurnHideSensorUtils implements SensorEventListener {
    private static TurnHideSensorUtils mInstance;
    private SensorCallback mCallback;
    private boolean hideValue;
    /**
     * True while the phone is treated as face down; this is also the value passed to the callback.
     */
    private boolean mDown;

    public interface SensorCallback {
        void onReverseUp(boolean isHide);
    }

    public static TurnHideSensorUtils getInstance() {
        if (mInstance == null) {
            mInstance = new TurnHideSensorUtils();
        }
        return mInstance;
    }

    private static Sensor accelerometer(Context context) {
        return ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public boolean isSupportSensor(Context context) {
        return accelerometer(context) != null;
    }

    public void setHideValue(boolean hide) {
        hideValue = hide;
    }

    public void registerSensor(SensorCallback callback) {
        // Unregistering first avoids a second registration of the same listener.
        unRegisterSensor();
        mCallback = callback;
        mDown = false;
        ((SensorManager) XxBaseInfo.gContext.getSystemService(Context.SENSOR_SERVICE))
                .registerListener(this, accelerometer(XxBaseInfo.gContext), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unRegisterSensor() {
        ((SensorManager) XxBaseInfo.gContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        mCallback = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float z = event.values[2];
        // Example: with hideValue true and mDown false, z = -9.5 flips mDown to true and reports
        // true; a later z = 9.5 flips it back and reports false. Readings between -7 and 7 change
        // nothing, so small tilts don't toggle.
        if ((z < -7 && !mDown && hideValue) || (z > 7 && mDown)) {
            mDown = !mDown;
            if (mCallback != null) {
                mCallback.onReverseUp(mDown);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
