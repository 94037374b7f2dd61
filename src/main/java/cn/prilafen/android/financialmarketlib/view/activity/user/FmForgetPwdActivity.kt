/*
 * Takes a phone number in a SafeEditText, regroups the digits with spaces as they are typed,
 * validates them with PhoneUtils.isPhoneNumber and requests an SMS code through
 * LoginRepository.sendLoginSmsCode. On success it starts FmVerifyCodeActivity for a result,
 * forwarding the number, the login_after_url and login_back_home values read in initData, type 1
 * and the incoming bundle extra. A RESULT_OK from that activity is passed on to this activity's
 * caller, and this activity then finishes. The skipFormat flag is shared between the text watcher
 * and formatPhoneInput so the formatter ignores the change its own setText causes.
 */
package cn.prilafen.android.financialmarketlib.view.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.prilafen.android.financialmarketlib.AppResources
import cn.prilafen.android.financialmarketlib.common.SimpleBaseActivity
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils
import cn.prilafen.android.financialmarketlib.common.widget.widget.SimpleGifDraweeView
import cn.prilafen.android.financialmarketlib.model.LoginRepository
import cn.prilafen.android.financialmarketlib.net.ApiCallback

import com.prilafen.keyboard.edittext.SafeEditText
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
class FmForgetPwdActivity : SimpleBaseActivity() {
    /**
     * Read from the launching intent in initData and forwarded unchanged to FmVerifyCodeActivity.
     */
    private var loginAfterUrl: String? = null
    /**
     * Stays false unless the intent carries login_back_home.
     */
    private var loginBackHome = false

    /**
     * Set to true just before formatPhoneInput calls setText, so the nested onTextChanged only
     * clears it and does not format again.
     */
    private var skipFormat = false
    /**
     * Rebuilt from empty on every formatting pass.
     */
    private var formattedPhone = ""
    override fun getContentLayout(): Int {
        return AppResources.Layout.activity_fm_forget_pwd
    }

    override fun initViews() {
        setTitle("忘记密码")
        (findCachedView(AppResources.Id.iv_app_icon) as SimpleGifDraweeView).setImageURI("res://cn.prilafen.android.financialmarketlib/" + AppResources.Drawable2.fm_user_icon_logo_circle)
        //这里使用安全键盘
        (findCachedView(AppResources.Id.et_phonenumber) as SafeEditText).isShowPlainText = true
        (findCachedView(AppResources.Id.et_phonenumber) as SafeEditText).isNumberWithoutDot = true
        (findCachedView(AppResources.Id.et_phonenumber) as SafeEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is shown for any non-empty text, including spaces alone.
                if (s!!.length > 0) {
                    (findCachedView(AppResources.Id.img_clear) as ImageView).visibility = View.VISIBLE
                } else {
                    (findCachedView(AppResources.Id.img_clear) as ImageView).visibility = View.GONE
                }
                // Runs on every change, including the nested one caused by the formatter's own
                // setText.
                formatPhoneInput(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        (findCachedView(AppResources.Id.img_clear) as ImageView).setOnClickListener { (findCachedView(AppResources.Id.et_phonenumber) as SafeEditText).setText("") }
        (findCachedView(AppResources.Id.tv_submit) as TextView).setOnClickListener(View.OnClickListener {
            // Spaces added by the formatter are removed before validation, so "123 4567 8901" is
            // checked as "12345678901".
            val phoneNumber = (findCachedView(AppResources.Id.et_phonenumber) as SafeEditText).text.toString()
            val formatPhoneNumber = phoneNumber.trim().replace(" ", "")
            // isPhoneValid has already shown the error toast, so an invalid number just returns.
            if (!isPhoneValid(formatPhoneNumber)) return@OnClickListener
            sendVerifyCode(formatPhoneNumber)
        })
    }

    fun getLoginAfterUrl(): String? {
        return loginAfterUrl
    }

    fun isLoginBackHome(): Boolean {
        return loginBackHome
    }

    /**
     * 发送短信验证码
     */
    private fun sendVerifyCode(phoneNum: String) {
        // Only success navigates. Failure toasts the message and leaves the input as it is.
        LoginRepository.sendLoginSmsCode(phoneNum, object : ApiCallback<Any?>() {
            override fun onSuccess(data: Any?) {
                val intent: Intent? = Intent(this@FmForgetPwdActivity, FmVerifyCodeActivity::class.java)
                intent?.apply {
                    putExtra("phoneNum", phoneNum)
                    putExtra("login_after_url", loginAfterUrl)
                    putExtra("login_back_home", loginBackHome)
                    putExtra("type", 1)
                    // Forwards whatever bundle extra started this activity, which may be null.
                    putExtra("bundle", getIntent().getBundleExtra("bundle"))
                }
                // Request code 1 pairs with onActivityResult, which does not check the request
                // code.
                startActivityForResult(intent, 1)
            }

            override fun onFailure(code: String, errMsg: String) {
                showToast(errMsg)
            }
        })
    }

    // Formats the input as "xxx xxxx xxxx"; the flag skips the change caused by our own setText
    private fun formatPhoneInput(s: CharSequence?) {
        var charSequence = s
        // Null input becomes "", so the formatter still writes an empty string and puts the cursor
        // at 0.
        if (TextUtils.isEmpty(charSequence)) charSequence = ""
        // setText calls the watcher synchronously, so the flag is true only during that nested
        // callback. The nested call clears the flag, and every other call reformats.
        if (skipFormat) skipFormat = false else {
            skipFormat = true
            formattedPhone = ""
            val numberStr = charSequence.toString().replace(" ", "")
            var currentLength = 0
            // A first group of 3 is split off only when there are more than 3 digits, so "123"
            // stays as it is and "1234" becomes "123 4".
            if (3 < numberStr.length) {
                formattedPhone += numberStr.substring(0, 3) + " "
                currentLength = 3
            }
            // Groups of 4 follow while more than 4 digits remain. With 11 digits, currentLength
            // goes from 3 to 7, the check 7+4<11 fails, and the tail is appended to give "123 4567
            // 8901".
            while (currentLength + 4 < numberStr.length) {
                formattedPhone += numberStr.substring(currentLength, currentLength + 4) + " "
                currentLength += 4
            }
            // The last group has 1 to 4 digits and no trailing space. The cursor is then moved to
            // the end of the text, even when the edit was made in the middle.
            formattedPhone += numberStr.substring(currentLength, numberStr.length)
            (findCachedView(AppResources.Id.et_phonenumber) as SafeEditText).setText(formattedPhone)
            (findCachedView(AppResources.Id.et_phonenumber) as SafeEditText).setSelection(((findCachedView(AppResources.Id.et_phonenumber) as SafeEditText).text).toString().length)
        }
    }

    private fun isPhoneValid(phoneNum: String): Boolean {
        // Shows the error toast itself, so callers only need the boolean result.
        if (!PhoneUtils.isPhoneNumber(phoneNum)) {
            showToast("请输入正确手机号")
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK from a child activity closes this screen and reports RESULT_OK upward.
        if (Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun initData() {

        // 登录成功后跳转的url
        loginAfterUrl = intent.getStringExtra("login_after_url")
        loginBackHome = intent.getBooleanExtra("login_back_home", false)
        // Setting the prefilled number goes through the text watcher, so a plain 11-digit value
        // appears already grouped.
        val defaultPhone = intent.getStringExtra("phoneNum")
        (findCachedView(AppResources.Id.et_phonenumber) as SafeEditText).setText(defaultPhone)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and the end marker follows it.
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

    /**
     * Created lazily on the first lookup and keyed by view id.
     */
    private var viewCache: MutableMap<Int, View?>? = null
    /**
     * Returns the stored view and calls findViewById only on a miss. Null results are stored but
     * looked up again each time.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
