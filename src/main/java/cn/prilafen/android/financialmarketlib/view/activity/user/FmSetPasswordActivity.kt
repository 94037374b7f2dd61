/*
 * Lets the user set or reset a login password. The two entries are validated locally and then sent
 * through LoginRepository.resetPassword. The "type" extra read in initData picks the mode: 0 uses
 * first-time setup wording and other values use new-password wording. With type 2, a successful
 * reset also logs out on the server, clears the local login, and sends the user to a page that
 * depends on the host config and then to the login screen. Other types open FmLoginActivity on
 * success and mark the page submitted, and onDestroy uses loginType and submitted together to drop
 * the local login when the page closes without a completed reset.
 */
package cn.prilafen.android.financialmarketlib.view.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import cn.prilafen.android.financialmarketlib.R
import cn.prilafen.android.financialmarketlib.common.SimpleBaseActivity
import cn.prilafen.android.financialmarketlib.common.util.KeyboardUtils
import cn.prilafen.android.financialmarketlib.common.util.StringUtil
import cn.prilafen.android.financialmarketlib.common.widget.widget.InputLayout
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig
import cn.prilafen.android.financialmarketlib.config.WebRoutes
import cn.prilafen.android.financialmarketlib.login.FmLoginImpl
import cn.prilafen.android.financialmarketlib.model.LoginRepository
import cn.prilafen.android.financialmarketlib.module.WebNavigator
import cn.prilafen.android.financialmarketlib.net.ApiCallback
import cn.prilafen.android.financialmarketlib.view.activity.FmLoginActivity
import cn.prilafen.android.lib.base.login.LoginFacade

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

/**
 * 设置登陆密码页
 */
@NBSInstrumented
class FmSetPasswordActivity : SimpleBaseActivity() {
    /**
     * This is set only from the "type" extra in initData; other classes can read it but only this
     * class writes it.
     */
    var loginType = 0
        private set
    private var afterLoginUrl: String? = null
    private var backToHome = false // 登陆成功后是否需要跳转首页
    /**
     * This becomes true only after a successful reset for a type other than 2, and onDestroy
     * relies on it to tell a completed reset from an abandoned page.
     */
    private var submitted = false

    override fun getContentLayout(): Int {
        return R.layout.activity_fm_set_password
    }

    override fun initView() {
        setPageTitle("设置登录密码")
    }

    public override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the page leaves the foreground so it does not stay over
        // the next screen.
        KeyboardUtils.hideKeyboard(this)
    }

    override fun initData() {
        loginType = intent.getIntExtra("type", 0)
        // userInfo is read once when the page starts.
        val userInfo = FmLoginImpl.getUserInfo()
        // Type 0 shows the account's phone number in the prompt and labels the button for taking
        // the money; any other type labels it plainly as submit.
        if (loginType == 0) {
            val msgView =
                findViewById<TextView>(R.id.tv_msg)!!
            msgView.text = String.format("当前账号为：%s，请设置密码", *arrayOf<Any?>(userInfo.phoneNo))
            val submitView =
                findViewById<TextView>(R.id.tv_submit)!!
            submitView.text = "立即拿钱"
        } else {
            val msgView =
                findViewById<TextView>(R.id.tv_msg)!!
            msgView.text = String.format("设置新密码", *arrayOf<Any?>(userInfo.phoneNo))
            val submitView =
                findViewById<TextView>(R.id.tv_submit)!!
            submitView.text = "提交"
        }
        // For non-zero types this replaces the message set just above and also changes the page
        // title.
        if (loginType != 0) {
            setPageTitle("设置新密码")
            val msgView =
                findViewById<TextView>(R.id.tv_msg)!!
            msgView.text = "请输入新登录密码"
        }
        // Both fields are switched to password input; the first hint states the same 6 to 18
        // letters-and-digits rule that canSubmit's toast repeats.
        findViewById<InputLayout>(R.id.pwd_1)!!.setHint("请输入6~18位数字和字母组合密码")
        findViewById<InputLayout>(R.id.pwd_1)!!.setInputType("PASSWORD")
        findViewById<InputLayout>(R.id.pwd_2)!!.setHint("请再次确认密码")
        findViewById<InputLayout>(R.id.pwd_2)!!.setInputType("PASSWORD")
        findViewById<TextView>(R.id.tv_submit)!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    // canSubmit shows its own toast when it fails, so a rejected click does
                    // nothing more here.
                    if (canSubmit()) {
                        showLoading("")
                        val pwd1 = findViewById<InputLayout>(R.id.pwd_1)!!
                        var password = pwd1.valueStr
                        // Both entries are sent, even though canSubmit has already required them
                        // to match.
                        LoginRepository.resetPassword(
                            password,
                            findViewById<InputLayout>(R.id.pwd_2)!!.valueStr,
                            object : ApiCallback<Any?>() {
                                override fun onSuccess(result: Any?) {
                                    // Type 2 must also end the server session, so the loading
                                    // indicator stays up until the logout call answers.
                                    if (loginType == 2) {
                                        LoginRepository.userService.logout(Any()).enqueue(
                                            object :
                                                ApiCallback<Any?>() {
                                                override fun onSuccess(result: Any?) {
                                                    hideLoading()
                                                    showToast("修改密码成功，请重新登录")
                                                    // info is read before clearUserInfo so its phone
                                                    // number can still be passed to saveLoginPhone after
                                                    // the local user info is gone.
                                                    val info = FmLoginImpl.getUserInfo()
                                                    // Local login state is cleared only if LoginFacade
                                                    // still reports a login.
                                                    if (LoginFacade.isLogin()) {
                                                        FmLoginImpl.clearUserInfo()
                                                        LoginFacade.setLoginStatus(false)
                                                        LoginFacade.logout()
                                                        LoginFacade.saveLoginPhone(info.phoneNo)
                                                    }
                                                    // The destination depends on the host config.
                                                    // requestCode1 opens the loan market page,
                                                    // requestCode7 opens the success route, and anything
                                                    // else goes to this app's main page the way the
                                                    // settings logout does (FmLoginImpl.openMainPage).
                                                    if (FinancialMarketConfig.typeDefault ==
                                                        FinancialMarketConfig.requestCode1
                                                    ) {
                                                        WebNavigator.open(
                                                            this@FmSetPasswordActivity,
                                                            "bj://hybird/page/loanMarket/main"
                                                        )
                                                    } else if (FinancialMarketConfig.typeDefault ==
                                                        FinancialMarketConfig.requestCode7
                                                    ) {
                                                        WebNavigator.open(
                                                            this@FmSetPasswordActivity,
                                                            "bj://hybird" + WebRoutes.setPasswordSuccessRoute
                                                        )
                                                    } else {
                                                        FmLoginImpl.openMainPage(this@FmSetPasswordActivity)
                                                    }
                                                    // Whichever page opened above, the login screen is
                                                    // then started with login_back_home set to true.
                                                    val args =
                                                        Bundle()
                                                    args.putBoolean("login_back_home", true)
                                                    LoginFacade.startLogin(
                                                        this@FmSetPasswordActivity,
                                                        args
                                                    )
                                                    // RESULT_OK is set before finish so the caller sees
                                                    // success; onDestroy skips its cleanup for type 2.
                                                    setResult(Activity.RESULT_OK)
                                                    finish()
                                                }

                                                override fun onFailure(
                                                    code: String,
                                                    errMsg: String
                                                ) {
                                                    // A failed server logout still closes the page with
                                                    // RESULT_OK and navigates as on success, except that
                                                    // requestCode7 goes to the error route. In this case
                                                    // local login state is not cleared and the login
                                                    // screen is not opened.
                                                    hideLoading()
                                                    showToast(errMsg)
                                                    setResult(Activity.RESULT_OK)
                                                    finish()
                                                    if (FinancialMarketConfig.typeDefault ==
                                                        FinancialMarketConfig.requestCode1
                                                    ) {
                                                        WebNavigator.open(
                                                            this@FmSetPasswordActivity,
                                                            "bj://hybird/page/loanMarket/main"
                                                        )
                                                    } else if (FinancialMarketConfig.typeDefault ==
                                                        FinancialMarketConfig.requestCode7
                                                    ) {
                                                        WebNavigator.open(
                                                            this@FmSetPasswordActivity,
                                                            "bj://hybird" + WebRoutes.setPasswordErrorRoute
                                                        )
                                                    } else {
                                                        FmLoginImpl.openMainPage(this@FmSetPasswordActivity)
                                                    }
                                                }
                                            })
                                    } else {
                                        hideLoading()
                                        // submitted must be set here; otherwise, when the page is
                                        // later destroyed, onDestroy would mark the user logged
                                        // out and clear the user info. The page itself is not
                                        // finished on this path.
                                        submitted = true
                                        val intent =
                                            Intent(this@FmSetPasswordActivity, FmLoginActivity::class.java)
                                        startActivity(intent)
                                    }
                                }

                                // A failed reset keeps the page open with both entries filled in,
                                // so the user can retry.
                                override fun onFailure(code: String, errMsg: String) {
                                    hideLoading()
                                    showToast(errMsg)
                                }
                            })
                    }
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
        afterLoginUrl = intent.getStringExtra("login_after_url")
        backToHome = intent.getBooleanExtra("login_back_home", false)
    }

    /**
     * 判断是否可以提交
     */
    private fun canSubmit(): Boolean {
        // Checks run in this order: first entry not empty, first entry accepted by
        // StringUtil.isInvalidPassword, second entry not empty, then both entries equal. The first
        // failing check shows its toast and returns false, so only one message appears at a time;
        // for example, an empty first entry stops at the first check even when the second entry is
        // filled.
        val pwd1 =
            findViewById<InputLayout>(R.id.pwd_1)!!
        if (TextUtils.isEmpty(pwd1.valueStr)) {
            showToast("请输入密码")
            return false
        }
        val pwd1Check =
            findViewById<InputLayout>(R.id.pwd_1)!!
        if (StringUtil.isInvalidPassword(pwd1Check.valueStr)) {
            showToast("请输入6~18位数字和字母组合密码")
            return false
        }
        val pwd2 =
            findViewById<InputLayout>(R.id.pwd_2)!!
        if (TextUtils.isEmpty(pwd2.valueStr)) {
            showToast("请再次输入密码")
            return false
        }
        val pwd1Compare =
            findViewById<InputLayout>(R.id.pwd_1)!!
        val pwd2Compare =
            findViewById<InputLayout>(R.id.pwd_2)!!
        // In Kotlin, != on strings compares their content, so two separately typed but equal
        // entries pass.
        if (pwd1Compare.valueStr != pwd2Compare.valueStr) {
            showToast("前后两次输入密码不一致")
            return false
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the page closes for a type other than 2 without a successful reset, the caller gets
        // RESULT_CANCELED, the login status is set to false, and the user info is cleared. Type 2
        // sets its result in the logout callbacks instead.
        if (loginType != 2 && !submitted) {
            setResult(Activity.RESULT_CANCELED)
            LoginFacade.setLoginStatus(false)
            FmLoginImpl.clearUserInfo()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate so the base class setup falls between the start and
        // end hooks.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        // Unlike the limit page, this resume only closes the instrumentation hooks and reloads no
        // data.
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
