/*
 * Helpers for SafeEditText: hiding the system input method, working out how far to scroll the
 * activity content so the field clears the custom keyboard, animating that scroll, and testing
 * input-type class bits. calcScrollOffset produces the value that animateScrollTo consumes, and
 * both work on the content view returned by LayoutUtils.
 */
package com.prilafen.keyboard.edittext

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.prilafen.keyboard.ui.LayoutUtils

object EditTextUtils {

    fun hideSoftInput(editText: EditText) {
        try {
            // Any exception, such as a failed cast, is caught and printed, so callers never see
            // it.
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 计算输入框上滚的距离：键盘高度减去输入框底部到可视区域底部的距离
     */
    fun calcScrollOffset(safeEditText: SafeEditText): Int {
        // 获取窗口可视区域
        val popRect = Rect()
        LayoutUtils.getContentView(safeEditText.context).getWindowVisibleDisplayFrame(popRect)

        // 获取EditText在屏幕上的位置
        val location = intArrayOf(0, 0)
        safeEditText.getLocationOnScreen(location)

        val keyboardTitleHeight = LayoutUtils.dpToPx(safeEditText.context, 257f)
        // Screen y of the field plus its height and both paddings, e.g. 1500 + 100 + 10 + 10 =
        // 1620.
        var offset = location[1] + safeEditText.height + safeEditText.paddingBottom + safeEditText.paddingTop

        if (offset > keyboardTitleHeight) {
            // With keyboardTitleHeight = 700 px and popRect.bottom = 1920, the result is 700 -
            // (1920 - 1620) = 400.
            offset = keyboardTitleHeight - (popRect.bottom - offset)
        } else {
            offset = 0
        }
        // A field already far enough above the bottom gives a negative result here, which is
        // clamped to 0.
        return offset.coerceAtLeast(0)
    }

    /**
     * 执行动画，滚动上去一个距离 offset
     */
    fun animateScrollTo(safeEditText: SafeEditText, offset: Int) {
        // 键盘显示时不执行回到顶部的动画
        if (offset == 0 && safeEditText.keyBoardWindow.isShowing) {
            return
        }
        val contentView = LayoutUtils.getContentView(safeEditText.context)
        // Animates the content view's scrollY from its current value to offset over 100 ms, using
        // the view's setScrollY by name.
        ObjectAnimator.ofInt(contentView, "scrollY", *intArrayOf(contentView.scrollY, offset))
                .setDuration(100).start()
    }

    fun isNumericInput(editText: EditText): Boolean {
        // Tests the number class bit, e.g. number with the decimal flag is 0x2002 and 0x2002 and 2
        // equals 2; phone (3) also passes, so callers check isPhoneInput first.
        return editText.inputType and InputType.TYPE_CLASS_NUMBER == InputType.TYPE_CLASS_NUMBER
    }

    fun isPhoneInput(editText: EditText): Boolean {
        // 判断是否为电话号码输入类型：
        // & 是位与的运算符号
        // 一个校验方法： editTextField.getInputType() & value == value
        return editText.inputType and InputType.TYPE_CLASS_PHONE == InputType.TYPE_CLASS_PHONE
    }
}
