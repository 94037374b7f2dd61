/*
 * Shows three amounts in a dialog, each formatted as currency. newInstance puts them in the
 * arguments under value1, value2 and value3, and onBeforeInit reads them back into the mValue
 * fields. onViewCreated writes them to tv_3, tv_5 and tv_7 and wires the acknowledge button to
 * dismiss the dialog. The dialog is not full width, not bottom aligned, and reports itself as not
 * cancelable.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.os.Bundle
import android.view.View
import cn.prilafen.android.common.finance.ui.dialog.FcbBaseDialog
import cn.prilafen.android.lib.base.common.util.NumberUtil
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.util.UiUtils
import kotlinx.android.synthetic.main.baier_fragment_tip_dialog_all_repay.*

class TipDialogAllRePay : FcbBaseDialog(){



    companion object {
        /**
         * Any amount may be null; it is then stored as null in the bundle and read back as null.
         */
        fun newInstance(per:String?,current:String?,repaying:String?):TipDialogAllRePay{
            val fragment = TipDialogAllRePay()
            val bundle = Bundle()
            bundle.putString("value1",per)
            bundle.putString("value2",current)
            bundle.putString("value3",repaying)
            fragment.arguments=bundle
            return fragment
        }
    }

    // Hold per, current and repaying in that order, shown in tv_3, tv_5 and tv_7.
    private var mValue1:String?=null
    private var mValue2:String?=null
    private var mValue3:String?=null

    override fun getLayoutId(): Int {
        return R.layout.baier_fragment_tip_dialog_all_repay
    }
    override fun isFullWidth(): Boolean {
        return false
    }
    override fun getWindowAnimStyle(): Int {
        return R.style.bottom_dialog_animation
    }
    override fun isBottomAligned(): Boolean {
        return false
    }
    override fun isCancelable(): Boolean {
        return false
    }
    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }
    override fun onBeforeInit() {
        mValue1=arguments?.getString("value1")
        mValue2=arguments?.getString("value2")
        mValue3=arguments?.getString("value3")
    }
    private fun showAmounts(){
        // A null value is replaced with an empty string before formatting, so formatCurrency never
        // receives null.
        UiUtils.setTextValue(tv_3,NumberUtil.formatCurrency(mValue1?:""))
        UiUtils.setTextValue(tv_5,NumberUtil.formatCurrency(mValue2?:""))
        UiUtils.setTextValue(tv_7,NumberUtil.formatCurrency(mValue3?:""))
        // Unlike TipDialog, closing this dialog records no tracking event.
        tv_i_known.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()

            }
        })
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showAmounts()
    }

}
