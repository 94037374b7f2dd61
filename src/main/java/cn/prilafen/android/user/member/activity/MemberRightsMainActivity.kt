/*
 * Web-view screen for member rights that picks its start page from the launch intent and then
 * fetches a popup configuration to show on top. start() puts a MemberFrom and an "h5_url" extra
 * into the intent. getIntentData reads the MemberFrom back and, when it is present, replaces mUrl
 * with an anchor page built from its fields. After base initialization, initData calls loadPopup,
 * which shows a progress dialog, requests the "MEMBER_POPUP" module from the transform API and
 * hands the returned details to SinglePicDialog.
 */
package cn.prilafen.android.user.member.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.prilafen.android.lib.base.beans.LibTransformDetail
import cn.prilafen.android.lib.base.dialog.SinglePicDialog
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.webview.BFWebviewActivity
import cn.prilafen.android.user.model.TransformInput
import cn.prilafen.android.user.model.member.MemberFrom
import cn.prilafen.android.user.url.H5Pages
import cn.prilafen.android.user.url.UserApi
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import ralderel.http.UrlFactory

@NBSInstrumented
class MemberRightsMainActivity : BFWebviewActivity() {
    private var memberFrom: MemberFrom? = null

    override fun needAutoAdapt(): Boolean {
        return false
    }

    override fun getIntentData() {
        super.getIntentData()
        // The nullable cast means an intent without this extra leaves memberFrom null instead of
        // throwing.
        this.memberFrom = intent.getSerializableExtra("INTENT_MEMBER_INFO") as MemberFrom?
        if (memberFrom != null) {
            // This runs after super.getIntentData, so it overrides any mUrl the base call set; the
            // template gets anchor, bizId and from in that order.
            mUrl = String.format(H5Pages.vipAnchorPage.url, memberFrom?.anchor, memberFrom?.bizId, memberFrom?.from)
        }
    }

    override fun initData() {
        super.initData()
        loadPopup()
    }

    fun loadPopup() {
        showProgressDialog()
        val transformInput = TransformInput()
        transformInput.moduleKey = ArrayList()
        // Only this one module key is requested, and the response map is read back under the same
        // key.
        transformInput.moduleKey.add("MEMBER_POPUP")

        NetClient.request(mActivity, UserApi.transformApi as UrlFactory, transformInput, object : NetCallback<HashMap<String, List<LibTransformDetail>>>() {
            override fun onSuccess(data: HashMap<String, List<LibTransformDetail>>?, ignoreError: Boolean) {
                dismissProgressDialog()
                if (data != null) {
                    val cacheDetails = data["MEMBER_POPUP"]
                    // If the key is missing from the map, cacheDetails is null and is passed to
                    // the dialog unchanged.
                    SinglePicDialog.show(this@MemberRightsMainActivity.supportFragmentManager, cacheDetails)
                }
            }

            // On failure the progress dialog is closed and nothing else is shown.
            override fun onError(ignored: NetError) {
                dismissProgressDialog()
            }
        })
    }

    companion object {
        fun start(context: Context, memberInfo: MemberFrom?, url: String?) {
            val targetIntent = Intent(context, MemberRightsMainActivity::class.java)
            targetIntent.putExtra("INTENT_MEMBER_INFO", memberInfo)
            // A non-empty url is put into the detail-page template; a null or empty url falls back
            // to the general member page.
            if (!TextUtils.isEmpty(url)) {
                targetIntent.putExtra("h5_url", String.format(H5Pages.vipDetailPage.url, url))
            } else {
                targetIntent.putExtra("h5_url", H5Pages.vipPage.url)
            }
            context.startActivity(targetIntent)
        }
    }

}
