/*
 * Shows a single guide button as one section of a vlayout DelegateAdapter, and only once a guide
 * bean has been set. The host supplies data through setGuideBean, which stores the bean and forces
 * a full rebind. getItemCount then reports one row or none, and bindGuideHolder fills in the
 * button text and attaches its click handler. A click either opens member rights pages and posts
 * an UpdateMemberChoiceEvent, or starts login when the user is not logged in.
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

class MemberChoiceBottomGuideAdapter(mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    private val context = mContext
    private var guideBean: MemberChoiceGuideBean? = null

    override fun onCreateLayoutHelper(): LayoutHelper {
        // A single-item helper fits here because getItemCount never returns more than one.
        return SingleLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createGuideHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast matches the only holder type that onCreateViewHolder produces.
        bindGuideHolder(holder as BottomGuideHolder, position)
    }

    override fun getItemCount(): Int {
        // While the bean is null the section takes up no rows, so the button stays hidden until
        // data arrives.
        return if (guideBean != null) 1 else 0
    }

    fun createGuideHolder(parent: ViewGroup, viewType: Int): BottomGuideHolder {
        return BottomGuideHolder(
                LayoutInflater.from(context).inflate(
                        StagesResources.Layout.stages_item_member_choice_bottom_guide,
                        parent,
                        false))
    }

    fun bindGuideHolder(holder: BottomGuideHolder, position: Int) {
        holder.button.text = guideBean?.content
        // Login state is read when the click happens, not at bind time, so logging in later
        // changes the outcome without a rebind.
        holder.button.setOnClickListener {
            if (LoginFacade.isLoggedIn()) {
                NavigationHelper.openUrlWithParameters(
                        context,
                        "sampleapp://hybrid/page/user/memberRightsMain",
                        "sampleapp://hybrid/page/stages/memberRights")
                // The event is posted only on the logged-in branch, after the navigation call.
                EventBus.getDefault().post(UpdateMemberChoiceEvent(true))
            } else {
                LoginFacade.startLogin(context)
            }
        }
    }

    fun setGuideBean(guideBean: MemberChoiceGuideBean?) {
        this.guideBean = guideBean
        // A whole-section refresh is needed because the count can switch between 0 and 1.
        notifyDataSetChanged()
    }

    inner class BottomGuideHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val button = itemView.findViewById<Button>(StagesResources.Id.btn_guide)!!
    }
}
