/*
 * Base class for dialog fragments that builds a title-less, transparent-backed dialog window from
 * a subclass layout. The window is centred or bottom-aligned, full width with 30 dp padding on
 * each side, and can take an animation and alpha. Subclasses supply the layout and may override
 * the protected hooks. initViews and loadData then run, in that order, once rootView is inflated.
 */
package cn.prilafen.android.cert.dialog;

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

import cn.prilafen.android.lib.base.common.util.DensityUtil;

/**
 * DialogFragment基类
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Inflated layout, set in onCreateView before initViews and loadData run, so those hooks can
     * look up views in it.
     */
    protected View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the layout is inflated, since a window feature must be set before the
        // dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(getLayoutResId(), container, false);

        Dialog dlg = getDialog();
        dlg.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        Window window = dlg.getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, so only the inflated layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            if (isBottomGravity()) {
                window.setGravity(Gravity.BOTTOM);
            } else {
                window.setGravity(Gravity.CENTER);
            }
            // -1 is the sentinel for "no animation", so the window keeps its default animation.
            if (getWindowAnimationRes() != -1) {
                window.getAttributes().windowAnimations = getWindowAnimationRes();
            }

            WindowManager.LayoutParams wlp = window.getAttributes();

            // This makes the dialog take up the full width
            window.getDecorView().setPadding(DensityUtil.dp2px(getContext(), 30.0F), 0, DensityUtil.dp2px(getContext(), 30.0F), 0);
            // Together with the 30 dp decor padding on each side, the dialog spans the screen
            // width less 60 dp.
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.alpha = getBackgroundAlpha();
            window.setAttributes(wlp);
        }
        initViews();
        loadData();
        return rootView;
    }

    protected void initViews() {
    }

    protected void loadData() {
    }

    protected float getBackgroundAlpha() {
        return 1.0f;
    }

    protected boolean isBottomGravity() {
        return false;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * Returning -1 keeps the window's default animation.
     */
    protected int getWindowAnimationRes() {
        return -1;
    }

    protected abstract int getLayoutResId();

    @Override
    public void onClick(View v) {

    }

}
