/*
 * Binds one hot-loan row from a LoanPageInfoResponse.Loan. initViews looks up the name, fee, range
 * and logo views once and makes the name bold. bindData fills them, prefixing the interest rate
 * and money limit with fixed labels and loading the logo from its URL as a URI. createViewHolder
 * returns a new holder on the same context, so every row owns separate views.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.prilafen.android.financialmarketlib.AppResources
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder
import cn.prilafen.android.financialmarketlib.model.bean.response.LoanPageInfoResponse

class HotLoanViewHolder(context: Context) : BaseViewHolder<LoanPageInfoResponse.Loan>(context) {

    private var nameView: TextView? = null
    private var feeView: TextView? = null
    private var rangeView: TextView? = null
    private var logoView: ImageView? = null
    private var dividerView: View? = null

    override fun getLayoutId(): Int = AppResources.Layout.fm_vh_hot_loan

    override fun initViews() {
        nameView = findView(AppResources.Id.tv_name) as TextView?
        nameView!!.paint.isFakeBoldText = true
        feeView = findView(AppResources.Id.tv_fee) as TextView?
        rangeView = findView(AppResources.Id.tv_range) as TextView?
        logoView = findView(AppResources.Id.img_icon) as ImageView?
    }


    override fun bindData(loan: LoanPageInfoResponse.Loan, position: Int) {
        dividerView?.visibility = if (position == 0) View.GONE else View.VISIBLE
        nameView!!.text = loan.name
        feeView!!.text = "利息：" + loan.interestRate
        rangeView!!.text = "额度：" + loan.loanMoneyLimit
        logoView!!.setImageURI(Uri.parse(loan.logoPicUrl))
    }

    override fun createViewHolder(): BaseViewHolder<LoanPageInfoResponse.Loan> {
        val context: Context = context
        return HotLoanViewHolder(context)
    }
}
