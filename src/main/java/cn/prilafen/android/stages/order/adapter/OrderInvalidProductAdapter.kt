/*
 * Displays a read-only list of order products that cannot be bought, showing each one's image,
 * name, price, spec and failure reason. setProducts replaces the whole list and redraws it, and
 * rows have no click handling.
 */
package cn.prilafen.android.stages.order.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.OrderBean
import cn.prilafen.android.stages.util.PriceFormatter

class OrderInvalidProductAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val products = arrayListOf<OrderBean>()

    /**
     * A null argument clears the list. Items are added to the adapter's own list, so later changes
     * to the caller's list are not seen.
     */
    fun setProducts(products: List<OrderBean>?) {
        this.products.clear()
        this.products.addAll(products ?: emptyList())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because inflateViewHolder only builds InvalidProductViewHolder.
        bindViewHolder(holder as InvalidProductViewHolder, position)
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): InvalidProductViewHolder {
        return InvalidProductViewHolder(LayoutInflater.from(mContext).inflate(R.layout.stages_item_order_invalid_product_list, parent, false))
    }

    fun bindViewHolder(holder: InvalidProductViewHolder, position: Int) {
        val count = products.size
        // For an out-of-range position the holder is left unbound and keeps whatever it showed
        // before.
        if (position < 0 || count <= position) {
            return
        }

        val product = products[position]
        holder.productImage.setImageURL(product.imgPath)
        holder.nameView.text = product.name
        // salesPrice is formatted first and then inserted into the price-sign string resource.
        holder.priceView.text = mContext.getString(R.string.stages_goods_price_sign, PriceFormatter.formatPrice(product.salesPrice))
        holder.failReasonView.text = product.failReason
        holder.specsView.text = product.spec
    }

    inner class InvalidProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productImage: BFImageView = itemView.findViewById(R.id.product_img)!!
        val nameView: TextView = itemView.findViewById(R.id.name)!!
        val priceView: TextView = itemView.findViewById(R.id.price)!!
        val failReasonView: TextView = itemView.findViewById(R.id.tv_fail_reason)!!
        val specsView: TextView = itemView.findViewById(R.id.tv_product_specs_invalid)!!
    }
}
