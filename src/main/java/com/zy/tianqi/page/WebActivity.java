/*
 * Shows one of two policy pages in a WebView and reports reading progress to ChannelInfo. The int
 * extra "type" picks page and title: 0, also used when the extra is missing, gives the user
 * agreement, any other value the privacy policy. While the page scrolls, passing 20 px sets the
 * scroll flag and coming within 50 px of the bottom sets the bottom flag; the listener only ever
 * sets them to true.
 */
package com.zy.tianqi.page;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.tianqi.R;
import com.zy.tianqi.base.BasicBaseActivity;

import ads.ChannelInfo;

public class WebActivity extends BasicBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData() {
        ImageView ivL = findViewById(R.id.ivL);
        TextView tvTitle = findViewById(R.id.tvTitle);
        WebView webView = findViewById(R.id.webView);
        configureWebSettings(webView);
        ivL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This runs after configureWebSettings, which set LOAD_DEFAULT, so the later call wins and
        // each open fetches the page without the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 添加滚动监听
        webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // 计算总高度 = 内容高度 * 缩放比例
            int contentHeight = Math.round(webView.getContentHeight() * webView.getScale());
            // 计算是否到达底部
            boolean isBottom = (contentHeight - (webView.getHeight() + webView.getScrollY())) < 50;
            if (isBottom) {
              ChannelInfo.setPrivacyBottomAgreed(true);
            }
            // Uses the scrollY passed to the callback, while the bottom test reads getScrollY()
            // from the view.
            if (scrollY > 20) {
                ChannelInfo.setPrivacyScrollAgreed(true);
            }
        });
        int type = getIntent().getIntExtra("type",0);
        if (type==0){
            tvTitle.setText("用户协议");
            webView.loadUrl("http://admin.host.example/xy/user_policy.html?p=tlrtoday");
        }else{
            tvTitle.setText("隐私政策");
            webView.loadUrl("http://admin.host.example/xy/privacy_policy.html?p=tlrtoday");
        }
    }
    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    public void configureWebSettings(WebView view) {
        // Focus is requested so the page can take key and text input.
        view.requestFocus();
        WebSettings webSettings = view.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLightTouchEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(true);

        // A plain WebViewClient keeps link clicks loading inside this WebView instead of passing
        // them to another app.
        view.setWebViewClient(new WebViewClient());
    }
}
