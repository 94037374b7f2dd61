/*
 * Binds one loan product card from a LoanItemBean. initViews finds every view once and bolds the
 * name; bindData fills them on each bind. The tag and description views appear only when their
 * text is non-empty, and the separator line is hidden for the first item. The submit button's text
 * and enabled state follow bean.status. Each bind sets visibility in both branches, because a
 * recycled holder would otherwise keep the previous item's state.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.prilafen.android.financialmarketlib.AppResources
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean

class LoanItemViewHolder(context: Context?) : BaseViewHolder<LoanItemBean>(context) {
    private var lineView: View? = null
    private var nameView: TextView? = null
    private var tagView: TextView? = null
    private var limitView: TextView? = null
    private var feeView: TextView? = null
    private var periodView: TextView? = null
    private var countView: TextView? = null
    private var logoView: ImageView? = null
    private var descriptionView: TextView? = null
    private var submitView: TextView? = null

    override fun getLayoutId(): Int {
        return AppResources.Layout.fm_vh_loan_item
    }

    override fun initViews() {
        lineView = findView(AppResources.Id.line)
        nameView = findView(AppResources.Id.fm_tv_name) as TextView?
        nameView!!.paint.isFakeBoldText = true
        tagView = findView(AppResources.Id.fm_tv_tag) as TextView?
        limitView = findView(AppResources.Id.tv_limit) as TextView?
        feeView = findView(AppResources.Id.tv_fee) as TextView?
        periodView = findView(AppResources.Id.tv_period) as TextView?
        countView = findView(AppResources.Id.tv_count) as TextView?
        logoView = findView(AppResources.Id.fm_img_icon) as ImageView?
        descriptionView = findView(AppResources.Id.tv_product_description) as TextView?
        submitView = findView(AppResources.Id.tv_submit) as TextView?
    }

    override fun bindData(bean: LoanItemBean?, i: Int) {
        // Position 0 hides the separator line so the first card has no rule above it; every other
        // card shows it.
        lineView?.visibility = if (i == 0) View.GONE else View.VISIBLE
        logoView?.setImageURI(Uri.parse(bean?.logoPicUrl))
        nameView?.text = bean?.name
        // TextUtils.isEmpty treats null and an empty string alike, so a missing tag hides the view
        // instead of leaving a blank chip.
        if (!TextUtils.isEmpty(bean?.tag)) {
            tagView?.text = bean?.tag
            tagView?.visibility = View.VISIBLE
        } else {
            tagView?.visibility = View.GONE
        }
        limitView?.text = bean?.loanMoneyLimit
        feeView?.text = "利率：" + bean?.interestRate
        periodView?.text = "期限：" + bean?.loanTimeLimit
        countView?.text = bean?.applyCount + "人申请"
        if (!TextUtils.isEmpty(bean?.description)) {
            descriptionView?.visibility = View.VISIBLE
            descriptionView?.text = bean?.description
        } else {
            descriptionView?.visibility = View.GONE
        }
        // Status picks the button. 0, any unlisted value and a null bean all show the apply label.
        // 1 shows the complete-profile label and 2 the under-review label; all of these stay
        // enabled. Only 3 shows the full label and disables the button so it cannot be tapped.
        when (bean?.status) {
            0 -> {
                submitView?.text = "立即申请"
                submitView?.isEnabled = true
            }
            1 -> {
                submitView?.text = "去完善资料"
                submitView?.isEnabled = true
            }
            2 -> {
                submitView?.text = "正在审批中"
                submitView?.isEnabled = true
            }
            3 -> {
                submitView?.text = "人数已满"
                submitView?.isEnabled = false
            }
            else -> {
                submitView?.text = "立即申请"
                submitView?.isEnabled = true
            }
        }
    }

    /**
     * Builds a new holder on the same context, so each list position gets its own views.
     */
    override fun createViewHolder(): BaseViewHolder<LoanItemBean> {
        return LoanItemViewHolder(context)
    }
}
