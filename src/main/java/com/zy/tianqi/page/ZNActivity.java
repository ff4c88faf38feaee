/*
 * Runs a compass and a one-shot location readout. The orientation sensor, registered in onResume
 * and removed in onPause, turns the compass image and sets the heading text. initData checks the
 * location permission: without it a permission layer shows and the system request goes out, and
 * the result hides the layer and on grant starts locating. Locating picks the best enabled
 * provider, asks for updates and uses the last known fix at once; handleLocation removes the
 * updates on the first fix, then writes latitude and longitude as plain degrees with hemisphere
 * labels from static fields the format methods fill.
 */
package com.zy.tianqi.page;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zy.tianqi.R;
import com.zy.tianqi.base.BasicBaseActivity;

import java.util.Locale;

public class ZNActivity extends BasicBaseActivity {
    /**
     * Matched in onRequestPermissionsResult so results of other requests are ignored.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 1001;
    public SensorManager sensorManager;
    public TextView compassText;
    public TextView latitudeText;
    public TextView longitudeText;

    public TextView latitudeHemisphereText;
    /**
     * Written by formatLatitude as a side effect and read right after it; being static, it is
     * shared by all instances and holds only the last formatted value.
     */
    public static String latitudeHemisphere;

    public TextView longitudeHemisphereText;
    public static String longitudeHemisphere;

    public LocationManager locationManager;
    public ImageView compassImage;

    public Handler handler = new Handler(Looper.myLooper());

    /**
     * 将纬度格式化为绝对值角度字符串，并记录南北纬标识
     *
     * @param latitude 纬度（单位：度，范围：-90.0 ~ 90.0）
     * @return 格式化后的纬度字符串（如："31.2°"），半球标识存入 latitudeHemisphere
     * @throws IllegalArgumentException 当纬度超出有效范围时抛出
     */
    public static String formatLatitude(double latitude) {
        if (latitude < -90 || latitude > 90) {
            throw new IllegalArgumentException("纬度范围错误（-90 ~ 90）");
        }

        // Zero counts as north. Example: -33.87 sets 南纬 and returns 33.9°, the sign dropped; the
        // empty %s argument adds nothing. The bounds are inclusive, so exactly 90 or -90 passes.
        latitudeHemisphere = (latitude >= 0) ? "北纬" : "南纬";
        return String.format(Locale.getDefault(),
                "%s%.1f°",
                "",
                Math.abs(latitude)
        );
    }
    /**
     * 将经度格式化为绝对值角度字符串，并记录东西经标识
     *
     * @param longitude 经度（单位：度，范围：-180.0 ~ 180.0）
     * @return 格式化后的经度字符串（如："127.5°"），半球标识存入 longitudeHemisphere
     * @throws IllegalArgumentException 当经度超出有效范围时抛出
     */
    public static String formatLongitude(double longitude) {
        if (longitude < -180 || longitude > 180) {
            throw new IllegalArgumentException("经度范围错误（-180 ~ 180）");
        }

        // Zero counts as east; -122.42 sets 西经 and returns 122.4°, and 180 and -180 both pass the
        // check.
        longitudeHemisphere = (longitude >= 0) ? "东经" : "西经";
        return String.format(Locale.getDefault(),
                "%s%.1f°",
                "",
                Math.abs(longitude)
        );
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_zn;
    }

    @Override
    public void initData() {
        // The permission layer goes into containerView; showContainer and hideContainer are called
        // around the permission request.
        containerView=findViewById(R.id.layer_permission);
        compassText = findViewById(R.id.tvZn);
        latitudeText = findViewById(R.id.tvR1);
        longitudeText = findViewById(R.id.tvR2);
        latitudeHemisphereText = findViewById(R.id.tvR3);
        longitudeHemisphereText = findViewById(R.id.tvR4);
        compassImage = findViewById(R.id.img);
        ImageView ivL = findViewById(R.id.ivL);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // 检查并请求权限
        checkLocationPermission();

        ivL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    public final void startLocationUpdates(String provider) {
        // Checked again here because requestLocationUpdates and getLastKnownLocation need the
        // permission; the toast covers the case where it is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "请授予定位权限并开启定位功能", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks for updates at most every 300 ms with no minimum distance, so any fix counts.
        locationManager.requestLocationUpdates(provider, 300, 0, locationListener);

        // 获得上次定位
        Location lastLocation= locationManager.getLastKnownLocation(provider);
        // A stored fix is handled at once; since handleLocation removes the updates, a device with
        // a last known fix shows it and gets no later updates.
        if(lastLocation!=null){
            handleLocation(lastLocation);
        }
    }


    public final void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {


            // 请求权限
            showContainer();
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION_PERMISSION);
        } else {
            // 已授予权限，开始定位
            hideContainer();
            startLocating();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the compass stops while the screen is
        // hidden.
        sensorManager.unregisterListener(compassListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates still waiting for a first fix end with the screen.
        if (locationManager != null) {
            // locationManager is set only in requestBestProvider, which runs only with permission,
            // so it can still be null here.
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // The layer hides whatever the answer; an empty grantResults, as from an interrupted
            // request, counts as denial.
            hideContainer();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限授予成功，开始定位
                startLocating();
            } else {
                // 权限被拒绝
                Toast.makeText(this, "需要位置权限才能获取位置信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // TYPE_ORIENTATION reports in values[0] the azimuth in degrees from north.
        Sensor compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        sensorManager.registerListener(compassListener, compassSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public final SensorEventListener compassListener = new SensorEventListener() {
        // Target of the previous animation, kept so each new rotation starts where the last one
        // stopped; it begins at 0.
        private float lastAzimuth = 0f;

        @Override
        public void onSensorChanged(SensorEvent event) {
            float azimuth = event.values[0];
            // The image turns opposite to the device: facing east (90) rotates it to -90, so its
            // north mark stays toward north.
            float targetAzimuth = -azimuth;
            RotateAnimation rotateAnimation = new RotateAnimation(
                    lastAzimuth,
                    targetAzimuth,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rotateAnimation.setDuration(200); // 动画时长
            rotateAnimation.setFillAfter(true); // 保持最终角度
            compassImage.startAnimation(rotateAnimation);
            lastAzimuth = targetAzimuth;
            int degree = (int) azimuth;
            // The reading is truncated to int before use; azimuth 90.7 becomes 90 and shows 北270°,
            // while 0 shows 北360°.
            compassText.setText("北" + (360 - degree) + "°");
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 不处理
        }
    };

    /**
     * Assigns locationManager, then picks a provider. getBestProvider with enabledOnly true
     * considers only enabled providers and loosens the criteria when none meets them, so the
     * accuracy and power settings act as preferences. The outcome is recorded in
     * hasLocationProvider; with no provider only a toast shows.
     */
    public void requestBestProvider() {
        // 拿到定位服务
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 获得获取方式, 构建筛选条件
        Criteria criteria = new Criteria();
        // 是否海拔
        criteria.setAltitudeRequired(true);
        // 是否允许产生费用
        criteria.setCostAllowed(true);
        // 方向
        criteria.setBearingRequired(true);
        // 精度, 精确
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 耗电量要求, 低
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider != null && locationManager.isProviderEnabled(provider)) {
            startLocationUpdates(provider);
            hasLocationProvider = true;
        } else {
            Toast.makeText(this, "请开启定位服务", Toast.LENGTH_SHORT).show();
            hasLocationProvider = false;
        }
    }

    public boolean hasLocationProvider = false; // 缓存是否有location的可用状态
    public final void startLocating() {
        requestBestProvider();
    }

    /**
     * The same instance is used to register and to remove updates, so it must stay in this field;
     * null locations are skipped.
     */
    public LocationListener locationListener =
            new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        handleLocation(location);
                    }
                }

                @Override
                public void onStatusChanged(
                        String provider,
                        int status,
                        Bundle extras) {
                    // 状态变化时不处理
                }

                @Override
                public void onProviderEnabled(String provider) {
                    // 定位提供者可用
                }

                @Override
                public void onProviderDisabled(String provider) {
                    // 定位提供者不可用
                }
            };

    // 统一处理定位结果
    public final void handleLocation(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // Removing updates here makes location one-shot: the first fix, from the stored location
        // or the listener, ends the updates.
        locationManager.removeUpdates(locationListener);
        updateCoordinateViews(latitude,longitude);
    }

    public final void updateCoordinateViews(double latitude, double longitude) {
        // 格式化主坐标文本（结果未使用）
        String coordinateText = String.format(
                Locale.getDefault(),
                "纬度：%.6f\n经度：%.6f",
                latitude,
                longitude
        );
        // 更新详细参数
        latitudeText.setText(formatLatitude(latitude));
        longitudeText.setText(formatLongitude(longitude));
        // Must follow the format calls, which set the static labels these lines read.
        latitudeHemisphereText.setText(latitudeHemisphere);
        longitudeHemisphereText.setText(longitudeHemisphere);
    }

}
