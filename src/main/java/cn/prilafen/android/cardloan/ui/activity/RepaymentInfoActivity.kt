/*
 * Shows a loan repayment screen: it loads pre-payment details, displays the amount and the paying
 * card, lets the user switch or add a card, and submits the repayment. getIntentData stores the
 * extras, and loadData turns them into a GetPayPreRequest for the presenter. The presenter answers
 * through showPayPreInfo, showBankCards, showPayPasswordInput, showSetPayPassword or showError.
 * payPreResponse is the shared state: it is filled by the pre-payment answer, changed by card
 * selection and read by the submit button. A successful password check returns through
 * onActivityResult and triggers submitRepayment.
 */
package cn.prilafen.android.cardloan.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v4.app.DialogFragment
import android.view.View
import cn.prilafen.android.cardloan.R
import cn.prilafen.android.cardloan.contract.presenter.RepaymentInfoPresenter
import cn.prilafen.android.cardloan.contract.view.RepaymentInfoView
import cn.prilafen.android.cardloan.util.AnalyticsTracker
import cn.prilafen.android.cardloan.util.DialogHelper
import cn.prilafen.android.cardloan.model.bean.AddBankCardParam
import cn.prilafen.android.cardloan.model.bean.BankCard
import cn.prilafen.android.cardloan.model.request.DoPayPreRequest
import cn.prilafen.android.cardloan.model.request.GetPayPreRequest
import cn.prilafen.android.cardloan.model.response.GetPayPreResponse
import cn.prilafen.android.cardloan.presenter.RepayPresenter
import cn.prilafen.android.cardloan.ui.fragment.BankCardDialog
import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.common.finance.ui.dialog.FcbIconTitleDialog
import cn.prilafen.android.lib.base.activity.PayPasswordVerifyActivity
import cn.prilafen.android.lib.base.beans.LibPayInfo
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.lib.base.common.util.JsonUtils
import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.net.error.NetError
import kotlinx.android.synthetic.main.cdl_activity_repayment_info.*

class RepaymentInfoActivity : BaseActivity<RepaymentInfoPresenter>(), RepaymentInfoView {

    // Null until the first pre-payment answer arrives, and the submit button does nothing while it
    // is null; loadData replaces it on each reload.
    private var payPreResponse: GetPayPreResponse? = null
    // Read from the intent, with -1 when absent; it goes into the pre-payment request and is also
    // passed on its own to requestDoPayPre.
    private var withholding: Int? = null
    // Keeps the code computed in loadData so that submitting sends the same code that was used to
    // fetch the pre-payment data.
    private var repaymentCode: Int? = null
    private var isForward: Boolean? = null
    private var isOverdue: Boolean? = null
    private var loanId: String? = null
    private var bizType: Int? = null
    // Opened by the confirm button of the set-password dialog.
    val payPwdUrl = "demoapp://hybrid/page/user/setpaypwd"
    override fun showBankCards(data: List<BankCard>) {
        // The current card is rebuilt from the response's repayType and bankCardId, with -1 as the
        // id when no response is loaded.
        BankCardDialog.show(supportFragmentManager, true,
                BankCard(payPreResponse?.repayType, payPreResponse?.bankCardId ?: -1), data, null,
                object : BankCardDialog.OnCardSelectedListener {
                    override fun onCardSelected(card: BankCard, fragment: DialogFragment) {
                        fragment.dismiss()
                        // Writing the choice into the stored response makes the next submit and
                        // the next dialog use this card until loadData replaces the response.
                        payPreResponse?.bankCardId = card.bankCardId
                        payPreResponse?.bankLogo = card.bankLogo
                        payPreResponse?.repayType = card.bankName
                        tv_logo.setImageURI(payPreResponse?.bankLogo)
                        // After a selection the label becomes the bank name followed by the card
                        // number in parentheses.
                        tv_card_name.text = "${payPreResponse?.repayType}(${card.bankCardNumber})"
                    }
                }
                ,object :BankCardDialog.OnAddCardListener{
            override fun onAddCard(fragment: DialogFragment) {
                fragment.dismiss()
                // The route only runs when bizType is known, because it is force-unwrapped into
                // bizCode; otherwise the dialog just closes.
                if (payPreResponse != null && payPreResponse?.bizType != null) {
                    val param = AddBankCardParam()
                    param.isDepositCard = true
                    param.bizCode = payPreResponse?.bizType!!
                    param.autoRepay = false
                    param.intentType = 0
                    // The parameter object is serialized to JSON and carried as the query value of
                    // the add-card page route.
                    val parameters = "demoapp://hybrid/page/user/addBankCard?parameters=${JsonUtils.toJson(param)}"
                    UrlRouter.route(mActivity, parameters)
                }
            }
        })
    }

    override fun showPayPreInfo(data: GetPayPreResponse) {
        // The response is stored before rendering so that later clicks and card changes act on
        // this data.
        payPreResponse = data
        showContent()
        tv_amount.typeface = DensityUtils.getAmountTypeface()
        tv_amount.text = Formatter2.formatAmount(data.repayAmount)
        tv_logo.setImageURI(payPreResponse?.bankLogo)
        // The first load shows only repayType, without a card number.
        tv_card_name.text = payPreResponse?.repayType
    }

    override fun showError(netError: NetError?) {
        // A null error is ignored and the page stays as it is.
        netError?.run { showErrorPage(netError.errorCode) }
    }

    override fun getTitleResId(): Int = R.string.cdl_title_repayment

    override fun getContentLayout(): Int = R.layout.cdl_activity_repayment_info

    override fun hasTitle(): Boolean = true

    override fun hasErrorPage(): Boolean = true

    override fun onErrorRefresh() {
        super.onErrorRefresh()
        // A retry reruns the full load, which hides the current views first.
        loadData()
    }

    override fun initPresenter() {
        super.initPresenter()
        setPresenter(RepayPresenter(this))
        (getPresenter() as RepayPresenter).setView(this)
    }

    override fun initContentView() {
        super.initContentView()
        tv_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Submitting is ignored until pre-payment info has loaded.
                if (payPreResponse == null) {
                    return
                }
                AnalyticsTracker.trackEvent("", "", -1)
                // The request fields come from the server response, while the separate withholding
                // and repaymentCode arguments come from this activity's own fields.
                var request = DoPayPreRequest()
                request.bizType = payPreResponse!!.bizType
                request.loanId = payPreResponse!!.loanId
                request.repayAmount = payPreResponse!!.repayAmount
                request.repaymentCode = payPreResponse!!.repaymentCode
                request.withholding = payPreResponse!!.withholding
                getPresenter()?.requestDoPayPre(request, withholding ?: -1, repaymentCode ?: -1)
            }
        })

        tv_card_change.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Rapid repeated taps are dropped before the card list is requested again.
                if (ClickGuard.isFastClick(tv_card_change)) return

                getPresenter()?.requestBankCards()
            }
        })
    }

    override fun getIntentData() {
        super.getIntentData()
        // Missing boolean extras default to false and missing int extras default to -1.
        isForward = intent.getBooleanExtra("isForward", false)
        isOverdue = intent.getBooleanExtra("isOverdue", false)
        loanId = intent.getStringExtra("loanId")
        withholding = intent.getIntExtra("withholding", -1)
        bizType = intent.getIntExtra("", -1)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.debug("", "abc-onNewIntent()")
        // The screen reloads using the fields already stored by getIntentData.
        loadData()
    }

    override fun loadData() {
        super.loadData()
        // The old content is hidden before the new request goes out.
        hideAll()
        var request = GetPayPreRequest()
        request.bizType = bizType ?: -1
        request.loanId = loanId ?: ""
        request.withholding = withholding ?: -1
        // isForward takes precedence over isOverdue: if both are true the code is 2, if only
        // isOverdue is true it is 1, and if neither is true it is 3.
        if (isForward == true) {
            request.repaymentCode = 2
        } else if (isOverdue == true) {
            request.repaymentCode = 1
        } else {
            request.repaymentCode = 3
        }
        repaymentCode = request.repaymentCode
        getPresenter()?.requestPayPre(request)
    }

    /**
     * 弹出支付密码框
     */
    override fun showPayPasswordInput(requestCode: Int, bizCode: Int) {
        // bizCode travels in a LibPayInfo under "pay_info", and the password screen's result comes
        // back to onActivityResult with requestCode.
        val intent = Intent(this, PayPasswordVerifyActivity::class.java)
        val payInfo = LibPayInfo()
        payInfo.bizCode = bizCode
        intent.putExtra("pay_info", payInfo)
        startActivityForResult(intent, requestCode)
        // The password screen slides in from the bottom, with no exit animation for this activity.
        overridePendingTransition(R.anim.lib_activity_translate_bottom_in, 0)
    }

    override fun showSetPayPassword() {
        // Confirm opens the set-password page, while back-home and close only dismiss the dialog.
        val dialog = FcbIconTitleDialog.FcbIconTitleBuilder()
                .setContent(getString(R.string.cdl_tips_repayment_password))
                .setIconResId(R.drawable.finance_common_icon_home_popup_pwd)
                .setListener(object : FcbIconTitleDialog.FcbIconTitleListener {
                    override fun onConfirmClick(dialog: DialogFragment) {
                        dialog.dismiss()
                        UrlRouter.route(mActivity, payPwdUrl)
                    }

                    override fun onBackHomeClick(dialog: DialogFragment) {
                        dialog.dismiss()
                    }

                    override fun onCloseClick(dialog: DialogFragment) {
                        dialog.dismiss()
                    }
                })
                .build()
        DialogHelper.showDialog(supportFragmentManager, dialog, "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK under request code 273 resubmits the repayment; any other result is left
        // to super.
        if (resultCode == Activity.RESULT_OK && requestCode == 273) {
            //支付密码校验通过 再次提交还款
            getPresenter()?.submitRepayment()
        }
    }

    override fun getTracePageId(): String = ""

    override fun getTracePageName(): String = ""
}
