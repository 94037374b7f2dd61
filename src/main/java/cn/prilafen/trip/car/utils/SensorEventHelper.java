package cn.prilafen.trip.car.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

/**
 * 罗盘：把地图上自己位置的标记转向手机朝向
 */
public class SensorEventHelper implements SensorEventListener {

    /**
     * 两次转向之间至少相隔的毫秒数
     */
    private static final int TIME_SENSOR = 100;

    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private final Context mContext;
    private long lastTime = 0;
    private float mAngle;
    private Marker mMarker;

    public SensorEventHelper(Context context) {
        mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorListener() {
        if (mSensor != null) {
            mSensorManager.unregisterListener(this, mSensor);
        }
    }

    public void setCurrentMarker(Marker marker) {
        mMarker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (System.currentTimeMillis() - lastTime < TIME_SENSOR) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = (event.values[0] + getScreenRotationOnPhone()) % 360.0F;
            if (x > 180.0F) {
                x -= 360.0F;
            } else if (x < -180.0F) {
                x += 360.0F;
            }
            if (Math.abs(mAngle - x) < 3.0F) {
                return;
            }
            mAngle = Float.isNaN(x) ? 0 : x;
            if (mMarker != null) {
                mMarker.setRotateAngle(360 - mAngle);
            }
            lastTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 屏幕旋转的角度（横屏时加到朝向上）
     */
    private int getScreenRotationOnPhone() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
            default:
                return 0;
        }
    }
}
