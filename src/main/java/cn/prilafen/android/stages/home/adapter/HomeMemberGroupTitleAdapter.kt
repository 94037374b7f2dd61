/*
 * Shows one header row in a vlayout DelegateAdapter list: a logo image, an optional scrolling
 * marquee of BarrageBean items, and a tap that opens a link through UrlRouter. setData stores the
 * image URL, the link URL and the barrage list together and then refreshes the adapter. After
 * that, getItemCount yields one row only if the image URL is non-empty. bindHolder fills the
 * holder from those same fields, so nothing appears until setData has run with an image.
 */
package cn.prilafen.android.stages.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.home.view.StagesMarqueeView
import cn.prilafen.android.stages.model.BarrageBean
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/**
 * 会员权益HomeMemberGroupTitleAdapter
 */
class HomeMemberGroupTitleAdapter(private val mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    private var imageUrl: String? = null
    private var linkUrl: String? = null
    private var barrageList: List<BarrageBean>? = null

    /**
     * Replaces all three fields at once. An empty imageUrl removes the row on the refresh,
     * whatever the other two arguments hold.
     */
    fun setData(imageUrl: String?, linkUrl: String?, barrageList: List<BarrageBean>?) {
        this.imageUrl = imageUrl
        this.linkUrl = linkUrl
        this.barrageList = barrageList
        // A full refresh is needed because the item count itself may switch between 0 and 1.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because inflateHolder only creates TitleHolder instances.
        this.bindHolder(holder as TitleHolder, position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return this.inflateHolder(parent, viewType)
    }


    fun inflateHolder(parent: ViewGroup, viewType: Int): TitleHolder {
        return TitleHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.stages_view_home_member_group_title, parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // Only imageUrl decides the count, so a link or barrage list without an image shows
        // nothing.
        return if (TextUtils.isEmpty(imageUrl)) 0 else 1
    }

    override fun onCreateLayoutHelper(): com.alibaba.android.vlayout.LayoutHelper {
        val helper = SingleLayoutHelper()
        // Arguments are left, top, right, bottom: a 19 dp top gap, converted to pixels for the
        // current screen density, and 0 on the other sides.
        helper.setMargin(
            cn.prilafen.android.lib.base.common.util.DensityUtils.dp2px(mContext, 0f),
            cn.prilafen.android.lib.base.common.util.DensityUtils.dp2px(mContext, 19f),
            cn.prilafen.android.lib.base.common.util.DensityUtils.dp2px(mContext, 0f),
            cn.prilafen.android.lib.base.common.util.DensityUtils.dp2px(mContext, 0f)
        )
        return helper
    }

    /**
     * 绑定会员权益标题、弹幕和点击跳转
     */
    fun bindHolder(holder: TitleHolder, position: Int) {
        if (TextUtils.isEmpty(imageUrl)) {
            return
        } else {
            holder.memberLogo.setImageURL(imageUrl)
            // With a null list this step is skipped: the marquee gets no data and its visibility
            // is left untouched.
            if (barrageList != null) {
                holder.marqueeView.setData(barrageList!!)
                holder.marqueeView.visibility = View.VISIBLE
            }
            // linkUrl is read when the row is tapped, not when it is bound. An empty link makes
            // the tap a no-op apart from the instrumentation calls.
            holder.rootLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    if (!TextUtils.isEmpty(linkUrl)){
                        cn.prilafen.android.lib.base.router.UrlRouter.open(mContext, linkUrl)
                    }
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
        }
    }

    /**
     * Looks up the three views once per holder. The casts expect rl_root, iv_member_logo and
     * mv_member in the inflated layout to be of these view types.
     */
    inner class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: RelativeLayout = itemView.findViewById<View>(R.id.rl_root) as RelativeLayout
        val memberLogo: BFImageView = itemView.findViewById<View>(R.id.iv_member_logo) as BFImageView
        val marqueeView: StagesMarqueeView = itemView.findViewById<View>(R.id.mv_member) as StagesMarqueeView
    }

}
