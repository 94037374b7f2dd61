/*
 * Shows a dialog telling the user that login is locked, with the given message and an OK button.
 * showDialog stores the caller's callback in a static field and posts the fragment transaction to
 * the main thread; the OK click closes the dialog and then runs that callback.
 */
package cn.prilafen.android.user.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.user.login.LockedCallback;
import cn.prilafen.android.user.res.UserResources;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 登陆锁定弹框
 */
@NBSInstrumented
public class UserLoginLockedFragment extends BaseDialogFragment {

    /**
     * This callback is static and shared by all instances, so the most recent showDialog caller
     * wins. It is held until replaced or until the OK button hands it over.
     */
    private static LockedCallback lockedView;

    private static final String ERROR_MSG = "errorMsg";

    /**
     * Bound to the main looper, so showDialog may be called from any thread.
     */
    protected static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The callback is stored at once, but the dialog appears only when the posted task runs;
     * commitAllowingStateLoss lets it be added even after the host has saved its state.
     */
    public static void showDialog(final FragmentManager manager, final String errorMsg, LockedCallback lockedView) {
        UserLoginLockedFragment.lockedView = lockedView;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                UserLoginLockedFragment feedbackFragment = newInstance(errorMsg);
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(feedbackFragment, "UserLoginLockedFragment");
                transaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * The message goes in the arguments bundle, where initContentView reads it back.
     */
    public static UserLoginLockedFragment newInstance(String errorMsg) {
        UserLoginLockedFragment loginLockedFragment = new UserLoginLockedFragment();
        Bundle args = new Bundle();
        args.putString(ERROR_MSG, errorMsg);
        loginLockedFragment.setArguments(args);
        return loginLockedFragment;
    }

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_dialog_fragment_login_locked;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        // Outside taps do not close the dialog.
        return false;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // getArguments is set only through newInstance, so create the fragment with it.
        String errorMsg = getArguments().getString(ERROR_MSG);
        ((TextView) mRootLayout.findViewById(UserResources.Id.tv_user_locked_info)).setText(errorMsg);
        setOnClickListener(mRootLayout.findViewById(UserResources.Id.tv_user_locked_ok));

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == UserResources.Id.tv_user_locked_ok) {
            UserLoginLockedFragment.this.dismiss();
            // The field is cleared before the callback runs, so if the callback calls showDialog
            // again, its new callback stays in place.
            LockedCallback callback = lockedView;
            lockedView = null;
            if (null != callback) {
                callback.onLockedOk();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
