/*
 * Lists bank cards in a vertical virtual-layout section, one row per item from the base list
 * adapter, each cast to BankCard. The cardEnabled flag, fixed at construction, splits binding into
 * two styles. Enabled rows show the card's tip, mark the card whose bankCardId equals checkedId
 * and report taps to listener. Disabled rows are dimmed, show the invalid description and ignore
 * taps. setCheckedId moves the check mark by rebinding every row.
 */
package cn.prilafen.android.cardloan.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.cardloan.R
import cn.prilafen.android.cardloan.model.bean.BankCard
import cn.prilafen.android.common.finance.ui.adapter.BaseListAdapter
import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

/**
 * 绑定的银行卡
 */
class BankCardAdapter2 constructor(
        private val context : Context,
        private val debitCard : Boolean,
        private val cardEnabled: Boolean,
        private var checkedId: Int? = -1
) :BaseListAdapter(){
    private val inflater : LayoutInflater = LayoutInflater.from(context)

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createCardViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindCard(holder as BankCardViewHolder, position)
    }

    fun createCardViewHolder(parent: ViewGroup, viewType: Int): BankCardViewHolder{
        val itemView: View = inflater.inflate(R.layout.cdl_item_view_bank_card, parent, false)
        return BankCardViewHolder(context, itemView)
    }

    fun bindCard(holder: BankCardViewHolder, position: Int){
        // A null item is tolerated: the number part becomes empty and the nullable fields bind as
        // they are.
        val card: BankCard? = getItem(position) as BankCard?

        var no = card?.bankCardNumber ?: ""
        // Keeps only the last four characters, e.g. 6222020012345678 gives 5678; numbers shorter
        // than four are shown whole.
        if(no.length >= 4) {
            no = no.substring(no.length - 4)
        }
        val cardType = if (debitCard) "储蓄卡" else "信用卡"
        holder.setText(R.id.tv_card_name, "${card?.bankName}$cardType($no)")
        // The divider separates rows, so only the last row has none; with 3 items, rows 0 and 1
        // show it.
        holder.setVisible(R.id.v_divider, position < itemCount - 1)

        // 银行LOGO
        val ivBank = holder.getView(R.id.iv_bank) as BFImageView?
        ivBank?.setImageURL(card?.bankLogo)

        val layoutItem = holder.getView<View>(R.id.ll_bank_item)

        if (cardEnabled) {
            //可用
            holder.setText(R.id.tv_card_desc, card?.tip)
            holder.setVisible(R.id.tv_card_desc, !TextUtils.isEmpty(card?.tip))
            layoutItem.background = ContextCompat.getDrawable(context, R.drawable.fcb_bg_selector_f6f6f6)
            ivBank?.alpha = 1f
            holder.setTextColor(R.id.tv_card_name, ContextCompat.getColor(context, R.color.fcb_FF222222))

            // Compares nullable ids; with the default -1, no check mark shows unless a card's id
            // is -1.
            holder.setVisible(R.id.iv_checked, checkedId == card?.bankCardId)
            layoutItem.setOnClickListener {
                listener?.onItemClick(position, card)
            }
        } else {
            holder.setText(R.id.tv_card_desc, card?.inValidDesc)
            holder.setVisible(R.id.tv_card_desc, !TextUtils.isEmpty(card?.inValidDesc))
            layoutItem.setBackgroundColor(0xFFFFFFFF.toInt())
            ivBank?.alpha = 0.4f
            holder.setTextColor(R.id.tv_card_name, ContextCompat.getColor(context, R.color.cdl_color_ffbbbbbb))

            holder.setVisible(R.id.iv_checked, false)
            // Clearing the listener matters because views are reused, so a row never keeps a click
            // from an earlier binding.
            layoutItem.setOnClickListener(null)
        }
    }

    fun setCheckedId(id: Int){
        // Only a new id triggers a full rebind. E.g. with 5 checked, setCheckedId(5) does nothing,
        // while setCheckedId(7) rebinds so that 5 loses the mark and 7 gains it.
        if(checkedId == null || id != checkedId){
            checkedId = id
            notifyDataSetChanged()
        }
    }

    class BankCardViewHolder(context: Context, itemView: View): BaseViewHolder2(context, itemView) { }
}
