package cn.prilafen.android.loan.haier.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.loan.haier.R

/**
 * 推荐借款产品：图标、名称、描述与去申请按钮
 */
class LoanProductView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.haier_item_view_loan_product, this, true)
    }

    fun setProductName(name: String?): LoanProductView {
        findViewById<TextView>(R.id.tv_product_name)!!.text = name
        return this
    }

    fun setProductLogo(logo: String?): LoanProductView {
        findViewById<BFImageView>(R.id.iv_product_logo)!!.setImageURL(logo)
        return this
    }

    fun setProductDesc(desc: String?): LoanProductView {
        findViewById<TextView>(R.id.tv_product_desc)!!.text = desc
        return this
    }

    fun setActionName(text: String?): LoanProductView {
        findViewById<TextView>(R.id.tv_product_action)!!.text = text
        return this
    }

    fun setAction(listener: View.OnClickListener): LoanProductView {
        findViewById<TextView>(R.id.tv_product_action)!!.setOnClickListener(listener)
        return this
    }
}
