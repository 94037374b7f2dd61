/*
 * Submits a withdrawal request and reports loading, result and error to a WithdrawView. The
 * activity is held weakly, and each step checks that it is still alive. withdraw returns before
 * sending anything when the activity is gone. The callbacks always hide loading first, then skip
 * showing the result or error once the activity is finishing or destroyed.
 */
package cn.prilafen.android.user.presenter;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.model.WithdrawInput;
import cn.prilafen.android.user.model.WithdrawOutput;
import cn.prilafen.android.user.ui.WithdrawView;
import cn.prilafen.android.user.url.UserApi;

import java.lang.ref.WeakReference;

public class WithdrawPresenter {
    /**
     * Weak, so a pending request does not keep a closed activity alive; it is read through
     * isActivityUnavailable before use.
     */
    private WeakReference<FragmentActivity> activityRef;

    private WithdrawView withdrawView;

    public WithdrawPresenter(@NonNull FragmentActivity activityContext, @NonNull WithdrawView withdrawView) {
        activityRef = new WeakReference<>(activityContext);
        this.withdrawView  = withdrawView;
    }

    /**
     * 提现
     *
     * @param input param
     */
    public void withdraw(WithdrawInput input) {
        // Nothing is shown or sent for null input, an unavailable activity or a null view.
        if (input == null || isActivityUnavailable() || withdrawView == null) {
            return;
        }

        withdrawView.showLoading();
        NetClient.request(activityRef.get(), UserApi.WITHDRAW, input, new NetCallback<WithdrawOutput>() {

            @Override
            public void onSuccess(WithdrawOutput object, boolean isFromCache) {
                handleWithdraw(object, isFromCache);
            }

            private void handleWithdraw(WithdrawOutput data, boolean isFromCache) {
                // Loading is hidden before the availability check, so the spinner is dismissed
                // whether or not the result is shown.
                withdrawView.hideLoading();
                if (!isActivityUnavailable()) {
                    if (data != null) {
                            withdrawView.showWithdrawResult(data);
                    } else {
                        // A null body is reported as an error with a fixed message, so the view
                        // gets either a result or an error.
                        withdrawView.showError(new NetError("提现失败"));
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                withdrawView.hideLoading();
                if (!isActivityUnavailable()) {
                    withdrawView.showError(error);
                }
            }
        });
    }

    private boolean isActivityUnavailable() {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check just for
        // null and isFinishing.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()
                : activityRef == null || activityRef.get() == null || activityRef.get().isFinishing();

    }
}
