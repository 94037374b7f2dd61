/*
 * Shows a single tip text in a dialog that is closed by its acknowledge button. newInstance stores
 * the text in the arguments under "data", and onBeforeInit copies it into tips. onViewCreated then
 * binds the button and the text view, so the shown text depends on onBeforeInit having run first.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.os.Bundle
import android.view.View
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.util.EventTracker
import kotlinx.android.synthetic.main.baier_fragment_tip_dialog.*

class TipDialog : BaseDialog(){

    companion object {
        fun newInstance(tips:String): TipDialog {
            val fragment = TipDialog()
            val bundle = Bundle()
            bundle.putString("data",tips)
            fragment.arguments=bundle
            return fragment
        }
    }

    // Null when no text was passed; a null value leaves tv_2 empty.
    private var tips:String?=null

    override fun getTitle(): String {
        return ""
    }
    override fun getSubtitle(): String {
        return ""
    }
    override fun getLayoutId(): Int {
        return  R.layout.baier_fragment_tip_dialog
    }
    override fun getWindowAnimStyle(): Int {
        return R.style.bottom_dialog_animation
    }
    override fun isFullWidth(): Boolean {
        return false
    }
    override fun isBottomAligned(): Boolean {
        return false
    }
    // Both cancel overrides return false, which leaves the acknowledge button as the way to close
    // the dialog.
    override fun isCancelable(): Boolean {
        return false
    }
    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    override fun onBeforeInit() {
        tips=arguments?.getString("data")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTips()
    }

    private fun bindTips(){
        tv_i_known.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Dismisses first, then records the tap event.
                dismiss()
                EventTracker.trackEvent("", "")
            }
        })
        tv_2.text=tips
    }
}
