/*
 * Binds one LoanItemBean into a loan row: its name in bold, a term line, a money limit, a logo
 * loaded from a URL, and an action label chosen by the loan's status. initViews must run before
 * bindData, because bindData dereferences the text and image fields with !!. Each call to
 * createViewHolder builds a new holder with the same context.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.prilafen.android.financialmarketlib.AppResources
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean

/**
 * @desc: 主要页面借款
 * @package: cn.prilafen.android.financialmarketlib.view.adapter.viewholder
 */
class MainLoanViewHolder(context: Context) : BaseViewHolder<LoanItemBean>(context) {

    private var tvName: TextView? = null
    private var tvFee: TextView? = null
    private var tvRange: TextView? = null
    private var imgIcon: ImageView? = null
    private var btnAction: TextView? = null

    private var divider: View? = null

    override fun getLayoutId(): Int {
        return AppResources.Layout.fm_vh_main_loan
    }

    override fun initViews() {
        // Making the name bold once here holds for every later bind, because the paint stays on
        // the view.
        tvName = findView(AppResources.Id.tv_name) as TextView?
        tvName!!.paint.isFakeBoldText = true
        tvFee = findView(AppResources.Id.tv_fee) as TextView?
        tvRange = findView(AppResources.Id.tv_range) as TextView?
        imgIcon = findView(AppResources.Id.img_icon) as ImageView?

        btnAction = findView(AppResources.Id.tv_btn) as TextView?
    }

    override fun bindData(loan: LoanItemBean, position: Int) {
        divider?.apply {
            visibility = if (position == 0) View.GONE else View.VISIBLE
        }

        tvName!!.text = loan.name
        // The term value is shown after a fixed label prefix.
        tvFee!!.text = "期限：" + loan.loanTimeLimit
        // Any limit value is turned into text through toString, with no formatting.
        tvRange!!.text = loan.loanMoneyLimit.toString()
        // The logo string is parsed as a Uri and handed to the ImageView to load.
        imgIcon!!.setImageURI(Uri.parse(loan.logoPicUrl))

        // Statuses 0 and 1, 2, and any unknown value all leave the button enabled with an apply,
        // complete-info or under-review label. Only status 3 shows the "full" label and disables
        // the button.
        when (loan.status) {
            0 -> {
                btnAction?.text = "立即申请"
                btnAction?.isEnabled = true
            }
            1 -> {
                btnAction?.text = "去完善资料"
                btnAction?.isEnabled = true
            }
            2 -> {
                btnAction?.text = "正在审批中"
                btnAction?.isEnabled = true
            }
            3 -> {
                btnAction?.text = "人数已满"
                btnAction?.isEnabled = false
            }
            else -> {
                btnAction?.text = "立即申请"
                btnAction?.isEnabled = true
            }
        }
    }

    override fun createViewHolder(): BaseViewHolder<LoanItemBean> {
        // Builds a new holder on each call, unlike LoanTypesViewHolder, which returns itself.
        return MainLoanViewHolder(context)
    }

}
