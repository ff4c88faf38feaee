/*
 * Shows a sound level meter: current, peak and average decibels, plus a needle image rotated to
 * the current reading. Once RECORD_AUDIO is granted, a NoiseRecorder is created and started with
 * this activity. Readings passed to onVolumeChanged go into addSample, which updates the running
 * values, and refreshDisplay then draws them on the main thread. Recording starts either directly
 * from initData when permission is already held, or from the permission result.
 */
package com.zy.tianqi.page;

import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zy.tianqi.R;
import com.zy.tianqi.base.BasicBaseActivity;

import app.ui.NoiseRecorder;

import java.util.LinkedList;
import java.util.Queue;

public class FBActivity extends BasicBaseActivity  {


    public ImageView needleImage;
    public TextView currentText;
    public TextView maxText;
    public TextView avgText;
    /**
     * Size of the window the average is taken over.
     */
    public static final int MAX_SAMPLES = 10;
    public AudioRecord audioRecord;
    public NoiseRecorder noiseRecorder;
    public boolean isRecording = false;
    public double currentValue;
    /**
     * Peak since the screen opened. Nothing resets it.
     */
    public double maxValue = 0;
    public double avgValue = 0;
    private long lastUpdateTime = 0;
    private static final long UPDATE_INTERVAL = 100; // 更新间隔（毫秒）

    /**
     * Holds the most recent readings, oldest at the head.
     */
    public Queue<Double> samples = new LinkedList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_fb;
    }

    @Override
    public void initViews() {

    }



    @Override
    public void initData() {
        containerView = findViewById(R.id.layer_permission);
        needleImage = findViewById(R.id.iv2);
        currentText = findViewById(R.id.tv_current);
        maxText = findViewById(R.id.tv_max);
        avgText = findViewById(R.id.tv_avg);


        findViewById(R.id.ivL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        checkAudioPermission();

    }

    //检查录音权限
    public final void checkAudioPermission(){
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED) {
            showContainer();
            // Must match the code checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.RECORD_AUDIO},
                    22222);

        }else{
            hideContainer();
            startRecording();
        }
    }

    @Override
    public void initListeners() {

        setupNeedleLayout();

    }


    // 布局加载完成后调整旋转中心
    public final void setupNeedleLayout() {
        // The listener fires on every layout pass, so the pivot is recomputed whenever the image
        // is resized. Before the first layout, width and height are still zero.
        needleImage.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> updateNeedlePivot()
        );
    }

    // 动态设置旋转中心
    private void updateNeedlePivot() {
        // X 轴居中
        needleImage.setPivotX(needleImage.getWidth() / 2);
        // Y 轴设置为图片底部（根据实际资源调整偏移量）
        needleImage.setPivotY(needleImage.getHeight()+ 0f);
    }

    public void onVolumeChanged(double db) {
        // Every reading is recorded, even when no redraw follows.
        addSample(db);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastUpdateTime >= UPDATE_INTERVAL) {
            // View updates are posted to the main thread, so this method can be called from
            // another thread.
            runOnUiThread(FBActivity.this::refreshDisplay);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRecording = false;
        if (noiseRecorder != null) {
            noiseRecorder.stop();
        }
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 22222) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If access is denied, the layer is still hidden and nothing records.
                startRecording();
            }
            hideContainer();
        }
    }

    public final void startRecording(){
        noiseRecorder = new NoiseRecorder(this);
        noiseRecorder.start(this);
    }




    public final void addSample(double db) {
        currentValue = db;
        // A running peak over all readings, not only the window.
        maxValue = Math.max(maxValue, db);
        samples.add(db);
        // Keeps at most 10 values. With an 11th reading, the oldest is dropped.
        if (samples.size() > MAX_SAMPLES) {
            samples.poll();
        }
        // The queue holds at least the value just added, so the size is never zero here.
        avgValue = samples.stream().mapToDouble(d -> d).sum() / samples.size();
    }

    public final void refreshDisplay() {
        // One decimal place, so 63.47 is shown as " 63.5".
        currentText.setText(String.format(" %.1f", currentValue));
        maxText.setText(String.format(" %.1f", maxValue));
        avgText.setText(String.format("%.1f", avgValue));

        // Maps 0 to 140 dB onto a half turn: 0 dB gives -90°, 70 dB gives 0°, and 140 dB gives
        // 90°. Readings above 140 rotate past 90°.
        float angle = (float)(currentValue / 140 * 180 - 90);
        needleImage.setRotation(angle);
    }

}
