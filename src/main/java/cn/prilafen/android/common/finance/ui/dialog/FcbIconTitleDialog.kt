/*
 * Shows a dialog with an icon, a message, a confirm button, a close icon and an optional bottom
 * button, and reports which one was tapped. FcbIconTitleBuilder packs the settings into the
 * fragment arguments under the companion keys and sets the listener directly on the instance.
 * onCreate reads the arguments back into fields, and initViews needs those fields already filled
 * when it binds them to the layout. onClick sends each tap to FcbIconTitleListener, or dismisses
 * the dialog when no listener is set.
 */
package cn.prilafen.android.common.finance.ui.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.prilafen.android.common.finance.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * 带icon图的提示弹窗
 */
@NBSInstrumented
class FcbIconTitleDialog:FcbBaseDialog(){

    private var iconResId = 0

    private var content = ""

    private var buttonText = ""

    private var bottomButtonText = ""

    /**
     * Nullable background ids. initViews applies them only when they are above 0, so the default 0
     * leaves the layout's own background.
     */
    private var  buttonTextBackgroundRes: Int? = 0

    private var  bottomButtonTextBackgroundRes: Int? = 0

    /**
     * Controls whether tv_back_home is shown; initViews treats null as false.
     */
    private var showBottomButton: Boolean? = false

    private var listener: FcbIconTitleListener? = null

    private var cache: HashMap<Any, Any>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(arguments != null) {
            // For a missing key Bundle.getInt yields 0 and getBoolean yields false, so absent
            // backgrounds and an absent bottom-button flag arrive as 0 and false. getString yields
            // null, which the Elvis operator turns into an empty string.
            iconResId = arguments?.getInt(FcbIconTitleCompanion.PARAM_ICON_RES_ID) ?: 0
            content = arguments?.getString(FcbIconTitleCompanion.PARAM_CONTENT) ?: ""
            buttonText = arguments?.getString(FcbIconTitleCompanion.PARAM_BUTTON_TEXT) ?: ""
            showBottomButton = arguments?.getBoolean(FcbIconTitleCompanion.PARAM_SHOW_BOTTOM_BUTTON)
            bottomButtonText = arguments?.getString(FcbIconTitleCompanion.PARAM_BOTTOM_BUTTON_TEXT) ?: ""
            buttonTextBackgroundRes = arguments?.getInt(FcbIconTitleCompanion.PARAM_BUTTON_TEXT_BACKGROUND_RES) ?: -1
            bottomButtonTextBackgroundRes = arguments?.getInt(FcbIconTitleCompanion.PARAM_BOTTOM_BUTTON_TEXT_BACKGROUND_RES) ?: -1
        }
    }

    override fun getLayoutId() = R.layout.fcb_dialog_icon_title

    override fun initViews() {
        super.initViews()
        // Every !! here requires the id to exist in fcb_dialog_icon_title; a missing view throws.
        contentView.findViewById<ImageView>(R.id.iv_icon)!!.setImageResource(iconResId)
        contentView.findViewById<TextView>(R.id.tv_content)!!.text = content
        contentView.findViewById<View>(R.id.iv_close)!!.setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_confirm)!!.text = buttonText
        contentView.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener(this)
        // With an empty bottomButtonText, tv_back_home keeps the text set in the layout.
        if(!TextUtils.isEmpty(bottomButtonText)) {
            contentView.findViewById<TextView>(R.id.tv_back_home)!!.text = bottomButtonText
        }
        // Only ids above 0 are applied, so both 0 (missing argument) and -1 (the builder's null
        // fallback) keep the layout background.
        buttonTextBackgroundRes?.let {
            if(it > 0) {
                contentView.findViewById<TextView>(R.id.tv_confirm)!!.background = ContextCompat.getDrawable(contentView.context, it)
            }
        }

        val switchBottomButton = showBottomButton ?: false

        // The bottom background is set only when the button will be visible, so a positive id with
        // showBottomButton false is skipped.
        bottomButtonTextBackgroundRes?.let {
            if(it >0 && switchBottomButton)  {
                contentView.findViewById<TextView>(R.id.tv_back_home)!!.background = ContextCompat.getDrawable(contentView.context, it)
            }
        }

        contentView.findViewById<TextView>(R.id.tv_back_home)!!.visibility = if(switchBottomButton) View.VISIBLE else View.GONE
        contentView.findViewById<TextView>(R.id.tv_back_home)!!.setOnClickListener(this)
    }

    fun setListener(listener: FcbIconTitleListener?) {
        this.listener = listener
    }

    /**
     * super.onClick runs first for every view. Each listener method returns Unit, which is
     * non-null, so dismiss() runs only when listener is null. With a listener set, closing the
     * dialog is left to the listener.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        super.onClick(v)
        when(v?.id) {
            R.id.iv_close -> {
                listener?.onCloseClick(this) ?: dismiss()
            }

            R.id.tv_back_home -> {
                listener?.onBackHomeClick(this) ?: dismiss()
            }

            R.id.tv_confirm -> {
                listener?.onConfirmClick(this) ?: dismiss()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Empties cache when it exists; onDestroyView calls this each time the view is torn down.
     */
    fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Keys shared by FcbIconTitleBuilder.build and onCreate. A key changed on only one side makes
     * that value fall back to its default.
     */
    companion object FcbIconTitleCompanion {
        /**
         *  文字弹窗icon id
         */
        const val   PARAM_ICON_RES_ID = "param_icon_res_id"

        /**
         * 文字弹窗正文
         */
        const val  PARAM_CONTENT = "param_content"

        /**
         *  文字弹窗按钮文字
         */
        const val  PARAM_BUTTON_TEXT = "param_button_text"

        /**
         * 文字弹窗是否需要显示底部按钮
         */
        const val PARAM_SHOW_BOTTOM_BUTTON = "param_show_bottom_button"

        /**
         * 弹窗底部按钮文字
         */
        const val  PARAM_BOTTOM_BUTTON_TEXT = "param_bottom_button_text"

        /**
         * 弹窗按钮背景
         */
        const val  PARAM_BUTTON_TEXT_BACKGROUND_RES = "param_button_text_background_res"

        /**
         * 底部的按钮背景
         */
        const val  PARAM_BOTTOM_BUTTON_TEXT_BACKGROUND_RES = "param_bottom_button_text_background_res"

    }

    /**
     * Holds settings until build copies them into a new dialog's arguments. Each setter returns
     * the builder so calls can be chained.
     */
    class FcbIconTitleBuilder() {

        private var iconResId: Int = 0

        private var content: String? = null

        private var buttonText: String? = null

        private var  buttonTextBackgroundRes: Int? = 0

        private var  bottomButtonTextBackgroundRes: Int? = 0

        private var bottomButtonText: String? = null

        private var showBottomButton: Boolean = false

        private var listener: FcbIconTitleListener? = null

        fun setIconResId(iconResId: Int): FcbIconTitleBuilder {
            this.iconResId = iconResId
            return this
        }

        fun setContent(content: String?): FcbIconTitleBuilder {
            this.content = content
            return this
        }

        fun setListener(listener: FcbIconTitleListener?): FcbIconTitleBuilder {
            this.listener = listener
            return this
        }

        /**
         * Each call creates a new dialog and a new bundle. The listener is set on the instance and
         * is not stored in the bundle, so it is not among the arguments a re-created fragment gets
         * back.
         */
        fun build(): FcbIconTitleDialog {
            val dialog = FcbIconTitleDialog()
            val bundle = Bundle()
            bundle.putInt(FcbIconTitleCompanion.PARAM_ICON_RES_ID, iconResId)
            bundle.putString(FcbIconTitleCompanion.PARAM_CONTENT, content)
            bundle.putString(FcbIconTitleCompanion.PARAM_BUTTON_TEXT, buttonText)
            // A null background id is stored as -1, which initViews ignores in the same way as 0.
            bundle.putInt(FcbIconTitleCompanion.PARAM_BUTTON_TEXT_BACKGROUND_RES, buttonTextBackgroundRes ?: -1)
            bundle.putInt(FcbIconTitleCompanion.PARAM_BOTTOM_BUTTON_TEXT_BACKGROUND_RES, bottomButtonTextBackgroundRes ?: -1)
            bundle.putString(FcbIconTitleCompanion.PARAM_BOTTOM_BUTTON_TEXT, bottomButtonText)
            bundle.putBoolean(FcbIconTitleCompanion.PARAM_SHOW_BOTTOM_BUTTON, showBottomButton)
            dialog.setListener(listener)
            dialog.arguments = bundle
            return dialog
        }

    }

    /**
     * Each callback receives the dialog so the implementer can dismiss it. Once a listener is set,
     * the dialog no longer dismisses itself on taps.
     */
    interface  FcbIconTitleListener {
        /**
         * 回到首页
         */
        fun onBackHomeClick(dialog: DialogFragment)

        /**
         * 关闭点击
         */
        fun onCloseClick(dialog: DialogFragment)

        /**
         * 确认点击
         */
        fun onConfirmClick(dialog: DialogFragment)
    }
}
