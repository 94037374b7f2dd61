/*
 * Displays one goods entry as a card with a logo image, a title, an installment price, the
 * original price and a term count. Both constructors inflate the layout and resolve all six child
 * views into the lateinit fields before they return. Because of that, bindData can be called at
 * any time after construction. It only writes text and an image into those fields, so it can be
 * called again to show another item.
 */
package cn.prilafen.android.fqg.ui.view

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.fqg.R2
import cn.prilafen.android.fqg.model.response.GoodsItem
import cn.prilafen.android.lib.base.common.utils.Formatter2

class GoodsItemView : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Passing this as the parent attaches the inflated children to this FrameLayout, so root
        // is this view and findViewById searches its new children.
        val root = View.inflate(context, R2.layout.fqg_item_view_goods_item, this)

        // The !! makes construction fail at once if the layout lacks one of these ids, instead of
        // failing later at the first bindData.
        mIvLogo = root.findViewById(R2.id.iv_logo)!!
        mTvTitle = root.findViewById(R2.id.tv_brand_title)!!
        mTvOriginPrice = root.findViewById(R2.id.tv_origin_price)!!
        mTvInstallmentPrice = root.findViewById(R2.id.tv_installment_price)!!
        mTvTerm = root.findViewById(R2.id.tv_installment_term)!!
        mTvSnapDeal = root.findViewById(R2.id.tv_snap_deal)!!
    }

    /**
     * A null item is accepted: each safe call then yields null, so the title is cleared and the
     * logo, amounts and term are passed null values.
     */
    fun bindData(item: GoodsItem?) {
        mIvLogo.setImageURL(item?.imgUrl)
        mTvTitle.text = item?.title

        // 分期价格
        val priceSpan = context.getString(R2.string.fqg_label_rmb,
                Formatter2.formatAmount(item?.periodPrice))
        val priceSb = SpannableString(priceSpan)
        // Scales only the character at index 0 to 70% of the text size, so if the label starts
        // with the currency symbol, only that symbol is drawn smaller than the amount.
        priceSb.setSpan(RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        mTvInstallmentPrice.text = priceSb
        // 原价
        mTvOriginPrice.text = context.getString(R2.string.fqg_label_rmb, Formatter2.formatAmount(item?.salesPrice))
        // 期数
        mTvTerm.text = context.getString(R2.string.fqg_label_term, item?.period)
    }

    private lateinit var mIvLogo: BFImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvOriginPrice: TextView
    private lateinit var mTvInstallmentPrice: TextView
    private lateinit var mTvTerm: TextView
    private lateinit var mTvSnapDeal: TextView


}
