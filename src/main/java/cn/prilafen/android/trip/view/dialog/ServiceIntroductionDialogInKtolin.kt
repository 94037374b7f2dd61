/*
 * Builds a full-screen dialog that describes one cabin fare from a CabinDto: voucher type,
 * ticketing time, adult and child refund, change and modify rules, supplier, baggage allowance and
 * price. initView is called from init, so every value is read and bound once at construction, and
 * later changes to the CabinDto are not shown. touristType affects only whether the child price
 * row can appear. formatInfoStr cleans each rule text before its separators are turned into line
 * breaks.
 */
package cn.prilafen.android.trip.view.dialog

import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import cn.prilafen.android.trip.R
import cn.prilafen.android.trip.model.flight.common.CabinDto
import cn.prilafen.android.trip.util.Utils

class ServiceIntroductionDialogInKtolin(private val mContext: Context,
                                        private val mCabinDto: CabinDto,
                                        private val touristType: Int) : Dialog(mContext, R.style.BottomAnimDialogStyle) {

    /**
     * Any nonzero touristType counts as carrying a child. For example, 0 hides the child price
     * even when childSalePrice is set.
     */
    private var isCarryChild = touristType != 0

    init {
        initView()
    }

    fun initView() {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.seviceintroduction_dialog_layout, null)
        val ticketInvoiceType = mCabinDto.ticketInvoiceType
        val tvVoucher = view.findViewById<TextView>(R.id.tv_voucher)!!

        // Codes 0 to 3 each map to a fixed voucher text. Any other code leaves the text that the
        // layout already holds.
        if (ticketInvoiceType == 0) {
            tvVoucher!!.text = "不提供报销凭证"
        } else if (ticketInvoiceType == 1) {
            tvVoucher!!.text = "提供全额行程单"
        } else if (ticketInvoiceType == 2) {
            tvVoucher!!.text = "提供旅行发票"
        } else if (ticketInvoiceType == 3) {
            tvVoucher!!.text = "提供行程单+差额发票"
        }

        val tvTicketTime = view.findViewById<TextView>(R.id.out_ticket_time_desc)!!
        // A positive duration is formatted by Utils.converMinuteToHour. Zero or a negative value
        // falls back to a fixed two-hour promise.
        if (mCabinDto.ticketDuration > 0) {
            tvTicketTime.text = ("预计支付成功后" + Utils.converMinuteToHour(mCabinDto.ticketDuration) + "")
        } else {
            tvTicketTime.text = ("预计支付成功后2小时内出票")
        }

        view.findViewById<View>(R.id.rl_close)!!.setOnClickListener { dismiss() }

        val childChangeInfo = mCabinDto.childChangeInfo
        if (childChangeInfo.contains("")) {
            val tvChildDesc = view.findViewById<View>(R.id.tv_child_desc)!!
            tvChildDesc.visibility = View.GONE
            val llChildDesc = view.findViewById<View>(R.id.ll_child_desc)!!
            llChildDesc.visibility = View.GONE

        }

        // Each rule text first loses one trailing ';' through formatInfoStr, and every remaining
        // ';' then becomes a line break. For example, "a;b;" is shown as "a" and "b" on two lines,
        // with no empty line at the end.
        view.findViewById<TextView>(R.id.tv_adsult_refundInfo)!!.text = formatInfoStr(mCabinDto.refundInfo).replace(";", "\n")
        view.findViewById<TextView>(R.id.tv_child_refundInfo)!!.text = formatInfoStr(mCabinDto.childRefundInfo).replace(";", "\n")
        view.findViewById<TextView>(R.id.tv_adsult_changeInfo)!!.text = formatInfoStr(mCabinDto.changeInfo).replace(";", "\n")
        view.findViewById<TextView>(R.id.tv_child_changeInfo)!!.text = formatInfoStr(mCabinDto.childChangeInfo).replace(";", "\n")
        view.findViewById<TextView>(R.id.tv_adsult_modifyInfo)!!.text = formatInfoStr(mCabinDto.modifyInfo).replace(";", "\n")
        view.findViewById<TextView>(R.id.tv_child_modifyInfo)!!.text = formatInfoStr(mCabinDto.childModifyInfo).replace(";", "\n")


        val tvChildPrice = view.findViewById<TextView>(R.id.item_flightDialog_tv_childPrice)!!
        // The child price shows only when it is nonzero and touristType marks a child. Because the
        // check compares floats exactly, any nonzero value is shown, however small.
        if (mCabinDto.childSalePrice == 0f || !isCarryChild) {
            tvChildPrice.visibility = View.GONE
        } else {
            tvChildPrice.text = ("" + Utils.formatRMB(mCabinDto.getChildSalePrice()))
            tvChildPrice.visibility = View.VISIBLE
        }

        val tvSupply = view.findViewById<TextView>(R.id.tv_supply_introduction)!!
        tvSupply!!.text = (mCabinDto.supplierName)

        val tvPackage = view.findViewById<TextView>(R.id.tv_package_introduction)!!
        val luggage = mCabinDto.luggage
        // Type 1 treats the string "0" as no free allowance and otherwise adds the amount to a
        // fixed prefix. Type 2 shows the text as given, and type 3 refers the user to the airline.
        // Any other type keeps the layout's default text.
        if (luggage.type == 1) {
            if ("0" == luggage.luggage) {

                tvPackage!!.text = ("无免费行李额")
            } else {
                tvPackage!!.text = ("免费行李额限" + luggage.luggage + "")
            }
        } else if (luggage.type == 2) {
            tvPackage!!.text = (luggage.luggage)
        } else if (luggage.type == 3) {
            tvPackage!!.text = ("行李额请咨询航空公司")
        }

        val tv_price = view.findViewById<TextView>(R.id.item_flightlist_tv_price)!!
        val iv_member = view.findViewById<ImageView>(R.id.flightDialog_iv_member_icon)!!
        val tvSalePrice = view.findViewById<TextView>(R.id.tv_yuanjia)!!
        // vipPrice is salePrice minus the discount. For example, a salePrice of 800 with 50 off
        // shows 750, with 800 struck through as the original price.
        var vipPrice = mCabinDto.salePrice - mCabinDto.vipDiscountPrice
        if (mCabinDto.vipDiscountPrice > 0) {
            tv_price.text = Utils.formatPrice(vipPrice.toString())
            iv_member.visibility = View.VISIBLE
            var text = SpannableString(Utils.formatRMB(mCabinDto.salePrice))
            text.setSpan(StrikethroughSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvSalePrice.text = text
            tvSalePrice.visibility = View.VISIBLE
        } else {
            // Without a positive discount, the plain sale price is shown and both the member icon
            // and the struck-through original price are hidden.
            tv_price.text = Utils.formatPrice(mCabinDto.salePrice.toDouble())
            tvSalePrice.visibility = View.GONE
            iv_member.visibility = View.GONE
        }

        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
        // Taps outside the content are ignored here, and the rl_close view is what dismisses the
        // dialog.
        setCanceledOnTouchOutside(false)
        val window = window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    // Drops a trailing ';' separator
    fun formatInfoStr(info: String): String {
        var info = info
        // Only one trailing ';' is removed, so "a;;" becomes "a;". An empty string is returned
        // unchanged.
        if (info.isNotEmpty() && Character.valueOf(info[info.lastIndex]).equals(';')) {
            info = info.substring(0, info.lastIndex)
        }
        return info
    }
}
