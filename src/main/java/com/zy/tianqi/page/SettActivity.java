/*
 * Builds the settings screen. initData looks up the rows and shows the current cache size from
 * CacheUtils, initViews points every row's clicks at this activity, and onClick dispatches on the
 * view id.
 */
package com.zy.tianqi.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.CacheUtils;

import com.zy.tianqi.R;
import com.zy.tianqi.base.BasicBaseActivity;

/**
 * Settings screen. The rows are feedback, privacy policy (type 1), user agreement (type 0), clear
 * cache, and an external web page.
 */
public class SettActivity extends BasicBaseActivity implements View.OnClickListener{

    public ImageView ivL;
    public LinearLayout linear1;
    public LinearLayout linear2;
    public LinearLayout linear3;
    public LinearLayout linear4;
    public LinearLayout linear5;
    public TextView tvSize;

    @Override
    public void initData() {
        rootFrame = findViewById(R.id.ad_container);
        ivL = findViewById(R.id.ivL);
        linear1 = findViewById(R.id.linear1);
        linear2 = findViewById(R.id.linear2);
        linear3 = findViewById(R.id.linear3);
        linear4 = findViewById(R.id.linear4);
        linear5 = findViewById(R.id.linear5);
        tvSize = findViewById(R.id.tvSize);
        // The size text is read here when the screen opens and again only after a clear.
        tvSize.setText(CacheUtils.getTotalCacheSize(this));
    }

    @Override
    public void initViews() {
        ivL.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        linear3.setOnClickListener(this);
        linear4.setOnClickListener(this);
        linear5.setOnClickListener(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sett;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ivL) {
            finish();
        }else if (id == R.id.linear1) {
            // The feedback row opens FkActivity with a plain Intent, unlike the web rows, which
            // pass a type through the base startActivity helper.
            startActivity(new Intent(this, FkActivity.class));
        }else if (id == R.id.linear2) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            startActivity(WebActivity.class, bundle);
        }else if (id == R.id.linear3) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            startActivity(WebActivity.class, bundle);
        }else if (id == R.id.linear4) {
            // 后台清理缓存后在主线程刷新缓存大小
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CacheUtils.clearAllCache(getApplicationContext());
                    // Views may only be changed on the main thread, so the worker thread posts
                    // showCacheSize back. The label then shows the size measured after clearing.
                    runOnUiThread(this::showCacheSize);
                }

                private void showCacheSize() {
                    tvSize.setText(CacheUtils.getTotalCacheSize(getApplicationContext()));
                }
            }).start();
        }else if (id == R.id.linear5) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK starts the viewing activity in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("https://beian.miit.gov.cn"));
            startActivity(intent);
        }
    }
}
