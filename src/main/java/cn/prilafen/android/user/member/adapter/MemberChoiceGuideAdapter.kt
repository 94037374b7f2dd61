/*
 * Supplies a one-row section for a vlayout DelegateAdapter that shows a single button whose text
 * comes from a MemberChoiceGuideBean. The row appears only after setGuideBean receives a non-null
 * bean, and each call to setGuideBean refreshes the section. Tapping the button sends a logged-in
 * user to the H5 VIP order page and sends everyone else to login.
 */
package cn.prilafen.android.user.member.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.user.R
import cn.prilafen.android.user.model.member.MemberChoiceGuideBean
import cn.prilafen.android.user.url.H5Pages
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class MemberChoiceGuideAdapter(private val mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null keeps the section hidden, because getItemCount reports 0 until a bean is set.
     */
    private var guideBean: MemberChoiceGuideBean? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createGuideHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindGuideHolder(holder as GuideHolder, position)
    }

    override fun getItemCount(): Int {
        return if (guideBean == null) 0 else 1
    }

    fun setGuideBean(bean: MemberChoiceGuideBean?) {
        guideBean = bean
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val helper = SingleLayoutHelper()
        // The colour is painted by the layout helper behind the whole single-row block, not set on
        // the inflated item view.
        helper.setBgColor(mContext.resources.getColor(R.color.user_member_black))
        return helper
    }

    fun createGuideHolder(parent: ViewGroup, viewType: Int): GuideHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.user_stages_item_member_choice_guide, parent, false)
        return GuideHolder(itemView)
    }

    fun bindGuideHolder(holder: GuideHolder, position: Int) {
        holder.button.text = guideBean?.content
        // Login is checked when the button is tapped, not when the row is bound, so a user who
        // logs in after binding reaches the order page on the next tap.
        holder.button.setOnClickListener { v ->
            if (LoginFacade.isLogin()) {
                // The order page URL gets a fixed from query parameter appended, so the page
                // receives the same origin value on every tap.
                UrlRouter.open(mContext, H5Pages.vipOrderPage.url + "?from=prilafen://hybrid/page/user/memberRightsMain")
            } else {
                LoginFacade.login(mContext)
            }
        }
    }

    inner class GuideHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val button: Button

        init {
            // The `!!` makes a layout without btn_guide fail when the holder is created, not later
            // when the row is bound.
            button = itemView.findViewById<Button>(R.id.btn_guide)!!
        }
    }
}
