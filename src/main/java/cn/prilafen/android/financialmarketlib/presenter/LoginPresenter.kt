/*
 * Drives a login screen: it validates input and logs in by password, or sends an SMS code and
 * moves to a verify-code screen, or opens forgot-password. The login_after_url and login_back_home
 * extras are read once from the host intent and forwarded, along with its "bundle" extra, to every
 * follow-up activity. A successful login goes through onLoginSuccess, which stores the user,
 * navigates, returns RESULT_OK, finishes and notifies LoginFacade.
 */
package cn.prilafen.android.financialmarketlib.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import cn.prilafen.android.financialmarketlib.common.BasePresenter
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils
import cn.prilafen.android.financialmarketlib.contract.LoginContract
import cn.prilafen.android.financialmarketlib.login.FmLoginImpl
import cn.prilafen.android.financialmarketlib.model.LoginRepository
import cn.prilafen.android.financialmarketlib.model.bean.UserInfo
import cn.prilafen.android.financialmarketlib.module.WebNavigator
import cn.prilafen.android.financialmarketlib.net.ApiCallback
import cn.prilafen.android.financialmarketlib.net.ApiCallback2
import cn.prilafen.android.financialmarketlib.view.activity.user.FmForgetPwdActivity
import cn.prilafen.android.financialmarketlib.view.activity.user.FmVerifyCodeActivity
import cn.prilafen.android.lib.base.login.LoginFacade

class LoginPresenter(view: LoginContract.LoginView) : BasePresenter<LoginContract.LoginView>(view), LoginContract.LoginPresenterApi {

    /**
     * Read when the presenter is constructed, so the view must already hold its host intent; null
     * when the extra is absent.
     */
    val loginAfterUrl: String ?= view.getHostIntent().getStringExtra("login_after_url")
    val loginBackHome = view.getHostIntent().getBooleanExtra("login_back_home", false)

    override fun login(phoneNumber: String, pwd: String) {
        // Only checks emptiness and a minimum of 11 characters, so a 10-digit entry is rejected
        // with a toast while a 12-character one still goes to the server.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length < 11) {
            getView()?.showToast("请输入正确手机号")
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            getView()?.showToast("请输入密码")
            return
        }
        getView()?.showLoading("")
        LoginRepository.loginByPassword(phoneNumber, pwd, object : ApiCallback2<UserInfo>() {
            override fun onSuccess(info: UserInfo?) {
                hideLoading()
                onLoginSuccess(info)
            }

            override fun onFailure(errMsg: String?) {
                hideLoading()
                // A null error message hides the loader without any toast.
                if (errMsg != null) {
                    getView()?.showToast(errMsg)
                }
            }
        })
    }

    override fun sendSmsCode(phone: String) {
        getView()?.showLoading("")
        LoginRepository.sendLoginSmsCode(phone, object : ApiCallback<Any>() {
            override fun onSuccess(response: Any?) {
                getView()?.hideLoading()
                val intent = Intent(getView()?.context, FmVerifyCodeActivity::class.java)
                intent.putExtra("phoneNum", phone)
                intent.putExtra("login_after_url", loginAfterUrl)
                intent.putExtra("login_back_home", loginBackHome)
                intent.putExtra("bundle", getView()?.getHostIntent()?.getBundleExtra("bundle"))
                // Both this and openForgetPassword use request code 1, so a returned result cannot
                // tell the two screens apart by code.
                getView()?.activity?.startActivityForResult(intent, 1)
            }

            override fun onError(code: String, errMsg: String) {
                getView()?.hideLoading()
                getView()?.showToast(errMsg)
            }
        })
    }

    override fun openForgetPassword(phoneNumber: String) {
        val intent = Intent(getView()?.context, FmForgetPwdActivity::class.java)
        intent.putExtra("login_after_url", loginAfterUrl)
        intent.putExtra("login_back_home", loginBackHome)
        intent.putExtra("bundle", getView()?.getHostIntent()?.getBundleExtra("bundle"))
        // The typed number is prefilled only when PhoneUtils accepts it as a phone number.
        if (PhoneUtils.isPhoneNumber(phoneNumber)) {
            intent.putExtra("phoneNum", phoneNumber)
        }
        getView()?.activity?.startActivityForResult(intent, 1)
    }

    override fun onLoginSuccess(info: UserInfo?) {
        getView()?.hideLoading()
        FmLoginImpl.onLoginSuccess(info, info?.phoneNo)
        // loginAfterUrl takes priority over loginBackHome; with neither set, nothing is opened and
        // the activity just finishes.
        if (!TextUtils.isEmpty(loginAfterUrl)) {
            WebNavigator.open(getView()?.context, loginAfterUrl, getView()?.getHostIntent()?.getBundleExtra("bundle"))
        } else if (loginBackHome) {
            WebNavigator.open(getView()?.context, "bj://hybird/page/loanMarket/main")
        }
        // The host intent is returned as result data, and LoginFacade is notified only after
        // finish() has been requested.
        getView()?.activity?.setResult(Activity.RESULT_OK, getView()?.getHostIntent())
        getView()?.activity?.finish()
        LoginFacade.notifyLoginSuccess(info?.phoneNo, null, info)
    }
}
