/*
 * Shows a dialog saying that sign-up is locked, with the given message and an OK button.
 * showDialog keeps the caller's callback in a static field shared by every instance and posts the
 * fragment transaction to the main thread; the OK click closes the dialog and then runs that
 * callback.
 */
package cn.prilafen.android.user.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.login.LockedCallback;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 注册锁定弹框
 */
@NBSInstrumented
public class UserSignupLockedFragment extends BaseDialogFragment {

    /**
     * OK does not clear this, so the callback stays referenced until the next showDialog replaces
     * it.
     */
    private static LockedCallback lockedView;

    private static final String ERROR_MSG = "errorMsg";

    /**
     * Bound to the main looper, so showDialog may be called from any thread.
     */
    protected static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The callback is stored right away while the dialog is added only when the posted task runs;
     * commitAllowingStateLoss allows adding it after the host saved its state.
     */
    public static void showDialog(final FragmentManager manager, final String errorMsg, LockedCallback lockedView) {
        UserSignupLockedFragment.lockedView = lockedView;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                UserSignupLockedFragment feedbackFragment = newInstance(errorMsg);
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(feedbackFragment, "UserLoginLockedFragment");
                transaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * The message goes in the arguments bundle, which initContentView reads back.
     */
    public static UserSignupLockedFragment newInstance(String errorMsg) {
        UserSignupLockedFragment loginLockedFragment = new UserSignupLockedFragment();
        Bundle args = new Bundle();
        args.putString(ERROR_MSG, errorMsg);
        loginLockedFragment.setArguments(args);
        return loginLockedFragment;
    }

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_dialog_fragment_signup_locked;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        // Outside taps do not close the dialog.
        return false;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // getArguments is non-null only for fragments made by newInstance.
        String errorMsg = getArguments().getString(ERROR_MSG);
        ((TextView) mRootLayout.findViewById(UserResources.Id.tv_user_locked_info)).setText(errorMsg);
        setOnClickListener(mRootLayout.findViewById(UserResources.Id.tv_user_locked_ok));

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == UserResources.Id.tv_user_locked_ok) {
            dismiss();
            if (null != lockedView) {
                lockedView.onLockedOk();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
