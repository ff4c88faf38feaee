/*
 * Turns accelerometer readings into a spirit level display. Each axis is smoothed with an
 * exponential low-pass filter, pitch and roll are derived from the smoothed values with atan2, and
 * the angles go to LevelView and two text views. Readings arrive only between onResume, which
 * registers this activity as listener, and onPause, which unregisters it.
 */
package com.zy.tianqi.page;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.zy.tianqi.R;
import com.zy.tianqi.base.BasicBaseActivity;
import com.zy.tianqi.view.LevelView;

public class SpyActivity extends BasicBaseActivity implements SensorEventListener {

    public LevelView levelView;
    public TextView pitchText, rollText;
    public SensorManager sensorManager;

    // 低通滤波参数
    public static final float SMOOTHING_FACTOR = 0.25f; // 滤波系数
    /**
     * Running filter output for x, y and z at indexes 0 to 2; it starts at zero, so after opening
     * the values climb toward the real reading, e.g. a steady 9.8 gives 2.45, then 4.29, then
     * 5.67.
     */
    public float[] smoothedValues = new float[3];

    @Override
    public int getLayoutId() {
        return R.layout.activity_spy;
    }

    @Override
    public void initData() {
        findViewById(R.id.ivL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 初始化组件
        levelView = findViewById(R.id.level_view);
        pitchText = findViewById(R.id.tvR1);
        rollText = findViewById(R.id.tvR2);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    // 传感器事件处理
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // 应用低通滤波
            float filteredX = lowPassFilter(event.values[0], 0);
            float filteredY = lowPassFilter(event.values[1], 1);
            float filteredZ = lowPassFilter(event.values[2], 2);

            // 计算角度
            float pitch = (float) Math.toDegrees(Math.atan2(filteredY, filteredZ));
            float roll = (float) Math.toDegrees(Math.atan2(filteredX, filteredZ));

            // 更新UI
            levelView.setAngles(pitch, roll);
            // No locale is passed, so the default locale decides the decimal mark.
            pitchText.setText(String.format("%.1f°", pitch));
            rollText.setText(String.format("%.1f°", roll));
        }
    }

    // 低通滤波算法
    public final float lowPassFilter(float newValue, int index) {
        // The factor weighs the new sample: with 0.25 each reading moves the output a quarter of
        // the way toward it, so a bigger factor responds faster and smooths less.
        smoothedValues[index] = SMOOTHING_FACTOR * newValue +
                (1 - SMOOTHING_FACTOR) * smoothedValues[index];
        return smoothedValues[index];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // SENSOR_DELAY_GAME asks for a rate suited to games; with no handler given, events come on
        // the main thread.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }
}
