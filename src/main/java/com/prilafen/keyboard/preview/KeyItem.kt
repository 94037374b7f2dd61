package com.prilafen.keyboard.preview

import com.prilafen.keyboard.keymap.KeyLabels

/**
 * 一个按键：键码、背景资源（0 表示用默认背景）以及由键码得到的显示标签。
 */
open class KeyItem(@JvmField val code: Int, @JvmField val backgroundRes: Int = 0) {
    @JvmField
    val label: String? = KeyLabels.getLabel(code)
}
