/*
 * Masks a field's text for display: the transformation wraps the source in a CharSequence that
 * takes its length from the source but returns the mask character at every index and in every
 * slice. The stored text itself is not changed.
 */
package com.prilafen.keyboard.edittext

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * 密文占位的转换：
 * 键盘输入后的文本，用占位文字（•），代替显示在EditText中。
 */
class MaskingTransformation : PasswordTransformationMethod() {

    companion object {
        private const val MASK_CHAR = '•'
    }

    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return MaskedCharSequence(source)
    }

    class MaskedCharSequence(private val source: CharSequence) : CharSequence {
        /**
         * Read live, so text added later is counted without a new wrapper.
         */
        override val length: Int
            get() = maskedLength()

        override fun get(index: Int): Char = maskCharAt(index)

        /**
         * 获取位置上的占位符
         */
        fun maskCharAt(index: Int): Char = MASK_CHAR

        /**
         * 获取长度数据，这里直接用source的长度
         */
        fun maskedLength(): Int = source.length

        /**
         * Like get, this returns mask characters for the slice of the source.
         */
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence
                = MASK_CHAR.toString().repeat(endIndex - startIndex)
    }
}
