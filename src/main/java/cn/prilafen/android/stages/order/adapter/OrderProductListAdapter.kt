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

/**
 * 确认订单的商品清单：图、名称、规格、价格（会员看会员价）与件数
 */
class OrderProductListAdapter(private val context: Context) : RecyclerView.Adapter<OrderProductListAdapter.Holder>() {

    private val products = ArrayList<OrderBean>()
    private var isVip = false

    fun setProducts(list: List<OrderBean>?, isVip: Boolean) {
        products.clear()
        list?.let { products.addAll(it) }
        this.isVip = isVip
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(context).inflate(R.layout.stages_item_order_product, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = products[position]
        holder.image.setImageURL(product.imgPath)
        holder.name.text = product.name
        holder.spec.text = product.spec
        holder.price.text = context.getString(R.string.stages_goods_price_sign, PriceFormatter.formatPrice(product.getSalesPrice(isVip)))
        holder.num.text = context.getString(R.string.stages_num_x_no_space, product.num)
    }

    override fun getItemCount(): Int = products.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: BFImageView = view.findViewById(R.id.iv_product)!!
        val name: TextView = view.findViewById(R.id.tv_product_name)!!
        val spec: TextView = view.findViewById(R.id.tv_product_spec)!!
        val price: TextView = view.findViewById(R.id.tv_product_price)!!
        val num: TextView = view.findViewById(R.id.tv_product_num)!!
    }
}
