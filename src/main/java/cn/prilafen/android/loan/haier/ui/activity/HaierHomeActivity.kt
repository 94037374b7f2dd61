/*
 * Serves as the home screen. On every resume it either loads the user's home status or sends the
 * user to login. When logged in, HomeModel is queried and its status picks one of three fragments
 * for a single container. When logged out, the login flow is opened with this activity's class
 * name in the bundle, and this page finishes. The loading flag stops overlapping queries between
 * resumes and error-page retries. The title bar is a FinanceTitleView whose menu icon opens
 * customer-service chat for logged-in users only.
 */
package cn.prilafen.android.loan.haier.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.FrameLayout

import cn.prilafen.android.common.finance.ui.commonview.FinanceTitleView
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.utils.BaseUtils
import cn.prilafen.android.lib.base.view.TitleBar
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.model.HomeModel
import cn.prilafen.android.loan.haier.model.response.HomeResponse
import cn.prilafen.android.loan.haier.ui.fragment.HomeAuditingFragment
import cn.prilafen.android.loan.haier.ui.fragment.HomeDefaultFragment
import cn.prilafen.android.loan.haier.ui.fragment.HomeFailedFragment

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class HaierHomeActivity : BaseActivity() {

    override fun getTitleResId(): Int = HaierResources.StringRes.haier_app_name

    /**
     * initHeaderView only adds the service icon when the title view is this type.
     */
    override fun getTitleView(): TitleBar = FinanceTitleView(mActivity)

    override fun hasErrorPage(): Boolean {
        return true
    }

    override fun initHeaderView() {
        super.initHeaderView()
        val title = mTitleView
        if (title is FinanceTitleView) {
            title.menuView.setImageResource(HaierResources.Drawable.finance_common_icon_service_center)
            title.menuView.setOnClickListener {
                // Taps are ignored while logged out.
                if (LoginFacade.isLogin()) {
                    // Opens the customer-service chat route with a fixed parameter list passed in
                    // the URL.
                    UrlRouter.openUrl(mActivity, "prilafen://hybrid/action/customerService/chat?parameters=[{\"key\":\"mobile_phone\",\"hidden\":true},{\"key\":\"email\",\"hidden\":true},{\"key\":\"groupId\",\"value\":\"841435\"},{\"key\":\"faqGroupId\", \"value\":\"1214007\"},{\"type\":\"crm_param\", \"key\":\"bizType\", \"value\":\"2\"}]")
                }
            }
        }
    }

    /**
     * A retry goes through the login check again, not straight to the query.
     */
    override fun onErrorRefresh() {
        super.onErrorRefresh()
        checkLogin()
    }

    override fun getContentLayout(): Int = HaierResources.Layout.haier_activity_home

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun initContentView() {
        super.initContentView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen reloads the status.
        checkLogin()
    }

    /**
     * True while a home query is in flight; cleared in both callbacks.
     */
    private var loading = false

    // Loads the home status when logged in; otherwise opens login and closes this page
    private fun checkLogin() {
        if (LoginFacade.isLogin()) {
            queryHomeStatus()
        } else {
            val bundle = Bundle()
            // The login flow gets this activity's class name under user_intent_after_login.
            bundle.putString("user_intent_after_login", HaierHomeActivity::class.java.name)
            LoginFacade.login(mActivity, bundle)
            finish()
        }
    }

    private fun queryHomeStatus() {
        // A resume or retry during a pending query does not start a second one.
        if (!loading) {
            loading = true
            showProgressDialog()
            HomeModel.queryHomeStatus(object : NetCallback<HomeResponse>() {
                override fun onSuccess(response: HomeResponse?, flag: Boolean) {
                    loading = false
                    if (!BaseUtils.isActivityDestroyed(mActivity)) {
                        dismissProgressDialog()
                        showContent()
                        // A null response still switches to content but shows no fragment.
                        response?.apply {
                            showResponse(this)
                        }
                    }
                }

                override fun onError(error: NetError?) {
                    loading = false
                    if (!BaseUtils.isActivityDestroyed(mActivity)) {
                        dismissProgressDialog()
                        showErrorPage(error?.code ?: 0)
                        ToastUtils.show(error?.message)
                    }
                }
            })
        }
    }

    /**
     * Status 1 shows HomeDefaultFragment, 2, 4 or 5 show HomeAuditingFragment, and 3 shows
     * HomeFailedFragment; for example, status 4 gives the auditing view. Any other value leaves
     * the container unchanged.
     */
    private fun showResponse(response: HomeResponse) {
        findViewById<FrameLayout>(HaierResources.Id.fl_haier_home)!!.post {
            var fragment: Fragment? = null
            when (response.status) {
                1 -> fragment = HomeDefaultFragment.newInstance(response)
                2, 4, 5 -> fragment = HomeAuditingFragment.newInstance(response)
                3 -> fragment = HomeFailedFragment.newInstance(response)
            }
            if (fragment != null) {
                // commitAllowingStateLoss avoids the exception that commit() throws if the
                // activity state was already saved when the posted swap runs.
                supportFragmentManager.beginTransaction().replace(HaierResources.Id.fl_haier_home, fragment, "home").commitAllowingStateLoss()
            }
        }
    }
}
