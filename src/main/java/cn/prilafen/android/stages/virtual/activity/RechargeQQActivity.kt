/*
 * Lets the user enter an account, pick one amount from a three-column grid and submit a purchase.
 * All loading and buying is done by a presenter that calls back through the view interface.
 * Products and recent history are requested with the launch extra "unitId". Results arrive in
 * showRecharge, which fills the grid and header, and in showHistory, which prefills the account.
 * The adapter's listener writes selectedAmount, and the submit button's enabled state, its label,
 * the history record and the purchase all read it.
 */
package cn.prilafen.android.stages.virtual.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.adapter.listener.ItemClickListener
import cn.prilafen.android.stages.model.OrderVGoods
import cn.prilafen.android.stages.model.virtual.RechargeAddHistoryItem
import cn.prilafen.android.stages.model.virtual.RechargeAmountBean
import cn.prilafen.android.stages.model.virtual.RechargeBean
import cn.prilafen.android.stages.model.virtual.RechargeHistoryItemBean
import cn.prilafen.android.stages.model.virtual.VirtualProductExtraCondition
import cn.prilafen.android.stages.util.ActivityUtils
import cn.prilafen.android.stages.util.CollectionUtils
import cn.prilafen.android.stages.util.hideKeyboard
import cn.prilafen.android.stages.util.PriceFormatter
import cn.prilafen.android.stages.virtual.RechargeAmountItemDecoration
import cn.prilafen.android.stages.virtual.adapter.NewRechargeAmountAdapter
import cn.prilafen.android.stages.virtual.recharge.RechargePresenter
import cn.prilafen.android.stages.virtual.view.RechargeView

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import kotlinx.android.synthetic.main.stages_activity_recharge_qq.*

@NBSInstrumented
class RechargeQQActivity : BaseActivity(), RechargeView {

    // region 成员变量
    private val presenter: RechargePresenter = RechargePresenter(this)

    // Created in initContentView and null before then, so any update made through ?. before that
    // point is skipped.
    private var adapter: NewRechargeAmountAdapter? = null
    // Null until the adapter reports a choice, and reset to null when it reports none; submit
    // stays disabled while this is null.
    private var selectedAmount: RechargeAmountBean? = null
    // endregion

    // region 父类初始化方法
    override fun getContentLayout(): Int {
        return R.layout.stages_activity_recharge_qq
    }

    override fun getTitleResId(): Int {
        return R.string.stages_recharge_qq_title
    }

    override fun initContentView() {
        super.initContentView()
        mTitleView?.view?.setBackgroundColor(resources.getColor(R.color.white))

        // Header text comes from the "title" extra written by start.
        mTitleView?.textView?.text = intent.getStringExtra("title")

        // 初始化 recyclerView
        this.recycler_view.layoutManager = GridLayoutManager(this, 3)
        adapter = NewRechargeAmountAdapter(this)
        adapter?.setAmountListener(amountListener)
        adapter?.setItemClickListener(itemClickListener)
        this.recycler_view.adapter = adapter
        this.recycler_view.addItemDecoration(RechargeAmountItemDecoration(this))
        // With nested scrolling off, the grid moves with its scrolling parent rather than
        // scrolling separately.
        this.recycler_view.isNestedScrollingEnabled = false

        this.submit.text = getString(R.string.stages_recharge_immediately)
        // Starts disabled because nothing is selected yet; only updateSubmitState turns it back
        // on.
        this.submit.isEnabled = false
        this.submit.setOnClickListener(this)

        this.qq_account_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Rechecked after every edit, so clearing the field disables submit even while an
                // amount is chosen.
                updateSubmitState()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun initData() {
        super.initData()
        // Falls back to 0 if the extra is absent; onActivityResult and buildHistoryItem read the
        // same extra the same way.
        val unitId = intent.getIntExtra("unitId", 0)
        presenter.queryProducts(unitId, buildExtraCondition(99))
        // Only the first entry of the returned list is used, in showHistory.
        presenter.queryHistory(5, unitId, 1)
    }
    // endregion

    // region 父类核心方法
    override fun showRecharge(bean: RechargeBean) {

        // Header name and image come from the first unit only; an empty list leaves them
        // unchanged, but the grid is still updated below.
        if (!CollectionUtils.isEmpty(bean.unitList)) {
            this.recharge_qq_name.text = bean.unitList[0].unitName
            this.qq_img.setImageURL(bean.unitList[0].imgPath)

        }

        adapter?.updateItems(bean.productList)

    }

    override fun showHistory(historyList: MutableList<RechargeHistoryItemBean>) {
        if (historyList.isNotEmpty()) {
            // Prefills the first entry's account, then moves the cursor to the end; setting the
            // text also fires the TextWatcher, so submit state is recomputed.
            this.qq_account_et.setText(historyList[0].account)
            this.qq_account_et.setSelection(this.qq_account_et.text.length)
        }
    }

    override fun hideProgress() {
    }


    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        super.onClick(view)
        when (view?.id) {
            R.id.submit -> {
                // When logged out, this starts login and returns without recording history or
                // buying; exit is called before the return so every enter has a matching exit.
                if (!LoginFacade.isLoggedIn()) {
                    LoginFacade.startLogin(this)
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                // History is recorded before the purchase is requested, using the amount selected
                // at click time.
                presenter.addHistory(buildHistoryItem())
                val virtualOrder = OrderVGoods()
                virtualOrder.account = this.qq_account_et.text.toString()
                // Only the account and a fixed virtualType are set on the order; the chosen amount
                // travels separately to buyAmount.
                virtualOrder.virtualType = 1
                presenter.buyAmount(selectedAmount, virtualOrder)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request/result code pair reloads products; history is not queried again, so
        // the account field keeps its current text.
        if(requestCode== 23&&
                resultCode==102){
            val unitId = intent.getIntExtra("unitId", 0)
            presenter.queryProducts(unitId, buildExtraCondition(99))

        }
    }

    // endregion

    // region RechargeView
    override fun setLoading(loading: Boolean) {

    }

    // Hands the presenter this activity through the view interface.
    override fun getActivity(): FragmentActivity {
        return this
    }

    // endregion

    // region 私有方法
    private fun buildExtraCondition(rechargeType: Int): VirtualProductExtraCondition {
        // Only rechargeType is filled; every caller here passes 99.
        val extra = VirtualProductExtraCondition()
        extra.rechargeType = rechargeType
        return extra
    }

    private fun updateSubmitState() {
        val submitText = submit
        submitText?.let {
            // Example: an amount is picked but the field is blank, so the button is disabled; once
            // both are present, it is enabled. The let skips all of this if the synthetic lookup
            // of submit yields null.
            val enable = selectedAmount != null && !TextUtils.isEmpty(this.qq_account_et.text.toString())
            it.isEnabled = enable
        }
    }
    // endregion

    // region 外部实现方法
    private var amountListener = object : NewRechargeAmountAdapter.AmountChangeListener {
        override fun onAmountChange(newAmountBean: RechargeAmountBean?) {
            // Stored before updateSubmitState so the enable check sees the new value.
            selectedAmount = newAmountBean
            updateSubmitState()
            if (newAmountBean == null) {
                this@RechargeQQActivity.submit?.let {
                    it.text = getString(R.string.stages_recharge_immediately)
                }
            } else {
                this@RechargeQQActivity.submit?.let {
                    // The label embeds the amount's salesPrice as formatted by PriceFormatter; a
                    // null amount falls back to the plain label above.
                    it.text = getString(R.string.stages_recharge_immediately_with_amount,
                            PriceFormatter.formatPrice(newAmountBean.salesPrice))
                }
            }
        }
    }

    private var itemClickListener = object : ItemClickListener {
        override fun onItemClickListener(view: View?, position: Int) {
            // Tapping an amount hides the keyboard and moves focus to wrapper, away from the
            // account field.
            this@RechargeQQActivity.hideKeyboard()
            this@RechargeQQActivity.wrapper.requestFocus()
        }
    }
    // endregion

    private fun buildHistoryItem(): RechargeAddHistoryItem {
        val historyItem = RechargeAddHistoryItem()
        // spu is the launch unitId, and extra is the selected amount's name, or null when none is
        // selected.
        historyItem.spu = intent.getIntExtra("unitId", 0)
        historyItem.account = this.qq_account_et.text.toString()
        historyItem.typeId = 5
        historyItem.extra = selectedAmount?.name
        return historyItem
    }

    companion object  Launcher {
        /**
         * Writes the "unitId" and "title" extras that initData, initContentView and the other
         * readers of intent depend on.
         */
        fun start(context: Context, unitId: Int, title: String) {
            val intent = Intent(context, RechargeQQActivity::class.java)
            intent.putExtra("unitId", unitId)
            intent.putExtra("title", title)
            ActivityUtils.setTransition(context, intent)
            context.startActivity(intent)
        }
    }



    override fun showLoading() {
        // The presenter's loading callbacks show and dismiss the base progress dialog, while
        // setLoading and hideProgress do nothing.
        this.showProgressDialog()
    }

    override fun hideLoading() {
        this.dismissProgressDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This and the lifecycle overrides below wrap their super call in instrumentation hooks
        // and otherwise keep the base behaviour.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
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
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The start event is reported before super.onStart, and the stop event in onStop likewise
        // comes before super, with no end hook after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
