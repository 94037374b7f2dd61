package cn.prilafen.android.loan.haier.ui.activity

import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.common.finance.ui.adapter.BaseListAdapter
import cn.prilafen.android.common.finance.ui.commonview.SimpleItemView
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.utils.BaseUtils
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.common.ContractUrlBuilder
import cn.prilafen.android.loan.haier.contract.LoanContract
import cn.prilafen.android.loan.haier.model.bean.BankCardForList
import cn.prilafen.android.loan.haier.model.bean.ContractInfo
import cn.prilafen.android.loan.haier.model.bean.IdAuthInfo
import cn.prilafen.android.loan.haier.model.bean.LoanPlanItem
import cn.prilafen.android.loan.haier.model.bean.Usage
import cn.prilafen.android.loan.haier.model.request.LoanPlanRequest
import cn.prilafen.android.loan.haier.model.request.LoanRequest
import cn.prilafen.android.loan.haier.model.response.BasicLoanInfo
import cn.prilafen.android.loan.haier.model.response.LoanPlanResponse
import cn.prilafen.android.loan.haier.model.response.LoanResult
import cn.prilafen.android.loan.haier.model.response.LoanVerifyCodeResponse
import cn.prilafen.android.loan.haier.presenter.LoanPresenter
import cn.prilafen.android.loan.haier.ui.adapter.LoanPlanAdapter
import cn.prilafen.android.loan.haier.ui.fragment.BankCardPicker
import cn.prilafen.android.loan.haier.ui.fragment.ChoiseBankCardDialog
import cn.prilafen.android.loan.haier.ui.fragment.ContractDialog
import cn.prilafen.android.loan.haier.ui.fragment.ExpiredDialog
import cn.prilafen.android.loan.haier.ui.fragment.LoanTermDetailDialog
import cn.prilafen.android.loan.haier.ui.fragment.UsageDialog
import cn.prilafen.android.loan.haier.ui.fragment.VerifyCodeDialog

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 借款申请：借款金额、期数方案（还款详情）、资金用途、收款银行卡与借款协议，
 * 短信验证码确认后提交借款，结果页展示借款结果
 */
class LoanRequestActivity : BaseActivity(), LoanContract.LoanView {

    private lateinit var presenter: LoanContract.LoanPresenter
    private lateinit var planAdapter: LoanPlanAdapter

    private var basicInfo: BasicLoanInfo? = null
    private var usage: Usage? = null
    private var bankCard: BankCardForList? = null
    /** 最近一次查询方案的金额 */
    private var planAmount: String? = null

    override fun getTitleResId(): Int = HaierResources.StringRes2.haier_title_loan_request

    override fun getContentLayout(): Int = HaierResources.Layout.haier_activity_loan_request

    override fun hasErrorPage(): Boolean = true

    override fun onErrorRefresh() {
        super.onErrorRefresh()
        presenter.queryLoanInfo()
    }

    override fun initContentView() {
        super.initContentView()
        EventBus.getDefault().register(this)
        presenter = LoanPresenter(this)

        val layoutManager = VirtualLayoutManager(this)
        val rvPlan = findViewById<RecyclerView>(HaierResources.Id.rv_plan)!!
        rvPlan.layoutManager = layoutManager
        planAdapter = LoanPlanAdapter(this)
        planAdapter.setListener(BaseListAdapter.OnItemClickListener { _, item -> selectPlan(item as LoanPlanItem) })
        rvPlan.adapter = DelegateAdapter(layoutManager, false).apply { addAdapter(planAdapter) }

        // 金额输入完成后按新金额查询方案
        findViewById<EditText>(HaierResources.Id.et_amount)!!.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val amount = v.text.toString().trim()
                if (amount.isNotEmpty() && amount != planAmount) {
                    queryPlan(amount)
                }
            }
            false
        }
        findViewById<View>(HaierResources.Id.siv_details)!!.setOnClickListener {
            planAdapter.getSelectedItem()?.let { plan -> LoanTermDetailDialog.show(supportFragmentManager, plan) }
        }
        findViewById<View>(HaierResources.Id.siv_usage)!!.setOnClickListener {
            val usages = basicInfo?.usages
            if (!usages.isNullOrEmpty()) {
                UsageDialog.show(supportFragmentManager, usage, usages)
            }
        }
        findViewById<View>(HaierResources.Id.cl_bank_card)!!.setOnClickListener {
            if (!ClickGuard.isFastClick(it)) {
                BankCardPicker.show(supportFragmentManager, bankCard?.cardId ?: -1, object : ChoiseBankCardDialog.CardSelectListener {
                    override fun onCardSelected(card: BankCardForList) {
                        showBankCard(card)
                    }

                    override fun onCancel() {
                    }
                })
            }
        }
        findViewById<TextView>(HaierResources.Id.tv_protocol)!!.let {
            it.text = Html.fromHtml(getString(HaierResources.StringRes2.haier_label_loan_contract))
            it.setOnClickListener { v -> showContracts(v) }
        }
        findViewById<TextView>(HaierResources.Id.tv_submit)!!.setOnClickListener {
            if (!ClickGuard.isFastClick(it)) {
                submit()
            }
        }
        presenter.queryLoanInfo()
    }

    private fun queryPlan(amount: String) {
        planAmount = amount
        presenter.queryLoanPlan(true, LoanPlanRequest(amount))
    }

    private fun selectPlan(plan: LoanPlanItem) {
        for (i in 0 until planAdapter.itemCount) {
            (planAdapter.getItem(i) as LoanPlanItem?)?.selected = false
        }
        plan.selected = true
        planAdapter.notifyDataSetChanged()
        findViewById<SimpleItemView>(HaierResources.Id.siv_details)!!.setRightTextContent(
                getString(HaierResources.StringRes2.haier_loan_month_repay_arg, Formatter2.formatMoney(plan.monthRepay)))
    }

    private fun showBankCard(card: BankCardForList?) {
        bankCard = card
        findViewById<TextView>(HaierResources.Id.tv_bank_card_name)!!.text = card?.cardName
    }

    private fun showContracts(v: View) {
        val contracts = basicInfo?.contractInfos
        if (contracts.isNullOrEmpty() || ClickGuard.isFastClick(v, 1500L)) {
            return
        }
        ContractDialog.show(supportFragmentManager, contracts, object : ContractDialog.ContractSelectListener {
            override fun onContractSelected(dialog: ContractDialog, contract: ContractInfo?) {
                dialog.dismiss()
                UrlRouter.route(mActivity, ContractUrlBuilder.build(contract?.contractType))
            }
        })
    }

    private fun submit() {
        val plan = planAdapter.getSelectedItem()
        val card = bankCard
        val amount = planAmount
        when {
            plan == null || amount == null -> ToastUtils.show(getString(HaierResources.StringRes2.haier_tip_choose_plan))
            usage == null -> ToastUtils.show(getString(HaierResources.StringRes2.haier_tip_choose_usage))
            card?.cardId == null -> ToastUtils.show(getString(HaierResources.StringRes2.haier_tip_choose_card))
            !findViewById<CheckBox>(HaierResources.Id.cb_protocol)!!.isChecked ->
                ToastUtils.show(getString(HaierResources.StringRes2.haier_tip_agree_contract))
            else -> VerifyCodeDialog.show(supportFragmentManager, card.cardId!!, amount, plan, usage,
                    object : VerifyCodeDialog.VerifyCodeListener {
                        override fun onVerifyCodeSucceeded(dialog: VerifyCodeDialog, response: LoanVerifyCodeResponse?) {
                            dialog.dismiss()
                            presenter.submitLoan(LoanRequest().apply {
                                cardId = card.cardId!!
                                loanAmount = amount
                                purpose = usage?.value
                                applyTnrTyp = plan.applyTnrTyp
                                typSeq = plan.typSeq
                                typCde = plan.typCde
                                typDesc = plan.typDesc
                                docChannel = plan.docChannel
                                loanFreq = plan.loanFreq
                                mtdTypeCde = plan.mtdTypeCde
                                period = plan.stagedNum.toString()
                                applSeq = response?.applSeq
                            })
                        }

                        override fun onVerifyCodeFailed(dialog: VerifyCodeDialog, error: NetError?) {
                            ToastUtils.show(error?.errorMsg)
                        }
                    })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUsageSelected(selected: Usage) {
        usage = selected
        findViewById<SimpleItemView>(HaierResources.Id.siv_usage)!!.setRightTextContent(selected.name)
    }

    override fun showError(error: NetError?) {
        if (BaseUtils.isActivityDestroyed(this)) return
        showErrorPage(error?.code ?: -1)
        ToastUtils.show(error?.errorMsg)
    }

    override fun showBasicLoanInfo(response: BasicLoanInfo?) {
        if (BaseUtils.isActivityDestroyed(this)) return
        showContent()
        basicInfo = response
        findViewById<TextView>(HaierResources.Id.tv_amount_hint)!!.text = getString(HaierResources.StringRes2.haier_loan_amount_hint,
                Formatter2.formatMoney(response?.availableCredit), Formatter2.formatMoney(response?.minQuotaCredit))
        planAmount = response?.availableCredit?.replace(",", "")
        findViewById<EditText>(HaierResources.Id.et_amount)!!.setText(planAmount)
        showBankCard(response?.bankCard)
    }

    override fun showLoanPlan(response: LoanPlanResponse?) {
        if (BaseUtils.isActivityDestroyed(this)) return
        val plans = response?.plans
        planAdapter.setItems(plans)
        val selected = planAdapter.getSelectedItem() ?: plans?.firstOrNull()
        if (selected != null) {
            selectPlan(selected)
        }
    }

    override fun showLoanPlanError(error: NetError?) {
        if (BaseUtils.isActivityDestroyed(this)) return
        planAmount = null
        ToastUtils.show(error?.errorMsg)
    }

    override fun showLoanResult(response: LoanResult?) {
        if (BaseUtils.isActivityDestroyed(this)) return
        LoanResultActivity.start(this, response)
        finish()
    }

    override fun showLoanSubmitError(error: NetError?) {
        if (BaseUtils.isActivityDestroyed(this)) return
        ToastUtils.show(error?.errorMsg)
    }

    /**
     * 每次请求结束时调用
     */
    override fun setButtonEnabled(enabled: Boolean) {
        dismissProgressDialog()
        findViewById<View>(HaierResources.Id.tv_submit)!!.isEnabled = enabled
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
        findViewById<View>(HaierResources.Id.tv_submit)!!.isEnabled = !loading
    }

    override fun showIdAuthInfo(response: IdAuthInfo) {
        if (BaseUtils.isActivityDestroyed(this)) return
        showContent()
        ExpiredDialog.show(supportFragmentManager, response)
    }

    override fun showMessage(message: String?) {
        if (BaseUtils.isActivityDestroyed(this)) return
        showContent()
        ToastUtils.show(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
