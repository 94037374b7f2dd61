package cn.prilafen.android.cardloan.presenter

import android.content.Context
import cn.prilafen.android.cardloan.api.ApiUrls
import cn.prilafen.android.cardloan.model.response.RePayHomeResponse
import cn.prilafen.android.cardloan.mvp.presenter.RepayHomePresenterBase
import cn.prilafen.android.cardloan.mvp.view.RepaymentHomeView
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.toast.ToastUtils

/**
 * 还款概要
 */
class RepayHomePresenter(val mContext: Context) : BasePresenter<RepaymentHomeView>(), RepayHomePresenterBase {

    override fun loadData() {
        getView()?.showLoading()
        NetClient.request(ApiUrls.REPAY_HOME, Any(), object : NetCallback<RePayHomeResponse?>() {
            override fun onSuccess(data: RePayHomeResponse?, z: Boolean) {
                if (getView() != null && getView()!!.isActive()) {
                    getView()?.hideLoading()
                    if (data != null) {
                        getView()?.renderHomeData(data)
                    } else {
                        getView()?.showError(null)
                    }
                }
            }

            override fun onError(error: NetError) {
                if (getView() != null && getView()!!.isActive()) {
                    getView()?.hideLoading()
                    getView()?.showError(error)
                    ToastUtils.showText(error.errorMsg)
                }
                if (isSessionInvalid(error.errorCode)) {
                    openLoginPage(mContext, "prilafen://hybrid/page/cardloan/repayment")
                }
            }
        })
    }
}
