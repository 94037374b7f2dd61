package cn.prilafen.android.loan.haier.ui.fragment

import android.widget.TextView
import cn.prilafen.android.common.finance.ui.dialog.FcbBaseDialog
import cn.prilafen.android.loan.haier.R

/**
 * 带标题的弹框：标题、副标题写入布局中的 tv_title_selector、tv_title_tip（有的话）
 */
abstract class BaseDialog : FcbBaseDialog() {

    abstract fun getTitle(): String

    abstract fun getSubtitle(): String

    /**
     * 读取参数
     */
    open fun readArguments() {}

    override fun initViews() {
        super.initViews()
        contentView.findViewById<TextView?>(R.id.tv_title_selector)?.text = getTitle()
        contentView.findViewById<TextView?>(R.id.tv_title_tip)?.text = getSubtitle()
    }
}
