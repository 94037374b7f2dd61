/*
 * Base Activity whose onCreate runs a fixed chain of overridable hooks. The chain goes: window
 * setup, inflating getLayoutId, views, toolbar, data, screen-size capture, listeners, state,
 * adapter, request, and finally afterInit. A subclass must supply getLayoutId and may override any
 * of the empty hooks. The class also forwards permission results to PermissionUtil and may swallow
 * touch-up events.
 */
package com.prilafen.app.photoselect_library.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.prilafen.app.photoselect_library.ScreenConfig;
import com.prilafen.app.photoselect_library.util.PermissionUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *
 * 基础
 */

@Deprecated
@NBSInstrumented
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    private static final String TAG = BaseActivity.class.getSimpleName();

    protected View contentView;

    private boolean touchGuardDisabled = false;

    private boolean consumeUpEvent;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android throws if a window feature is requested
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupWindow();

        touchGuardDisabled = false;

        // Inflated with no parent, so the layout root's own layout params are not applied from a
        // container.
        contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);

        setContentView(contentView);

        initViews(savedInstanceState);

        initToolbar();

        initData(savedInstanceState);

        // Runs after initData, so screen sizes in ScreenConfig are not yet updated while views and
        // data are set up in this pass.
        adjustScreenSize();

        // Stores the application Context rather than this Activity, so the static field does not
        // hold the Activity alive.
        ScreenConfig.setContext(getApplicationContext());
        
        initListeners();

        initState(savedInstanceState);

        initAdapter();

        initRequest();

        afterInit();
    }

    protected void initData(final Bundle savedInstanceState) {

    }

    protected void onResumeHook() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeHook();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Runs after the framework callback so PermissionUtil can handle the grant results for
        // this Activity.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 初始化标题栏
     */
    protected void initToolbar() {

    }

    protected abstract int getLayoutId();

    protected void initViews(final Bundle savedInstanceState) {

    }

    protected void initListeners() {

    }

    protected void initState(final Bundle savedInstanceState) {

    }

    protected void initAdapter() {

    }

    protected void initRequest() {

    }

    protected void afterInit() {

    }

    protected void setupWindow() {

    }

    /**
     * Only records instrumentation entry and exit; subclasses add the click handling.
     */
    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {

        // When the guard is enabled and consumeUpEvent is true, ACTION_UP is reported as handled
        // without reaching any view. Other actions always go through.
        if (!touchGuardDisabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (consumeUpEvent) {
                        return true;
                    }
                    break;
            }
        }
        boolean result = false;

        // Any exception thrown while dispatching is swallowed, and the event is reported as not
        // consumed.
        try {
            result = super.dispatchTouchEvent(event);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 多窗口模式change
     *
     * @param isInMultiWindowMode isInMultiWindowMode
     */
    @Override
    public void onMultiWindowModeChanged(final boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    public void adjustScreenSize() {

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Normalises to portrait order. For example, a 1920x1080 landscape display stores width
        // 1080 and height 1920.
        if (dm.widthPixels <= dm.heightPixels) {

            ScreenConfig.setScreenWidth(dm.widthPixels);
            ScreenConfig.setScreenHeight(dm.heightPixels);
        } else {
            ScreenConfig.setScreenWidth(dm.heightPixels);
            ScreenConfig.setScreenHeight(dm.widthPixels);
        }

    }
}
