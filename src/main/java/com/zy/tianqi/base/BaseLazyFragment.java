package com.zy.tianqi.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ads.BannerAdHelper;

/**
 * Inflates getLayoutId(), then runs initView and initData; lazyLoad runs once, the first time the
 * page is resumed as the current page. Each time the page is resumed a native banner is loaded into
 * contentFrame.
 */
public abstract class BaseLazyFragment extends Fragment {

    // 广告容器
    public FrameLayout contentFrame;
    /**
     * Lives on the fragment rather than its view, so lazyLoad does not rerun when the view is
     * recreated.
     */
    public boolean loaded;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public void initData() {
    }

    public void lazyLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before initData, so initData can use views found in initView.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, before lazyLoad; contentFrame holds only what a subclass assigned
        // in initView.
        BannerAdHelper.loadBanner(getActivity(), contentFrame, getClass().getSimpleName());
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }
}
