/*
 * Shows a non-cancelable insurance offer dialog built from two parcelables passed in the fragment
 * arguments, and reports user choices to host-supplied callbacks. onCreate reads the arguments
 * into fields, onCreateView sets up the window and inflates the layout, and onViewCreated fills
 * the text views, styles the notice and contract text, and wires the submit and close buttons.
 * Purchase and agree outcomes go to an InsuranceActionListener, and taps on contract names go to a
 * ContractClickCallback. Both must be set by the host through the setters; if they are not set,
 * the buttons just dismiss the dialog. The NBS calls wrap each lifecycle step for the
 * instrumentation agent and do not affect behavior.
 */
package cn.prilafen.android.common.finance.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.TextView
import cn.prilafen.android.common.finance.R
import cn.prilafen.android.common.finance.span.ClickableColorSpan
import cn.prilafen.android.common.finance.model.response.FinanceInsuranceQueryOutput
import cn.prilafen.android.common.finance.model.bean.FinanceInsuranceSummaryInfo
import cn.prilafen.android.lib.base.toast.ToastUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

/**
 * Both buttons decide what to do from fields read when clicked, so listeners set after the view is
 * built still take effect.
 */
@NBSInstrumented
class FinanceInsuranceInfoV2Dialog : DialogFragment() {
    /**
     * Source for the close-button confirmation; when null, the close button only shows a toast and
     * dismisses.
     */
    private var summaryInfo: FinanceInsuranceSummaryInfo? = null
    /**
     * Drives all displayed insurance text; when null, every bound view gets null text and submit
     * can only dismiss.
     */
    private var queryOutput: FinanceInsuranceQueryOutput? = null

    /**
     * Read through the owner reference at tap time by ContractLinkClickListener, not captured when
     * the spans are built.
     */
    private var contractCallback: ContractClickCallback? = null
    /**
     * When null, paths that would report purchase or agreement fall back to dismissing this
     * dialog.
     */
    private var confirmListener: InsuranceActionListener? = null
    private var viewCache: HashMap<Any?, Any?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        // Missing arguments or keys leave these fields null rather than failing.
        summaryInfo = arguments?.getParcelable("param_insurance_summary")
        queryOutput = arguments?.getParcelable("param_insurance_query_content")
        
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "cn.prilafen.android.common.finance.ui.dialog.FinanceInsuranceInfoV2Dialog", container)

        // Window setup must happen here before the content view is attached, because a title
        // feature cannot be requested afterwards.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The DialogFragment flag is set too, because the fragment applies its own cancelable
        // state to the dialog; together they ensure back presses and outside taps never dismiss,
        // leaving only the buttons.
        isCancelable = false
        val view = inflater.inflate(R.layout.finance_common_dialog_insurance_info, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "cn.prilafen.android.common.finance.ui.dialog.FinanceInsuranceInfoV2Dialog")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // insurance info
        view.findViewById<TextView>(R.id.tv_title)!!.text = queryOutput?.insuranceInfo?.title
        view.findViewById<TextView>(R.id.tv_insurance_name)!!.text = queryOutput?.insuranceInfo?.name
        // Duration and premium go through format string resources with the raw period and premium
        // values as arguments.
        view.findViewById<TextView>(R.id.tv_insurance_duration)!!.text = getString(R.string.finance_common_month_arg, queryOutput?.insuranceInfo?.period)
        view.findViewById<TextView>(R.id.tv_insurance_sub_title)!!.text = queryOutput?.insuranceInfo?.periodTips
        view.findViewById<TextView>(R.id.tv_insured)!!.text = queryOutput?.policyholder?.name
        view.findViewById<TextView>(R.id.tv_amount)!!.text = getString(R.string.finance_common_yuan_arg, queryOutput?.insuranceInfo?.premium)
        view.findViewById<TextView>(R.id.tv_tip_2)!!.text = queryOutput?.insuranceInfo?.tips

        val cbInsurance = view.findViewById<CheckBox>(R.id.cb_insurance)!!

        // Everything below, including both button listeners, runs only while a context is
        // attached.
        context?.let { context->
            val descInfo = queryOutput?.insuranceInfo?.descInfo

            // insurance notice info
            view.findViewById<TextView>(R.id.tv_insurance_notice)!!.apply {
                // If descInfo is null, the notice keeps whatever text the layout defines.
                if (descInfo != null) {
                    val desc = descInfo.desc
                    val highLight = descInfo.highLight
                    // Plain text is used when either part is empty, or when the highlight does not
                    // occur in desc.
                    text = if (TextUtils.isEmpty(highLight) || TextUtils.isEmpty(desc)) {
                        desc
                    } else {
                        // Only the first occurrence is colored. For example, desc "abcXYZdefXYZ"
                        // with highLight "XYZ" gives index 3 and endIndex 6, so the later match
                        // stays plain.
                        if (desc!!.contains(highLight!!)) {
                            val index = desc.indexOf(highLight)
                            val endIndex = index + highLight.length
                            val span = SpannableString(desc)
                            span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.finance_common_color_f5a623)), index, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            span
                        } else {
                            desc
                        }
                    }
                }
            }

            // insurance contract info
            view.findViewById<TextView>(R.id.tv_insurance_contract)!!.apply {
                // LinkMovementMethod is needed for the clickable spans to receive taps, and the
                // transparent highlight hides the press background.
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
                val builder = SpannableStringBuilder()
                builder.append("本人已充分理解并同意 ")

                val contractList = queryOutput?.contractList
                val bookMarkColor = ContextCompat.getColor(context, R.color.finance_common_color_fecd15)
                // Contract titles are appended back to back with no separator, between the fixed
                // prefix and suffix; an empty or null list yields only prefix plus suffix.
                if (!contractList.isNullOrEmpty()) {
                    for (contract in contractList) {
                        val contractTitle = SpannableString(getString(R.string.finance_common_book_mark_arg, contract.contractName))
                        contractTitle.setSpan(ForegroundColorSpan(bookMarkColor), 0, contractTitle.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        // Each span carries its own contract's type, so a tap reports which
                        // contract was chosen.
                        val clickSpan = ClickableColorSpan(null, false, bookMarkColor, ContractLinkClickListener(this@FinanceInsuranceInfoV2Dialog, contract.contractType))
                        contractTitle.setSpan(clickSpan, 0, contractTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        builder.append(contractTitle)
                    }
                }

                // The suffix gets a gray color span and no click span.
                val suffix = SpannableString("全部内容")
                suffix.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_999999)), 0, suffix.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                builder.append(suffix)
                text = builder
            }
            // submit
            view.findViewById<View>(R.id.tv_submit)!!.setOnClickListener(object : View.OnClickListener {
                // Requires the checkbox to be checked first; otherwise only a toast is shown and
                // the dialog stays open.
                override fun onClick(v: View?) {
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    if (!cbInsurance.isChecked) {
                        ToastUtils.show(context, "购买保险前请先确认相关协议！")
                    } else {
                        // queryOutput is checked only after the checkbox test, so an empty offer
                        // still requires the box to be checked before the dialog is dismissed.
                        if (queryOutput == null) {
                            ToastUtils.show(context.applicationContext, "保险信息为空")
                            dismiss()
                        } else {
                            // With a listener present the dialog is not dismissed here; closing it
                            // is left to onPurchase.
                            if (confirmListener != null) {
                                confirmListener?.onPurchase(this@FinanceInsuranceInfoV2Dialog)
                            } else {
                                dismiss()
                            }
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
            // close
            view.findViewById<View>(R.id.iv_close)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    // With summary info, closing is not immediate: a confirmation dialog is shown
                    // as a child fragment, and this dialog stays open underneath.
                    if (summaryInfo != null) {
                        val dialog = this@FinanceInsuranceInfoV2Dialog
                        // Missing title or tips become empty strings, and highLightTips is passed
                        // through as is.
                        val confirmDialog = FinanceInsuranceConfirmDialog.FinanceInsuranceBuilder()
                                .setTitle(summaryInfo?.title ?: "")
                                .setContent(summaryInfo?.tips ?: "")
                                .addHighLightTips(summaryInfo?.highLightTips)
                                .setListener(object : FinanceInsuranceConfirmDialog.FinanceInsuranceListener {
                                    // The cancel action of the confirmation counts as agreeing to
                                    // close: it dismisses the confirmation, then notifies
                                    // onAgreeConfirmed, or dismisses this dialog if no listener is
                                    // set.
                                    override fun onCancel(confirmDialog: FinanceInsuranceConfirmDialog) {
                                        confirmDialog.dismiss()
                                        if (confirmListener != null){
                                            confirmListener?.onAgreeConfirmed(dialog)
                                        } else {
                                            dialog.dismiss()
                                        }
                                    }

                                    // The confirm action only closes the confirmation, which
                                    // returns the user to this dialog.
                                    override fun onConfirm(confirmDialog: FinanceInsuranceConfirmDialog) {
                                        confirmDialog.dismiss()
                                    }
                                }).build()
                        // commitAllowingStateLoss lets the add go through even after state has
                        // been saved, at the cost that it may not be restored.
                        dialog.childFragmentManager.beginTransaction()
                                .add(confirmDialog, "confirm")
                                .commitAllowingStateLoss()
                    } else {
                        // Uses the application context so the toast is not tied to this dialog,
                        // which is dismissed right after.
                        ToastUtils.show(activity?.applicationContext, "保险信息为空")
                        dismiss()
                    }
                    NBSActionInstrumentation.onClickEventExit()
                }
            })

        }
    }

    /**
     * Replaces any earlier callback, and passing null disables contract tap reporting.
     */
    fun setOnContractClickCallback(callback: ContractClickCallback?) {
        contractCallback = callback
    }

    /**
     * Replaces any earlier listener; null restores the dismiss-only fallbacks.
     */
    fun setOnInsuranceActionListener(listener: InsuranceActionListener?) {
        confirmListener = listener
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "cn.prilafen.android.common.finance.ui.dialog.FinanceInsuranceInfoV2Dialog")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "cn.prilafen.android.common.finance.ui.dialog.FinanceInsuranceInfoV2Dialog")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "cn.prilafen.android.common.finance.ui.dialog.FinanceInsuranceInfoV2Dialog")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "cn.prilafen.android.common.finance.ui.dialog.FinanceInsuranceInfoV2Dialog")
    }

    /**
     * Holds the dialog itself rather than its callback, so the current callback value is used on
     * each tap.
     */
    @NBSInstrumented
    private class ContractLinkClickListener(private val ownerDialog: FinanceInsuranceInfoV2Dialog, private val contractType: Int?) : View.OnClickListener {
        override fun onClick(v: View?) {
            NBSActionInstrumentation.onClickEventEnter(v, this)
            // contractType may be null and is forwarded unchanged.
            ownerDialog.contractCallback?.onContractClick(ownerDialog, contractType)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    /**
     * onPurchase comes from submit with the box checked and data present; onAgreeConfirmed comes
     * from the cancel action of the close confirmation. Neither dismisses this dialog for the
     * implementer.
     */
    interface InsuranceActionListener {
        fun onPurchase(dialog: FinanceInsuranceInfoV2Dialog)
        fun onAgreeConfirmed(dialog: FinanceInsuranceInfoV2Dialog)
    }

    /**
     * Fired once per tap on a contract name, with the contract's type from the query output.
     */
    interface ContractClickCallback {
        fun onContractClick(dialog: FinanceInsuranceInfoV2Dialog, contractType: Int?)
    }
}
