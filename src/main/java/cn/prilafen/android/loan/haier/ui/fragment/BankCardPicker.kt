/*
 * Fetches the user's bank card list and, once it arrives, opens ChoiseBankCardDialog with the
 * given preselected index and select listener. The companion show method builds a short-lived
 * picker, fills in its fragment manager, index and listener, and then starts the load.
 * loadCardList attaches a PayPresenter to an anonymous view whose only callback that does anything
 * is showBankCards. The companion flag shouldShow is shared by every call: it is cleared when a
 * load starts and set back only inside showBankCards.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.support.v4.app.FragmentManager

import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.contract.PayContract
import cn.prilafen.android.loan.haier.model.response.CardListResponse
import cn.prilafen.android.loan.haier.model.response.PayResponse
import cn.prilafen.android.loan.haier.presenter.PayPresenter

/**
 * 银行卡列表
 */
class BankCardPicker {
    private var fragmentManager: FragmentManager? = null
    /**
     * Null only until show assigns it; in that case the dialog gets -1.
     */
    private var selectedCardIndex: Int? = null
    private var callBack: ChoiseBankCardDialog.CardSelectListener? = null

    fun setSelectListener(callBack: ChoiseBankCardDialog.CardSelectListener) {
        this.callBack = callBack
    }

    companion object {
        // 卡列表加载期间不再重复请求，弹窗显示后恢复
        private var shouldShow = true

        fun show(supportFragmentManager: FragmentManager, selectedCardIndex: Int, callBack: ChoiseBankCardDialog.CardSelectListener) {
            if (shouldShow) {
                shouldShow = false
                BankCardPicker().apply {
                    this.fragmentManager = supportFragmentManager
                    setSelectListener(callBack)
                    this.selectedCardIndex = selectedCardIndex
                }.loadCardList()
            }
        }
    }

    private fun loadCardList() {
        val payPresenter = PayPresenter()
        payPresenter.setView(object: PayContract.CardPayView{
            override fun onLoadFinished() {

            }

            override val isFinishing: Boolean
                get() = false

            override fun hideLoading() {

            }

            override fun showLoading() {

            }

            override fun onRequestError(e: NetError?) {

            }

            override fun showBankCards(response: CardListResponse?) {
                fragmentManager?.apply {
                    // This is the only place that restores shouldShow, so show is enabled again
                    // only by a list response that reaches here. The listener's onCancel is called
                    // right after the dialog is shown.
                    ChoiseBankCardDialog.newInstance(selectedCardIndex ?: -1, callBack, response).show(this, "")
                    shouldShow = true
                    callBack?.onCancel()
                }
            }

            override fun showPayResult(data: PayResponse) {

            }
        })
        payPresenter.attach()
        payPresenter.queryBankCardList()
    }
}
