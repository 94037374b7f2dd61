/*
 * Shows a three-column grid of products from a HomeProductListBean, starting after the first two
 * entries of its list. setProductListBean stores the bean and refreshes the adapter. getItemCount
 * then gives 3 only when the list holds at least five products, and bindHolder maps each grid
 * position to list index position + 2. Each cell shows the image, the alias name and either the gp
 * or vip price. A ProductClickListener decides on each tap whether to open the gp link URL or the
 * product detail page, and tags either with a string resource picked by position.
 */
package cn.prilafen.android.stages.home.adapter

import android.content.Context
import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.home.HomeProductBean
import cn.prilafen.android.stages.model.home.HomeProductListBean
import cn.prilafen.android.stages.view.PriceView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * Adapter中 ---> 代理了产品
 */
class HomeNewBottomAdapter(private val mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Grid positions are shifted by this much into productList. With 3 cells, positions 0, 1 and 2
     * read indices 2, 3 and 4, which is why at least five products are required.
     */
    private val itemOffset = 2
    private var productListBean: HomeProductListBean? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        this.bindHolder(holder as HomeNewBottomAdapter.ProductHolder, position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return this.inflateHolder(parent, viewType)
    }

    /**
     * Null is accepted and yields an empty grid through getProductCount.
     */
    fun setProductListBean(productListBean: HomeProductListBean?) {
        this.productListBean = productListBean
        notifyDataSetChanged()
    }


    fun inflateHolder(parent: ViewGroup, viewType: Int): HomeNewBottomAdapter.ProductHolder {
        return ProductHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.stages_home_new_bottom,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return this.getProductCount()
    }


    /**
     * 获取产品数量
     * 大于等于5个，展示3个，否则，隐藏
     */
    private fun getProductCount(): Int {
        // The conditions are checked left to right, so size is read only once the bean is non-null
        // and the list is not reported empty. For example, 4 products give 0 cells, while 5 or 12
        // products give 3.
        if (productListBean == null || cn.prilafen.android.stages.util.CollectionUtils.isEmpty(productListBean!!.productList) || productListBean!!.productList.size < 5) {
            return 0;
        } else {
            return 3
        }
    }

    override fun onCreateLayoutHelper(): com.alibaba.android.vlayout.LayoutHelper {
        // Three columns whose weights of 33.3, 33.3 and 33.4 add up to exactly 100.
        val helper = GridLayoutHelper(3)
        helper.setWeights(floatArrayOf(33.3f, 33.3f, 33.4f))
        helper.setAutoExpand(false)
        return helper
    }


    /**
     * 绑定数据
     */
    fun bindHolder(holder: HomeNewBottomAdapter.ProductHolder, position: Int) {
        if (this.productListBean == null) {
            return
        }
        // The index stays in range because the count is 3 only when the list has at least 5 items,
        // so the highest index read is 2 + 2 = 4.
        val productBean = productListBean!!.productList.get(position + itemOffset)
        holder.productImage.setImageURI(productBean.productImgUrl)
        holder.productName.text = (productBean.productAliasName)
        // gpProduct selects both the price text here and the route taken in ProductClickListener.
        if (productBean.gpProduct) {
            holder.priceView.setText(productBean.gpPriceStr)
        } else {
            holder.priceView.setText(productBean.vipPriceStr)
        }
        // A new listener is created on each bind. It captures this product and the grid position,
        // not the list index.
        holder.itemView.setOnClickListener(ProductClickListener(productBean, position))
    }


    inner class ProductHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productImage: BFImageView = itemView.findViewById<View>(R.id.iv_p_img) as BFImageView
        val productName: TextView = itemView.findViewById<View>(R.id.tv_p_name) as TextView
        val priceView: PriceView = itemView.findViewById<View>(R.id.pv_p_price) as PriceView
    }


    @StringRes
    private fun resolveTraceResId(position: Int): Int {
        // Positions 0 and 1 each get their own string resource. Position 2, the only other value a
        // 3-cell grid produces, falls into else.
        var mTraceResId = -1
        when (position) {
            0 -> mTraceResId = R.string.stages_statics_home_55
            1 -> mTraceResId = R.string.stages_statics_home_56
            else -> mTraceResId = R.string.stages_statics_home_57
        }
        return mTraceResId
    }

    @NBSInstrumented
    private inner class ProductClickListener(private val productBean: HomeProductBean, private val position: Int) :
        View.OnClickListener {


        override fun onClick(v: View?) {
            NBSActionInstrumentation.onClickEventEnter(v, this)
            if (productBean.gpProduct) {
                // gp products open their gpLinkUrl after StagesRouter.appendPageParams adds page
                // parameters. The lambda ignores its Int argument and returns the resource id for
                // the captured position.
                cn.prilafen.android.lib.base.router.UrlRouter.open(
                    mContext, cn.prilafen.android.stages.util.StagesRouter.appendPageParams(
                        mContext,
                        productBean.gpLinkUrl,
                        position,
                        fun(_: Int): Int {

                            return resolveTraceResId(position)
                        }
                    )
                )
                // The exit call is made in each branch, so every tap closes the enter call made at
                // the top of onClick.
                NBSActionInstrumentation.onClickEventExit()
            } else {
                // Other products open the detail page by productId. The call passes the position's
                // trace string formatted with "03" and the home flow name string.
                cn.prilafen.android.stages.util.StagesRouter.openProductDetail(
                    mContext,
                    productBean.productId,
                    mContext.getString(resolveTraceResId(position), "03"),
                    mContext.getString(R.string.stages_flow_home_main_name)
                )
                NBSActionInstrumentation.onClickEventExit()
            }
        }
    }


}
