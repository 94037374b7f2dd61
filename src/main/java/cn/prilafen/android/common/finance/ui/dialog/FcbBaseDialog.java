/*
 * A DialogFragment base that builds its content in onCreateView. It removes the title bar,
 * inflates the layout given by getLayoutId and styles the dialog window, then calls onBeforeInit,
 * onInitListeners, initViews, onLoadData and onViewReady in that fixed order. applyWindowStyle
 * reads the overridable queries for alignment, width, alpha, animation and outside-touch cancel.
 * The class also serves as the click listener for views passed to setClickListeners, and it wraps
 * its lifecycle and click callbacks in instrumentation calls keyed by the class name.
 */
package cn.prilafen.android.common.finance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * Dialog对话框基类
 */
@NBSInstrumented
public abstract class FcbBaseDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Null until onCreateView inflates it, so subclasses may use it from onBeforeInit onward but
     * not earlier, for example not in onCreate.
     */
    protected View contentView = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "cn.prilafen.android.common.finance.ui.dialog.FcbBaseDialog", container);
        //set no title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because the fragment framework attaches the returned view itself;
        // attaching it here too would add it twice.
        contentView = inflater.inflate(getLayoutId(), container, false);
        //transparent window and apply gravity and anim
        applyWindowStyle();
        //after window style changed, you can do some stuff
        onBeforeInit();
        //set click listeners
        onInitListeners();
        //bind views
        initViews();
        //load data if needed
        onLoadData();
        //view is ready
        onViewReady();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "cn.prilafen.android.common.finance.ui.dialog.FcbBaseDialog");
        return contentView;
    }

    protected void onBeforeInit() {
    }

    protected void initViews() {

    }

    protected void onInitListeners() {

    }

    protected void onLoadData() {

    }

    /**
     * This is the last hook, called after views are bound and onLoadData has run;
     * FcCheckMsgCodeDialog starts its countdown here.
     */
    protected void onViewReady() {

    }

    /**
     * 对话框透明度0~1,1为不透明
     */
    protected float getDialogAlpha() {
        return 1.0f;
    }

    /**
     * 是否底部对齐
     */
    protected boolean isBottomAligned() {
        return false;
    }

    /**
     * 是否全宽
     *
     * @see #getWidthPercent()
     */
    protected boolean isFullWidth() {
        return false;
    }

    /**
     * 如果是全宽无需复写此方法
     *
     * @see #isFullWidth()
     */
    @FloatRange(from = 0, to = 1)
    protected float getWidthPercent() {
        return 0.75f;
    }

    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    /**
     * @return R.style.xxx
     */
    protected int getWindowAnimStyle() {
        // -1 means no custom animation, and applyWindowStyle then leaves the window's animation
        // untouched.
        return -1;
    }

    /**
     * By default the click is only recorded and nothing else happens; subclasses override this to
     * act on the view id.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Null entries are skipped, so callers may pass views whose lookup found nothing.
     */
    protected void setClickListeners(View... viewList) {
        for (View view : viewList) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Outside-touch cancel is set first; the early returns then skip the later steps, so a missing
     * window skips everything after it, and a missing context or WindowManager leaves width and
     * alpha unset.
     */
    private void applyWindowStyle() {
        Dialog dialog = getDialog();
        //点击外部取消
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        //透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //底部对齐或其他对齐
        if (isBottomAligned()) {
            window.setGravity(Gravity.BOTTOM);
        } else {
            window.setGravity(Gravity.CENTER);
        }
        //设置动画效果
        if (getWindowAnimStyle() != -1) {
            // getWindowAnimStyle is called twice, once in the check and once here, so an override
            // should return the same value each time.
            window.getAttributes().windowAnimations = getWindowAnimStyle();
        }
        //设置屏幕宽度
        if (getContext() == null) {
            return;
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Clearing the decor view's padding lets a MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        if (isFullWidth()) {
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Display.getWidth gives the width in pixels, and the product is truncated to an int.
            windowParams.width = (int) (display.getWidth() * getWidthPercent());
        }
        windowParams.alpha = getDialogAlpha();
        // Writing the attributes back makes the width and alpha changes take effect.
        window.setAttributes(windowParams);
    }

    /**
     * @return R.layout.xxx
     */
    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing is opened before super.onCreate and closed after it, so the call is bracketed.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "cn.prilafen.android.common.finance.ui.dialog.FcbBaseDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "cn.prilafen.android.common.finance.ui.dialog.FcbBaseDialog");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "cn.prilafen.android.common.finance.ui.dialog.FcbBaseDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "cn.prilafen.android.common.finance.ui.dialog.FcbBaseDialog");
    }
}
