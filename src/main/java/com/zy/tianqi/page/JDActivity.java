/*
 * Shows the back camera's preview in a SurfaceView under an AngleOverlayView, whose angle callback
 * writes the whole-degree value to tvZn. initData wires the overlay and the back button.
 * checkCameraPermission then either requests the camera permission under code 11111 or starts the
 * preview at once; after a grant, the result handler starts it. The camera field is shared with
 * the SurfaceHolder callbacks: surfaceDestroyed releases and clears it, surfaceCreated reopens it
 * when it is null, and surfaceChanged restarts the preview on the changed surface.
 */
package com.zy.tianqi.page;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zy.tianqi.R;
import com.zy.tianqi.base.BasicBaseActivity;
import com.zy.tianqi.view.AngleOverlayView;

import java.io.IOException;

public class JDActivity extends BasicBaseActivity implements SurfaceHolder.Callback{


    public Camera camera;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;

    public AngleOverlayView angleOverlay;

    @Override
    public void initData() {
        containerView = findViewById(R.id.layer_permission);
        angleOverlay = findViewById(R.id.angle_overlay);
        ImageView ivL = findViewById(R.id.ivL);
        TextView tvZn = findViewById(R.id.tvZn);

        // 显示当前角度
        angleOverlay.setOnJDCallBack(new AngleOverlayView.AngleCallback() {

            @Override
            public void onAngleChanged(float currentAngle) {
                // The int cast truncates toward zero, so 37.8 shows as "37°" and -0.6 as "0°".
                tvZn.setText((int) currentAngle + "°");
            }
        });

        ivL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        checkCameraPermission();
    }

    public final void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The overlay stays up while the system dialog is open. The result handler hides it
            // whether or not access was granted.
            showContainer();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 11111);
        } else {
            hideContainer();
            startCameraPreview();
        }
    }

    public final void setCameraOrientation() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Reads only the back camera's info, which matches the camera that Camera.open() with no
        // argument returns.
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, cameraInfo);

        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;

        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        // Subtracts the display rotation from the sensor orientation and adds 360 so the value is
        // never negative before the modulo. With a sensor at 90: rotation 0 gives 90, rotation 90
        // gives 0, and rotation 270 gives (90 - 270 + 360) % 360 = 180.
        int displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;

        camera.setDisplayOrientation(displayOrientation);
    }

    public final void startCameraPreview() {
        // 初始化 SurfaceView
        surfaceView = findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        // Registering the callback lets the surface lifecycle reopen or restart the camera later.
        surfaceHolder.addCallback(this);

        try {
            // 打开相机
            camera = Camera.open();
            // Orientation is set on the newly opened camera before the preview starts.
            setCameraOrientation();
            // 设置相机预览显示
            camera.setPreviewDisplay(surfaceHolder);
            // 开始预览
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code are ignored here.
        if (requestCode == 11111) {
            hideContainer();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予，启动相机预览
                startCameraPreview();
            } else {
                // 权限被拒绝
                Toast.makeText(this, "需要相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // A camera released in surfaceDestroyed is opened again for the new surface.
        if (camera == null) {
            startCameraPreview();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        // With no surface there is nothing to attach the preview to, so the change is ignored.
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        // The preview is stopped, reattached and restarted, so it follows the surface's new size
        // or format.
        try {
            // 停止相机预览
            camera.stopPreview();
            // 设置相机预览显示
            camera.setPreviewDisplay(surfaceHolder);
            // 开始预览
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jd;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 释放相机资源
        camera.stopPreview();
        // After release the Camera object can no longer be used, so surfaceCreated opens a new
        // one.
        camera.release();
        camera = null;
    }
}
