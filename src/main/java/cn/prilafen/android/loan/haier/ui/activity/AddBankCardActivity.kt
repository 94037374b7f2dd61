package cn.prilafen.android.loan.haier.ui.activity

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.utils.BaseUtils
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.contract.BankCardContract
import cn.prilafen.android.loan.haier.model.bean.EventBeanRefreshBankCard
import cn.prilafen.android.loan.haier.model.request.BankCardBinRequest
import cn.prilafen.android.loan.haier.model.request.QueryCardInfo
import cn.prilafen.android.loan.haier.model.request.SignApplyRequest
import cn.prilafen.android.loan.haier.model.request.SignSubmitRequest
import cn.prilafen.android.loan.haier.model.response.BankCardBinResponse
import cn.prilafen.android.loan.haier.model.response.BankCardInfo
import cn.prilafen.android.loan.haier.model.response.SignApplyResponse
import cn.prilafen.android.loan.haier.presenter.BankCardPresenter

import org.greenrobot.eventbus.EventBus

/**
 * 添加（或重新签约）银行卡：卡号查所属银行，预留手机号收短信验证码，签约成功后通知银行卡有变化并关闭。
 * 重新签约时 intent 带 cardId。
 */
class AddBankCardActivity : BaseActivity(), BankCardContract.BankCardView {

    private lateinit var presenter: BankCardContract.BankCardPresenter

    private var cardId: Int? = null
    private var cardInfo: BankCardInfo? = null
    private var signSeq: String? = null

    private val countDownTimer = object : CountDownTimer(60 * 1000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(HaierResources.Id.tv_verify_value)!!.text =
                    getString(HaierResources.StringRes2.haier_label_resend_arg, (millisUntilFinished / 1000).toInt())
        }

        override fun onFinish() {
            findViewById<TextView>(HaierResources.Id.tv_verify_value)!!.apply {
                isEnabled = true
                setText(HaierResources.StringRes2.haier_label_send_code)
            }
        }
    }

    override fun getTitleResId(): Int = HaierResources.StringRes2.haier_title_add_bank_card

    override fun getContentLayout(): Int = HaierResources.Layout.haier_activity_add_bank_card

    override fun hasErrorPage(): Boolean = true

    override fun onErrorRefresh() {
        super.onErrorRefresh()
        presenter.queryCardInfo(QueryCardInfo(cardId))
    }

    override fun getIntentData() {
        super.getIntentData()
        cardId = intent.getIntExtra(EXTRA_CARD_ID, -1).takeIf { it >= 0 }
    }

    override fun initContentView() {
        super.initContentView()
        presenter = BankCardPresenter(this)
        findViewById<EditText>(HaierResources.Id.et_card_no)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val cardNo = cardNo()
                findViewById<View>(HaierResources.Id.rl_bank_card_info)!!.visibility = View.GONE
                // 卡号够长时查所属银行
                if (cardNo.length >= 16) {
                    presenter.queryCardBin(false, BankCardBinRequest(cardNo))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<View>(HaierResources.Id.tv_verify_value)!!.setOnClickListener {
            if (!ClickGuard.isFastClick(it)) {
                presenter.signApply(true, SignApplyRequest().apply {
                    cardId = this@AddBankCardActivity.cardId
                    cardNo = cardNo()
                    phone = phone()
                })
            }
        }
        findViewById<View>(HaierResources.Id.tv_supported_banks)!!.setOnClickListener {
            SupportedBanksActivity.launch(this, cardInfo?.supportBankInfos)
        }
        findViewById<View>(HaierResources.Id.tv_submit)!!.setOnClickListener {
            if (!ClickGuard.isFastClick(it)) {
                if (signSeq == null) {
                    ToastUtils.show(getString(HaierResources.StringRes2.haier_tip_send_code_first))
                } else {
                    presenter.signSubmit(true, SignSubmitRequest().apply {
                        cardId = this@AddBankCardActivity.cardId
                        cardNo = cardNo()
                        phone = phone()
                        signSeq = this@AddBankCardActivity.signSeq
                        verifyCode = findViewById<EditText>(HaierResources.Id.et_verify_code)!!.text.toString().trim()
                    })
                }
            }
        }
        presenter.queryCardInfo(QueryCardInfo(cardId))
    }

    private fun cardNo(): String = findViewById<EditText>(HaierResources.Id.et_card_no)!!.text.toString().replace(" ", "")

    private fun phone(): String = findViewById<EditText>(HaierResources.Id.et_phone)!!.text.toString().trim()

    override fun showCardInfo(response: BankCardInfo?) {
        if (BaseUtils.isActivityDestroyed(this)) return
        showContent()
        cardInfo = response
        findViewById<TextView>(HaierResources.Id.tv_user_name)!!.text = response?.userName
        response?.cardNo?.let { findViewById<EditText>(HaierResources.Id.et_card_no)!!.setText(it) }
        response?.phone?.let { findViewById<EditText>(HaierResources.Id.et_phone)!!.setText(it) }
    }

    override fun showCardInfoError(error: NetError?) {
        if (BaseUtils.isActivityDestroyed(this)) return
        showErrorPage(error?.code ?: -1)
        ToastUtils.show(error?.errorMsg)
    }

    override fun showCardBin(cardNo: String, response: BankCardBinResponse?) {
        // 只展示当前输入的卡号的结果
        if (BaseUtils.isActivityDestroyed(this) || response == null || cardNo != cardNo()) return
        findViewById<View>(HaierResources.Id.rl_bank_card_info)!!.visibility = View.VISIBLE
        findViewById<BFImageView>(HaierResources.Id.iv_bank_logo)!!.setImageURL(response.bankLogo)
        findViewById<TextView>(HaierResources.Id.tv_bank_name)!!.text = response.bankName
    }

    override fun showCardBinError(error: NetError?) {
    }

    override fun showSignApply(response: SignApplyResponse?) {
        if (BaseUtils.isActivityDestroyed(this)) return
        if (response?.signSeq == null) {
            ToastUtils.show(response?.toastInfo)
            return
        }
        signSeq = response.signSeq
        findViewById<View>(HaierResources.Id.tv_verify_value)!!.isEnabled = false
        countDownTimer.start()
    }

    override fun showSignApplyError(error: NetError?) {
        if (BaseUtils.isActivityDestroyed(this)) return
        ToastUtils.show(error?.errorMsg)
    }

    override fun showSignSubmitResult(response: SignApplyResponse?) {
        if (BaseUtils.isActivityDestroyed(this)) return
        if (response?.result == 1) {
            EventBus.getDefault().post(EventBeanRefreshBankCard())
            finish()
        } else {
            ToastUtils.show(response?.toastInfo)
        }
    }

    override fun showSignSubmitError(error: NetError?) {
        if (BaseUtils.isActivityDestroyed(this)) return
        ToastUtils.show(error?.errorMsg)
    }

    override fun onDestroy() {
        countDownTimer.cancel()
        super.onDestroy()
    }

    companion object {
        /** 重新签约的卡 */
        const val EXTRA_CARD_ID = "cardId"
    }
}
