/*
 * Base for dialog screens: it inflates the layout id a subclass supplies, styles the dialog window
 * from overridable hooks, and then calls the setup hooks in a fixed order. The close and back
 * icons, when the layout has them, both dismiss the dialog, and the title text view gets whatever
 * getTitleText returns. Instrumentation calls wrap onCreate, onCreateView, onStart, onResume and
 * onPause so each lifecycle step is reported before and after the framework work. Subclasses
 * override only the hooks they need, and all of them run against rootView.
 */
package cn.prilafen.android.cash.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cash.CashResource;
import cn.prilafen.android.cash.util.DensityUtil;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Holds the inflated layout from onCreateView onward; every hook reads views through it, so it
     * is null until inflation and the hooks must not run earlier.
     */
    protected View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "cn.prilafen.android.cash.fragment.BaseDialogFragment", container);
        // no title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with attachToRoot false because the DialogFragment itself places the returned
        // view into the dialog.
        rootView = inflater.inflate(getLayoutId(), container, false);

        // The window is styled before any view work; after that initView looks up views,
        // setupTitleBar wires the title area, initListeners can use the views found in initView,
        // initData fills them and onLayoutComplete runs last.
        applyWindowStyle();
        initView();
        setupTitleBar();
        initListeners();
        initData();
        onLayoutComplete();

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "cn.prilafen.android.cash.fragment.BaseDialogFragment");
        return rootView;
    }

    protected abstract int getLayoutId();

    protected void initView(){

    }

    protected void initListeners(){

    }

    /**
     * 设置标题
     */
    protected void setupTitleBar() {
        // Each of the close icon, back icon and title view is optional; a layout lacking one
        // simply skips that step.
        ImageView ivClose = (ImageView) rootView.findViewById(CashResource.id.iv_dialog_close);
        if (null != ivClose) {
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The close icon and the back icon behave the same: both just dismiss the
                    // dialog.
                    getDialog().dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        ImageView ivBack = (ImageView) rootView.findViewById(CashResource.id.iv_dialog_back);
        if (null != ivBack) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    getDialog().dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        TextView tvTitle = (TextView) rootView.findViewById(CashResource.id.tv_dialog_title);
        if (null != tvTitle) {
            CharSequence title = getTitleText();
            // An empty or null title leaves whatever text the layout already has.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }
    }

    protected void initData(){

    }

    protected void onLayoutComplete() {
    }

    /**
     * 获取标题的内容
     *
     * @return 标题内容
     */
    protected CharSequence getTitleText() {
        // Returning null keeps the layout's own title text.
        return null;
    }

    protected float getWindowAlpha() {
        return 1f;
    }

    protected boolean isBottomAligned() {
        return false;
    }

    protected boolean isFullWidth() {
        return true;
    }

    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    /**
     * -1 means no custom window animation; any other value is used as the windowAnimations style.
     */
    protected int getAnimationStyle() {
        return -1;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Null entries are skipped, so results of findViewById can be passed directly even when a
     * layout lacks a view.
     */
    protected void setClickListeners(View... views) {
        for (View view : views) {
            if (null != view) {
                view.setOnClickListener(this);
            }
        }
    }

    private void applyWindowStyle() {
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());

        Window window = dialog.getWindow();
        if (null != window) {
            // A fully transparent background lets the layout's own background and corners show
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));

            if (isBottomAligned()) {
                window.setGravity(Gravity.BOTTOM);
            } else {
                window.setGravity(Gravity.CENTER);
            }

            // The animation is written into the window's attribute object; it takes effect with
            // the setAttributes call at the end.
            if (getAnimationStyle() != -1) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.windowAnimations = getAnimationStyle();
            }

            WindowManager.LayoutParams params = window.getAttributes();

            // The 30dp horizontal padding on the decor view keeps side margins even when the width
            // is MATCH_PARENT; on a 360dp-wide screen the content gets 300dp.
            window.getDecorView().setPadding(DensityUtil.dp2px(getContext(), 30), 0,
                    DensityUtil.dp2px(getContext(), 30), 0);

            // When not full width, the window keeps its default width.
            if (isFullWidth()) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            // 1f (the default) is fully opaque; lower values make the whole window translucent.
            params.alpha = getWindowAlpha();
            window.setAttributes(params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the framework's own create
        // work is measured.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "cn.prilafen.android.cash.fragment.BaseDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "cn.prilafen.android.cash.fragment.BaseDialogFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "cn.prilafen.android.cash.fragment.BaseDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "cn.prilafen.android.cash.fragment.BaseDialogFragment");
    }
}
