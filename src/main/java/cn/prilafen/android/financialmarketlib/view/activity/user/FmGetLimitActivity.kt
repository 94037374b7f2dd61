/*
 * Shows the user's certification items and credit amount, and rebuilds both every time the page
 * resumes. onResume asks the presenter made by createPresenter to load the certification status,
 * and showCertifyStatus, the contract's view callback, turns a response into item rows and amount
 * text. Tapping an unfinished row either opens the basic info form or fetches a certification URL
 * from MarketApi and opens it in the web view page. Tapping a finished row only shows a toast. The
 * other lifecycle overrides wrap the base calls in instrumentation begin and end hooks.
 */
package cn.prilafen.android.financialmarketlib.view.activity.user

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.prilafen.android.financialmarketlib.R
import cn.prilafen.android.financialmarketlib.common.BasePresenter2
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils
import cn.prilafen.android.financialmarketlib.common.widget.ApplyInfoItem
import cn.prilafen.android.financialmarketlib.common.widget.webview.FmBaseWebviewActivity
import cn.prilafen.android.financialmarketlib.contract.CertifyContract as Contract
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiCertUrlResponse
import cn.prilafen.android.financialmarketlib.model.bean.response.CertifyResponse
import cn.prilafen.android.financialmarketlib.model.MarketApi
import cn.prilafen.android.financialmarketlib.net.ApiCallback2
import cn.prilafen.android.financialmarketlib.presenter.CertifyPresenter
import cn.prilafen.android.financialmarketlib.view.activity.api.view.cert.FmLoanFillBaseInfoActivity

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

/**
 * 获取额度
 */
@NBSInstrumented
class FmGetLimitActivity : FmBaseActivity(), Contract.View {
    /**
     * These views stay null until initView looks them up, and every use below checks for null
     * before touching them.
     */
    private var accountView: TextView? = null
    private var accountTitleView: TextView? = null
    private var accountBottomView: TextView? = null
    private var applyInfoLayout: LinearLayout? = null
    /**
     * This outer wrapper of the item list is hidden when there is no response or the response has
     * no items, so an empty list leaves no blank block.
     */
    private var applyInfoContainer: RelativeLayout? = null


    override fun getContentLayout(): Int {
        return R.layout.activity_fm_limit
    }

    override fun initData() {
    }

    override fun initView() {
        setPageTitle("获取额度")
        applyInfoContainer = findViewById(R.id.rl_apply_infos)
        accountTitleView = findViewById(R.id.tv_account_title)
        accountView = findViewById(R.id.tv_account)
        accountBottomView = findViewById(R.id.tv_account_bottom)
        // The !! makes a missing ll_apply_infos view throw here rather than leaving the field
        // null.
        applyInfoLayout = findViewById<View>(R.id.ll_apply_infos)!! as LinearLayout
    }

    /**
     * 展示认证项目与额度
     */
    override fun showCertifyStatus(response: CertifyResponse?) {
        // A null response hides and empties the item block but leaves the amount views as they
        // were.
        if (response != null) {
            // Old rows are cleared first because this runs after every resume; without it, each
            // return to the page would append another copy of every item.
            if (applyInfoLayout != null) applyInfoLayout!!.removeAllViews()
            //认证信息
            if (response.certifyItems != null && response.certifyItems.size > 0) {
                if (applyInfoContainer != null) applyInfoContainer!!.setVisibility(View.VISIBLE)
                // One ApplyInfoItem row is built per item, in the order the response lists them.
                for (c in response.certifyItems) {
                    // status is copied into a local so the click listener keeps the value the row
                    // was built with.
                    val status = c.status
                    val mine = ApplyInfoItem(this)
                    mine.setIcon(PhoneUtils.safeText(c.icon))
                    mine.setItemStatus(status)
                    mine.setTitle(PhoneUtils.safeText(c.name))
                    mine.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            NBSActionInstrumentation.onClickEventEnter(view, this)
                            // Only status 0 starts a flow and only status 1 shows the "already
                            // certified, cannot change" toast; any other status does nothing on
                            // click.
                            if (status == 0) {
                                // type 2 opens the certification web page, type 1 the basic info form
                                if (2 == c.type) {
                                    // This always asks for certification type 2 with product 0,
                                    // and the item name is later used as the web page title.
                                    requestCertUrl(
                                        2,
                                        0,
                                        PhoneUtils.safeText(c.name)
                                    )
                                } else if (1 == c.type) {
                                    val intent = Intent(
                                        this@FmGetLimitActivity,
                                        FmLoanFillBaseInfoActivity::class.java
                                    )
                                    intent.putExtra("productId", "")
                                    // The form gets this row's status, which on this path is
                                    // always 0.
                                    intent.putExtra("status", status)
                                    startActivity(intent)
                                }
                            } else if (status == 1) {
                                showToast("资料已认证，不能更改哦~")
                            }
                            NBSActionInstrumentation.onClickEventExit()
                        }
                    })
                    // Rows are added in loop order, so the on-screen order matches the response
                    // list.
                    if (applyInfoLayout != null) applyInfoLayout!!.addView(mine)
                }
            } else {
                if (applyInfoContainer != null) applyInfoContainer!!.setVisibility(View.GONE)
            }
            // An amount of 0 shows the pending-evaluation text with the bottom note instead of the
            // title; for example, an amount of 5000 shows "5000" with the title and hides the
            // note.
            if (response.amount == 0) {
                if (accountView != null) accountView!!.setText("待评估")
                if (accountTitleView != null) accountTitleView!!.setVisibility(View.GONE)
                if (accountBottomView != null) accountBottomView!!.setVisibility(View.VISIBLE)
            } else {
                if (accountView != null) accountView!!.setText(response.amount.toString() + "")
                if (accountTitleView != null) accountTitleView!!.setVisibility(View.VISIBLE)
                if (accountBottomView != null) accountBottomView!!.setVisibility(View.GONE)
            }
        } else {
            if (applyInfoContainer != null) applyInfoContainer!!.setVisibility(View.GONE)
            if (applyInfoLayout != null) applyInfoLayout!!.removeAllViews()
        }
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        (presenter as Contract.Presenter).loadCertifyStatus()
        NBSFragmentSession.fragmentSessionResumeEnd(
            javaClass.name,
            "cn.prilafen.android.financialmarketlib.view.activity.user.FmGetLimitActivity"
        )
    }

    override fun createPresenter(): Contract.Presenter {
        return CertifyPresenter(this)
    }

    /**
     * Shows the loading indicator, builds a route string that carries the product id as JSON, and
     * asks MarketApi for the certification page URL; both callbacks hide the indicator. With
     * productId 0 the parameters value is {"productId":0}.
     */
    private fun requestCertUrl(certType: Int, productId: Int, name: String) {
        showLoading("")
        val extra = "{\"productId\":$productId}"
        val certUrl = String.format(
            "bj://hybird/page/financialMarket/api/detail?parameters=%s",
            extra
        )
        MarketApi.getCertUrl(certType, productId, certUrl, object :
            ApiCallback2<ApiCertUrlResponse?>() {
            override fun onSuccess(data: ApiCertUrlResponse?) {
                hideLoading()
                // A success with no URL only hides the loading indicator, and no page opens.
                if (data?.url != null) {
                    openWebPage(data.url, name)
                }
            }

            override fun onFailure(err_msg: String) {
                hideLoading()
                // The server's error message is shown as it is, and the page stays as it was.
                val toast = Toast.makeText(this@FmGetLimitActivity, err_msg, Toast.LENGTH_SHORT)
                toast.show()
            }
        })
    }

    /**
     * Opens tobePage in FmBaseWebviewActivity under the given title; a null page is ignored.
     */
    fun openWebPage(tobePage: String?, name: String) {
        if (tobePage != null) {
            val intent = Intent(this@FmGetLimitActivity, FmBaseWebviewActivity::class.java)
            intent.putExtra("h5_url", tobePage)
            intent.putExtra("customTitle", name)
            startActivity(intent)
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
