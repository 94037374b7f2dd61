/*
 * Adapter for a vlayout section holding a single guide button. It shows one item once setGuide
 * gives it a guide, and none while the guide is null. The button shows the guide's content. When
 * tapped, it opens the membership order page for a logged-in user and starts login otherwise.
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
import cn.prilafen.android.user.UserResources
import cn.prilafen.android.user.url.H5Pages
import cn.prilafen.android.user.model.member.MemberChoiceGuideBean
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

class MemberChoiceBottomGuideAdapter(private val mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only through setGuide, which also refreshes, so the item count and button text stay in
     * step with it.
     */
    private var guide: MemberChoiceGuideBean? = null
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as GuideViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return createHolder(parent, viewType)
    }

    fun setGuide(guide: MemberChoiceGuideBean?) {
        this.guide = guide
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }


    fun createHolder(parent: ViewGroup, viewType: Int): MemberChoiceBottomGuideAdapter.GuideViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(UserResources.Layout.user_stages_item_member_choice_bottom_guide, parent, false)
        return GuideViewHolder(itemView)
    }

    /**
     * Each bind replaces the click listener. The login state is read at tap time, not at bind
     * time.
     */
    fun bindHolder(holder: MemberChoiceBottomGuideAdapter.GuideViewHolder, position: Int) {
        holder.button?.text = guide?.content
        holder.button?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                if (LoginFacade.isLogin()) {
                    // A fixed from parameter is appended to the order page address before the
                    // router opens it.
                    val url = H5Pages.vipOrderPage.url+"?from=exampleapp://hybrid/page/user/memberRightsMain"
                    UrlRouter.open(mContext,url)
                } else {
                    LoginFacade.startLogin(mContext)
                }

                NBSActionInstrumentation.onClickEventExit()
            }

        })
    }

    override fun getItemCount(): Int {
        // Zero items hide the section until a guide is set.
        return if (guide == null) 0 else 1
    }


    inner class GuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val button: Button

        init {
            // The button must exist in the item layout; if it is missing, creating the holder
            // fails here.
            button = itemView.findViewById<Button>(UserResources.Id.btn_guide)!!
        }
    }
}
