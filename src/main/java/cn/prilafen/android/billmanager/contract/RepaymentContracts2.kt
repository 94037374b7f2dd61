/*
 * Pairs a repayment view with its presenter. The presenter's loadRepayment takes a RepaymentInput,
 * and the view gets either a RepaymentInfo through showRepayment or a NetError through showError.
 */
package cn.prilafen.android.billmanager.contract

import cn.prilafen.android.billmanager.common.BaseView
import cn.prilafen.android.billmanager.common.Presenter
import cn.prilafen.android.billmanager.model.bean.repayment.RepaymentInfo
import cn.prilafen.android.billmanager.model.bean.request.RepaymentInput
import cn.prilafen.android.lib.base.net.error.NetError

interface RepaymentContracts2 {

    interface RepaymentView : BaseView {

        fun showRepayment(repaymentInfo: RepaymentInfo)

        fun showError(error: NetError)

    }

    interface RepaymentPresenter : Presenter<RepaymentView?> {

        fun loadRepayment(input: RepaymentInput)

    }

}
