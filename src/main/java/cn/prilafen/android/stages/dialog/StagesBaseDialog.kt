/*
 * Base for fixed-width content dialogs: a subclass names its layout through getLayoutId and wires
 * it up in initView. onCreateView removes the title, inflates that layout into contentView and
 * only then calls initView, so getContentView() is non-null inside initView. onStart gives the
 * window a white drawable background and sets its width to three quarters of the screen width at
 * wrap-content height. NBS tracing calls keyed by the runtime class name wrap each lifecycle
 * override.
 */
package cn.prilafen.android.stages.dialog

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import cn.prilafen.android.stages.R

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
abstract class StagesBaseDialog : DialogFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.getName())
    
        super.onCreate(savedInstanceState)
    
    NBSFragmentSession.fragmentOnCreateEnd(javaClass.getName())}
    
    override fun onDestroyView(){
        super.onDestroyView();
    }
    
    override fun onPause() {
    
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.getName(),isVisible);
        super.onPause()}
    
override fun onResume(){NBSFragmentSession.fragmentSessionResumeBegin(javaClass.getName(),"cn.prilafen.android.stages.dialog.StagesBaseDialog");
super.onResume();
NBSFragmentSession.fragmentSessionResumeEnd(javaClass.getName(),"cn.prilafen.android.stages.dialog.StagesBaseDialog");
}

    /**
     * Null until onCreateView runs; nothing here resets it, so after onDestroyView it still holds
     * the last inflated view.
     */
    private var contentView: View? = null

    protected fun getContentView(): View? {
        return contentView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.getName(),"cn.prilafen.android.stages.dialog.StagesBaseDialog",container);
        // This must come before the dialog receives its content, which DialogFragment does after
        // onCreateView returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), container, false)
        initView()
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.getName(),"cn.prilafen.android.stages.dialog.StagesBaseDialog");    return contentView
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.getName(),"cn.prilafen.android.stages.dialog.StagesBaseDialog");
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                dialog!!.window!!.setBackgroundDrawableResource(R.drawable.stages_bg_white_dialog)
                // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
                // 1080 * 3 / 4 = 810 px.
                val size = resources.displayMetrics.widthPixels * 3 / 4
                dialog!!.window!!.setLayout(size, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        NBSFragmentSession.fragmentStartEnd(javaClass.getName(),"cn.prilafen.android.stages.dialog.StagesBaseDialog");}

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView()
}
