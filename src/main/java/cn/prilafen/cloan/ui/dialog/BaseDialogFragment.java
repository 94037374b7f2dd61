package cn.prilafen.cloan.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹窗基类：填充 getLayoutId()，依次调用 readArguments、initViews、onAfterInit；
 * 子类决定能否取消、是否全屏、是否带动画。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected View rootView;

    protected abstract int getLayoutId();

    protected void readArguments() {
    }

    protected void initViews() {
    }

    protected void onAfterInit() {
    }

    protected boolean isDialogCancelable() {
        return true;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isAnimated() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setCancelable(isDialogCancelable());
        rootView = inflater.inflate(getLayoutId(), container, false);
        readArguments();
        initViews();
        onAfterInit();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (isFullScreen()) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        if (!isAnimated()) {
            window.setWindowAnimations(0);
        }
    }
}
