/*
 * Small UI helpers: isListEmpty treats null and zero-length lists alike, setTextValue assigns a
 * string to a TextView, and showToast delegates to ToastUtils.
 */
package cn.prilafen.android.loan.haier.util

import android.widget.TextView

import cn.prilafen.android.lib.base.toast.ToastUtils

/**
 * 函数封装
 */
object UiUtils{

    // 判断列表是否是空的
    fun <E> isListEmpty(list:List<E>?) = list == null || list.isEmpty()

    // 给 textView 填充
    fun setTextValue( tv:TextView ,  str:String){ tv.text=(str) }

    // 显示一个 Toast

    fun showToast(msg: String) {
        ToastUtils.show(msg)
    }

}
