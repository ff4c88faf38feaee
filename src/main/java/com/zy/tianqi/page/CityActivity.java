/*
 * Manages the list of saved cities and their current weather. Saved cities are kept by PrefsHelper
 * under the key "list". On start, each saved city is fetched through ApiClient, and the parsed
 * CityInfoBean is pushed to the front of cityInfos, the list the RecyclerView adapter shares. With
 * no saved city, the screen asks for fine location, takes a fix from LocationManager,
 * reverse-geocodes it to a city name and loads weather for the cities CityUtils returns. Cities
 * picked on SearActivity are appended unless their name is already saved, and tapping a row stores
 * its cityId under "cityId" as the current city.
 */
package com.zy.tianqi.page;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ApiClient;
import app.util.CityUtils;
import app.util.PrefsHelper;

import com.google.gson.Gson;
import com.zy.tianqi.R;
import com.zy.tianqi.adapter.CityInfoAdapter;
import com.zy.tianqi.base.BasicBaseActivity;
import com.zy.tianqi.bean.CityBean;
import com.zy.tianqi.bean.CityInfoBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CityActivity extends BasicBaseActivity implements View.OnClickListener{
    public RecyclerView recyClerView;
    /**
     * Rows on screen. The adapter holds this same list object, so every add or remove here is
     * followed by notifyDataSetChanged.
     */
    public List<CityInfoBean> cityInfos;
    public CityInfoAdapter adapter;
    public TextView tvBg;
    /**
     * True while rows show their delete controls. It is flipped only by the tvBg button, whose
     * label follows it.
     */
    public boolean isEditing = false;
    /**
     * Must match the code checked in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_LOCATION = 1001;

    @Override
    public void initViews() {

    }


    @Override
    public void initData() {
        // The permission layer, shown and hidden around the location permission request.
        containerView = findViewById(R.id.layer_permission);
        ImageView ivL = findViewById(R.id.ivL);
        tvBg=findViewById(R.id.tvBg);
        LinearLayout linear= findViewById(R.id.linear);
        recyClerView=findViewById(R.id.recyClerView);

        ivL.setOnClickListener(this);
        linear.setOnClickListener(this);
        tvBg.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyClerView.setLayoutManager(layoutManager);
        // Created before any weather request is sent, since loadCityWeather's callback adds to
        // this list and refreshes the adapter.
        cityInfos = new ArrayList<>();
        adapter = new CityInfoAdapter(this, cityInfos);
        recyClerView.setAdapter(adapter);
        //删除
        adapter.setOnItemDeleteClickListener(new CityInfoAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDelete(int position) {
                // Ignores a position that no longer exists in cityInfos.
                if(position<cityInfos.size()){
                    CityInfoBean cityInfo = cityInfos.get(position);

                    List<CityBean> data = PrefsHelper.getInstance().getCityList("list");
                    CityBean cityBean=null;
                    // Saved entries are matched by name against the weather response's secondary
                    // name. If several match, the last one is removed. If none matches, the saved
                    // list stays as it is, while the row still leaves the screen.
                    for (int i = 0; i < data.size(); i++) {
                        if(data.get(i).getCityName().equals(cityInfo.getData().getCity().getSecondaryname())){
                            cityBean=data.get(i);
                        }
                    }
                    if(cityBean!=null){
                        data.remove(cityBean);
                        PrefsHelper.getInstance().putCityList("list",data);
                    }

                    cityInfos.remove(cityInfo);
                    adapter.notifyDataSetChanged();
                }

            }
        });

        //点击切换城市
        adapter.setOnItemClickListener(new CityInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same stale-position guard as the delete listener.
                if(position>=cityInfos.size()){
                    return;
                }
                CityInfoBean cityInfo = cityInfos.get(position);
                //切换当前城市
                PrefsHelper.getInstance().putUserString("cityId",cityInfo.getData().getCity().getCityId()+"");
                adapter.notifyDataSetChanged();
            }
        });
        //获取已经保存的城市信息
        List<CityBean> cityBeanList = PrefsHelper.getInstance().getCityList("list");
        // Location is used only to seed an empty list. When cities are saved, each one gets its
        // own weather request instead.
        if(cityBeanList.isEmpty()){ //没有城市

            checkLocationPermission();
        }else{
            for (int i = 0; i < cityBeanList.size(); i++) {
                loadCityWeather(cityBeanList.get(i).getCityId());
            }
        }
    }

    //检查定位权限
    public final void checkLocationPermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The layer stays up while the system dialog is open, and onRequestPermissionsResult
            // hides it again.
            showContainer();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        } else {
            hideContainer();
            startLocating();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click before the id checks below.
        super.onClick(v);
         if (v.getId()==R.id.ivL){
            finish();
        }else if (v.getId()==R.id.linear){
            //搜索添加城市
             startActivityForResult(new Intent(this,SearActivity.class),300);
        }else if(v.getId()==R.id.tvBg){
            //编辑城市
            if(!isEditing){
                // Sets the show flag on every row currently loaded. Rows added later are not
                // changed here.
                isEditing=true;
                tvBg.setText("完成");
                for (int i = 0; i < cityInfos.size(); i++) {
                    cityInfos.get(i).setShow(true);
                }
            }else{
                isEditing=false;
                tvBg.setText("编辑");
                for (int i = 0; i < cityInfos.size(); i++) {
                    cityInfos.get(i).setShow(false);
                }
            }
            // One full refresh after the loop redraws all rows with the new flag.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The layer is hidden whether or not access was granted. grantResults is empty when the
        // request is interrupted, which counts here as denied.
        if (requestCode == REQUEST_CODE_LOCATION) {
            hideContainer();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocating();
            } else {
                Toast.makeText(this, "需要位置权限才能获取位置信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the locality of the first reverse-geocoding match. Returns "" when no geocoder is
     * present, no match is found or the lookup throws IOException. A null locality is returned as
     * null, which TextUtils.isEmpty in handleLocation also treats as empty.
     */
    public final String getCityName(double latitude, double longitude) {
        if (Geocoder.isPresent()) {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            try {
                // A synchronous lookup, limited to one result.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (!addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    String city = address.getLocality();
                    new StringBuilder().append("City: ").append(city);
                    return  city;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public LocationManager locationManager;
    public boolean locationEnabled = false;

    /**
     * 开始定位
     */
    public void startLocating() {
        // 初始化 LocationManager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 设置定位条件（可根据实际需求调整）
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE); // 定位精度
        criteria.setAltitudeRequired(true); // 海拔
        criteria.setBearingRequired(true); // 方向
        criteria.setCostAllowed(true); // 花费
        criteria.setPowerRequirement(Criteria.POWER_LOW); // 电量消耗

        // Passing true makes getBestProvider consider only enabled providers, and it returns null
        // when none fits.
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider != null && locationManager.isProviderEnabled(provider)) {
            // 设置位置更新监听器
            requestLocation(provider);
            // Records whether updates were requested. It stays false when no provider is usable.
            locationEnabled = true;
        } else {
            Toast.makeText(this, "请开启定位服务", Toast.LENGTH_SHORT).show();
            locationEnabled = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates still running (no city name resolved yet) end with the screen.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    // 定位监听器
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Only onLocationChanged does work. Status and provider changes are ignored.
            if (location != null) {
                // 处理位置信息
                handleLocation(location);

            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    // 请求定位
    public final void requestLocation(String provider) {
        // Checked again because this method can be reached without going through
        // checkLocationPermission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 检查权限
            Toast.makeText(this, "请授予定位权限并开启定位功能", Toast.LENGTH_SHORT).show();
            return;
        }

        // Updates are requested at most every 300 ms with no minimum distance. They stop in
        // handleLocation once a city name resolves, or when the screen is destroyed.
        locationManager.requestLocationUpdates(provider, 300, 0, locationListener);
        // A cached fix is handled at once, so the city can resolve without waiting for the first
        // update. If it resolves, the updates just requested are removed right away.
        Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
        if (lastKnownLocation != null) {
            // 处理位置信息
            handleLocation(lastKnownLocation);

        }
    }

    // 处理位置信息
    public final void handleLocation(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        String city = getCityName(latitude,longitude);
        if(!TextUtils.isEmpty(city)){
            // Updates stop only once a name is found. An unresolved fix leaves them running, so
            // the next fix can try again.
            locationManager.removeUpdates(locationListener);
        }

        List<CityBean> cityBeans = CityUtils.addCityToFront(city);
        // Every city in the returned list gets its own weather request.
        for (int i = 0; i < cityBeans.size(); i++) {
            loadCityWeather(cityBeans.get(i).getCityId());
        }
    }

    public final void loadCityWeather(String cityId){
        HashMap<String, String> param = new HashMap<>();
        param.put("cityId",cityId);
        ApiClient.getInstance().
                postFormWithAppCode("whapi/json/alicityweather/condition", param, new ApiClient.ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        CityInfoBean cityInfo = new Gson().fromJson(data, CityInfoBean.class);
                        // Each response goes to the front. With saved cities A then B, the rows
                        // end up in reverse order of arrival, which depends on which response
                        // returns first.
                        cityInfos.add(0,cityInfo);
                        adapter.notifyDataSetChanged();
                    }

                    // A failed request adds nothing, so that city is simply missing from the rows.
                    @Override
                    public void onFailure(String errorMessage) {

                    }

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 is the request code used when opening SearActivity. The search screen must answer
        // with result code 200 and a "bean" extra.
        if(requestCode==300&&resultCode==200&&data!=null){
            CityBean bean = (CityBean)data.getSerializableExtra("bean");  //利用name属性得到组件的值传值

            List<CityBean> cityBeanList = PrefsHelper.getInstance().getCityList("list");
            //判断是否重复
            boolean duplicate = false;
            // Duplicates are judged by city name alone, and every saved entry is checked.
            for (int i = 0; i < cityBeanList.size(); i++) {
               if( cityBeanList.get(i).getCityName().equals(bean.getCityName())){
                   duplicate = true;
               }
            }

            // A duplicate pick does nothing and shows no message.
            if(!duplicate){
                cityBeanList.add(bean);
                // A newly added city also becomes the current city, before it is saved and its
                // weather loaded.
                PrefsHelper.getInstance().putUserString("cityId",""+bean.getCityId());
                //保存到本地
                PrefsHelper.getInstance().putCityList("list",cityBeanList);

                //开始热加载数据
                loadCityWeather(bean.getCityId());
            }
        }
    }


}
