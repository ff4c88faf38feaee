/*
 * Template for the app's pages: onCreate sets the layout before running the three setup steps, so
 * views can be looked up in any of them. It also shows or hides an optional overlay view and
 * starts activities with optional extras, and its click handler does nothing by default.
 */
package com.zy.tianqi.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * Base page: sets getLayoutId(), then runs initData, initViews and initListeners in that order.
 */
public abstract class BasicBaseActivity extends FragmentActivity implements View.OnClickListener {

    // 广告容器
    public FrameLayout rootFrame;
    // 权限说明遮罩
    public View containerView;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initViews();

    public abstract void initListeners();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData();
        initViews();
        initListeners();
    }

    /**
     * This does nothing until a subclass assigns containerView, and the same holds for
     * hideContainer.
     */
    public void showContainer() {
        if (containerView != null) {
            containerView.setVisibility(View.VISIBLE);
        }
    }

    public void hideContainer() {
        if (containerView != null) {
            containerView.setVisibility(View.GONE);
        }
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // With a null bundle the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The empty default lets subclasses register themselves as click listeners and override this
     * only if they handle clicks.
     */
    @Override
    public void onClick(View v) {
    }
}
