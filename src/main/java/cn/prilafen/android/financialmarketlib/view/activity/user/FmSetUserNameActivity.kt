/*
 * Lets the user edit their display name: the field is prefilled from the cached user info, and
 * submitting sends the trimmed text through LoginRepository.changeUserName. Only after the server
 * reports success is the name written into the cached user info via FmLoginImpl and the screen
 * closed. A clear icon empties the field, and a text watcher shows the icon only while the field
 * has text.
 */
package cn.prilafen.android.financialmarketlib.view.activity.user

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.prilafen.android.financialmarketlib.AppResources
import cn.prilafen.android.financialmarketlib.common.SimpleBaseActivity
import cn.prilafen.android.financialmarketlib.login.FmLoginImpl
import cn.prilafen.android.financialmarketlib.model.LoginRepository
import cn.prilafen.android.financialmarketlib.net.ApiCallback

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class FmSetUserNameActivity : SimpleBaseActivity() {
    override fun getContentLayout(): Int =
            AppResources.Layout.activity_fm_set_user_name

    override fun initViews() {
        setPageTitle("我的资料")
        (findViewById<View>(AppResources.Id.tv_submit)!! as TextView).setOnClickListener {
            // Trimming makes whitespace-only input count as empty, so "   " becomes "" and is
            // rejected below with a toast and no request.
            val name = (findViewById<View>(AppResources.Id.et_name)!! as EditText).text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                showToast("请输入真实姓名")
                return@setOnClickListener
            }
            showLoading("")
            // The response payload is ignored; only success or failure matters, and on failure the
            // screen stays open so the user can retry.
            LoginRepository.changeUserName(name, object : ApiCallback<Any>() {
                override fun onError(code: String, errMsg: String) {
                    hideLoading()
                    showToast("更新失败，请稍后重试")
                }

                override fun onSuccess(param: Any?) {
                    // The cached copy changes only after the server accepts the name, so a failed
                    // request leaves the stored name as it was.
                    val userInfo = FmLoginImpl.getUserInfo()
                    userInfo.name = name
                    FmLoginImpl.saveUserInfo(userInfo)
                    hideLoading()
                    finish()
                }
            })
        }
        (findViewById<View>(AppResources.Id.img_clear)!! as ImageView).setOnClickListener { (findViewById<View>(AppResources.Id.et_name)!! as EditText).setText("") }
        (findViewById<View>(AppResources.Id.et_name)!! as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Tapping the clear icon sets "" and fires this callback, which hides the icon
                // again.
                if (TextUtils.isEmpty(s))
                    (findViewById<View>(AppResources.Id.img_clear)!! as ImageView).visibility = View.GONE
                else
                    (findViewById<View>(AppResources.Id.img_clear)!! as ImageView).visibility = View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Prefills the field with the cached name.
     */
    override fun loadData() {
        val userInfo = FmLoginImpl.getUserInfo()
        (findViewById<View>(AppResources.Id.et_name)!! as EditText).setText(userInfo.name)
    }
}
