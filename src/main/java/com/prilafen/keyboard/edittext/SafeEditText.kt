package com.prilafen.keyboard.edittext

import android.app.Activity
import android.content.Context
import android.support.v4.view.MotionEventCompat
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.prilafen.keyboard.edittext.crypto.AesEncryptor
import com.prilafen.keyboard.edittext.crypto.DoubleShaEncryptor
import com.prilafen.keyboard.keymap.KeyLabels
import com.prilafen.keyboard.keymap.KeyboardType
import com.prilafen.keyboard.ui.KeyboardWindow
import com.prilafen.keyboard.util.KeyboardUtils

/**
 * All usages of SafeEditText do not accept soft keyboard,
 * Prevent soft keyboard pop up or dismiss automatically,
 * EditText内部会封装自定义的 [KeyboardWindow] 键盘，以及 [MaskingTransformation] 密文占位效果。
 */
open class SafeEditText(context: Context?, attrs: AttributeSet?): EditText(context, attrs), KeyboardWindow.OnKeyboardDismissListener {

    constructor(context: Context?) : this(context, null)

    /**
     * 身份证号： 处理身份证后面的转译符号显示问题，和数字功能隔离开
     */
    var isIdentityCard: Boolean = false

    /**
     * 纯数字： 选择键盘为纯数字，不带任何转译功能
     */
    var isNumberWithoutDot: Boolean = false

    /**
     * 密文占位的转换：用“•”代替显示在EditText中
     */
    var isShowPlainText: Boolean = false
        set(value) {
            field = value
            // Only the display changes. mRawData keeps the key codes in both modes.
            transformationMethod = if (field) {
                null          // 若明文，那么不能换转译方法
            } else {
                MaskingTransformation() // 若为密码输入，那么我们的现在带密文的转译方法
            }
        }

    private var mEditDoneListener: OnEditDoneListener? = null

    /**
     * 对外的监听事件的回调接口
     */
    interface OnEditDoneListener {
        fun onEditDone()
    }


    /**
     * Scroll offset by show soft keyboard，软键盘顶偏移量，该偏移量如果大于0，那么窗口会产生滚动。
     */
    internal var scrollOffset = 0

    /**
     * 每个SafeEditText，内部包含有一个 [KeyboardWindow] 键盘窗口，从缓存中获取
     */
    internal val keyBoardWindow: KeyboardWindow = KeyboardWindowCache.getKeyboardWindow(this.context)

    /**
     * 键盘输入后的数据集合，存储在一个 List 中
     */
    private var mRawData = emptyList<Int>()

    /**
     * 测量宽度时额外增加的像素数（由4dp换算），用于完整显示光标
     */
    private val mOffsetForCursor = KeyboardUtils.dpToPx(this.context, 4f)

    /**
     * 用户设置最大长度，默认无
     */
    var maxLength: Int = -1

    /**
     * 获取当前键盘高度
     */
    val keyboardHeight: Int = KeyboardUtils.getKeyboardHeight(this.context as Activity)

    /**
     * 1.获取从键盘输入的数据集合的key-code，转换成字符串的原始数据
     */
    var rawText: String = ""
        get() {
            // The value is rebuilt from the key codes on every read, and the backing field is
            // never read.
            var result = ""
            for (key in mRawData) {
                result += KeyLabels.getLabel(key)   // 拼接成字符数的原始数据
            }
            return result
        }
    /**
     * 2.通过 Aes加密算法 将从键盘输入的原始数据进行加密包装封装
     */
    var aesEncryptedText: String = ""
        get() = aesEncryptData()


    /**
     * Properties above are initialized first, in declaration order, so keyBoardWindow and
     * keyboardHeight already exist here. Both require an Activity context, or construction throws.
     */
    init {
        // Passing null still installs the wrapping listeners that show and hide the safe keyboard.
        initEvent()
        setText("")

        // The setter has not run yet, so isShowPlainText is always false here and every instance
        // starts masked.
        if (!isShowPlainText) {
            transformationMethod = MaskingTransformation()
        }
    }

    /**
     * 清空原始数据以及显示
     */
    fun clear() {
        // Both stores must be cleared together, or the raw data and the display get out of step.
        mRawData = emptyList()              // 清空数据
        text.clear()                // 删除显示
    }

    /**
     * 3.通过 SHA双加密算法 将从键盘输入的原始数据进行加密包装封装
     */
    fun doubleShaEncryptedText(): String {
        return doubleShaEncryptData(null)
    }

    /**
     * 4.通过 SHA双加密算法 将从键盘输入的原始数据进行加密包装封装，使用传入的加密钥匙（cipherKey密钥）
     */
    fun doubleShaEncryptedText(cipherKey: String): String {
        return doubleShaEncryptData(cipherKey)
    }

    /**
     * 给SafeEditText注入监听事件
     */
    fun setOnEditDoneListener(listener: OnEditDoneListener) {
        this.mEditDoneListener = listener
    }


    /*
     * Safe keyboard show and hide event callback functions
     */

    /**
     * 定义扩展操作：显示键盘调起
     */
    fun showSafeKeyboard() {
        val inputType: KeyboardType
        EditTextUtils.hideSoftInput(this)
        // The phone check must come before isNumericInput, which also matches phone inputs. The
        // identity card type applies only when neither of the first two conditions holds.
        inputType = if (isNumberWithoutDot || EditTextUtils.isPhoneInput(this)) { // 数字键以及输入【无小数】
            KeyboardType.NUMBER_NONE
        } else if (isIdentityCard) { // 若为身份证号输入，那么用“X”类型
            KeyboardType.NUMBER_X
        } else if (EditTextUtils.isNumericInput(this)) { // 若是带小数点，那么就用小数点类型
            KeyboardType.NUMBER_POINT
        } else {
            KeyboardType.ENGLISH
        }

        keyBoardWindow.apply {
            scheduleDismiss(false)
            setKeyBoardType(inputType)        // 比如设置不同的输入类型
            attachEditText(this@SafeEditText) // 设置当前引用的EditText
            setOnKeyboardDismissListener(this@SafeEditText)
            showAtBottom()
        }
        // Runs after 300 ms, and only while no offset is applied, so repeated shows do not stack
        // scrolls.
        postDelayed(object: Runnable {
            override fun run() {
                if (scrollOffset == 0 && keyBoardWindow.isShowing) {
                    scrollOffset = EditTextUtils.calcScrollOffset(this@SafeEditText)
                    if (scrollOffset > 0) {
                        EditTextUtils.animateScrollTo(this@SafeEditText, scrollOffset)
                    }
                }
            }
        }, 300)
    }

    /**
     * 定义扩展操作：隐藏键盘
     */
    fun hideSafeKeyboard() {
        if (keyBoardWindow.isShowing) {
            keyBoardWindow.scheduleDismiss(true)
        }
    }

    /**
     * 定义扩展操作：判断键盘是否显示，借助的是keyBoardWindow是否显示
     */
    fun isKeyboardShowing(): Boolean {
        return keyBoardWindow.isShowing
    }

    /**
     * 追加一个键码，未超过最大长度时才生效
     */
    fun append(code: Int) {
        // A maxLength of 0 or less means no limit. The check uses the displayed text length, which
        // grows by one per key in masked mode.
        if (maxLength <= 0 || text.length < maxLength) {
            mRawData = mRawData + code          // 原始的数据，扩展添加一个元素
            if (isShowPlainText) {
                super.append(KeyLabels.getLabel(code))  // 显示的数据，直接扩展添加一个元素
            } else {
                // One placeholder per key keeps the text length in step with mRawData, and
                // MaskingTransformation draws each one as •.
                super.append("0")          // 密文模式下添加占位字符
            }
        }
    }

    fun delete() {
        // selectionStart is -1 when there is no selection, which takes the else branch just like
        // position 0.
        var startIndex = selectionStart
        if (startIndex > 0) {
            mRawData = mRawData.dropLast(1) // 原始的数据，扩展减去一个元素
            text.delete(startIndex - 1, startIndex)
        } else {
            mRawData = emptyList()          // 原始的数据，置空
        }
    }

    /**
     * Aes encryption of the raw data
     */
    private fun aesEncryptData(): String {
        // Encrypts the stored key codes and not the displayed text, so the plain or masked mode
        // does not affect the result.
        return AesEncryptor.encrypt(mRawData)
    }

    /**
     * Double sha encryption of the raw data
     */
    private fun doubleShaEncryptData(cipherKey: String?): String {
        // The no-argument overload passes a null cipherKey through unchanged.
        return DoubleShaEncryptor.encrypt(mRawData, cipherKey)
    }

    /**
     * Base method initial event, disable long click and install the keyboard listeners.
     */
    private fun initEvent() {
        setLongClickable(false)
        setOnFocusChangeListener(null)
        setOnTouchListener(null)
        setOnKeyListener(null)
    }

    /**
     * SafeKeyboard dismiss callback function
     */
    override fun onKeyboardDismiss() {
        // The done listener is notified before the hide request.
        mEditDoneListener?.onEditDone()

        hideSafeKeyboard()

        // Scroll screen back to top after a short delay.
        postDelayed(object: Runnable {
            override fun run() {
                // Resetting scrollOffset to 0 lets the next show compute a fresh offset.
                EditTextUtils.animateScrollTo(this@SafeEditText, 0)
                scrollOffset = 0
            }
        }, 50)
    }

    /**
     * 定义扩展方法：设置焦点变更的监听事件
     */
    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener?) {
        super.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    // 隐藏系统软键盘
                    EditTextUtils.hideSoftInput(this@SafeEditText)
                    // A second hide 100 ms later covers an IME that appears after this callback.
                    postDelayed(object: Runnable {
                        override fun run() {
                            EditTextUtils.hideSoftInput(this@SafeEditText)
                        }
                    }, 100)

                    // 光标移到末尾
                    setSelection(length())

                    showSafeKeyboard()
                } else {
                    hideSafeKeyboard()
                }
                // The caller's listener runs after the safe keyboard handling, for both focus gain
                // and loss.
                listener?.onFocusChange(v, hasFocus)
            }
        })
    }

    /**
     * Prevent EditText focus and show soft keyboard,
     * you give me the listener;
     * I use the touch up event to show the safe keyboard, and execute your listener event,
     * return true if either handled it.
     */
    override fun setOnTouchListener(listener: View.OnTouchListener?) {
        super.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                var handled = false
                val action = MotionEventCompat.getActionMasked(event)
                // 1（代表up机制），在这个机制上手动的显示键盘。
                if (action == MotionEvent.ACTION_UP) {
                    // Focus is requested on every release, which also runs the focus listener's
                    // show path.
                    requestFocus()
                    if (!isKeyboardShowing()) {
                        showSafeKeyboard()
                    }
                }

                // This parses as (listener result ?: false) || isUp, so ACTION_UP is always
                // consumed. Other actions return the listener's result, or false when there is no
                // listener.
                handled = listener?.onTouch(v, event) ?: handled || (action == MotionEvent.ACTION_UP)
                return handled
            }
        })
    }

    /**
     * Handle the back key: when the safe keyboard is showing, notify the listener and hide it.
     */
    override fun setOnKeyListener(listener: OnKeyListener?) {
        super.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                var handled = false
                // Back while the keyboard is showing is consumed here and never reaches the
                // caller's listener.
                if (keyCode == KeyEvent.KEYCODE_BACK && isKeyboardShowing()) {
                    // 先通知键盘完成
                    mEditDoneListener?.onEditDone()
                    hideSafeKeyboard()
                    return true
                }
                handled = listener?.onKey(v, keyCode, event) ?: handled
                return handled
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing this context's cache entry means a later SafeEditText on the same Activity gets
        // a new KeyboardWindow.
        if (keyBoardWindow.isShowing) {
            // Dismiss keyboard
            keyBoardWindow.dismiss()
        }

        // remove stale windows and the one of the current context.
        KeyboardWindowCache.removeStaleWindows(context)
    }

    /**
     * 测量宽度时加上光标偏移量。
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Lack half of cursor
        val widthAssumption = measuredWidth + mOffsetForCursor
        // Width grows by 4dp worth of pixels beyond what super measured, and height is unchanged.
        // This must come after super.onMeasure.
        setMeasuredDimension(widthAssumption, measuredHeight)
    }
}
