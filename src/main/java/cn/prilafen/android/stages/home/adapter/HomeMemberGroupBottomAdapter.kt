/*
 * Shows a single full-width image row in a vlayout DelegateAdapter list, and a tap on the row
 * opens a link through UrlRouter. The item count, the binding and the click handler all read the
 * same two fields. A null or empty imageUrl gives zero rows, and bindHolder returns before it
 * touches the view. linkUrl is checked only when the row is tapped.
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
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/**
 * 会员权益底部Adapter
 */
class HomeMemberGroupBottomAdapter(private val mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Decides whether the row exists: getItemCount and bindHolder both test it with
     * TextUtils.isEmpty, which is true for null as well as for a zero-length string.
     */
    private var imageUrl: String? = null
    /**
     * Read inside onClick rather than at bind time, so the value held at the moment of the tap is
     * the one opened.
     */
    private var linkUrl: String? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder, through inflateHolder, only creates
        // BottomHolder instances.
        this.bindHolder(holder as BottomHolder, position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return this.inflateHolder(parent, viewType)
    }


    fun inflateHolder(parent: ViewGroup, viewType: Int): BottomHolder {
        return BottomHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.stages_view_home_member_group_bottom, parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // Either 0 or 1, which matches the single-item SingleLayoutHelper returned below.
        return if (TextUtils.isEmpty(imageUrl)) 0 else 1
    }

    override fun onCreateLayoutHelper(): com.alibaba.android.vlayout.LayoutHelper {
        val helper = SingleLayoutHelper()
        // All four margins are 0 dp, so the image is laid out edge to edge with the neighbouring
        // sections.
        helper.setMargin(
            cn.prilafen.android.lib.base.common.util.DensityUtils.dp2px(mContext, 0f),
            cn.prilafen.android.lib.base.common.util.DensityUtils.dp2px(mContext, 0f),
            cn.prilafen.android.lib.base.common.util.DensityUtils.dp2px(mContext, 0f),
            cn.prilafen.android.lib.base.common.util.DensityUtils.dp2px(mContext, 0f)
        )
        return helper
    }

    /**
     * 绑定会员权益图片和点击跳转
     */
    fun bindHolder(holder: BottomHolder, position: Int) {
        if (TextUtils.isEmpty(imageUrl)) {
            return
        } else {
            holder.lookMoreImage.setImageURL(imageUrl)
            // A new listener is set on every bind, replacing any listener left on a recycled
            // holder.
            holder.rootLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The enter and exit instrumentation calls bracket the handler body, and the
                    // routing call runs between them.
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    // A tap with an empty link does nothing apart from the two instrumentation
                    // calls.
                    if (!TextUtils.isEmpty(linkUrl)){
                        cn.prilafen.android.lib.base.router.UrlRouter.open(mContext, linkUrl)
                    }
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
        }
    }

    inner class BottomHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: RelativeLayout = itemView.findViewById<View>(R.id.rl_root) as RelativeLayout
        val lookMoreImage: BFImageView = itemView.findViewById<View>(R.id.iv_look_more) as BFImageView
    }

}
