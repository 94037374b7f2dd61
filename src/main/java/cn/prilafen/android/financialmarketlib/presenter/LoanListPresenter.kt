/*
 * Serves as the base presenter for loan list screens. It fetches lists from one of three endpoints
 * chosen by RequestType, and it routes a tapped product to a redirect url, a web page or the
 * detail activity. Each request shows the loading indicator before its asynchronous call and hides
 * it in both callbacks. UI updates go through the nullable view, so a null view skips them. A list
 * that loads but is empty reports code 2019 and a failed request reports -1, so the view can tell
 * having no results apart from an error.
 */
package cn.prilafen.android.financialmarketlib.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.prilafen.android.financialmarketlib.common.BasePresenter
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig
import cn.prilafen.android.financialmarketlib.contract.LoanListContract
import cn.prilafen.android.financialmarketlib.model.LoanRepository
import cn.prilafen.android.financialmarketlib.model.MarketApi
import cn.prilafen.android.financialmarketlib.model.bean.FilterItem
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean
import cn.prilafen.android.financialmarketlib.model.bean.request.LoanListRequest
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRedirectUrlResponse
import cn.prilafen.android.financialmarketlib.model.bean.response.HomeRecLIstResponse
import cn.prilafen.android.financialmarketlib.model.bean.response.LoanDetailResponse
import cn.prilafen.android.financialmarketlib.module.WebNavigator
import cn.prilafen.android.financialmarketlib.net.ApiCallback
import cn.prilafen.android.financialmarketlib.net.ApiCallback2
import cn.prilafen.android.financialmarketlib.view.activity.FmLoanDetailActivity
import cn.prilafen.android.financialmarketlib.view.activity.FmLoginActivity
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.login.LoginFacade
import java.io.Serializable

open class LoanListPresenter<T : LoanListContract.PageView> constructor(view: T) : BasePresenter<T>(view), LoanListContract.Presenter<T> {
    /**
     * Selects the endpoint that requestLoanList calls. Only TYPE_DEFAULT sends the sort name,
     * classify code and filter items.
     */
    enum class RequestType {
        TYPE_DEFAULT, TYPE_HOME_REC, TYPE_MINE_REC
    }

    /**
     * Always requests the filtered default list.
     */
    override fun loadLoanList(type: String, classifyCode: String?, list: ArrayList<FilterItem>?) {
        requestLoanList(RequestType.TYPE_DEFAULT, type, classifyCode, list)
    }

    /**
     * The type, classifyCode and list arguments reach the server only in TYPE_DEFAULT. The two
     * recommendation branches send a bare Any() as the request body.
     */
    override fun requestLoanList(requestType: RequestType, type: String, classifyCode: String?, list: ArrayList<FilterItem>?) {
        when (requestType) {
            RequestType.TYPE_DEFAULT -> {
                val request: LoanListRequest = LoanListRequest()
                request.sortName = type
                request.classifyCode = classifyCode
                request.filterItems = list

                // The call is built before the loader appears. If call is null, nothing is
                // enqueued.
                val call = LoanRepository.loanService.fetchLoanList(request)

                showLoading("正在加载")

                call?.enqueue(object : ApiCallback<List<LoanItemBean>>() {
                    override fun onSuccess(data: List<LoanItemBean>?) {
                        // A null body passes through and counts as empty.
                        onListLoaded(data)
                    }

                    private fun onListLoaded(list: List<LoanItemBean>?) {
                        hideLoading()

                        // A non-empty list is shown; a null or empty one reports 2019.
                        if (list?.isNotEmpty() == true) {
                            view?.showLoanItems(list)
                        } else {
                            view?.showLoadError(2019)
                        }
                    }

                    override fun onError(code: String, errorMsg: String) {
                        hideLoading()

                        view?.showLoadError(-1)
                    }
                })
            }
            RequestType.TYPE_HOME_REC -> {
                showLoading("正在加载")

                val call = LoanRepository.loanService.fetchHomeRecommend(Any())

                call.enqueue(object : ApiCallback<HomeRecLIstResponse>() {
                    override fun onSuccess(data: HomeRecLIstResponse?) {
                        hideLoading()

                        if (data == null) {
                            view?.showLoadError(2019)
                            return
                        }

                        // The home view is shown when either list has entries. For example,
                        // hot_loan with three items and recommend_loans null still calls
                        // showHomeRec with both values.
                        if (!data.hot_loan.isNullOrEmpty() || !data.recommend_loans.isNullOrEmpty()) {
                            view?.showHomeRec(data.hot_loan, data.recommend_loans)
                        } else {
                            view?.showLoadError(2019)
                        }
                    }

                    override fun onError(code: String, errorMsg: String) {
                        hideLoading()

                        view?.showLoadError(-1)
                    }
                })
            }
            RequestType.TYPE_MINE_REC -> {
                showLoading("正在加载")

                val call = LoanRepository.loanService.fetchMineRecommend(Any())

                call.enqueue(object : ApiCallback<List<LoanItemBean>>() {
                    override fun onSuccess(data: List<LoanItemBean>?) {
                        onListLoaded(data)
                    }

                    private fun onListLoaded(list: List<LoanItemBean>?) {
                        hideLoading()

                        // The mine recommendation list follows the same rule as the default list:
                        // items when non-empty, 2019 otherwise.
                        if (list?.isNotEmpty() == true) {
                            view?.showLoanItems(list)
                        } else {
                            view?.showLoadError(2019)
                        }
                    }

                    override fun onError(code: String, errorMsg: String) {
                        hideLoading()

                        view?.showLoadError(-1)
                    }
                })
            }
        }
    }

    /**
     * Routing depends first on flag. For every flag other than 3, it then depends on the
     * unionLoginFlag returned by the loan detail request.
     */
    override fun openLoanDetail(flag: Int?, loanId: Int?, salePlace: Int?, customTitle: String?, url: String?) {
        when (flag) {
            // Flag 3: open the redirect url, logging in first if needed
            3 -> {
                if (LoginFacade.isLoggedIn()) {
                    // loanId must be non-null here, because the !! operator throws otherwise.
                    openRedirectUrl(loanId!!)
                } else {
                    // The product id travels inside a bundle stored under "bundle". The cast
                    // requires the view's context to be an Activity, and request code 2 identifies
                    // the result that comes back.
                    val intent: Intent = Intent(view?.context, FmLoginActivity().javaClass)
                    val bundle: Bundle = Bundle()
                    bundle.putInt("productId", loanId!!)
                    intent.putExtra("bundle", bundle)
                    (view?.context as Activity).startActivityForResult(intent, 2)
                }
            }
            else -> {
                // A loanId of -1 returns before any loader or request. A null loanId passes this
                // check and then throws at the !! below.
                if (loanId == -1)
                    return

                view?.showLoading("")

                // salePlace must also be non-null, or the !! operator throws before the request is
                // made.
                LoanRepository.getLoanDetail(loanId!!, salePlace!!, object : ApiCallback2<LoanDetailResponse>() {
                    override fun onSuccess(loanDetail: LoanDetailResponse?) {
                        view?.hideLoading()

                        // A value of 0 opens the given url with the custom title, and 1 always
                        // opens the detail screen. For 2 and 4, the choice depends on skipDetail.
                        // Any other value, including null, only hides the loader.
                        when (loanDetail?.unionLoginFlag) {
                            0 -> {
                                val bundle: Bundle = Bundle()
                                bundle.putString("customTitle", customTitle)
                                WebNavigator.open(view?.context, url, bundle)
                            }
                            1 -> {
                                // The detail screen receives both ids and the whole response. The
                                // cast to Serializable throws if the response does not implement
                                // Serializable.
                                val intent = Intent(view?.context, FmLoanDetailActivity::class.java)
                                intent.apply {
                                    putExtra("loanId", loanId)
                                    putExtra("salePlace", salePlace)
                                    putExtra("data", loanDetail as Serializable?)
                                }
                                // The run block skips startActivity when the view or its context
                                // is null.
                                view?.context?.run {
                                    startActivity(intent)
                                }
                            }
                            2, 4 -> {
                                // When skipDetail is 1, the detail screen is bypassed and the url
                                // opens directly as a web page; otherwise the detail screen opens
                                // as in case 1.
                                if (loanDetail?.skipDetail == 1) {
                                    val bundle: Bundle = Bundle()
                                    bundle.putString("customTitle", customTitle)
                                    WebNavigator.open(view?.context, url, bundle)
                                } else {
                                    val intent = Intent(view?.context, FmLoanDetailActivity::class.java)
                                    intent.apply {
                                        putExtra("loanId", loanId)
                                        putExtra("salePlace", salePlace)
                                        putExtra("data", loanDetail as Serializable?)
                                    }
                                    view?.context?.run {
                                        startActivity(intent)
                                    }
                                }
                            }
                        }
                    }

                    override fun onFailure(errorMsg: String?) {
                        view?.hideLoading()

                        // A null error message only hides the loader.
                        if(errorMsg != null) {
                            view?.showError(errorMsg)
                        }
                    }
                })
            }
        }
    }

    /**
     * Fetches a redirect url for product i and opens it. UrlRouter is used when typeDefault equals
     * typeNone; otherwise WebNavigator is used.
     */
    override fun openRedirectUrl(i: Int) {
        view?.showLoading("")

        MarketApi.getRedirectUrl(i, object : ApiCallback2<ApiRedirectUrlResponse>() {
            override fun onSuccess(response: ApiRedirectUrlResponse?) {
                hideLoading()

                // Nothing opens if the view is null or the response has no url.
                if (view != null && response?.url != null) {
                    if (FinancialMarketConfig.typeDefault == FinancialMarketConfig.typeNone) {
                        UrlRouter.open(view?.context, response.url)
                    } else {
                        WebNavigator.open(view?.context, response.url)
                    }
                }
            }

            override fun onFailure(errorMsg: String?) {
                view?.hideLoading()

                if (view != null && errorMsg != null) {
                    view?.showError(errorMsg)
                }
            }
        })
    }
}
