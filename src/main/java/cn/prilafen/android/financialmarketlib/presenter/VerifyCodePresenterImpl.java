package cn.prilafen.android.financialmarketlib.presenter;

import android.content.Intent;

import cn.prilafen.android.financialmarketlib.common.BasePresenter;
import cn.prilafen.android.financialmarketlib.contract.VerifyCodeContract;
import cn.prilafen.android.financialmarketlib.login.FmLoginImpl;
import cn.prilafen.android.financialmarketlib.model.LoginRepository;
import cn.prilafen.android.financialmarketlib.model.bean.UserInfo;
import cn.prilafen.android.financialmarketlib.net.ApiCallback;
import cn.prilafen.android.financialmarketlib.net.ResultCallback;
import cn.prilafen.android.financialmarketlib.view.activity.user.FmSetPasswordActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;

/**
 * 验证码页：验证码登录（忘记密码进来的登录后去设置新密码）；改密码时核对手机号后去设置新密码。
 * 页面的 type：0 短信登录，1 忘记密码，2 修改密码。
 */
public class VerifyCodePresenterImpl extends BasePresenter<VerifyCodeContract.VerifyCodeView>
        implements VerifyCodeContract.VerifyCodePresenter {

    public VerifyCodePresenterImpl(VerifyCodeContract.VerifyCodeView view) {
        super(view);
    }

    @Override
    public void loginWithCode(String phoneNumber, String code) {
        showProgress("");
        LoginRepository.loginByCode(phoneNumber, code, new ResultCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo user) {
                dismissProgress();
                FmLoginImpl.onLoginSuccess(user, user.phoneNo);
                LoginFacade.notifyLoginSuccess(user.phoneNo, null, user);
                if (getView() != null) {
                    if (getView().getHostIntent().getIntExtra("type", 0) == 1) {
                        openSetPassword(1);
                    }
                    getView().onVerifySuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                dismissProgress();
                if (getView() != null) {
                    getView().showError(msg);
                }
            }
        });
    }

    @Override
    public void confirmPhoneWithCode(String phoneNumber, String code) {
        showProgress("");
        LoginRepository.verifyIdentifyCode(phoneNumber, code, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
                if (getView() != null) {
                    openSetPassword(2);
                    getView().onVerifySuccess();
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                dismissProgress();
                if (getView() != null) {
                    getView().showError(msg);
                }
            }
        });
    }

    private void openSetPassword(int type) {
        Intent host = getView().getHostIntent();
        Intent intent = new Intent(getView().getContext(), FmSetPasswordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("login_after_url", host.getStringExtra("login_after_url"));
        intent.putExtra("login_back_home", host.getBooleanExtra("login_back_home", false));
        getView().getContext().startActivity(intent);
    }
}
