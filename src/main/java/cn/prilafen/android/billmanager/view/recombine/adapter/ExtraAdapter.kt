package cn.prilafen.android.billmanager.view.recombine.adapter

import android.content.Context
import cn.prilafen.android.billmanager.R
import cn.prilafen.android.billmanager.common.widget.recyclerview.AbstractSingleDataTypeAdapter
import cn.prilafen.android.billmanager.route.BillManagerHybridHandler
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

/**
 * 信用卡账单为空时，示例卡片下的导入入口（有账单时由页面右下角的添加按钮代替）
 */
class ExtraAdapter(context: Context, showExtra: Boolean) : AbstractSingleDataTypeAdapter<Any>(context) {

    var showExtra = showExtra
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemViewLayout(viewType: Int): Int = R.layout.bm_item_view_bill_list_extra

    override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper()

    override fun getItemCount(): Int = if (showExtra) 1 else 0

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
        holder.getView<android.view.View>(R.id.bm_tv_add_credit_bill).setOnClickListener {
            UrlRouter.open(context, BillManagerHybridHandler.buildHybridUrl("/page/billmanager/addCreditCardBill"))
        }
    }
}
