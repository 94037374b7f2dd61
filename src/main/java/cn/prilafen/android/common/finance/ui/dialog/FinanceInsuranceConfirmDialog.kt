/*
 * Shows a confirmation dialog that cannot be cancelled, with a title, a message in which given
 * phrases are coloured, and cancel and confirm buttons. FinanceInsuranceBuilder stores the title,
 * content and phrase list in the fragment arguments and sets the listener on the instance.
 * onCreate restores the arguments into fields and initContentView binds them. Each button posts an
 * InsuranceConfirmEvent on the default EventBus, false for cancel and true for confirm, and then
 * calls the listener or, when there is none, dismisses the dialog.
 */
package cn.prilafen.android.common.finance.ui.dialog

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import cn.prilafen.android.common.finance.R
import cn.prilafen.android.common.finance.model.event.InsuranceConfirmEvent
import cn.prilafen.android.lib.base.BaseConfig
import cn.prilafen.android.lib.base.ui.dialog.BaseDialogFragment
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import org.greenrobot.eventbus.EventBus

class FinanceInsuranceConfirmDialog: BaseDialogFragment() {

    private var listener: FinanceInsuranceListener? = null

    private var title: String? = ""

    private var content: String? = ""

    /**
     * Phrases to colour in the content. onCreate fills this list and initContentView reads it.
     */
    private val highLightTips: MutableList<String> = mutableListOf()

    private var cache: HashMap<Any, Any>? = null

    fun setListener(listener: FinanceInsuranceListener?) {
        this.listener = listener
    }

    override fun getContentLayout() = R.layout.finance_common_dialog_insurance_confirm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString(FinanceInsuranceCompanion.PARAM_TITLE)
        content = arguments?.getString(FinanceInsuranceCompanion.PARAM_CONTENT)
        // The list is replaced only when the key is present; a missing key leaves it unchanged.
        arguments?.getStringArrayList(FinanceInsuranceCompanion.PARAM_HIGHLIGHT_TIPS)?.let {
            highLightTips.clear()
            highLightTips.addAll(it)
        }
    }

    override fun initContentView() {
        super.initContentView()
        // Together these calls make the buttons the only way to close the dialog. A back press or
        // a touch outside does nothing.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        setCancelable(false)

        mRootLayout.findViewById<TextView>(R.id.tv_title)!!.text = title
        val tvContent = mRootLayout.findViewById<TextView>(R.id.tv_content)!!
        // When content is null this block is skipped, so tv_content keeps the text from the
        // layout.
        content?.let {
            when {
                highLightTips.isNotEmpty() -> {
                    val ssBuilder = SpannableStringBuilder(it)

                    // Only the first occurrence of each phrase is coloured. For content "fee now,
                    // fee later" and phrase "fee", indexOf gives start 0 and end 3, and the second
                    // "fee" stays plain. Empty phrases and phrases not in the text are skipped,
                    // which also keeps indexOf from returning -1.
                    for (highLight in highLightTips) {
                        if (!TextUtils.isEmpty(highLight) && it.contains(highLight)) {
                            val start = it.indexOf(highLight)
                            val end =start + highLight.length

                            // Overlapping phrases each get their own span. With
                            // INCLUSIVE_INCLUSIVE, text later inserted at either edge of a span
                            // would also take the colour.
                            ssBuilder.setSpan(
                                    ForegroundColorSpan(ContextCompat.getColor(BaseConfig.getAppContext(), R.color.finance_common_color_fecd15)),
                                    start, end,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                    }

                    tvContent.text = ssBuilder
                }

                else -> {
                    tvContent.text = content
                }
            }
        }

        mRootLayout.findViewById<View>(R.id.tv_cancel)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // The event is posted before the listener runs, whether or not a listener is set.
                // Listener methods return Unit, so dismiss() runs only when listener is null.
                EventBus.getDefault().post(InsuranceConfirmEvent(false))
                listener?.onCancel(this@FinanceInsuranceConfirmDialog) ?: dismiss()
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        mRootLayout.findViewById<View>(R.id.tv_confirm)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                EventBus.getDefault().post(InsuranceConfirmEvent(true))
                listener?.onConfirm(this@FinanceInsuranceConfirmDialog) ?: dismiss()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }


    override fun isWidthMatchScreen() = false

    override fun isAtBottom() = false

    fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    companion object FinanceInsuranceCompanion {

        const val PARAM_TITLE = "param_title"

        const val PARAM_CONTENT = "param_content"

        const val PARAM_HIGHLIGHT_TIPS = "param_high_light_tips"

    }

    interface FinanceInsuranceListener {
        /**
         * 取消点击
         */
        fun onCancel(dialog: FinanceInsuranceConfirmDialog)

        /**
         * 确定点击
         */
        fun onConfirm(dialog: FinanceInsuranceConfirmDialog)
    }

    class FinanceInsuranceBuilder {

        private var listener: FinanceInsuranceListener? = null

        private var title: String? = ""

        private var content: String? = ""

        private val highLightTips: MutableList<String> = mutableListOf()

        fun setTitle(title: String?): FinanceInsuranceBuilder {
            this.title = title
            return this
        }

        fun setContent(content: String?): FinanceInsuranceBuilder {
            this.content = content
            return this
        }

        /**
         * Replaces the stored phrases rather than adding to them; null keeps the current list.
         */
        fun addHighLightTips(highLightTips: Collection<String>?): FinanceInsuranceBuilder {
            highLightTips?.let {
                this.highLightTips.clear()
                this.highLightTips.addAll(it)
            }
            return this
        }

        fun setListener(listener: FinanceInsuranceListener?): FinanceInsuranceBuilder {
            this.listener = listener
            return this
        }

        fun build(): FinanceInsuranceConfirmDialog {
            val dialog = FinanceInsuranceConfirmDialog()
            dialog.setListener(listener)

            val bundle = Bundle()
            bundle.putString(FinanceInsuranceCompanion.PARAM_TITLE, title)
            bundle.putString(FinanceInsuranceCompanion.PARAM_CONTENT, content)
            // A new ArrayList copy goes into the bundle, so later changes to the builder's list do
            // not reach a dialog that is already built.
            bundle.putStringArrayList(FinanceInsuranceCompanion.PARAM_HIGHLIGHT_TIPS, ArrayList(highLightTips))
            dialog.arguments = bundle

            return dialog
        }

    }

}
