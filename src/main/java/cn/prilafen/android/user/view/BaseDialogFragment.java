/*
 * Template base for dialog fragments. onCreateView hides the dialog title, inflates the subclass
 * layout, styles the window from overridable hooks, and then runs the init hooks in a fixed order
 * before returning the view. Subclasses must supply getContentLayout, and may override the hooks
 * for opacity, bottom placement, full width, outside-touch cancelling and window animation. The
 * fragment is also the shared click listener for views passed to setOnClickListener, and its
 * lifecycle callbacks are wrapped in NBS tracing calls.
 */
package cn.prilafen.android.user.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener{

    /**
     * Set in onCreateView and null before it, so subclasses can find their views from it inside
     * the init hooks.
     */
    protected View mRootLayout = null;

    public NBSTraceUnit _nbs_trace;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "cn.prilafen.android.user.view.BaseDialogFragment", container);

        // A window feature must be requested before content is added, so this comes before
        // anything else touches the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because the dialog attaches the returned view itself.
        mRootLayout = inflater.inflate(getContentLayout(), container, false);
        setAppearance();
        // Intent data is read before the header, content and footer are set up, so they can use
        // it; initData runs last, once all views exist.
        getIntentData();
        initHeaderView();
        initContentView();
        initFooterView();
        initData();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "cn.prilafen.android.user.view.BaseDialogFragment");
        return mRootLayout;
    }


    protected void getIntentData() {
    }

    /**
     * The only hook a subclass must implement: the layout resource inflated into mRootLayout.
     */
    protected abstract int getContentLayout();

    protected void initHeaderView() {
    }

    protected void initContentView() {
    }

    protected void initFooterView() {
    }

    protected void initData() {
    }

    protected CharSequence getTitle() {
        return null;
    }

    /**
     * Becomes the window alpha: 0 is fully transparent and the default 1.0 is opaque.
     */
    protected float getOpacity() {
        return 1.0F;
    }

    protected boolean isAtBottom() {
        return false;
    }

    protected boolean isWidthMatchScreen() {
        return false;
    }

    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    /**
     * -1 keeps the dialog's default animation; any other value is stored as the window's animation
     * style resource.
     */
    protected int getTransitionAnimation() {
        return -1;
    }

    @Override
    public void onClick( View v) {
        // The base handler only records the click for tracing; subclass overrides give clicks
        // their behaviour.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    protected void setOnClickListener( View... views) {
        for ( View view : views) {
            // Null entries are skipped, so callers may pass views that a layout lacks.
            if (view == null) {
                continue;
            }
            view.setOnClickListener(this);
        }
    }

    private void setAppearance() {
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background (colour 0) removes the default dialog frame, so only the
            // layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            if (isAtBottom()) {
                window.setGravity(Gravity.BOTTOM);
            } else {
                window.setGravity(Gravity.CENTER);
            }
            if (getTransitionAnimation() != -1) {
                window.getAttributes().windowAnimations=getTransitionAnimation();
            }
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            // With zero decor padding, a MATCH_PARENT width reaches the screen edges instead of
            // stopping at an inset.
            window.getDecorView().setPadding(0, 0, 0, 0);
            if (isWidthMatchScreen()) {
                localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            localLayoutParams.alpha = getOpacity();
            // Pushes the width, alpha and any animation change back to the window.
            window.setAttributes(localLayoutParams);
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the fragment's own creation falls inside
        // the traced span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "cn.prilafen.android.user.view.BaseDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "cn.prilafen.android.user.view.BaseDialogFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "cn.prilafen.android.user.view.BaseDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "cn.prilafen.android.user.view.BaseDialogFragment");
    }
}
