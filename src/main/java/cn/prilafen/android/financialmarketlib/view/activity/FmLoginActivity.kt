/*
 * Runs a login screen that works in two modes: password login and SMS-code login. The mode starts
 * as SMS and can be switched by a link. The phone field reformats itself into 3-4-4 groups as the
 * user types, and the spaces are stripped again before validation and before the number goes to
 * the presenter. The agreement label and its link target are chosen from values in
 * FinancialMarketConfig. A successful result from any screen this one opens is passed back to the
 * caller, and this screen then closes.
 */
package cn.prilafen.android.financialmarketlib.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.prilafen.android.financialmarketlib.AppResources
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity
import cn.prilafen.android.financialmarketlib.common.BasePresenter2
import cn.prilafen.android.financialmarketlib.common.widget.widget.SimpleGifDraweeView
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig
import cn.prilafen.android.financialmarketlib.contract.LoginContract.LoginPresenterApi as LoginContract
import cn.prilafen.android.financialmarketlib.contract.LoginContract.LoginView
import cn.prilafen.android.financialmarketlib.module.WebNavigator
import cn.prilafen.android.financialmarketlib.presenter.LoginPresenter
import cn.prilafen.android.financialmarketlib.common.util.KeyboardUtils
import cn.prilafen.android.financialmarketlib.common.util.Logger
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils

import com.prilafen.keyboard.edittext.SafeEditText

/**
 * Acts as the LoginView for a LoginPresenter. Every click handler casts mPresenter to
 * LoginContract, so the presenter that createPresenter returns must implement that interface.
 */
class FmLoginActivity : FmBaseActivity(), LoginView {

    /**
     * Only the login-button handler reads this value. initView ends up setting it to 1 through
     * setLoginType(1), so the screen opens in SMS mode.
     */
    private var loginType: Int = 0//登录类型 0：密码登录 1：短信验证码登录
    /**
     * One-shot guard for formatPhoneInput. It is set just before that method calls setText on the
     * phone field, and cleared by the nested onTextChanged call that this setText fires.
     */
    private var ignoreTextChange: Boolean = false
    /**
     * Flipped only by the eye icon. It decides whether revealPassword or maskPassword runs.
     */
    private var passwordVisible: Boolean = false
    /**
     * Reset to empty and rebuilt from the digits on every formatting pass that is not skipped.
     */
    private var formattedPhone: String = ""


    /**
     * Hands back the LoginPresenter built by createLoginPresenter. The base class keeps it as
     * mPresenter.
     */
    override fun createPresenter(): BasePresenter2<*>? {
        return createLoginPresenter()
    }

    override fun getContentLayout(): Int {
        return AppResources.Layout.activity_fm_login
    }

    protected fun createLoginPresenter(): LoginContract {
        return LoginPresenter(this)
    }

    /**
     * No standard title bar is used, which is why initView adjusts the custom rl_head header for
     * the status bar itself.
     */
    override fun hasTitle(): Boolean {
        return false
    }

    /**
     * Wires all listeners, then calls setLoginType(1) before the phone and password fields are
     * configured. Every lookup uses !!, so each view id must exist in activity_fm_login.
     */
    override fun initView() {
        // 适配状态栏
        mStatusBar.adjustHeaderView(findViewById<RelativeLayout>(AppResources.Id.rl_head)!!)

        val ivAppIcon = findViewById<SimpleGifDraweeView>(AppResources.Id.iv_app_icon)!!
        ivAppIcon.setImageURI("res://cn.prilafen.android.financialmarketlib/" + AppResources.Drawable2.fm_user_icon_logo_circle)

        (findViewById<TextView>(AppResources.Id.tv_message_login)!!)
                .setOnClickListener {
                    // Switches between the two modes. Any value other than 0 leads back to 0.
                    setLoginType(if (loginType == 0) 1 else 0)
                }

        Logger.debug("=====msg_channel", " channel : " + FinancialMarketConfig.getUserId())
        //信用服务协议
        var protocolName: String = ""
        // Picks the agreement name from typeDefault by comparing it with each requestCode constant
        // in turn. If none matches, protocolName stays empty and the label shows only its prefix
        // followed by an empty coloured span.
        val agentId: Int = FinancialMarketConfig.typeDefault
        if (agentId == FinancialMarketConfig.requestCode1) {
            protocolName = "《青松服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode3) {
            protocolName = "《晨光服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode100) {
            protocolName = "《远山服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode101) {
            protocolName = "《云帆服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode103) {
            protocolName = "《明月服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode102) {
            protocolName = "《清泉服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode104) {
            protocolName = "《锦程服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode105) {
            protocolName = "《春雨服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode106) {
            protocolName = "《星河服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode107) {
            protocolName = "《秋枫服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode108) {
            protocolName = "《晴川服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode109) {
            protocolName = "《长风服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode110) {
            protocolName = "《翠竹服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode111) {
            protocolName = "《海棠服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode112) {
            protocolName = "《新禾服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode113) {
            protocolName = "《朝阳服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode9) {
            protocolName = "《碧波服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode114) {
            protocolName = "《紫霞服务协议》"
        } else if (agentId == FinancialMarketConfig.requestCode115) {
            protocolName = "《麦田服务协议》"
        }
        // The font tag colours only the agreement name. Html.fromHtml turns it into styled text
        // below.
        val content = "登录即表示同意<font color='#007AFF'>" + protocolName + "</font>"

        val tv_service_contract = (findViewById<TextView>(AppResources.Id.tv_service_contract)!!)
        tv_service_contract.text = Html.fromHtml(content)

        (findViewById<TextView>(AppResources.Id.tv_service_contract)!!)
                .setOnClickListener {

                    var agreeUrl = ""
                    // A userId equal to this string gets a fixed channel page. Every other user
                    // gets the generic page, with typeDefault passed as the source parameter.
                    if ("wnqb-meizu" == FinancialMarketConfig.getUserId()) {
                        agreeUrl = "https://www.service.example/agreement/channel"
                    } else {
                        agreeUrl = "https://www.service.example/agreement?source=" + FinancialMarketConfig.typeDefault
                    }
                    Logger.info("fm_dev", "url:" + agreeUrl)
                    WebNavigator.open(this@FmLoginActivity, agreeUrl)
                }

        (findViewById<Button>(AppResources.Id.btn_login)!!)
                .setOnClickListener {
                    // Removes the spaces that formatPhoneInput inserted, so "123 4567 8901"
                    // becomes "12345678901" before it is checked.
                    val phoneNum = (findViewById<SafeEditText>(AppResources.Id.et_phonenumber)!!).text.toString().replace(" ", "")
                    // Both checks must pass: PhoneUtils must accept the digits and there must be
                    // exactly 11 of them. Otherwise a toast is shown and the presenter is not
                    // called.
                    if (PhoneUtils.isPhoneNumber(phoneNum) && phoneNum.length == 11) {
                        // In password mode, login is called with the number and password. In SMS
                        // mode, only sendSmsCode is called, and the password field is ignored.
                        if (loginType == 0) {
                            // Reads the password through rawText rather than text. An empty value
                            // stops with a toast.
                            val pwd = (findViewById<SafeEditText>(AppResources.Id.et_password)!!).rawText
                            if (TextUtils.isEmpty(pwd)) {
                                showToast("请输入密码")
                            } else {
                                (mPresenter as LoginContract).login(phoneNum, pwd)
                            }
                        } else {
                            (mPresenter as LoginContract).sendSmsCode(phoneNum)
                        }
                    } else {
                        showToast("请输入正确手机号")
                    }
                }

        (findViewById<TextView>(AppResources.Id.tv_forget_pwd_button)!!)
                .setOnClickListener {
                    (mPresenter as LoginContract).openForgetPassword((findViewById<SafeEditText>(AppResources.Id.et_phonenumber)!!).text.toString().replace(" ", ""))
                }

        (findViewById<ImageView>(AppResources.Id.iv_back)!!).setOnClickListener { finish() }

        // Sets SMS login as the starting mode. The password layout and the forget-password link
        // stay hidden until the user switches.
        setLoginType(1)

        (findViewById<SafeEditText>(AppResources.Id.et_phonenumber)!!).isShowPlainText = true
        (findViewById<SafeEditText>(AppResources.Id.et_phonenumber)!!).isNumberWithoutDot = true
        (findViewById<SafeEditText>(AppResources.Id.et_phonenumber)!!).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Shows the clear icon only while the field has text, then reformats. The reformat
            // also runs for the nested call triggered by formatPhoneInput's own setText.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(charSequence)) {
                    (findViewById<ImageView>(AppResources.Id.img_clear_phone)!!).visibility = View.GONE
                } else {
                    (findViewById<ImageView>(AppResources.Id.img_clear_phone)!!).visibility = View.VISIBLE
                }
                formatPhoneInput(charSequence)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        (findViewById<ImageView>(AppResources.Id.img_clear_phone)!!)
                .setOnClickListener {
                    (findViewById<SafeEditText>(AppResources.Id.et_phonenumber)!!).setText("")
                }

        (findViewById<SafeEditText>(AppResources.Id.et_password)!!).isShowPlainText = false
        (findViewById<SafeEditText>(AppResources.Id.et_password)!!).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Only shows or hides the password clear icon. Password text is never reformatted.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(charSequence)) {
                    (findViewById<ImageView>(AppResources.Id.img_clear_pwd)!!).visibility = View.GONE
                } else {
                    (findViewById<ImageView>(AppResources.Id.img_clear_pwd)!!).visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        (findViewById<ImageView>(AppResources.Id.img_clear_pwd)!!)
                .setOnClickListener {
                    (findViewById<SafeEditText>(AppResources.Id.et_password)!!).clear()
                }
        (findViewById<ImageView>(AppResources.Id.img_pwd_visibility)!!)
                .setOnClickListener {
                    // Flips the flag, swaps the eye icon to match, applies the new display mode,
                    // and then moves the cursor to the end of the field.
                    passwordVisible = !passwordVisible;
                    (findViewById<ImageView>(AppResources.Id.img_pwd_visibility)!!).setImageResource(if (passwordVisible) AppResources.Drawable2.fm_eye_on else AppResources.Drawable2.fm_eye_off)
                    if (passwordVisible) {
                        revealPassword()
                    } else {
                        maskPassword()
                    }
                    (findViewById<SafeEditText>(AppResources.Id.et_password)!!).setSelection((findViewById<SafeEditText>(AppResources.Id.et_password)!!).text.length)
                }

        (findViewById<SafeEditText>(AppResources.Id.et_phonenumber)!!).setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                (findViewById<View>(AppResources.Id.v_phone_line)!!).setBackgroundColor(resources.getColor(AppResources.Color2.fm_colorPrimaryDark))
            } else {
                (findViewById<View>(AppResources.Id.v_phone_line)!!).setBackgroundColor(resources.getColor(AppResources.Color2.gray))
            }
        }

        (findViewById<SafeEditText>(AppResources.Id.et_password)!!).maxLength = 20
        (findViewById<SafeEditText>(AppResources.Id.et_password)!!).setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                (findViewById<View>(AppResources.Id.v_password_line)!!).setBackgroundColor(resources.getColor(AppResources.Color2.fm_colorPrimaryDark))
            } else {
                (findViewById<View>(AppResources.Id.v_password_line)!!).setBackgroundColor(resources.getColor(AppResources.Color2.gray))
            }
        }
    }

    /**
     * Turns plain-text display off for the password and keeps the cursor at the end. It does not
     * touch transformationMethod.
     */
    private fun maskPassword() {
        (findViewById<SafeEditText>(AppResources.Id.et_password)!!).isShowPlainText = false
        (findViewById<SafeEditText>(AppResources.Id.et_password)!!).typeface = Typeface.MONOSPACE
        (findViewById<SafeEditText>(AppResources.Id.et_password)!!).setSelection((findViewById<SafeEditText>(AppResources.Id.et_password)!!).length())
    }

    /**
     * Clears any transformation, turns plain-text display on, and then re-sets the field's text to
     * rawText. The visible text becomes the same value that the login handler sends. The cursor
     * moves to the end because setText resets it.
     */
    private fun revealPassword() {
        (findViewById<SafeEditText>(AppResources.Id.et_password)!!).transformationMethod = null
        (findViewById<SafeEditText>(AppResources.Id.et_password)!!).isShowPlainText = true
        (findViewById<SafeEditText>(AppResources.Id.et_password)!!).typeface = Typeface.MONOSPACE
        (findViewById<SafeEditText>(AppResources.Id.et_password)!!).setText((findViewById<SafeEditText>(AppResources.Id.et_password)!!).rawText)
        (findViewById<SafeEditText>(AppResources.Id.et_password)!!).setSelection((findViewById<SafeEditText>(AppResources.Id.et_password)!!).length())
    }

    // 将手机号格式化为 3-4-4 分段；setText 会再次触发本方法，由 ignoreTextChange 跳过那一次
    private fun formatPhoneInput(cs: CharSequence?) {
        // A null or empty input is turned into "" so the steps below work on an empty string and
        // produce "".
        var cs = cs
        if (TextUtils.isEmpty(cs)) {
            cs = ""
        }

        // Skips exactly one call: the one caused by the setText further down. Without this check,
        // setText would fire onTextChanged again and the formatting would recurse.
        if (ignoreTextChange) {
            ignoreTextChange = false
            return
        }

        ignoreTextChange = true
        formattedPhone = ""
        // Reformats from the bare digits every time, so spaces already in the field are never
        // doubled.
        val phoneStr = cs.toString().replace(" ", "")
        var start: Int
        // The first group of 3 is split off only when more than 3 digits follow it. For "1234"
        // this gives "123 " and start 3, while "123" stays unsplit with start 0.
        if (3 < phoneStr.length) {
            formattedPhone += phoneStr.substring(0, 3) + " "
            start = 3
        } else {
            start = 0
        }

        // Adds a 4-digit group only while at least one digit follows it, so a trailing space is
        // never added. For 11 digits: after "123 ", start 3 → 7 < 11 adds "4567 ", start 7 → 11 <
        // 11 stops.
        while (start + 4 < phoneStr.length) {
            formattedPhone += phoneStr.substring(start, start + 4) + " "
            start += 4
        }

        // Appends whatever is left, which gives "123 4567 8901". The cursor is then moved to the
        // end, because setText on the field resets it.
        formattedPhone += phoneStr.substring(start, phoneStr.length)

        (findViewById<SafeEditText>(AppResources.Id.et_phonenumber)!!).setText(formattedPhone)
        (findViewById<SafeEditText>(AppResources.Id.et_phonenumber)!!).setSelection((findViewById<SafeEditText>(AppResources.Id.et_phonenumber)!!).text.toString().length)

    }

    /**
     * No data is loaded up front. All work starts from the click handlers in initView.
     */
    override fun initData() {

    }

    /**
     * Stores the mode for the login button and toggles the password row, the forget-password link
     * and the switch-link label. It never clears text the user has typed.
     */
    private fun setLoginType(type: Int) {
        loginType = type


        // Only 1 selects SMS mode. Any other value shows the password controls.
        if (type == 1) {
            // 是 短信登录
            (findViewById<RelativeLayout>(AppResources.Id.rl_password_layout)!!).visibility = View.GONE
            (findViewById<TextView>(AppResources.Id.tv_forget_pwd_button)!!).visibility = View.GONE
            (findViewById<TextView>(AppResources.Id.tv_message_login)!!).text = "我已注册，使用密码登录"
        } else {
            // 是 密码登录
            (findViewById<RelativeLayout>(AppResources.Id.rl_password_layout)!!).visibility = View.VISIBLE
            (findViewById<TextView>(AppResources.Id.tv_forget_pwd_button)!!).visibility = View.VISIBLE

            (findViewById<TextView>(AppResources.Id.tv_message_login)!!).text = "短信快捷登录"
        }
    }


    /**
     * The requestCode is not checked. Any RESULT_OK is forwarded with its data and closes this
     * screen, while any other result code leaves the login screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen is paused, for example after WebNavigator opens
        // the agreement page or when the user leaves the app.
        KeyboardUtils.hideKeyboard(activity)
    }
}
