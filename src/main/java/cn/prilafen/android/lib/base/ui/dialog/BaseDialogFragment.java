package cn.prilafen.android.lib.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base for dialog fragments: a subclass gives its layout (mRootLayout once inflated) and fills it
 * in initContentView and initData; the hooks below set where and how the window shows.
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    protected View mRootLayout;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog gets its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootLayout = inflater.inflate(getContentLayout(), container, false);
        setAppearance();
        initContentView();
        initData();
        return mRootLayout;
    }

    protected abstract int getContentLayout();

    protected void initContentView() {
    }

    protected void initData() {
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
     * -1 keeps the window's default animation.
     */
    protected int getTransitionAnimation() {
        return -1;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Null entries are skipped.
     */
    protected void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    private void setAppearance() {
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(isAtBottom() ? Gravity.BOTTOM : Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        if (getTransitionAnimation() != -1) {
            params.windowAnimations = getTransitionAnimation();
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        if (isWidthMatchScreen()) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(params);
    }
}
