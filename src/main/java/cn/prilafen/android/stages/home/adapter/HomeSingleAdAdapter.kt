/*
 * Shows one banner image as a single-item vlayout block, with margins and an image aspect ratio
 * set at construction. setBanner stores the banner and refreshes, and the item exists only while a
 * banner is set. Binding hides the image when there is no image URL. Otherwise, tapping the item
 * opens the banner link, or a default URL when the link is empty.
 */
package cn.prilafen.android.stages.home.adapter

import android.content.Context
import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.BannerBean

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class HomeSingleAdAdapter(private val mContext: Context) :
        DelegateAdapter.Adapter<HomeSingleAdAdapter.SingleAdViewHolder>() {

    /**
     * This ratio is applied to the image on every bind, and the secondary constructor can override
     * it.
     */
    private var aspectRatio = 4.26f

    @StringRes
    private var titleRes: Int = 0

    private var defaultUrl: String = ""

    /**
     * Only the secondary constructor sets the margins, and the library reads them when it asks for
     * the layout helper.
     */
    private var leftMargin: Int = 0
    private var topMargin: Int = 0
    private var rightMargin: Int = 0
    private var bottomMargin: Int = 0

    private var banner: BannerBean? = null

    constructor(context: Context, aspectRatio: Float,
                leftMargin: Int, topMargin: Int,
                rightMargin: Int, bottomMargin: Int) : this(context) {
        this.aspectRatio = aspectRatio
        this.leftMargin = leftMargin
        this.topMargin = topMargin
        this.rightMargin = rightMargin
        this.bottomMargin = bottomMargin
    }

    fun setDefaultUrl(defaultUrl: String) {
        this.defaultUrl = defaultUrl
    }

    fun setTitleRes(@StringRes titleRes: Int) {
        this.titleRes = titleRes
    }

    fun setBanner(banner: BannerBean?) {
        this.banner = banner
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Any non-null banner gives one item, even one without an image URL, and that item binds
        // as a hidden image.
        return if (this.banner == null) 0 else 1
    }


    override fun onCreateLayoutHelper(): SingleLayoutHelper {
        val layoutHelper = SingleLayoutHelper()
        layoutHelper.setMargin(leftMargin, topMargin, rightMargin, bottomMargin)
        return layoutHelper
    }


    /**
     * 创建视图
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleAdViewHolder {
        return SingleAdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.stages_view_home_single_ad, parent, false))
    }


    /**
     * 绑定广告视图
     */
    override fun onBindViewHolder(holder: SingleAdViewHolder, position: Int) {
        // Without an image URL the image is hidden and the bind stops here, so no click listener is attached.
        if (!TextUtils.isEmpty(banner?.imgUrl)) {
            holder.productImage.visibility = View.VISIBLE
            holder.productImage.setImageURL(banner!!.imgUrl, true)
            holder.productImage.setAspectRatio(aspectRatio)
        } else {
            holder.productImage.visibility = View.GONE
            // Clears a listener left by an earlier bind of this recycled holder, so the hidden
            // item does nothing when tapped.
            holder.itemView.setOnClickListener(null)
            return
        }
        holder.itemView.setOnClickListener {
            // The banner is read at tap time. Example: an empty linkUrl with defaultUrl set opens
            // defaultUrl. If both are empty, the empty linkUrl goes to UrlRouter.
            if (TextUtils.isEmpty(banner?.linkUrl) && !TextUtils.isEmpty(defaultUrl)) {
                UrlRouter.open(mContext, defaultUrl)
            } else {
                UrlRouter.open(mContext, banner!!.linkUrl)
            }
        }
    }

    inner class SingleAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The layout must contain product_img, or the non-null assertion throws when the holder is
         * created.
         */
        internal val productImage: BFImageView = itemView.findViewById<BFImageView>(R.id.product_img)!!
    }


}
