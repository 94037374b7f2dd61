/*
 * Shows a bottom-anchored share dialog with a close icon and two share entries, and reports which
 * entry was tapped through the default EventBus. onCreateView prepares the window (no title,
 * rising animation) before any content exists, then inflates the layout and routes all three
 * clickable views to onClick. onStart stretches the window to full width at wrap-content height
 * along the bottom edge. onClick posts StagesShareClickEvent with code 1 or 2 and dismisses, so
 * callers learn the choice only through a subscriber. NBS tracing calls run before and after the
 * super call in each lifecycle override.
 */
package cn.prilafen.android.stages.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout

import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.event.StagesShareClickEvent

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import org.greenrobot.eventbus.EventBus

@NBSInstrumented
class ShareDialogFragment : DialogFragment(), View.OnClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(ShareDialogFragment::class.java.getName())
    
        super.onCreate(savedInstanceState)
    
    NBSFragmentSession.fragmentOnCreateEnd(ShareDialogFragment::class.java.getName())}
    
    override fun onDestroyView(){
        super.onDestroyView();
    }
    
    override fun onPause() {
    
        NBSFragmentSession.getInstance().fragmentSessionPause(ShareDialogFragment::class.java.getName(),isVisible);
        super.onPause()}
    
override fun onResume(){NBSFragmentSession.fragmentSessionResumeBegin(ShareDialogFragment::class.java.getName(),"cn.prilafen.android.stages.dialog.ShareDialogFragment");
super.onResume();
NBSFragmentSession.fragmentSessionResumeEnd(ShareDialogFragment::class.java.getName(),"cn.prilafen.android.stages.dialog.ShareDialogFragment");
}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(ShareDialogFragment::class.java.getName(),"cn.prilafen.android.stages.dialog.ShareDialogFragment",container);
        val dialog = dialog
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                // Requesting no title has to happen before the dialog gets its content view, which
                // DialogFragment sets after onCreateView returns; doing it in onStart would be too
                // late.
                dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog!!.window!!.getAttributes().windowAnimations = R.style.Animation_Bottom_Rising
            }
        }
        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        val contentView = LayoutInflater.from(context).inflate(R.layout.stages_dialog_share, container, false)
        // The !! makes a layout missing any of these three ids fail with a NullPointerException
        // right here.
        contentView.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(this)
        contentView.findViewById<LinearLayout>(R.id.wx_session_share)!!.setOnClickListener(this)
        contentView.findViewById<LinearLayout>(R.id.wx_timeline_share)!!.setOnClickListener(this)
    
    NBSFragmentSession.fragmentOnCreateViewEnd(ShareDialogFragment::class.java.getName(),"cn.prilafen.android.stages.dialog.ShareDialogFragment")
        return contentView
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(ShareDialogFragment::class.java.getName(),"cn.prilafen.android.stages.dialog.ShareDialogFragment");
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                // This runs after super.onStart(), which shows the dialog, so these window
                // settings stick; a null background drops the default dialog frame so only the
                // layout's own background shows.
                dialog!!.window!!.setBackgroundDrawable(null)
                dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                dialog!!.window!!.setGravity(Gravity.BOTTOM)
            }
        }
        NBSFragmentSession.fragmentStartEnd(ShareDialogFragment::class.java.getName(),"cn.prilafen.android.stages.dialog.ShareDialogFragment");}

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // A null view gives a null id, which matches no branch, so such a click only passes
        // through the tracing calls.
        val id = v?.id
        if (R.id.iv_close == id) {
            dialog.dismiss()
        }
        if (R.id.wx_session_share == id) {
            // The event is posted before dismissing, so subscribers receive code 1 even though the
            // dialog is closing.
            EventBus.getDefault().post(StagesShareClickEvent(1))
            dialog.dismiss()
        }
        if (R.id.wx_timeline_share == id) {
            EventBus.getDefault().post(StagesShareClickEvent(2))
            dialog.dismiss()
        }
    NBSActionInstrumentation.onClickEventExit();
    }


}
