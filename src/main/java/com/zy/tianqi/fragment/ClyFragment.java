/*
 * Shows four tappable tiles, each opening a different page once an interstitial ad reports
 * completion. getLayoutId names the layout, initView looks up the tiles and the ad container in
 * it, and lazyLoad wires the tiles to this fragment. onClick then picks the target page by the
 * tapped view's id. lazyLoad dereferences the fields that initView sets, so initView has to run
 * first.
 */
package com.zy.tianqi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zy.tianqi.R;
import com.zy.tianqi.base.BaseLazyFragment;
import com.zy.tianqi.page.FBActivity;
import com.zy.tianqi.page.JDActivity;
import com.zy.tianqi.page.SpyActivity;
import com.zy.tianqi.page.ZNActivity;

import app.ads.InterstitialAdHelper;

import adlistener.AdCompleteListener;

/**
 * Implementing OnClickListener on the fragment itself lets one onClick serve all four tiles.
 */
public class ClyFragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * The tile fields stay null until initView runs. Ids rely1 to rely4 map in order to spy, jd,
     * fb and zn.
     */
    public RelativeLayout spyLayout;
    public RelativeLayout jdLayout;
    public RelativeLayout fbLayout;
    public RelativeLayout znLayout;

    @Override
    public void initView(View view) {
        spyLayout = view.findViewById(R.id.rely1);
        jdLayout = view.findViewById(R.id.rely2);
        fbLayout = view.findViewById(R.id.rely3);
        znLayout = view.findViewById(R.id.rely4);

        // contentFrame is inherited from BaseLazyFragment, and this line points it at the
        // ad_container view.
        contentFrame = view.findViewById(R.id.ad_container);
    }
    @Override
    public void lazyLoad() {
        // Listeners are attached here rather than in initView, so taps on the tiles do nothing
        // until lazyLoad has run.
        spyLayout.setOnClickListener(this);
        jdLayout.setOnClickListener(this);
        fbLayout.setOnClickListener(this);
        znLayout.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Every tile runs the same flow: show an interstitial under the shared "tab_cly"
        // placement, then open the tile's page only from onComplete, so navigation waits on the
        // ad helper calling back.
        switch (v.getId()) {
            case R.id.rely1:
                InterstitialAdHelper.showRewardAd(getActivity(), "tab_cly", new AdCompleteListener() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(getActivity(), SpyActivity.class));
                    }
                });

                // Without this break, a rely1 tap would fall through into the rely2 case and
                // request a second ad.
                break;
            case R.id.rely2:
                InterstitialAdHelper.showRewardAd(getActivity(), "tab_cly", new AdCompleteListener() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(getActivity(), JDActivity.class));
                    }
                });
                break;
            case R.id.rely3:
                InterstitialAdHelper.showRewardAd(getActivity(), "tab_cly", new AdCompleteListener() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(getActivity(), FBActivity.class));
                    }
                });
                break;
            case R.id.rely4:
                InterstitialAdHelper.showRewardAd(getActivity(), "tab_cly", new AdCompleteListener() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(getActivity(), ZNActivity.class));
                    }
                });
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cly;
    }
}
