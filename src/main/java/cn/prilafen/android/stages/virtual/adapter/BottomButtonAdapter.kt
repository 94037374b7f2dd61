/*
 * Renders a single recharge button row as a one-item vlayout section. The host pushes the chosen
 * amount through updateAmount, which rebinds the row. With no amount the button shows the plain
 * label and is disabled and faded. With an amount it shows the label with the formatted sales
 * price and is enabled. A tap forwards the current amount to the listener registered with
 * setRechargeListener.
 */
package cn.prilafen.android.stages.virtual.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.model.virtual.RechargeAmountBean
import cn.prilafen.android.stages.util.PriceFormatter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * 底部充值
 *
 * @class BottomButtonAdapter
 */
class BottomButtonAdapter(private val context: Context) : DelegateAdapter.Adapter<BottomButtonAdapter.SubmitViewHolder>() {

    companion object {
        /**
         * Callback for a tap on the button; it receives the amount held at the time of the tap,
         * which may be null.
         */
        interface RechargeClickListener {
            fun onRechargeClick(bean: RechargeAmountBean?)
        }
    }

    private var rechargeAmount: RechargeAmountBean? = null
    private var amountText: String? = ""
    private var clickListener: View.OnClickListener? = null
    private var rechargeListener: RechargeClickListener? = null

    /**
     * Replaces the bound amount and redraws the single row, so the button state follows the latest
     * selection; passing null returns it to the disabled state.
     */
    fun updateAmount(bean: RechargeAmountBean?, amount: String?) {
        rechargeAmount = bean
        this.amountText = amount
        notifyDataSetChanged()
    }

    fun setRechargeListener(listener: RechargeClickListener) {
        rechargeListener = listener
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubmitViewHolder {
        return SubmitViewHolder(LayoutInflater.from(context).inflate(R.layout.stages_item_bottom_button, parent, false))
    }

    override fun onBindViewHolder(holder: SubmitViewHolder, position: Int) {
        holder.submit.paint.isFakeBoldText = true
        // A null amount means nothing is selected, so the button keeps the plain label, is
        // disabled and is drawn at 30% alpha.
        if (rechargeAmount == null) {
            holder.submit.text = context.getString(R.string.stages_recharge_immediately)
            holder.submit.isEnabled = false
            holder.submit.setTextColor(ContextCompat.getColor(context, R.color.color_532f16))
            holder.submit.alpha = 0.3f
        } else {
            holder.submit.text = context.getString(R.string.stages_recharge_immediately_with_amount, PriceFormatter.formatPrice(getSalesPrice()))
            holder.submit.isEnabled = true
            holder.submit.alpha = 1f
            holder.submit.setTextColor(ContextCompat.getColor(context, R.color.gray_222222))
        }

        // The lambda reads rechargeAmount when tapped, not when bound, so it reports whatever
        // amount is current at tap time.
        holder.submit.setOnClickListener {
            clickListener?.onClick(holder.itemView)
            rechargeListener?.onRechargeClick(rechargeAmount)
        }
    }

    /**
     * Only called from the branch where rechargeAmount is non-null, so the non-null assertion
     * holds there.
     */
    private fun getSalesPrice(): Float {
        return rechargeAmount!!.salesPrice
    }

    inner class SubmitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val submit: TextView = itemView.findViewById(R.id.submit)!!
    }
}
