/*
 * Contract for the screen that shows the after-sale application preparation panel; implementers
 * also hand callers their hosting FragmentActivity.
 */
package cn.prilafen.android.stages.aftersale.view

import android.support.v4.app.FragmentActivity
import cn.prilafen.android.stages.model.aftersale.ReadyApplyBean
import cn.prilafen.android.stages.view.BaseView

/**
 * 售后申请面板 view
 */
interface ReadyApplyView : BaseView {

    /**
     * 显示售后申请准备面板
     */
    fun showReadyApply(readyApplyBean: ReadyApplyBean)

    fun getHostActivity(): FragmentActivity
}
