/*
 * Header for the certification page that shows at most one row, controlled by setShown. The row
 * holds two fixed lines of text and a third line taken from setHeadText. Each setter triggers a
 * full rebind so the change appears on screen.
 */
package cn.prilafen.android.loan.haier.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import cn.prilafen.android.common.finance.ui.adapter.FinanceSimpleAdapter
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import cn.prilafen.android.loan.haier.HaierResources
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * 认证页头部视图
 */

class CertHeadAdapter(context: Context) : FinanceSimpleAdapter(context) {

    /**
     * Drives getItemCount: false hides the header entirely with 0 items, and true shows exactly
     * one row.
     */
    private var shown: Boolean = false
    private var headText: String? = null


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BaseViewHolder2, position)
    }

    override fun getItemLayoutRes(position: Int): Int {
        return HaierResources.Layout.haier_item_view_cert_head_bg
    }

    fun bindItem(holder: BaseViewHolder2, position: Int) {

        holder.setText(HaierResources.Id.tv_content_1, "完成认证后, 即刻获得")
        holder.setText(HaierResources.Id.tv_content_2, "够花额度")
        // Null or empty head text is shown as an empty string.
        holder.setText(HaierResources.Id.tv_content_3, if (TextUtils.isEmpty(headText)) "" else headText)
    }

    override fun getItemViewType(position: Int): Int = 1

    override fun onCreateLayoutHelper(): LayoutHelper = SingleLayoutHelper()


    override fun getItemCount(): Int = if (shown) 1 else 0

    fun setShown(show: Boolean) {
        // Only notifies when the value actually changes, so repeated calls with the same flag
        // cause no rebind.
        if (shown != show) {
            shown = show
            notifyDataSetChanged()
        }
    }

    fun setHeadText(text: String?) {
        headText = text
        notifyDataSetChanged()
    }
}
