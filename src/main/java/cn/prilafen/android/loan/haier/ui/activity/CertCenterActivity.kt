/*
 * Certification-center screen that lists required and optional verification items, lets the user
 * submit only when the protocol box is checked and every required item is certified, then applies
 * for quota and opens the result screen. initContentView stacks five adapters in one
 * DelegateAdapter, creates AuthPresenter and calls loadData. The presenter reports back through
 * showAuthList, showError, showAuthListError and showApplyResult. The needsRedirect flag is set by
 * a new intent or a bank-card refresh event, and the next successful list load uses it once to
 * route to the first uncertified required item. Refresh events are held until onResume, and
 * EventBus registration runs from initContentView to onDestroy.
 */
package cn.prilafen.android.loan.haier.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.MagicIndicatorUtil
import cn.prilafen.android.lib.base.utils.BaseUtils
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.common.ContractUrlBuilder
import cn.prilafen.android.loan.haier.contract.QuotaContract
import cn.prilafen.android.loan.haier.model.bean.ContractInfo
import cn.prilafen.android.loan.haier.model.bean.EventBeanRefreshBankCard
import cn.prilafen.android.loan.haier.model.request.ApplyQuotaRequest
import cn.prilafen.android.loan.haier.model.response.ApplyResultResponse
import cn.prilafen.android.loan.haier.model.response.AuthListResponse
import cn.prilafen.android.loan.haier.presenter.AuthPresenter
import cn.prilafen.android.loan.haier.ui.adapter.CertAdapter
import cn.prilafen.android.loan.haier.ui.adapter.CertHeadAdapter
import cn.prilafen.android.loan.haier.ui.adapter.CertHeadAdapter2
import cn.prilafen.android.loan.haier.ui.fragment.ContractDialog
import cn.prilafen.android.loan.haier.util.EventTracker

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class CertCenterActivity : cn.prilafen.android.lib.base.activity.BaseActivity(), QuotaContract.QuotaView {

    /**
     * Assigned in initContentView; every later loadData and applyQuota call depends on that having
     * happened first.
     */
    private lateinit var presenter: QuotaContract.QuotaPresenter
    /**
     * Holds the most recent successful list response and supplies contractInfos to both submit and
     * the protocol dialog; showError does not clear it.
     */
    private var authResponse: AuthListResponse? = null

    /**
     * The five adapters are added in this order, so they appear top to bottom: header, required
     * title, required items, optional title, optional items.
     */
    private lateinit var headAdapter: CertHeadAdapter

    private lateinit var necessaryTitleAdapter: CertHeadAdapter2
    private lateinit var necessaryItemAdapter: CertAdapter

    private lateinit var optionalTitleAdapter: CertHeadAdapter2
    private lateinit var optionalItemAdapter: CertAdapter
    /**
     * Only whether an event is present matters; it is consumed once in onResume.
     */
    private var pendingRefreshEvent: EventBeanRefreshBankCard? = null
    /**
     * Makes the next successful showAuthList route to the first uncertified required item; it is
     * cleared after that redirect or on showError.
     */
    private var needsRedirect: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Turning the error page on lets showError call showErrorPage, and onErrorRefresh retries by
     * reloading the list.
     */
    override fun hasErrorPage(): Boolean {
        return true
    }

    override fun onErrorRefresh() {
        super.onErrorRefresh()
        loadData()
    }

    override fun getTitleResId(): Int {
        return HaierResources.StringRes2.haier_cert_center
    }

    override fun getContentLayout(): Int {
        return HaierResources.Layout.haier_activity_cert_center
    }

    /**
     * Receiving a new intent reloads the list and asks for an automatic jump to the next
     * uncertified item.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        needsRedirect = true
        loadData()
    }

    override fun initContentView() {
        super.initContentView()
        EventTracker.trackPage("", "")
        EventBus.getDefault().register(this)
        presenter = AuthPresenter(this)
        findCachedView<TextView>(HaierResources.Id.tv_protocol).setText(Html.fromHtml(getString(HaierResources.StringRes2.haier_label_loan_protocol)))


        // On API 21 and later the bottom bar gets elevation in place of the divider line; older
        // versions show the line.
        if (Build.VERSION.SDK_INT >= 21) {
            findCachedView<View>(HaierResources.Id.v_line).visibility = View.GONE
            findCachedView<LinearLayout>(HaierResources.Id.ll_bottom).elevation = MagicIndicatorUtil.dipToPx(mActivity, 20.0).toFloat()
            findCachedView<LinearLayout>(HaierResources.Id.ll_bottom).setBackgroundColor(-1)
        } else {
            findCachedView<View>(HaierResources.Id.v_line).visibility = View.VISIBLE
        }

        // 头布局
        val vlayoutManager = VirtualLayoutManager(mActivity)
        val recyclerView = findCachedView<RecyclerView>(HaierResources.Id.rv_cert)
        recyclerView.layoutManager = vlayoutManager
        // Each added adapter renders its own block within the single RecyclerView.
        val delegateAdapter = DelegateAdapter(vlayoutManager, false)
        headAdapter = CertHeadAdapter(mActivity)
        delegateAdapter.addAdapter(headAdapter)
        necessaryTitleAdapter = CertHeadAdapter2(mActivity, false)
        delegateAdapter.addAdapter(necessaryTitleAdapter)
        necessaryItemAdapter = CertAdapter(mActivity)
        delegateAdapter.addAdapter(necessaryItemAdapter)
        optionalTitleAdapter = CertHeadAdapter2(mActivity, true)
        delegateAdapter.addAdapter(optionalTitleAdapter)
        optionalItemAdapter = CertAdapter(mActivity, true)
        delegateAdapter.addAdapter(optionalItemAdapter)
        findCachedView<RecyclerView>(HaierResources.Id.rv_cert).adapter = delegateAdapter


        var cbProtocol = findCachedView<CheckBox>(HaierResources.Id.cb_protocol)
        // Checking the box enables submit only if every required item is already certified;
        // otherwise the button stays disabled.
        cbProtocol.setOnCheckedChangeListener { buttonView, isChecked ->
            val selected = (isChecked && necessaryItemAdapter.allCertified())
            updateSubmitButton(selected)
            EventTracker.trackEvent("", "")
        }

        findCachedView<TextView>(HaierResources.Id.tv_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // There are three outcomes: a toast when the protocol is unchecked, routing to the
                // first uncertified required item, or the quota application.
                if (findCachedView<TextView>(HaierResources.Id.tv_submit).isEnabled()) {
                    val uncertifiedItem = necessaryItemAdapter.getFirstUncertified()
                    if (!findCachedView<CheckBox>(HaierResources.Id.cb_protocol).isChecked()) {
                        ToastUtils.show("")
                    } else if (uncertifiedItem != null) {
                        UrlRouter.route(mActivity, uncertifiedItem.hrefUrl)
                    } else {
                        // 全部认证完毕, 提交申请额度
                        val request = ApplyQuotaRequest()
                        // Only contracts with contractSource 1 are sent; for example sources [1,
                        // 2, 1] with ids A, B, C give "A,C". When authResponse is null,
                        // contractTemplateIds stays unset.
                        val contractTemplateIds = authResponse?.contractInfos
                                ?.filter { it.contractSource == 1 }
                                ?.map { it.contractTemplateId }
                        contractTemplateIds?.let {
                            request.contractTemplateIds = TextUtils.join(",", it)
                        }
                        presenter.applyQuota(request)
                    }
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        // The listener is attached already, so unchecking only triggers it on an actual change;
        // the explicit updateSubmitButton(false) covers the unchanged case.
        findCachedView<CheckBox>(HaierResources.Id.cb_protocol).setChecked(false)
        updateSubmitButton(false)
        // 协议查看
        findCachedView<TextView>(HaierResources.Id.tv_protocol).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                val contracts = authResponse?.contractInfos
                if (contracts != null && !contracts.isEmpty()) {
                    // Taps that ClickGuard judges fast within a 1500 ms window are ignored, so the
                    // dialog is not stacked.
                    if (!ClickGuard.isFastClick(v, 1500L)) {
                        ContractDialog.show(supportFragmentManager, contracts, object : ContractDialog.ContractSelectListener {
                            override fun onContractSelected(dialog: ContractDialog, item: ContractInfo?) {
                                dialog.dismiss()
                                // The URL is built only from the chosen contract's type, and the
                                // dialog is dismissed before routing.
                                val url = ContractUrlBuilder.build(item?.contractType)
                                UrlRouter.route(mActivity, url)
                            }
                        })
                    }
                } else {
                    ToastUtils.show("\u6ca1\u6709\u83b7\u53d6\u5230\u534f\u8bae")
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // This is the first load; its result arrives asynchronously through showAuthList or an
        // error callback.
        loadData()
    }

    private fun loadData() {
        presenter.queryAuthList()
    }

    /**
     * The enabled state and the background drawable are always switched together, so the look
     * matches clickability.
     */
    private fun updateSubmitButton(b: Boolean) {
        findCachedView<TextView>(HaierResources.Id.tv_submit).setEnabled(b)
        findCachedView<TextView>(HaierResources.Id.tv_submit).setBackground(ContextCompat.getDrawable(
                mActivity,
                if (b) HaierResources.Drawable2.haier_bg_home_button else HaierResources.Drawable2.haier_bg_ffeaeaea_100)
        )
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    /**
     * Returns early if the activity is already destroyed, because the callback can arrive after
     * the screen is gone.
     */
    override fun showAuthList(response: AuthListResponse?) {
        if (BaseUtils.isActivityDestroyed(mActivity)) return
        showContent()
        authResponse = response
        // 显示根布局
        findCachedView<RelativeLayout>(HaierResources.Id.rl_root_layout).visibility = View.VISIBLE
        headAdapter.setHeadText(response?.tips)
        // A null response hides the header; each section title shows only when its list is
        // non-empty.
        headAdapter.setShown(response != null)
        necessaryTitleAdapter.setVisible(!(response?.necessary.isNullOrEmpty()))
        necessaryItemAdapter.setItems(response?.necessary)
        optionalTitleAdapter.setVisible(!(response?.optional.isNullOrEmpty()))
        optionalItemAdapter.setItems(response?.optional)
        // Recomputed because the required items may have changed certification state.
        updateSubmitButton(findCachedView<CheckBox>(HaierResources.Id.cb_protocol).isChecked() && necessaryItemAdapter.allCertified())
        // A status other than 1 counts as uncertified here, and the redirect fires at most once
        // per needsRedirect request.
        val firstUncertified = response?.necessary?.firstOrNull { it.status != 1 }
        if (firstUncertified != null && needsRedirect) {
            needsRedirect = false
            UrlRouter.route(mActivity, firstUncertified.hrefUrl)
        }
    }

    /**
     * Exposes the root layout through a weak reference, so holding it does not keep the activity
     * alive.
     */
    override fun getView(): WeakReference<View>? {
        return WeakReference<View>(findCachedView<RelativeLayout>(HaierResources.Id.rl_root_layout) as View)
    }

    /**
     * Clearing needsRedirect stops a later successful load from jumping unexpectedly; the error
     * code falls back to 0 when the error is null.
     */
    override fun showError(error: NetError?) {
        if (BaseUtils.isActivityDestroyed(mActivity)) return
        if (needsRedirect) {
            needsRedirect = false
        }
        showErrorPage(error?.getErrorCode() ?: 0)
        ToastUtils.show(error?.getErrorMessage())
    }

    /**
     * Finishing after starting the result screen removes this screen from the back stack.
     */
    override fun showApplyResult(response: ApplyResultResponse?) {
        if (BaseUtils.isActivityDestroyed(mActivity)) return
        CertResultActivity.start(mActivity, response)
        finish()
    }

    /**
     * This error only shows a toast; the current content and authResponse are left as they were.
     */
    override fun showAuthListError(error: NetError?) {
        if (BaseUtils.isActivityDestroyed(mActivity)) return
        ToastUtils.show(error?.getErrorMessage())
    }

    /**
     * A stored refresh event triggers one reload when the screen returns to the foreground.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        pendingRefreshEvent?.let {
            pendingRefreshEvent = null
            loadData()
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Runs on the main thread but only records the event; several events before onResume collapse
     * into a single reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleBankCardRefreshEvent(event: EventBeanRefreshBankCard) {
        pendingRefreshEvent = event
        needsRedirect = true
    }


    /**
     * Unregistering here pairs with the registration in initContentView, so no events are
     * delivered after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        EventTracker.leavePage("")
    }


    private var viewCache: HashMap<Int, View?>? = null

    /**
     * A null map entry counts as missing and is looked up again; a wrong T fails with a cast error
     * at the caller.
     */
    fun <T : View?> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = this.findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }

    /**
     * Key presses are reported to the tracing agent before normal handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //Trace the Android UI
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The restart tracing calls bracket super.onRestart() so the agent can time it.
     */
    override fun onRestart() {
        //Trace the Activity Restart
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)

        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * The start tracing calls bracket super.onStart() so the agent can time it.
     */
    override fun onStart() {
        //Trace the Activity Start
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)

        super.onStart()
        //Trace the Activity Start Lifecycle
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * The agent is told the activity stopped before the normal stop handling runs.
     */
    override fun onStop() {
        //Trace the Activity Stop
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)

        super.onStop()
    }
}
