/*
 * Shows categories as a three-column grid of logo-and-name cells inside a vlayout-based list and
 * reports which cell was tapped. The base adapter builds each cell from getItemLayoutRes, and
 * onItemViewCreated makes this adapter the click listener once per cell. bindItemView fills the
 * cell and stores its position as a view tag. onClick reads that tag back and passes the position
 * and its item to the inherited listener, so the tag written at bind time is what lets a recycled
 * cell report its current row.
 */
package cn.prilafen.android.fqg.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.common.finance.ui.adapter.FinanceSimpleAdapter
import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.fqg.R
import cn.prilafen.android.fqg.model.response.Category
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.MagicIndicatorUtil
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class BrandItemAdapter(context: Context) : FinanceSimpleAdapter(context), View.OnClickListener {

    override fun onBindViewHolder(baseViewHolder: RecyclerView.ViewHolder, i: Int) {
        bindItemView(baseViewHolder as BaseViewHolder2, i)
    }

    /**
     * Every position reports the same view type, so all cells share one pool of recycled holders.
     */
    override fun getItemViewType(position: Int): Int {
        return 5
    }

    override fun onCreateLayoutHelper(): LayoutHelper {

        // Three columns, so seven items fill rows of three, three and one.
        val layoutHelper = GridLayoutHelper(3)
        val horizontalMargin = MagicIndicatorUtil.dip2px(context, 25.0).toInt()
        val verticalMargin = MagicIndicatorUtil.dip2px(context, 20.0).toInt()
        val colSpace = MagicIndicatorUtil.dip2px(context, 22.0)
        val rowSpace = MagicIndicatorUtil.dip2px(context, 27.0)

        layoutHelper.setMarginLeft(horizontalMargin)
        layoutHelper.setMarginTop(verticalMargin)
        layoutHelper.setMarginBottom(verticalMargin)
        layoutHelper.setMarginRight(horizontalMargin)

        layoutHelper.setHGap(colSpace)
        layoutHelper.setVGap(rowSpace)
        // Keeps a short last row at column width instead of stretching its cells to fill the row.
        layoutHelper.setAutoExpand(false)

        return layoutHelper

    }
    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.fqg_item_view_brand_item
    }

    /**
     * 子类可根据需要重写该方法，实现view的初始化以及绑定事件等
     * @param parent
     * @param itemView
     * @param viewType
     */
    override fun onItemViewCreated(parent: ViewGroup, itemView: View, viewType: Int) {
        super.onItemViewCreated(parent, itemView, viewType)

        itemView.findViewById<View>(R.id.cl_goods_item)!!.setOnClickListener(this)
    }

    /**
     * 子类重写此方法实现具体的业务逻辑
     * @param viewHolder
     * @param position
     */
    fun bindItemView(viewHolder: BaseViewHolder2, position: Int) {
        val category: Category? = getItem(position) as Category?

        (viewHolder.getView<View>(R.id.iv_logo) as BFImageView).setImageURL(category?.pictureUrl)

        viewHolder.setText(R.id.tv_category_name,category?.categoryName)

        // Rewritten on every bind so a recycled cell carries the position it now shows; onClick
        // depends on this tag.
        viewHolder.setTag(R.id.cl_goods_item, R.id.fqg_tag_position, position)
    }


    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        if (v != null) {
            if (v.id == R.id.cl_goods_item) {

                // A missing or non-Int tag is ignored instead of failing the cast.
                if(v.getTag(R.id.fqg_tag_position) is Int) {
                    val i = v.getTag(R.id.fqg_tag_position) as Int
                    listener?.onItemClick(i, getItem(i))
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

}
