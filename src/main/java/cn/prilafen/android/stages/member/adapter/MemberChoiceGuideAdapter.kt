/*
 * Shows a single guide button on a dark section background in a vlayout DelegateAdapter, and only
 * once a guide bean exists. setGuideBean stores the bean and refreshes the section. getItemCount
 * then gives one row or none, and bindGuideHolder sets the button text and its click handler. A
 * click checks the login state: a logged-in user is sent to the member rights pages and an
 * UpdateMemberChoiceEvent is posted, while anyone else is sent to login.
 */
package cn.prilafen.android.stages.member.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.event.UpdateMemberChoiceEvent
import cn.prilafen.android.stages.model.member.MemberChoiceGuideBean
import cn.prilafen.android.stages.util.NavigationHelper

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

import org.greenrobot.eventbus.EventBus

class MemberChoiceGuideAdapter(mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    private val context = mContext
    private var guideBean: MemberChoiceGuideBean? = null

    override fun onCreateLayoutHelper(): LayoutHelper {
        // setBgColor paints the section's layout area with the resource color, behind the inflated
        // item.
        return SingleLayoutHelper().also { it.setBgColor(context.resources.getColor(
                StagesResources.Colors.stages_black_0D0C0B)) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createGuideHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast matches the only holder type that onCreateViewHolder creates.
        bindGuideHolder(holder as GuideHolder, position)
    }

    override fun getItemCount(): Int {
        // Without a bean the section has zero rows, so nothing is drawn, including the background.
        return if (guideBean != null) 1 else 0
    }

    fun createGuideHolder(parent: ViewGroup, viewType: Int): GuideHolder {
        return GuideHolder(
                LayoutInflater.from(context).inflate(
                        StagesResources.Layout.stages_item_member_choice_guide, parent, false))
    }

    fun bindGuideHolder(holder: GuideHolder, position: Int) {
        holder.button.text = guideBean?.content
        holder.button.setOnClickListener {
            // Login is checked when the button is clicked, so a login that happens after binding
            // still takes effect.
            if (LoginFacade.isLoggedIn()) {
                NavigationHelper.openUrlWithParameters(
                        context,
                        "sampleapp://hybrid/page/user/memberRightsMain",
                        "sampleapp://hybrid/page/stages/memberRights")
                // The event goes out only after the logged-in navigation call; the login branch
                // posts nothing.
                EventBus.getDefault().post(UpdateMemberChoiceEvent(true))
            } else {
                LoginFacade.startLogin(context)
            }
        }
    }

    fun setGuideBean(guideBean: MemberChoiceGuideBean?) {
        this.guideBean = guideBean
        // A full refresh covers the count switching between 0 and 1.
        notifyDataSetChanged()
    }

    inner class GuideHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertion makes holder creation throw if the layout lacks btn_guide.
         */
        val button = itemView.findViewById<Button>(StagesResources.Id.btn_guide)!!
    }
}
