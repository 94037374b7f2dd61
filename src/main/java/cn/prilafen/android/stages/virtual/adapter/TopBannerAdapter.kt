/*
 * Supplies a one-item section for a vlayout DelegateAdapter that shows a banner image. When the
 * image is tapped, it opens the banner's url and then tells a BannerClickListener. The image
 * height is set by ImagePipelineConfigUtils for a width of the screen minus 24dp. setBanner only
 * stores the bean and does not call notify, so a new banner appears only after the section is
 * rebound.
 */
package cn.prilafen.android.stages.virtual.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.commonview.imageengine.ImagePipelineConfigUtils
import cn.prilafen.android.stages.model.virtual.TopBannerBean
import cn.prilafen.android.stages.util.DensityUtil
import cn.prilafen.android.stages.util.NavigationHelper

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class TopBannerAdapter(private val context: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    private var banner: TopBannerBean? = null
    private var clickListener: BannerClickListener? = null

    fun setBanner(banner: TopBannerBean?) {
        this.banner = banner
    }

    fun setClickListener(listener: BannerClickListener) {
        this.clickListener = listener
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // SingleLayoutHelper lays out one view, which matches the fixed count of 1.
        return SingleLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as BannerViewHolder, position)
    }

    override fun getItemCount(): Int {
        // Always reports one row, even before setBanner is called. In that case the bind passes a
        // null url to the image.
        return 1
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(context).inflate(StagesResources.Layout.stages_item_top_banner,
                parent, false)
        return BannerViewHolder(view)
    }

    fun bindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.imageView.setImageURL(banner?.picUrl)
        // Example: on a 1080px-wide screen at density 3, 24dp is 72px, so the width passed is
        // 1008px.
        ImagePipelineConfigUtils.setFrescoAutoImageHeight(holder.imageView, banner?.picUrl,
                DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 24f))
        holder.imageView.setOnClickListener {
            // A null or empty url makes the tap do nothing, and the listener is not told.
            if (!TextUtils.isEmpty(banner?.url)) {
                NavigationHelper.openUrlWithParameters(context, banner?.url,
                        "prilafen://hybrid/page/stages/rechargePhone?parameters={}")
                // Only reached after navigation has been started, so the listener hears only about
                // taps that opened a url.
                clickListener?.onBannerClick()
            }
        }
    }

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: BFImageView = itemView.findViewById<BFImageView>(StagesResources.Id.iv_banner_tip)!!
    }


    interface BannerClickListener {
        fun onBannerClick()
    }
}
