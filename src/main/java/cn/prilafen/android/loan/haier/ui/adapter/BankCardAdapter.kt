/*
 * Shows a list of supported banks, one row per SupportBankInfo with the bank's logo and name.
 * onBindViewHolder casts the holder to BaseViewHolder2 and passes it to bindItem, which reads the
 * item at that position and fills the row. The overrides supply the row layout and a linear layout
 * helper.
 */
package cn.prilafen.android.loan.haier.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import cn.prilafen.android.common.finance.ui.adapter.FinanceSimpleAdapter
import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.model.bean.SupportBankInfo
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class BankCardAdapter(context: Context) : FinanceSimpleAdapter(context) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BaseViewHolder2, position)
    }

    override fun getItemLayoutRes(position: Int): Int {
        return HaierResources.Layout.haier_item_view_supported_bank
    }

    fun bindItem(holder: BaseViewHolder2, position: Int) {
        val item: SupportBankInfo? = getItem(position) as SupportBankInfo?
        (holder.getView(HaierResources.Id.iv_bank_logo) as BFImageView).setImageURL(item?.logo)
        holder.setText(HaierResources.Id.tv_bank_name, item?.name)
        // The divider shows under every row except the last. With 3 items, rows 0 and 1 get it and
        // row 2 does not.
        holder.setVisible(HaierResources.Id.v_divider, position < itemCount - 1)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    /**
     * Every row reports the same fixed view type.
     */
    override fun getItemViewType(position: Int): Int {
        return 4444
    }
}
