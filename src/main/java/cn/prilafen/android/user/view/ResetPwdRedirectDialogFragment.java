/*
 * Shows a non-cancellable dialog with a countdown, then dismisses itself and opens the login
 * screen when the count reaches zero. initData starts a CountDownTimer of 4000 ms ticking every
 * 1000 ms, whose ticks write the remaining whole seconds into mCountDownTv. onDestroyView cancels
 * the timer so onFinish cannot run after the view is gone.
 */
package cn.prilafen.android.user.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.utils.BaseUtils;
import cn.prilafen.android.user.res.UserResources.AnimRes;
import cn.prilafen.android.user.res.UserResources.IdRes;
import cn.prilafen.android.user.res.UserResources.LayoutRes;

public class ResetPwdRedirectDialogFragment extends BaseDialogFragment {

    private static final int TOTAL_COUNTDOWN_TIME = 4000;
    private static final int TIME_STEP = 1000;

    private TextView mCountDownTv;

    private PwdCountDownTimer mCountdownTimer;

    public static ResetPwdRedirectDialogFragment newInstance() {
        return new ResetPwdRedirectDialogFragment();
    }

    @Override
    protected float getOpacity() {
        return 0.96F;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    protected int getContentLayout() {
        return LayoutRes.user_dialog_fragment_reset_pwd;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mCountDownTv = (TextView) mRootLayout.findViewById(IdRes.tv_countdown);
        // Together with isCancelableOnTouchOutside returning false, this keeps the user from
        // dismissing the dialog before the countdown ends.
        setCancelable(false);
    }

    @Override
    protected void initData() {
        super.initData();
        mCountdownTimer = new PwdCountDownTimer(TOTAL_COUNTDOWN_TIME, TIME_STEP);
        mCountdownTimer.start();
    }

    @Override
    public void onDestroyView() {
        if (mCountdownTimer != null) {
            // Cancelled before the view is torn down so no later tick writes to a detached
            // TextView and no redirect fires after the dialog has closed.
            mCountdownTimer.cancel();
        }
        super.onDestroyView();
    }

    private class PwdCountDownTimer extends CountDownTimer {

        PwdCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 2999 ms remaining is shown as 2.
            mCountDownTv.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // The state-loss variant lets the dismissal go through even if the host has already
            // saved its state.
            dismissAllowingStateLoss();
            // Login is started only while the host activity is still alive, and the transition
            // override is applied to that same activity right after the start.
            if (!BaseUtils.isActivityDestroyed(getActivity())) {
                Bundle bundle = new Bundle();
                bundle.putInt("login_type", 0);
                bundle.putBoolean("user_intent_home_login", true);
                LoginFacade.startLogin(getActivity(), bundle);
                getActivity().overridePendingTransition(AnimRes.lib_activity_translate_bottom_in, AnimRes.lib_activity_stay);
            }
        }
    }

}
