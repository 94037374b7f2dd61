/*
 * Supplies the web page title bar by inflating a layout into the parent and handing out its
 * header, title, back, refresh, menu and share views. attachTo must run first, because every view
 * getter dereferences mRoot with !!.
 */
package cn.prilafen.android.stages.webview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.view.TitleBar
import cn.prilafen.android.stages.R

class StagesWebTitleView(private val mContext: Context) : TitleBar {
    private var mRoot: View? = null

    override fun attachTo(parent: ViewGroup) {
        mRoot = View.inflate(mContext, R.layout.stages_webview_title_bar, parent)
    }

    override fun getView(): View = mRoot!!.findViewById(R.id.web_rl_header)!!

    override fun getTextView(): TextView = mRoot!!.findViewById(R.id.web_tv_header_title)!!

    override fun getBackView(): View = mRoot!!.findViewById(R.id.web_iv_back)!!

    override fun getRefreshView(): View = mRoot!!.findViewById(R.id.web_iv_refresh)!!

    /**
     * This bar has no close button, so callers always get null here.
     */
    override fun getCloseView(): View? = null

    fun getMenuTextView() : TextView  = mRoot!!.findViewById(R.id.web_tv_menu)!!

    override fun getShareView(): View? = mRoot!!.findViewById(R.id.web_iv_share)

    override fun getFixedTitle(): Boolean = false
}
