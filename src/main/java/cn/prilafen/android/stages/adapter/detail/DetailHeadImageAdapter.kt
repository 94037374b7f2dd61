/*
 * Shows a product's head media (an optional video page followed by image pages) as a single
 * RecyclerView item inside a vlayout DelegateAdapter. setData stores the product, image URLs and
 * sale info, builds a HeadPagerAdapter and marks the pager for setup. The next bindHolder wires
 * that pager into the holder's ViewPager, styles the video/picture tabs and adds listeners. Page
 * changes, tab clicks and the host's full-screen and network callbacks all drive one shared
 * VideoPlayView. That view is looked up lazily from the RecyclerView passed to createHolder and
 * cached in videoView until releaseVideo clears it.
 */
package cn.prilafen.android.stages.adapter.detail

import android.content.Context
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.prilafen.android.lib.base.analytics.StatHelper
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.activity.StagesPictureBrowseActivity
import cn.prilafen.android.stages.bean.detail.ActivityBean
import cn.prilafen.android.stages.bean.detail.SaleBean
import cn.prilafen.android.stages.listener.ItemClickListener
import cn.prilafen.android.stages.commonview.BottomNumIndicator
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.commonview.infinite.BasePagerAdapter
import cn.prilafen.android.stages.commonview.video.IVideoView
import cn.prilafen.android.stages.commonview.video.VideoPlayView
import cn.prilafen.android.stages.event.NetworkEvent
import cn.prilafen.android.stages.util.CollectionUtils
import cn.prilafen.android.stages.util.StatParamUtils
import cn.prilafen.android.stages.util.UserUtils
import cn.prilafen.android.stages.util.ViewStyleUtil
import cn.prilafen.android.stages.view.NoPaddingTextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import java.io.Serializable
import java.util.ArrayList

/**
 * A simple [RecyclerView.Adapter] subclass.
 * 好物详情-商品首图和视频
 */
class DetailHeadImageAdapter(private val context: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backs both the pager pages and the picture browser. When a video exists, index 0 is the
     * video page and its URL is used as the video thumbnail, so page index and list index always
     * match.
     */
    private var productImageList: ArrayList<String>? = null
    private var activityBean: ActivityBean? = null
    private var saleBean: SaleBean? = null
    /**
     * Supplied by setData; onFullScreenChanged shows or hides it.
     */
    private var titleView: View? = null
    /**
     * Set from the return value of pause(), so it only becomes true when pausing actually
     * succeeded; resumeVideo restarts only while it is true.
     */
    private var videoPaused: Boolean = false
    /**
     * Written by the play-mode listener and not read anywhere in this class.
     */
    private var fullScreen: Boolean = false
    /**
     * The RecyclerView parent from createHolder; getVideoView and playVideo search it by id, so
     * video calls do nothing until a holder has been created.
     */
    private var rootView: ViewGroup? = null
    private var videoView: VideoPlayView? = null
    private var pagerAdapter: HeadPagerAdapter? = null

    private var isWholesaleHidden: Boolean = false//批发价是否隐藏
    private var productId: String? = null

    /**
     * With a video, position 0 is the video page and 1 is the first image; without a video, every
     * position is an image.
     */
    private var curPosition: Int = 0//当前viewpager选中的位置（0：视频页面，其它：图片页面）
    /**
     * Set by setData and cleared by the first bindHolder after it, so a rebind without new data
     * leaves the existing pager untouched.
     */
    @Volatile private var needsSetup: Boolean = false//是否需要重新设置viewpager
    private val itemClickListener = PictureClickListener()//图片的点击回调
    private var showTitle = true//控制顶部title的显示
    /**
     * Only ever set to false in this class, so at most one auto-play happens per adapter instance,
     * on the first video page instantiated.
     */
    @Volatile private var autoPlay = true//是否支持视频自动播放一次

    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = LinearLayoutHelper()
        return layoutHelper
    }

    override fun getItemViewType(position: Int): Int {
        return 12
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as PageHolder, position)
    }

    /**
     * The whole head is one item: present only when there is at least one URL, otherwise the
     * section is empty.
     */
    override fun getItemCount(): Int {
        return if (CollectionUtils.isEmpty(productImageList)) {
            0
        } else {
            1
        }
    }

    fun getContext(): Context = context

    /**
     * imageList must be non-null because its size is read with !!. The view passed as titleView is
     * kept for onFullScreenChanged.
     */
    fun setData(productId: String?, imageList: ArrayList<String>?, activityBean: ActivityBean?, saleBean: SaleBean?, titleView: View) {
        this.productId = productId
        this.productImageList = imageList
        this.activityBean = activityBean
        this.saleBean = saleBean
        this.titleView = titleView
        // Page count equals the list size, so with a video the count includes the video page (e.g.
        // video plus 3 images gives a list of 4 and 4 pages).
        pagerAdapter = HeadPagerAdapter(productImageList!!.size)
        needsSetup = true
        notifyDataSetChanged()
    }

    fun bindHolder(holder: PageHolder, position: Int) {
        // Skipped when there is nothing to show or when setup already happened for the current
        // data, which keeps scrolling rebinds from resetting the pager or video.
        if (CollectionUtils.isEmpty(productImageList) || !needsSetup) {
            return
        }
        needsSetup = false
        //配置viewpager
        holder.viewPager.adapter = pagerAdapter
        holder.viewPager.offscreenPageLimit = 15//防止回收
        // Returns to page 0 and destroys any previous video so the new pager starts clean.
        resetState()
        holder.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Pauses the video when leaving page 0 and resumes it when coming back; the tabs and
            // the number indicator follow the selected page. Without a video only curPosition is
            // updated.
            override fun onPageSelected(position: Int) {
                curPosition = position
                if (!hasVideo()) {
                    return
                }
                // Default to the video tab; the image branch below flips both flags.
                holder.picTab.isSelected = false
                holder.videoTab.isSelected = true
                if (isVideoPosition(position)) {//播放视频
                    resumeVideo()
                    holder.pageIndicator.visibility = View.GONE
                    holder.videoTab.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_222222))
                    holder.videoTab.background = ContextCompat.getDrawable(getContext(), R.drawable.stages_radius_11_solid_white_alpha_80)
                    holder.picTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white))
                    holder.picTab.background = ContextCompat.getDrawable(getContext(), R.drawable.stages_radius_11_solid_black_alpha_20)
                } else {//显示图片
                    holder.picTab.isSelected = true
                    holder.videoTab.isSelected = false
                    pauseVideo()
                    holder.pageIndicator.visibility = View.VISIBLE
                    holder.picTab.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_222222))
                    holder.picTab.background = ContextCompat.getDrawable(getContext(), R.drawable.stages_radius_11_solid_white_alpha_80)
                    holder.videoTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white))
                    holder.videoTab.background = ContextCompat.getDrawable(getContext(), R.drawable.stages_radius_11_solid_black_alpha_20)
                }
            }
        })
        with(holder) {
            // The hasVideo flag is passed so the indicator can account for the extra video page.
            pageIndicator.setUpWithViewPagerByPic(viewPager, hasVideo())
            pageIndicator.visibility = View.VISIBLE
        }
        //图片监听
        pagerAdapter?.setOnItemClickListener(itemClickListener)
        ViewStyleUtil.setViewsVisible(activityBean != null, holder.activityLabel)
        holder.activityLabel.setImageURL(activityBean?.mainImgUrl)
        // Applied after the indicator was made visible, so showTitle has the final say; the video
        // branch can still hide it again.
        ViewStyleUtil.setViewsVisible(showTitle, holder.pageIndicator)
        // With a video the pager starts on the video page, so the video tab is selected and the
        // number indicator hidden; both tab exposures are tracked once per setup.
        if (hasVideo()) {//有视频
            with(holder) {
                videoTab.visibility = View.VISIBLE
                picTab.visibility = View.VISIBLE
                picTab.isSelected = false
                videoTab.isSelected = true
            }
            StatHelper.trackEventByTypeValued("201070500100220000", 1,
                    context.getString(R.string.stages_statics_pd_video_icon),
                    StatParamUtils.buildParam("productId", productId))
            StatHelper.trackEventByTypeValued("201070500100230000", 1,
                    context.getString(R.string.stages_statics_pd_image_icon),
                    StatParamUtils.buildParam("productId", productId))
            with(holder) {
                videoTab.setTextColor(ContextCompat.getColor(context, R.color.gray_222222))
                videoTab.background = ContextCompat.getDrawable(context, R.drawable.stages_radius_11_solid_white_alpha_80)
                picTab.setTextColor(ContextCompat.getColor(context, R.color.white))
                picTab.background = ContextCompat.getDrawable(context, R.drawable.stages_radius_11_solid_black_alpha_20)
                pageIndicator.visibility = View.GONE
            }
            holder.videoTab.setOnClickListener {
                // Clicking the already selected tab does nothing, so the analytics event fires
                // only on a real switch.
                if (holder.videoTab.isSelected) {
                    return@setOnClickListener
                }
                StatHelper.trackEventByTypeValued("201070500100220000", 2,
                        getContext().getString(R.string.stages_statics_pd_video_icon),
                        StatParamUtils.buildParam("productId", productId))
                holder.videoTab.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_222222))
                holder.videoTab.background = ContextCompat.getDrawable(getContext(), R.drawable.stages_radius_11_solid_white_alpha_80)
                holder.picTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white))
                holder.picTab.background = ContextCompat.getDrawable(getContext(), R.drawable.stages_radius_11_solid_black_alpha_20)
                // Jumps to the video page and restarts playback from scratch by destroying the old
                // player before playVideo.
                holder.viewPager.currentItem = 0
                holder.pageIndicator.visibility = View.GONE
                releaseVideo()
                playVideo()
            }
            holder.picTab.setOnClickListener {
                if (holder.picTab.isSelected) {
                    return@setOnClickListener
                }
                StatHelper.trackEventByTypeValued("201070500100230000", 2,
                        getContext().getString(R.string.stages_statics_pd_image_icon),
                        StatParamUtils.buildParam("productId", productId))
                holder.picTab.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_222222))
                holder.picTab.background = ContextCompat.getDrawable(getContext(), R.drawable.stages_radius_11_solid_white_alpha_80)
                holder.videoTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white))
                holder.videoTab.background = ContextCompat.getDrawable(getContext(), R.drawable.stages_radius_11_solid_black_alpha_20)
                // Page 1 is the first image when a video occupies page 0.
                holder.viewPager.currentItem = 1
                holder.pageIndicator.visibility = View.VISIBLE
                // The video is destroyed rather than paused, so coming back via the video tab
                // starts a fresh playback.
                releaseVideo()
            }
        } else {
            // No video: both tabs are hidden and only the number indicator is shown.
            holder.picTab.visibility = View.GONE
            holder.videoTab.visibility = View.GONE
            holder.pageIndicator.visibility = View.VISIBLE
        }
    }

    fun createHolder(parent: ViewGroup, viewType: Int): PageHolder {
        // Kept for the video lookups; only the most recently passed parent is remembered.
        rootView = parent
        val view = LayoutInflater.from(context).inflate(R.layout.stages_detail_top_head_layout, parent, false)
        return PageHolder(view)
    }

    inner class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val viewPager: ViewPager
        val pageIndicator: BottomNumIndicator
        val activityLabel: BFImageView
        val videoTab: TextView
        val picTab: TextView

        init {
            this.viewPager = view.findViewById(R.id.view_pager)!!
            this.pageIndicator = view.findViewById(R.id.bottom_indicator)!!
            this.activityLabel = view.findViewById(R.id.iv_activity_label)!!
            this.videoTab = view.findViewById(R.id.tv_video)!!
            this.picTab = view.findViewById(R.id.tv_pic)!!
        }
    }

    /**
     * Builds each page on demand: the video page for position 0 when a video exists, otherwise an
     * image page with an optional wholesale panel on the first page.
     */
    inner class HeadPagerAdapter(count: Int) : BasePagerAdapter(count) {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val url = productImageList!![position]
            // Position 0 is tracked as the first image even when it is the video page.
            if (position == 0) {
                StatHelper.trackEventByTypeValued("201070500100010000", 1,
                        getContext().getString(R.string.stages_static_product_first_image),
                        StatParamUtils.buildParam("productId", productId))
            }
            if (isVideoPosition(position)) {//视频
                val view = LayoutInflater.from(getContext()).inflate(R.layout.stages_view_detail_video, container, false)
                val thumb: BFImageView = view.findViewById(R.id.iv_video_thumb)!!
                val startVideoIcon: ImageView = view.findViewById(R.id.iv_start_video)!!
                val videoPlayView: VideoPlayView = view.findViewById(R.id.vp_detail_video)!!
                startVideoIcon.visibility = View.VISIBLE
                thumb.visibility = View.VISIBLE
                thumb.setImageURL(url)
                StatHelper.trackEventByTypeValued("201070500100190000", 1,
                        getContext().getString(R.string.stages_static_product_video_image),
                        StatParamUtils.buildParam("productId", productId))
                thumb.setOnClickListener {
                    StatHelper.trackEventByTypeValued("201070500100190000", 2,
                            getContext().getString(R.string.stages_static_product_video_image),
                            StatParamUtils.buildParam("productId", productId))
                    // With no network only a toast is shown. On a connected non-wifi network the
                    // warning toast is shown and playback still starts.
                    if (DensityUtils.isNetworkConnected(getContext())) {
                        // 1 表示 wifi
                        if (DensityUtils.getNetworkType(getContext()) != 1)
                            ToastUtils.show(getContext(), getContext().resources.getString(R.string.stages_video_not_wifi_tip))
                        playVideo()
                    } else {
                        ToastUtils.show(getContext(), getContext().resources.getString(R.string.stages_video_no_network))
                    }
                }
                videoPlayView.setOnPlayStateChangedListener(object : IVideoView.OnPlayStateChangedListener {
                    override fun onPlayStateChange(playState: Int) {
                        // State 7 brings back the thumbnail and start icon and state 3 hides them,
                        // so playVideo's overlay disappears only once the player reports state 3.
                        if (playState == 7) {
                            startVideoIcon.visibility = View.VISIBLE
                            thumb.visibility = View.VISIBLE
                        }
                        if (playState == 3) {
                            startVideoIcon.visibility = View.GONE
                            thumb.visibility = View.GONE
                        }
                    }

                    override fun onPlayModeChange(mode: Int) {
                        // Any other mode clears fullScreen, so a switch to 1002 in
                        // switchToTinyScreen resets it.
                        fullScreen = mode == 1001
                    }
                })
                container.addView(view)
                view.tag = url
                // The page is added to the container first so getVideoView can find the player
                // through rootView before playVideo runs.
                if (autoPlay) {//自动播放
                    playVideo()
                    autoPlay = false
                }
                return view
            } else {//图片
                val view = LayoutInflater.from(getContext()).inflate(R.layout.stages_view_detail_image_wholesale, container, false)
                val productImage: BFImageView = view.findViewById(R.id.iv_product_img)!!
                with(view.findViewById<ConstraintLayout>(R.id.cl_wholesale_div)!!) {
                    // The panel needs all four: wholesale not hidden, first page, saleBean present
                    // and wholesaleFlag of 1. With a video, position 0 takes the video branch, so
                    // the panel never appears in that case.
                    if(isWholesaleHidden || position != 0|| saleBean==null|| saleBean!!.wholesaleFlag!=1){
                        this.visibility = View.GONE
                    }else{
                        this.visibility = View.VISIBLE
                        with(saleBean!!){
                            val wholeSalePrice: NoPaddingTextView = view.findViewById(R.id.tv_wholesale_price)!!
                            val wholesaleUnit: TextView = view.findViewById(R.id.tv_wholesale_unit)!!
                            val wholesaleWord: TextView = view.findViewById(R.id.tv_wholesale_word)!!
                            val wholesaleDesc: TextView = view.findViewById(R.id.tv_wholesale_desc)!!
                            // VIP users see the VIP wholesale price string; everyone else sees the
                            // regular one.
                            if(UserUtils.isVip()){
                                wholeSalePrice.text = wholesaleVipPriceStr
                            }else {
                                wholeSalePrice.text = wholesalePriceStr
                            }
                            wholesaleUnit.text = wholesalePriceUnitDesc
                            wholesaleWord.text = wholesaleWords
                            wholesaleDesc.text = this.wholesaleDesc
                            // The wording line is hidden when wholesaleWords is empty, while the
                            // other fields are set even if empty.
                            ViewStyleUtil.setViewsVisible(!TextUtils.isEmpty(wholesaleWords),wholesaleWord)
                        }
                    }
                }

                productImage.setImageURL(url)
                productImage.tag = url
                productImage.setOnClickListener {
                    // Forwards the page position to the listener held by BasePagerAdapter;
                    // bindHolder registers PictureClickListener there.
                    mVPItemOnClickListener.onItemClick(productImage, position)
                }

                container.addView(view)
                return view
            }
        }
    }

    inner class PictureClickListener : ItemClickListener {
        override fun onItemClick(view: View?, position: Int) {
            // Opens the browser at the same index in the full list. With a video that list starts
            // with the video thumbnail URL, so indexes still line up with the pages.
            val url = productImageList!![position]
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent(getContext(), StagesPictureBrowseActivity::class.java)
                intent.putExtra("position", position)
                intent.putExtra("image_list", productImageList as Serializable)
                getContext().startActivity(intent)
            }
        }
    }

    private fun resetState() {
        curPosition = 0
        releaseVideo()
    }

    @Synchronized
    fun pauseVideo() {
        // Does nothing without a video or if already paused. If there is no player, the null
        // result leaves videoPaused false.
        if (hasVideo() && !videoPaused) {
            videoPaused = getVideoView()?.pause() ?: false
        }
    }

    @Synchronized
    fun resumeVideo() {
        // Restarts only while the video page is current and a successful pause is pending, then
        // clears the flag so a second call does nothing.
        if (isVideoPosition(curPosition) && videoPaused) {
            getVideoView()?.restart()
            videoPaused = false
        }
    }

    @Synchronized
    fun releaseVideo() {
        // Clearing the cache makes the next getVideoView search rootView again, which picks up a
        // newly instantiated video page.
        getVideoView()?.destroy()
        videoView = null
        videoPaused = false
    }

    @Synchronized
    fun playVideo() {
        //重新设置视频地址并播放
        getVideoView()
        videoView?.setVideoURI(saleBean!!.videoUrl)
        videoView?.start()
        // The thumbnail and start icon are shown over the starting player; the play-state listener
        // hides them once the player reports state 3.
        rootView!!.findViewById<BFImageView?>(R.id.iv_video_thumb)?.visibility = View.VISIBLE
        rootView!!.findViewById<ImageView?>(R.id.iv_start_video)?.visibility = View.VISIBLE
    }

    @Synchronized
    fun onNetworkChange(event: NetworkEvent) {
        getVideoView()?.onNetworkChange(event)
    }

    /**
     * 切换到小屏模式
     */
    fun switchToTinyScreen(): Boolean {
        var switched = false
        getVideoView()?.apply {
            // Only acts in mode 1001, so the return value tells the caller whether a mode switch
            // was requested (for example to decide whether to consume a back press).
            if (currentMode == 1001) {
                //尝试退出全屏
                enterScreenMode(1002)
                switched = true
            }
        }
        return switched
    }

    /**
     * 恢复或暂停视频，并同步标题的显示
     */
    fun onFullScreenChanged(isFullScreen: Boolean) {
        // Ignored on image pages, where the video is already paused by the page listener.
        if (isVideoPosition(curPosition)) {//只在视频页处理
            if (isFullScreen) {
                resumeVideo()
                titleView?.visibility = if (showTitle) View.VISIBLE else View.GONE
            } else {
                pauseVideo()
                titleView?.visibility = View.VISIBLE
            }
        }
    }

    private fun getVideoView(): VideoPlayView? {
        // Looks the player up only when nothing is cached, so after releaseVideo the next call
        // binds to whatever video page the RecyclerView holds then.
        if (videoView == null && rootView != null) {
            videoView = rootView!!.findViewById(R.id.vp_detail_video)
        }
        return videoView
    }

    /**
     * A video exists only when saleBean is set and its videoUrl is non-empty; this drives page 0's
     * meaning everywhere in the class.
     */
    private fun hasVideo(): Boolean {
        if (saleBean != null) {
            if (!TextUtils.isEmpty(saleBean!!.videoUrl)) {
                return true
            }
        }
        return false
    }

    private fun isVideoPosition(position: Int): Boolean {
        // Position 0 is the video page only when a video exists; otherwise it is the first image.
        return position == 0 && hasVideo()
    }

    /**
     * Only read in instantiateItem, so it affects pages built after the call.
     */
    fun setWholesaleHidden(wholesaleHidden: Boolean){
        this.isWholesaleHidden =  wholesaleHidden
    }

    /**
     * 获取当前显示的图片地址
     */
    fun getCurrentImageUrl(): String {
        val position = if (curPosition>0 && hasVideo()) curPosition-1 else curPosition
        // Requires setData to have been called, since the list is forced non-null.
        return productImageList!![curPosition]
    }
}
