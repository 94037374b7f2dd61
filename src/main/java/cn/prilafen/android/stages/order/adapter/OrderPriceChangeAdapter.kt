/*
 * Lists order products whose price changed, as one section of a vlayout DelegateAdapter, showing
 * each product's current price and how far it moved from oldPrice. setProducts stores the products
 * together with a useNewPrice flag that is passed to every getSalesPrice call, so the same beans
 * can be shown against either price. The section supplies its own linear layout helper with side
 * margins.
 */
package cn.prilafen.android.stages.order.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.OrderBean
import cn.prilafen.android.stages.util.PriceFormatter
import cn.prilafen.android.stages.util.SpanBuilder
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class OrderPriceChangeAdapter(private val mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    private val products = arrayListOf<OrderBean>()
    /**
     * Chooses which price getSalesPrice returns for every row, and is set together with the
     * product list.
     */
    private var useNewPrice = false

    fun setProducts(products: List<OrderBean>?, useNewPrice: Boolean) {
        this.products.clear()
        products?.let { this.products.addAll(it) }
        this.useNewPrice = useNewPrice
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * Margins are left, top, right and bottom in dp converted to px: 25 on each side, 15 above the
     * block and none below.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper().apply {
            setMargin(
                    DensityUtils.dp2px(mContext, 25f),
                    DensityUtils.dp2px(mContext, 15f),
                    DensityUtils.dp2px(mContext, 25f),
                    DensityUtils.dp2px(mContext, 0f)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as PriceChangeViewHolder, position)
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): PriceChangeViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.stages_item_order_price_change_product, parent, false)
        return PriceChangeViewHolder(itemView)
    }

    fun bindViewHolder(holder: PriceChangeViewHolder, position: Int) {
        // Precondition: position must index products, because the list is indexed without a range
        // guard.
        val product = products[position]

        holder.productImage.setImageURL(product.imgPath)
        holder.nameView.text = product.name

        // The change is current minus old. A sales price of 105 against an old price of 100 gives
        // 5, shown with the price-up text in gray. 95 gives -5, shown as 5 with the price-down
        // text in red. Equal prices take the else branch and show a zero drop in red.
        val priceChange = product.getSalesPrice(useNewPrice) - product.oldPrice
        if (product.getSalesPrice(useNewPrice) > product.oldPrice) {
            holder.priceChangeView.setTextColor(mContext.resources.getColor(R.color.gray_999999))
            holder.priceChangeView.text = mContext.getString(R.string.stages_order_price_up, PriceFormatter.formatPrice(priceChange))
        } else {
            holder.priceChangeView.setTextColor(mContext.resources.getColor(R.color.stages_red_EB5640))
            holder.priceChangeView.text = mContext.getString(R.string.stages_order_price_down, PriceFormatter.formatPrice(Math.abs(priceChange)))
        }
        // Builds one spanned string: the currency unit followed by the formatted current sales
        // price, each with its own font size.
        val builder = SpanBuilder.from(mContext.getString(R.string.stages_unit_rmb))
                .setFontSize(12)
                .append(PriceFormatter.formatPrice(product.getSalesPrice(useNewPrice))).setFontSize(16)
                .create()
        holder.newPriceView.text = builder
    }

    inner class PriceChangeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These !! lookups fail when the holder is created if the layout lacks one of these ids.
         */
        val productImage: BFImageView = itemView.findViewById(R.id.iv_stages_order_price_product)!!
        val nameView: TextView = itemView.findViewById(R.id.tv_stages_order_price_product_name)!!
        val priceChangeView:TextView = itemView.findViewById(R.id.tv_stages_order_price_change)!!
        val newPriceView:TextView = itemView.findViewById(R.id.tv_stages_order_price_product_new)!!
    }
}
