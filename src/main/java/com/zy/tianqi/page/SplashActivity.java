/*
 * Runs the launch screen, which either starts ad loading at once or first runs a five-second
 * countdown that may end in a policy dialog, and then opens HomeActivity. initListeners picks the
 * path from RiskManager.shouldShowAd(). The countdown asks that question again when it ends, and
 * agreeing in the dialog leads into the same ad path. The animator field is shared: each start
 * method replaces it, and the listeners read the field, not their argument, so pause, resume and
 * cancel act on whichever animation is current. goToHome clears the animator's listeners before
 * finishing.
 */
package com.zy.tianqi.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import statusbar.StatusBarUtils;

import com.zy.tianqi.R;
import com.zy.tianqi.base.BasicBaseActivity;

import ad.retention.DialogHelper;

import app.ads.FirstEnterHelper;

import app.risk.RiskManager;

import app.base.PrivacyCallback;

import adlistener.SplashAdListener;

import ads.ChannelInfo;

public class SplashActivity extends BasicBaseActivity {
    public SeekBar progressBar;
    public TextView devInfoText;
    public ValueAnimator animator;


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        // 设置状态栏
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setDarkFont(this,false);
        // 广告布局
        rootFrame = findViewById(R.id.ad_container);
        // 初始化进度条
        progressBar = findViewById(R.id.progress_line);
        // Shows the id from FirstEnterHelper.getSsoaid(), filled in during the progress animation
        // once it is non-empty.
        devInfoText = findViewById(R.id.tv_dev_info);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        // Chooses the first stage: ads at once, or the countdown, whose end decides again.
        if (RiskManager.shouldShowAd()){
            // 启动进度条动画
            startProgressAnimation();
        }else{
            // 启动时间动画
            startCountdown();
        }

    }

    /**
     * Listeners are dropped first because cancel() reports onAnimationEnd right after
     * onAnimationCancel; with them gone, that end handler, which could restart the animation or
     * call this method a second time, does not run.
     */
    public final void goToHome() {
        if (animator!=null){
            animator.removeAllListeners();
        }
        ChannelInfo.onActivityIdle(this);
        startActivity(HomeActivity.class,new Bundle());
        finish();
    }

    // 禁止返回键
    @Override
    public void onBackPressed() {

    }

    // 隐藏系统UI
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flags are set once the window is attached, since they act on the window's decor
        // view.
        hideSystemUi();
    }

    public void hideSystemUi() {
        // OR-ing with the current visibility keeps flags already set rather than replacing them.
        int flags =
                View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView()
                .setSystemUiVisibility(
                        getWindow().getDecorView().getSystemUiVisibility() | flags
                );
    }


    // 倒计时结束后展示广告，否则弹出隐私协议
    public void startCountdown() {
         // Counts 0 to 100 over 5000 ms at even speed, so the bar gains one step every 50 ms; if
         // nothing interrupts it, the decision in onAnimationEnd comes after the full five
         // seconds.
         animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(5000);
        animator.setInterpolator(new LinearInterpolator());

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Asked again here because the answer may differ from the one initListeners got;
                // only a false answer leads to the policy dialog.
                if (RiskManager.shouldShowAd()){
                    // 启动进度条动画
                    startProgressAnimation();
                }else{
                    showPrivacyDialog();
                }
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                progressBar.setProgress((int) animation.getAnimatedValue());
                // Polled on every frame; once it returns true the countdown stops early.
                boolean needsPrivacyPrompt = ChannelInfo.needsPrivacyPrompt(SplashActivity.this);
                // end() jumps to 100 and fires onAnimationEnd at once; the isPaused check keeps
                // the last update that end() itself delivers from calling pause and end again.
                if (needsPrivacyPrompt && !animator.isPaused()){
                    animator.pause();
                    animator.end();
                }
            }
        });
        animator.start();
    }

    /**
     * Starts ad loading, then runs the bar from 10 to 100 over 10 s, fast at first and slowing
     * down. The ad callbacks steer it: onShow pauses it while an ad shows, onSecondAdLoad resumes
     * it, and onFinish cancels it, which goes home.
     */
    public void startProgressAnimation() {
        // 发起广告
        ChannelInfo.initAds(this);
        animator = ValueAnimator.ofInt(10, 100);
        animator.setDuration(10000);
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // The id is checked on each frame, so the text appears as soon as it becomes
                // non-empty.
                if (!TextUtils.isEmpty(FirstEnterHelper.getSsoaid())){
                    devInfoText.setText(FirstEnterHelper.getSsoaid());
                }
                progressBar.setProgress((int) animation.getAnimatedValue());
                // Called on every frame with a new listener object, not once; each listener acts
                // on the animator field.
                ChannelInfo.loadSplashAd(SplashActivity.this, rootFrame, new SplashAdListener() {
                    @Override
                    public void onFinish() {
                        if (animator!=null){
                            animator.cancel();
                        }
                    }

                    @Override
                    public void onShow() {
                        if (animator!=null){
                            animator.pause();
                        }
                    }

                    @Override
                    public void onSecondAdLoad() {
                        if (animator!=null){
                            animator.resume();
                        }
                    }
                });
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Reached through onFinish or any other cancel while listeners are attached; the
                // bar is shown full before leaving.
                progressBar.setProgress(100);
                goToHome();
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // On a normal end, an ad loaded by then means go home; otherwise ads are refreshed
                // and the animation reruns from 10 in 4000 ms, so with no ad the wait is 10 s,
                // then repeated 4 s rounds until an ad loads or onFinish cancels.
                if (ChannelInfo.isAdLoaded()) {
                    // 广告显示中
                    progressBar.setProgress(100);
                    goToHome();
                } else {
                    ChannelInfo.refreshAds();
                    animator.setDuration(4000);
                    animator.setRepeatCount(0);
                    animator.start();
                    // Set after start(), so the bar reads 0 until the next frame sets it from the
                    // animated value again.
                    progressBar.setProgress(0);
                }
            }
        });

        animator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A progress animation still running ends with this screen, so it opens no home from it.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }


    /**
     * Called from the countdown's end when ads are not allowed. Agreeing records startup through
     * ChannelInfo.onStartup() and enters the ad path; exiting finishes the screen without opening
     * home. The two links open WebActivity with type 0 or 1, which WebActivity turns into the user
     * agreement or the privacy policy page.
     */
    public final void showPrivacyDialog(){
        DialogHelper.showPolicyDialog(this, new PrivacyCallback() {
            @Override
            public void onExit() {
                finish();
            }

            @Override
            public void onSecondLinkClick() {
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                startActivity(WebActivity.class,bundle);
            }

            @Override
            public void onFirstLinkClick() {
                Bundle bundle = new Bundle();
                bundle.putInt("type",0);
                startActivity(WebActivity.class,bundle);
            }

            @Override
            public void onAgree() {
                ChannelInfo.onStartup();
                startProgressAnimation();
            }
        });
    }
}
