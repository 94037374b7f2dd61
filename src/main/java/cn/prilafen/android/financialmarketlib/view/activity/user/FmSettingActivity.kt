/*
 * Settings screen offering password change, update check, logout with confirmation and the app
 * version label. Password change first requests an SMS code for the phone number cached in
 * phoneNum, which loadData fills from FmLoginImpl's user info, then opens FmVerifyCodeActivity
 * with type 2 and that number. Logout asks for confirmation, calls the server, and only on success
 * clears the cached user info and LoginFacade state before opening the main page through
 * FmLoginImpl.
 */
package cn.prilafen.android.financialmarketlib.view.activity.user

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.prilafen.android.financialmarketlib.AppResources
import cn.prilafen.android.financialmarketlib.statistics.StatisticsTracker
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity
import cn.prilafen.android.financialmarketlib.common.SimpleBaseActivity
import cn.prilafen.android.financialmarketlib.common.util.AppUtils
import cn.prilafen.android.financialmarketlib.common.widget.dialog.ConfirmDialog
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig
import cn.prilafen.android.financialmarketlib.login.FmLoginImpl
import cn.prilafen.android.financialmarketlib.model.AppUpdater
import cn.prilafen.android.financialmarketlib.model.LoginRepository
import cn.prilafen.android.financialmarketlib.net.ApiCallback
import cn.prilafen.android.lib.base.login.LoginFacade

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class FmSettingActivity : SimpleBaseActivity() {
    /**
     * Starts as an empty string and may become null, since loadData copies user.phoneNo straight
     * in; sendPhoneVerifyCode sends whatever value it holds.
     */
    private var phoneNum: String? = ""

    override fun getTracePageName(): String =
            "设置"

    override fun getContentLayout(): Int =
            AppResources.Layout.activity_fm_setting

    override fun initViews() {
        setPageTitle("设置")
        // When typeDefault equals requestCode7 the password item is hidden and gets no click
        // listener, so that path cannot start.
        if (FinancialMarketConfig.typeDefault == FinancialMarketConfig.requestCode7) {
            (findViewById<View>(AppResources.Id.item_changepwd)!! as TextView).visibility = View.GONE
        } else {
            (findViewById<View>(AppResources.Id.item_changepwd)!! as TextView).visibility = View.VISIBLE
            (findViewById<View>(AppResources.Id.item_changepwd)!! as TextView).setOnClickListener {
                StatisticsTracker.track("BUC_ChangePsw")
                sendPhoneVerifyCode()
            }
        }
        (findViewById<View>(AppResources.Id.item_checkupdate)!! as RelativeLayout).setOnClickListener {
            StatisticsTracker.track("BUC_App_Version")
            checkUpdate()
        }

    }

    private fun checkUpdate() {
        // The cast throws ClassCastException at runtime if this activity is not an FmBaseActivity.
        AppUpdater().checkUpdate(this as FmBaseActivity, true)
    }

    private fun sendPhoneVerifyCode() {
        showLoading("")
        // No navigation happens unless the code is sent; on error the server message is shown and
        // the user stays here.
        LoginRepository.sendLoginSmsCode(phoneNum, object : ApiCallback<Any>() {
            override fun onSuccess(param: Any?) {
                hideLoading()
                val intent = Intent(this@FmSettingActivity, FmVerifyCodeActivity::class.java)
                // Type 2 and the phone number are passed as extras to the verification screen.
                intent.putExtra("type", 2)
                intent.putExtra("phoneNum", phoneNum)
                startActivity(intent)
            }

            override fun onError(code: String, errMsg: String) {
                hideLoading()
                showToast(errMsg)
            }
        })
    }

    override fun loadData() {
        val user = FmLoginImpl.getUserInfo()
        phoneNum = user.phoneNo
        (findViewById<View>(AppResources.Id.tv_logout)!! as TextView).setOnClickListener {
            // Logout runs only from onConfirm; cancelling does nothing.
            val dialog = ConfirmDialog.create(
                    this@FmSettingActivity, "是否退出登录？", "确定", object : ConfirmDialog.ConfirmDialogListener {
                override fun onConfirm() {
                    logout()
                }
                override fun onCancel() {}
            }, true)
            dialog.setTitle("温馨提示")
            dialog.setCancelable(true)
            dialog.show()
            // This event is tracked when the dialog opens, whatever the user then chooses.
            StatisticsTracker.track("BUC_Off_Login")
        }
        (findViewById<View>(AppResources.Id.tv_version)!! as TextView).text = "v${AppUtils.getVersionName(FinancialMarketConfig.getAppContext())}"
    }

    /**
     * 登出
     */
    fun logout() {
        // Local login state is cleared only after the server call succeeds; on error the user
        // stays logged in locally and sees the message.
        LoginRepository.userService.logout(Any()).enqueue(object : ApiCallback<Any>() {
            override fun onSuccess(param: Any?) {
                // Read before clearUserInfo so its phoneNo is still available to save after
                // clearLoginInfo below.
                val user = FmLoginImpl.getUserInfo()
                FmLoginImpl.clearUserInfo()
                LoginFacade.setLoggedIn(false)
                LoginFacade.clearLoginInfo()
                LoginFacade.savePhoneNumber(user.phoneNo)
                FmLoginImpl.openMainPage(this@FmSettingActivity)
            }

            override fun onError(code: String, errMsg: String) {
                showToast(errMsg)
            }
        })
    }
}
