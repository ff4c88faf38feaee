/*
 * Hosts the three-tab home screen: a ViewPager holds HomeFragment, YbFragment and ClyFragment, and
 * three tab rows under it mirror the selected page. initData looks up the views, initViews wires
 * the tab clicks and the page-change listener, and initListeners builds the fragment list and
 * adapter, then starts the ad and privacy sequence. The fragment list must exist before
 * refreshYbFragment or a permission result can reach a fragment. A tab click and a swipe both end
 * in selectTab, and a real page change requests a rotating ad keyed by that page. pageShown, set
 * in initListeners and cleared in onStop, decides whether onNewIntent asks for a fallback ad.
 */
package com.zy.tianqi.page;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zy.tianqi.R;
import com.zy.tianqi.adapter.FragAdapter;
import com.zy.tianqi.base.BasicBaseActivity;
import com.zy.tianqi.fragment.ClyFragment;
import com.zy.tianqi.fragment.HomeFragment;
import com.zy.tianqi.fragment.YbFragment;

import app.base.AdCallback;
import app.base.PrivacyCallback;

import app.ads.AdScheduler;

import ads.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BasicBaseActivity {

    public ViewPager viewPager;
    public LinearLayout leftTabLayout, centerTabLayout, rightTabLayout;
    public List<Fragment> fragments;

    /**
     * Indexes 0 to 2 match the tab rows and the ViewPager pages; selectTab reads exactly three
     * entries here and in tabIcons.
     */
    public List<TextView> tabTexts;

    public List<ImageView> tabIcons;

    /**
     * Page for which the last tab ad was handled. Because it starts at 0, selecting the first page
     * before any change loads no tab ad.
     */
    public int currentTab = 0;
    public boolean pageShown = false; // 跟踪页面状态

    @Override
    public void initData() {
        containerView = findViewById(R.id.layer_permission);
        viewPager = findViewById(R.id.viewPager);
        leftTabLayout = findViewById(R.id.linearTab1);
        centerTabLayout = findViewById(R.id.linearTab2);
        rightTabLayout = findViewById(R.id.linearTab3);

        tabTexts = new ArrayList<>();
        tabIcons = new ArrayList<>();
        tabTexts.add(findViewById(R.id.tvTab1));
        tabTexts.add(findViewById(R.id.tvTab2));
        tabTexts.add(findViewById(R.id.tvTab3));
        tabIcons.add(findViewById(R.id.ivTab1));
        tabIcons.add(findViewById(R.id.ivTab2));
        tabIcons.add(findViewById(R.id.ivTab3));

    }

    @Override
    public void initViews() {
        leftTabLayout.setOnClickListener(this);
        centerTabLayout.setOnClickListener(this);
        rightTabLayout.setOnClickListener(this);

        // 设置页面切换监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes as well as tab clicks, so the tab bar is restyled whichever way
                // the page changed.
                selectTab(position);

                // 页面切换时触发广告
                if (currentTab != position) {
                    currentTab = position;
                    // Maps the page to an ad key: 1 gives "tab_yubao", 2 gives "tab_cly", and 0 or
                    // any other value gives "tab_today".
                    String adPageType = currentTab == 1 ? "tab_yubao" :
                            currentTab == 2 ? "tab_cly" : "tab_today";
                    AdScheduler.loadRotatingAd(HomeActivity.this, adPageType);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initListeners() {
        fragments = new ArrayList<>();
        // Only iterations 1 and 2 add fragments, and iteration 2 adds two. The list therefore ends
        // as HomeFragment at 0, YbFragment at 1 and ClyFragment at 2, and refreshYbFragment and
        // onRequestPermissionsResult cast by those indexes.
        for (int i = 0; i < 6; i++) {
            if (i == 1) {
                HomeFragment fragment = new HomeFragment();
                fragments.add(fragment);
            } else if (i == 2) {
                YbFragment fragment = new YbFragment();
                fragments.add(fragment);
            }

            if (i == 2) {
                ClyFragment fragment = new ClyFragment();
                fragments.add(fragment);
            }
        }

        FragAdapter adapter = new FragAdapter(getSupportFragmentManager(), fragments);
        // With three fragments the offscreen limit set next is 3, so every page stays attached
        // once it has been created.
        viewPager.setAdapter(adapter);

        // 预加载所有页面
        viewPager.setOffscreenPageLimit(fragments.size());

        // Reports the foreground before showHomeAd is called.
        ChannelInfo.onForeground();
        // 标记页面已显示
        pageShown = true;

        // The privacy dialog opens only after the home ad finishes, whatever value the callback
        // passes.
        ChannelInfo.showHomeAd(this, new AdCallback() {
            @Override
            public void onEnabledChanged(boolean b) {
                // Each link tap opens WebActivity with its type code. Choosing exit finishes the
                // home activity itself, not just the dialog.
                ChannelInfo.showPrivacyDialog(HomeActivity.this, new PrivacyCallback() {
                    @Override
                    public void onFirstLinkClick() {
                        Bundle bundle = new Bundle();
                        // WebActivity type 0 is the user agreement and type 1 is the privacy
                        // policy. SplashActivity and SettActivity use the same codes.
                        bundle.putInt("type", 0);
                        startActivity(WebActivity.class, bundle);
                    }

                    @Override
                    public void onSecondLinkClick() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        startActivity(WebActivity.class, bundle);
                    }

                    @Override
                    public void onExit() {
                        finish();
                    }

                    @Override
                    public void onAgree() {

                    }
                });
            }
        });
    }

    /**
     * Moves the pager to position and restyles the tab bar. The selected label turns color_000000
     * and the others color_999999, and the selected icon uses its variant resource (icon_tab11,
     * icon_tab22 or icon_tab33). For a position outside 0 to 2, every label turns grey and the
     * icons keep their last state.
     */
    public final void selectTab(int position) {
        viewPager.setCurrentItem(position);

        // 更新文字颜色
        for (int i = 0; i < 3; i++) {
            tabTexts.get(i).setTextColor(ContextCompat.getColor(this,
                    i == position ? R.color.color_000000 : R.color.color_999999));
        }

        // 更新图标
        if (position == 0) {
            tabIcons.get(0).setBackgroundResource(R.mipmap.icon_tab11);
            tabIcons.get(1).setBackgroundResource(R.mipmap.icon_tab2);
            tabIcons.get(2).setBackgroundResource(R.mipmap.icon_tab3);
        } else if (position == 1) {
            tabIcons.get(0).setBackgroundResource(R.mipmap.icon_tab1);
            tabIcons.get(1).setBackgroundResource(R.mipmap.icon_tab22);
            tabIcons.get(2).setBackgroundResource(R.mipmap.icon_tab3);
        } else if (position == 2) {
            tabIcons.get(0).setBackgroundResource(R.mipmap.icon_tab1);
            tabIcons.get(1).setBackgroundResource(R.mipmap.icon_tab2);
            tabIcons.get(2).setBackgroundResource(R.mipmap.icon_tab33);
        }
    }

    public void refreshYbFragment() {
        // Index 1 holds the YbFragment built in initListeners. The check skips the call before the
        // list exists or while it holds fewer than two fragments.
        if (fragments != null && fragments.size() > 1) {
            ((YbFragment) fragments.get(1)).refreshWeather();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // When the chosen page differs from the current one, setCurrentItem leads to
        // onPageSelected, which records currentTab and loads that tab's ad.
        switch (v.getId()) {
            case R.id.linearTab1:
                selectTab(0);
                break;
            case R.id.linearTab2:
                selectTab(1);
                break;
            case R.id.linearTab3:
                selectTab(2);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChannelInfo.release();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 如果页面未显示，显示兜底广告
        if (!pageShown) {
            // pageShown is false before initListeners first runs and after onStop, so a fallback
            // ad is requested only for intents arriving in those states.
            AdScheduler.loadRotatingAdWithFallback(this, "home_page");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // As in HomeFragment.checkPermissionThen, 1111 opens the city page and 2222 starts locating.
        // Both hide the permission overlay first, whatever the result.
        if (requestCode==1111){
            hideContainer();
            // A denied request, or one cancelled with an empty grantResults array, takes the toast
            // branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予，打开城市页
                if (fragments != null && !fragments.isEmpty()) {
                    ((HomeFragment) fragments.get(0)).openCityPage();
                }
            } else {
                Toast.makeText(HomeActivity.this, "需要位置权限才能获取位置信息", Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode==2222){
            hideContainer();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予，重新获取位置信息
                if (fragments != null && !fragments.isEmpty()) {
                    ((HomeFragment) fragments.get(0)).initLocation();
                }
            } else {
                Toast.makeText(HomeActivity.this, "需要位置权限才能获取位置信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; back handling is left entirely to
        // ChannelInfo.handleHomeBack.
        ChannelInfo.handleHomeBack(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 重置页面显示状态
        pageShown = false;
        // Pairs with the onForeground call in initListeners. Clearing pageShown just before lets
        // onNewIntent tell a stopped screen from a shown one.
        ChannelInfo.onBackground();
    }
}
