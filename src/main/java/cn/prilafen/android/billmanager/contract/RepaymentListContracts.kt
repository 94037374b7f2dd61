/*
 * Declares view and presenter pairs for paged repayment lists of several loan kinds. Each view
 * extends RepaymentListView, which carries the shared loading, error, empty and no-more states.
 * Each presenter extends ListPresenter, bound to its matching view. Presenters take a request and
 * an isRefresh flag, and the matching render method receives the result with the same flag.
 */
package cn.prilafen.android.billmanager.contract

import cn.prilafen.android.billmanager.common.BaseView
import cn.prilafen.android.billmanager.common.Presenter
import cn.prilafen.android.billmanager.model.bean.bfloan.BfRepaymentListRequestBean
import cn.prilafen.android.billmanager.model.bean.bfloan.BfRepaymentResponseBean
import cn.prilafen.android.billmanager.model.bean.bld.BldRepayRecordListResponseBean
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanRepayRecordListResponseBean
import cn.prilafen.android.billmanager.model.bean.request.CommonPagedListRequestBean
import cn.prilafen.android.billmanager.model.bean.type.CommonListResponse
import cn.prilafen.android.lib.base.net.error.NetError

interface RepaymentListContracts {

    interface RepaymentListView : BaseView {

        fun showLoading()

        fun hideLoading2()

        /**
         * The page number tells the view which page's request failed.
         */
        fun onError(error: NetError, page: Int)

        fun showEmpty()

        fun showNoMore()

    }

    /**
     * Adds no methods to Presenter; it only limits V to RepaymentListView types.
     */
    interface ListPresenter<V : RepaymentListView?> : Presenter<V>

    interface BfRepaymentView : RepaymentListView {

        /**
         * Receives the whole nullable CommonListResponse, while the other views here get a bare
         * nullable list.
         */
        fun renderData(info: CommonListResponse<BfRepaymentResponseBean>?, isRefresh: Boolean)

    }

    interface BfRepaymentPresenter : ListPresenter<BfRepaymentView> {

        fun loadRepayments(input: BfRepaymentListRequestBean, isRefresh: Boolean)

    }

    interface BfRepaymentListView : RepaymentListView {

        fun renderList(ls: List<BfRepaymentResponseBean>?, isRefresh: Boolean)

    }

    interface BfRepaymentListPresenter : ListPresenter<BfRepaymentListView> {

        /**
         * Takes the shared CommonPagedListRequestBean, not BfRepaymentListRequestBean.
         */
        fun loadRepaymentList(input: CommonPagedListRequestBean, isRefresh: Boolean)

    }

    interface PettyLoanRepayRecordView : RepaymentListView {

        fun renderRecords(ls: List<PettyLoanRepayRecordListResponseBean>?, isRefresh: Boolean)

    }

    interface PettyLoanRepayRecordPresenter : ListPresenter<PettyLoanRepayRecordView> {

        fun loadRecords(input: CommonPagedListRequestBean, isRefresh: Boolean)

    }

    interface BldRepayRecordView : RepaymentListView {

        fun renderRecords(ls: List<BldRepayRecordListResponseBean>?, isRefresh: Boolean)

    }

    interface BldRepayRecordPresenter : ListPresenter<BldRepayRecordView> {

        fun loadRecords(input: CommonPagedListRequestBean, isRefresh: Boolean)

    }

}
