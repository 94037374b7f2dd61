/*
 * Shows a fixed brand image with a stored splash ad above it, counts six seconds with a
 * CountDownTimer, and then opens the main page. loadAd reads the ad image and jump URL from
 * HomePrefs and goes straight to the main page when no image is stored. The skip label only works
 * in the last two seconds. A tap on the ad routes to its URL, and the resumed flag kept by
 * onResume and onPause decides whether the timer's end may leave at once or must wait until the
 * user returns.
 */
package cn.prilafen.host.splash;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.service.PayProvider;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.user.imageengine.BFImageView;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.utils.LogUtils;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@Deprecated
@NBSInstrumented
public class BrandSplashActivity extends BaseActivity {

    private BFImageView adImage;

    private TextView skipText;

    private String adUrl;

    /**
     * True between onResume and onPause; onFinish reads it to learn whether the user is back on
     * this page.
     */
    private boolean resumed;

    private boolean adClicked = false;

    private boolean countdownFinished = false;
    // 跳过按钮是否可用, 快到结束时可以跳过
    private boolean skippable = false;

    /**
     * Anonymous inner timer bound to this activity; goToMain and onDestroy cancel it so that it
     * stops ticking once the page closes.
     */
    private CountDownTimer countdown = new CountDownTimer(6000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (skipText != null) {
                // Integer division rounds down, so 1999 ms left shows 1 and unlocks skipping;
                // skipping is allowed only in about the final two seconds.
                long left = millisUntilFinished / 1000;
                if (left < 2) {
                    skippable = true;
                }
                skipText.setText("跳过 " + left);
            }
        }

        @Override
        public void onFinish() {
            skippable = true;
            countdownFinished = true;
            if (skipText != null) {
                skipText.setText("跳过");
            }

            // After an ad tap, leaving waits until this page is resumed; if the user is still on
            // the ad's page, onResume performs the exit because countdownFinished is now set.
            if (!adClicked) {
                goToMain();
            } else {
                if (resumed) {
                    goToMain();
                }
            }
        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.host_activity_brand_splash;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        adImage = (BFImageView) findViewById(R.id.iv_ads);
        adImage.setGenericDraweeViewWithParas(0, R.drawable.host_bg_brand, "centerCrop", 0,
                R.drawable.host_bg_brand, "centerCrop");
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Taps do nothing when no jump URL is stored.
                if (!TextUtils.isEmpty(adUrl)) {
                    adClicked = true;
                    UrlRouter.route(mActivity, adUrl);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        BFImageView splashImage = (BFImageView) findViewById(R.id.iv_brand);
        splashImage.setGenericDraweeViewWithParas(0, R.drawable.host_splash_brand, "fitXY", 0,
                R.drawable.host_splash_brand, "fitXY");

        skipText = (TextView) findViewById(R.id.tv_skip);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The skip event is logged on every tap, including taps rejected before skipping
                // unlocks.
                LogUtils.logEvent("090031102001", "闪屏广告跳过");
                if (skippable) {
                    goToMain();
                } else {
                    ToastUtils.show(getApplicationContext(), "稍等");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        initSplash();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        // Set before super.onResume so that onFinish sees it as soon as this page is back.
        resumed = true;
        super.onResume();
        // Covers the case where the countdown ended while the user was on the ad's page.
        if (adClicked && countdownFinished) {
            goToMain();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    private void goToMain() {
        countdown.cancel();
        PayProvider.getInstance().startPage(mActivity, MainActivity.class, null);
        finish();
    }

    private void initSplash() {
        loadAd();
    }

    private void loadAd() {
        String imageUrl = HomePrefs.getSplashImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            adUrl = HomePrefs.getSplashJumpUrl();
            adImage.setGenericDraweeViewWithParas(0, R.drawable.host_bg_brand, "centerCrop", 0, R
                    .drawable.host_bg_brand, "centerCrop");
            adImage.setImageURL(imageUrl);
            // The timer starts only when an image exists, so onFinish never runs on the empty
            // path.
            countdown.start();
        } else {
            goToMain();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Without this cancel, a pending timer could still reach onFinish and open the main page
        // after this activity is destroyed.
        countdown.cancel();
        super.onDestroy();
    }
}
