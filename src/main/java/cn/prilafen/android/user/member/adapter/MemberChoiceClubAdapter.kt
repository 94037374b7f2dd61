/*
 * Adapter for a vlayout section showing one ad image, present only while ad is set. Assigning ad
 * refreshes the section. A tap on the item opens the ad's link through the router.
 */
package cn.prilafen.android.user.member.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.user.UserResources
import cn.prilafen.android.user.imageengine.BFImageView
import cn.prilafen.android.user.model.member.AdBean
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

class MemberChoiceClubAdapter(private val mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {


    /**
     * The setter notifies on every assignment, even when the value is the same or null, so setting
     * null removes the item.
     */
    var ad: AdBean? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as ClubViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return createHolder(parent, viewType)
    }


    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }


    fun createHolder(parent: ViewGroup, viewType: Int): MemberChoiceClubAdapter.ClubViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(UserResources.Layout.user_stages_item_member_choice_club, parent, false)
        return ClubViewHolder(itemView)
    }

    fun bindHolder(holder: MemberChoiceClubAdapter.ClubViewHolder, position: Int) {
        // The image address is read at bind time, so a new ad shows its image after the refresh
        // its setter starts.
        holder.image?.setImageURL(ad?.imgUrl)
        holder.itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)

                // The link is read when the item is tapped, not when it is bound, so it follows
                // the ad held at that moment.
                UrlRouter.open(mContext,ad?.linkUrl)

                NBSActionInstrumentation.onClickEventExit()
            }

        })


    }

    override fun getItemCount(): Int {
        // Zero items while ad is null, which hides the section.
        return if (ad == null) 0 else 1
    }


    inner class ClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image: BFImageView

        init {
            image = itemView.findViewById<BFImageView>(UserResources.Id.biv_club)!!
        }
    }
}
