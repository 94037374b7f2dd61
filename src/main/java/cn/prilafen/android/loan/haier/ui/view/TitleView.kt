/*
 * Inflates the haier_title_bar layout and serves its header views through the TitleBar contract.
 * attachTo must run first, since every getter reads the root it stores. Refresh, close and share
 * views are reported as null. A tap on the menu records a tracking event picked by mFrom, then
 * opens LoanRecordActivity.
 */
package cn.prilafen.android.loan.haier.ui.view

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.view.TitleBar
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.ui.activity.LoanRecordActivity
import cn.prilafen.android.loan.haier.util.EventTracker
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class TitleView(private var mContext: Context, private var mFrom: Int) : View.OnClickListener, TitleBar {
    private val TAG = "TitleView"
    private var mRoot: View? = null

    override fun attachTo(parent: ViewGroup?) {
        mRoot = View.inflate(mContext, HaierResources.Layout.haier_title_bar, parent)
    }

    /**
     * Throws if called before attachTo has set mRoot.
     */
    override fun getView(): View = mRoot!!

    override fun getRefreshView(): View? = null

    override fun getFixedTitle(): Boolean = false

    override fun getTextView(): TextView? = mRoot?.findViewById<View>(HaierResources.Id.lib_tv_header_title) as TextView

    override fun getBackView(): View? = mRoot?.findViewById(HaierResources.Id.lib_tv_back)

    override fun getCloseView(): View? = null

    override fun getShareView(): View? = null

    /**
     * The menu's click listener is registered here rather than in attachTo, so onClick is wired up
     * only through this call.
     */
    fun getMenu(): TextView {
        val view = mRoot?.findViewById<View>(HaierResources.Id.lib_tv_header_menu) as TextView
        view.setOnClickListener(this)
        return view
    }

    fun getDividerView(): View = mRoot?.findViewById<View>(HaierResources.Id.lib_header_divider) as View

    fun getBack(): TextView {
        return mRoot?.findViewById<View>(HaierResources.Id.lib_tv_back) as TextView
    }

    /**
     * mFrom 1 and 2 each record a tracking event, and any other value skips tracking. The
     * LoanRecordActivity launch below happens on every tap.
     */
    override fun onClick(v: View?) {
        if (mFrom == 1) {
            EventTracker.trackEvent("","")
        } else if (mFrom == 2){
            EventTracker.trackEvent("","")
        }
        mContext.startActivity(Intent(mContext, LoanRecordActivity::class.java))
    }
}
