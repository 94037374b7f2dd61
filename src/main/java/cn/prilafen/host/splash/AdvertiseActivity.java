/*
 * Runs a splash ad page. It reads the ad description from the starting intent, loads the ad image
 * with Glide, logs a display event and starts a three-second skip countdown driven by a
 * main-thread Handler. The page leaves for MainActivity when the countdown reaches zero, when the
 * skip button is pressed, or when the user returns from a page opened by tapping the ad. A sticky
 * EventBus AdEvent can raise an upgrade prompt; while its dialog is enabled the countdown ends
 * without leaving, and the upgrade manager's skip callback does the navigation instead. The flags
 * adClicked and skipped are shared by the click handler, the countdown, the event handler and
 * onResume to decide whether to navigate.
 */
package cn.prilafen.host.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.login.LoginListener;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.utils.AppVersionManager;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.event.AdEvent;
import cn.prilafen.host.utils.LogUtils;

import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 闪屏广告页面
 */
@NBSInstrumented
public class AdvertiseActivity extends BaseActivity implements View.OnClickListener, LoginListener {

    private ImageView adImage;

    private LinearLayout skipLayout;

    private TextView skipText;

    /**
     * Whole seconds shown on the skip label; each tick recomputes it as the ceiling of the
     * remaining milliseconds, so it goes 3, 2, 1.
     */
    private int secondsLeft = 3;

    private LibTransformDetail adDetail;

    private String eventId;

    /**
     * Created only in showAd, so it stays null when the intent carried no ad detail.
     */
    private SkipCountdown countdown;

    /**
     * Set when a tap on the ad opens another page. It stops the timer and the upgrade callback
     * from navigating, and it makes onResume go to the main page once the user comes back.
     */
    private boolean adClicked = false;

    /**
     * Set by the skip button so that a sticky AdEvent delivered later is ignored.
     */
    private boolean skipped = false;


    /**
     * Stays null until an AdEvent arrives; the countdown treats null as no upgrade dialog to wait
     * for.
     */
    private AppVersionManager adLoader;

    @Override
    protected int getContentLayout() {
        return R.layout.host_activity_advertise;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // Null when the extra is absent; showAd then shows nothing and starts no countdown.
            adDetail = (LibTransformDetail) intent.getSerializableExtra("host_ad_deatil");
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        adImage = (ImageView) findViewById(R.id.bf_host_splash_ad);
        skipText = (TextView) findViewById(R.id.tv_host_step_ad);
        skipLayout = (LinearLayout) findViewById(R.id.ll_host_step_ad);
        adImage.setOnClickListener(this);
        skipLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        showAd();
        EventBus.getDefault().register(this);
    }

    @Override
    protected String getTracePageId() {
        return "2010805002";
    }

    /**
     * Shows the upgrade result carried by the event and disables the skip label until the manager
     * reports a skip. Returns early once the ad was skipped or when the event is null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleUpgrade(AdEvent event){
        if (skipped||event==null){
            return;
        }
        skipText.setEnabled(false);
        adLoader = AppVersionManager.getInstance();
        adLoader.setListener(new AppVersionManager.OnUpgradeSkipListener() {
            @Override
            public void onSkip() {
                skipText.setEnabled(true);
                // Navigates only if the countdown already ran out while the dialog held it;
                // otherwise the running countdown still leaves on its own.
                if (countdown.getRemainingMs()<=0&&!adClicked){
                    goToMain();
                }
            }
        });
        adLoader.handleUpgradeResult(mActivity, event.upgradeInfo, false, false);
        // Removing the sticky event keeps the re-registration in onResume from delivering it
        // again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void showAd() {
        if (adDetail != null) {
            Glide.with(mActivity).load(adDetail.selectImg).into(adImage);
            // The display event is logged, and eventId kept for the later click and exit events,
            // only when the id is present and is not the literal "无".
            if (adDetail.biEventId != null && !"无".equals(adDetail.biEventId)) {
                eventId = adDetail.biEventId;
                LogUtils.logEvent(eventId.concat("0"), "闪屏广告显示");
            }
            // 3000 ms in 1000 ms steps: the first tick runs at once and shows 3, then 2 and 1
            // follow a second apart, and the next tick, at 0 remaining, leaves the page.
            countdown = new SkipCountdown(3000, 1000);
            countdown.start();
        }
    }

    @Override
    public void loginSucceed(String account, String token, Object data) {
        Intent intent = new Intent();
        intent.setClass(mActivity, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void logoutSucceed(String message) {

    }

    @Override
    public void logoutFailed(String msg, Throwable e) {

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bf_host_splash_ad:
                // Ads whose valueType is 3 ignore the tap; any other type routes to adDetail.value
                // and logs the click with suffix "1".
                if (adDetail.valueType != 3) {
                    adClicked = true;
                    UrlRouter.route(mActivity, adDetail.value);
                    if (eventId != null) {
                        LogUtils.logEvent(eventId.concat("1"), "闪屏广告显示");
                    }
                }
                break;
            case R.id.ll_host_step_ad:
                if (secondsLeft <= 3) {
                    if (countdown != null) {
                        countdown.stop();
                    }
                    skipped = true;
                    LogUtils.logEvent("090031102001", "闪屏广告跳过");
                    StatHelper.trackEventTyped("201080500200010000", "跳过");
                    goToMain();
                }
                break;
            default:
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Coming back from the page the ad opened leads straight to the main page.
        if (adClicked) {
            goToMain();
        } else if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // While paused no AdEvent is handled; because the event is sticky, one posted in the
        // meantime is delivered on the next register.
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdown != null) {
            countdown.stop();
        }
    }

    /**
     * Shared exit path: it cancels pending ticks, starts MainActivity, finishes, applies the slide
     * transition, and logs the exit with suffix "2" when an event id exists.
     */
    private void goToMain() {
        if (countdown != null) {
            countdown.stop();
        }
        Intent intent = new Intent();
        intent.setClass(mActivity, MainActivity.class);
        startActivity(intent);
        finish();
        playExitAnimation();
        if (eventId != null) {
            LogUtils.logEvent(eventId.concat("2"), "闪屏广告显示");
        }
    }

    private void playExitAnimation() {
        overridePendingTransition(R.anim.host_activity_translate_right_in, R.anim.host_activity_translate_right_out);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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

    /**
     * Counts down on the thread that created it (the main thread here), so each tick can touch
     * views and activity flags directly.
     */
    class SkipCountdown {
        final Handler handler = new Handler();
        final Runnable tickTask = new Runnable() {
            @Override
            public void run() {
                if (remainingMs <= 0) {
                    // At zero, leaving waits while an upgrade dialog is enabled, and the skip
                    // listener set in handleUpgrade navigates later. No further tick is posted on
                    // this branch.
                    if (adLoader == null || !adLoader.getDialogEnabled()) {
                        if (!adClicked) {
                            goToMain();
                        }
                    }
                    skipText.setText(getString(R.string.host_ad_step) + "0");
                } else {
                    // Ceiling keeps partial seconds visible; for example, 2500 ms left shows 3,
                    // not 2.
                    secondsLeft = (int) Math.ceil(((double) remainingMs) / 1000.0);
                    if (secondsLeft <= 3) {
                        skipText.setVisibility(View.VISIBLE);
                        skipText.setText(getString(R.string.host_ad_step) + secondsLeft);
                    }
                    // getRemainingMs reaches 0 one interval after the label shows 1.
                    remainingMs -= intervalMs;
                    handler.postDelayed(this, intervalMs);
                }
            }
        };
        private long remainingMs;
        private long intervalMs;

        public SkipCountdown(long millisInFuture, long countDownInterval) {
            remainingMs = millisInFuture;
            intervalMs = countDownInterval;
        }

        public long getRemainingMs() {
            return remainingMs;
        }

        public void start() {
            handler.post(tickTask);
        }

        public void stop() {
            // Removes only pending ticks; remainingMs is kept, so start would resume from that
            // value.
            handler.removeCallbacks(tickTask);
        }
    }
}
