package cn.prilafen.android.loan.haier.contract

import cn.prilafen.android.loan.haier.model.response.CardListResponse
import cn.prilafen.android.loan.haier.model.response.PayResponse

/**
 * 还款：查询还款卡与提交还款
 */
interface CardPayContract {

    interface CardPayPresenter<V> {
        fun setView(view: V?)

        fun attach()

        fun detach()
    }

    interface CardPayView {
        /**
         * 页面已关闭
         */
        val isFinishing: Boolean

        fun showLoading() {}

        fun hideLoading() {}

        /**
         * 还款卡列表；查询失败时为 null
         */
        fun showBankCards(response: CardListResponse?)

        /**
         * 还款已受理（result 1~3）
         */
        fun showPayResult(response: PayResponse)
    }
}
