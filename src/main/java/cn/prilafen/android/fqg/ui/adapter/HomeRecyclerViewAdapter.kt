/*
 * Builds the home screen list from one HomeDataBeanResponse: six fixed sections come first (image
 * carousel, entrance grid, a two-column grid, a five-image block, a three-column grid and a
 * four-column grid), then one row per floor, then a footer only when floors exist. updateHomeData
 * stores each part in fields and pushes it straight into any holder or inner adapter already
 * created, then notifies the list, so data can arrive before or after the views exist.
 * onCreateViewHolder keeps references to the fixed-section holders, and several binders draw into
 * those cached holders. Every tap ends in openLink, which drops fast repeat clicks and empty links
 * before routing.
 */
package cn.prilafen.android.fqg.ui.adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.fqg.R
import cn.prilafen.android.fqg.util.GradientUtility
import cn.prilafen.android.common.finance.ui.commonview.GridSpacingItemDecoration
import cn.prilafen.android.fqg.model.response.CategoryRecommend
import cn.prilafen.android.fqg.model.response.FloorRecommend
import cn.prilafen.android.fqg.model.response.HomeDataBeanResponse
import cn.prilafen.android.fqg.model.response.InstallmentRecommend
import cn.prilafen.android.fqg.model.response.Slide
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import cn.prilafen.android.lib.base.ui.baseadapter.LoopViewPager
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicatorHelper
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.circlenavigator.CircleNavigator

/**
 * mContext is used to inflate every row, to build the inner adapters and to open links through
 * UrlRouter.
 */
class HomeRecyclerViewAdapter(
        private val mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * Fixed view type ids. The five-image block and the three- and four-column grids use the
     * literal ids 31, 32 and 33, and floor rows use otherViewType (0), so all of these must stay
     * distinct.
     */
    private val bannerViewType = 1
    private val entranceViewType = 2
    private val firstGridViewType = 3
    private val footerViewType = 4

    /**
     * Holder for the two-, three- and four-column grid rows, which all inflate the same layout.
     * Each findViewById!! throws at creation if that layout lacks one of the ids.
     */
    class ViewHolderBannerGrid(view: View) : RecyclerView.ViewHolder(view) {
        val gridView: GridView
        val titleView: TextView
        val gradientView: TextView

        init {
            gridView = view.findViewById<GridView>(R.id.item_gv)!!
            titleView = view.findViewById<TextView>(R.id.tv_item_title)!!
            gradientView = view.findViewById<TextView>(R.id.id_gradient)!!
        }
    }

    /**
     * Holder for the entrance row. Its GridView adapter is created on the first bind and reused
     * after that.
     */
    class ViewHolderEntrance(view: View) : RecyclerView.ViewHolder(view) {
        val gridView: GridView

        init {
            gridView = view.findViewById<GridView>(R.id.item_gv)!!
        }
    }

    /**
     * Holder for one floor row: a nested RecyclerView of the floor's items plus a title, a 'more'
     * link and a spacer. The titleView tag carries the floor index the row was last bound to, and
     * the click listeners read it back.
     */
    class ViewHolderOther(view: View) : RecyclerView.ViewHolder(view) {
        val recyclerView: RecyclerView
        val titleView: TextView
        val moreView: TextView
        val spaceView: Space

        init {
            recyclerView = view.findViewById<RecyclerView>(R.id.item_rv)!!
            titleView = view.findViewById<TextView>(R.id.tv_item_title)!!
            moreView = view.findViewById<TextView>(R.id.tv_item_more)!!
            spaceView = view.findViewById<Space>(R.id.id_space)!!
        }
    }

    /**
     * The footer row has no views to bind and appears only when floors exist.
     */
    class ViewHolderFooter(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Holders captured in onCreateViewHolder so that data arriving later through updateHomeData
     * can be applied to rows already created. They stay null until those rows are first created.
     */
    private var bannerHolder: BaseViewHolder2? = null
    private var gridFiveHolder: BaseViewHolder2? = null
    private var twoColumnGridHolder: ViewHolderBannerGrid? = null
    private var threeColumnGridHolder: ViewHolderBannerGrid? = null
    private var fourColumnGridHolder: ViewHolderBannerGrid? = null
    /**
     * View type of every row past the six fixed sections, apart from the footer.
     */
    private var otherViewType = 0

    /**
     * Latest data from updateHomeData, kept so a row bound for the first time can still read it.
     */
    private var bannerSlides: ArrayList<Slide>? = null
    private var categories: ArrayList<CategoryRecommend>? = null
    /**
     * Set on the entrance row's first bind. Until then, setCategories only stores the list.
     */
    private var entranceAdapter: EntranceGvAdapter? = null

    /**
     * Each recommend slot pairs the section data with the grid adapter created on that section's
     * first visible bind. bindInstallmentRecommends fills the slots from recommendType 2, 4 and 5.
     */
    private var topGridRecommend: InstallmentRecommend? = null
    private var topGridAdapter: SlideBannerAdapter? = null

    /**
     * Slot for recommendType 3, which bindInstallmentBanner draws into the five-image block.
     */
    private var bannerRecommend: InstallmentRecommend? = null

    private var middleGridRecommend: InstallmentRecommend? = null
    private var middleGridAdapter: SlideBannerAdapter? = null

    private var bottomGridRecommend: InstallmentRecommend? = null
    private var bottomGridAdapter: SlideBannerAdapter? = null

    /**
     * Holds the last FloorDataAdapter created. Each floor holder gets its own adapter, so this
     * field points only at the newest one.
     */
    private var otherAdapter: FloorDataAdapter? = null
    /**
     * Floors shown after the six fixed sections; floor i sits at list position i + 6.
     */
    private var floorList = ArrayList<FloorRecommend>()

    /**
     * Stores the slides and redraws the carousel at once if its holder exists. Otherwise the
     * carousel is drawn when its row is first bound.
     */
    private fun setBannerSlides(slides: ArrayList<Slide>) {
        bannerSlides = slides
        bindBannerSection(bannerHolder)
    }

    /**
     * Stores the entrance list and refreshes the entrance adapter if it already exists. A null
     * list is passed on as is.
     */
    private fun setCategories(list: ArrayList<CategoryRecommend>?) {
        categories = list
        bindEntranceAdapter(entranceAdapter, categories)
    }

    /**
     * Fills the five image slots of the grid5 row from bannerRecommend, or hides the row when the
     * holder or the data is missing. It works on the cached gridFiveHolder, so it does nothing
     * before that row exists.
     */
    private fun bindInstallmentBanner() {
        val holder = gridFiveHolder
        val recommendData = bannerRecommend?.recommendData

        if (gridFiveHolder == null || recommendData == null || recommendData.size < 1) {
            val linearLayout = gridFiveHolder?.getView<LinearLayout>(R.id.id_root_view)
            linearLayout?.visibility = View.GONE
            return
        }

        val size = recommendData.size
        val linearLayout = holder?.getView<LinearLayout?>(R.id.id_root_view)
        if (size < 1) {
            linearLayout?.visibility = View.GONE
            return
        }

        linearLayout?.visibility = View.VISIBLE
        holder?.getView<TextView?>(R.id.tv_item_title)?.text = bannerRecommend?.recommendName

        val image1: BFImageView? = holder?.getView(R.id.image1)
        val image2: BFImageView? = holder?.getView(R.id.image2)
        val image3: BFImageView? = holder?.getView(R.id.image3)
        val image4: BFImageView? = holder?.getView(R.id.image4)
        val image5: BFImageView? = holder?.getView(R.id.image5)


        val bannerList: ArrayList<Slide> = ArrayList()

        // pad with empty slides so that all five images can be filled
        if (size < 5) {
            // With fewer than five slides, five padding slides are appended so that indices 0 to 4
            // always exist. For example, 2 slides give 7 entries, and image3 to image5 get padding
            // slides.
            bannerList.addAll(recommendData)
            for (i in 1..5) {
                bannerList.add(Slide(""))
            }
        } else {
            // With five or more slides, only the first five are shown and the rest are ignored.
            bannerList.addAll(recommendData)
        }
        image1?.setImageURL(bannerList[0].pictureUrl)
        image2?.setImageURL(bannerList[1].pictureUrl)
        image3?.setImageURL(bannerList[2].pictureUrl)
        image4?.setImageURL(bannerList[3].pictureUrl)
        image5?.setImageURL(bannerList[4].pictureUrl)

        // Each image keeps its link in a tag, so a tap opens the URL of the slide the image was
        // last bound to.
        bindImageLink(image1, bannerList[0].goUrl)
        bindImageLink(image2, bannerList[1].goUrl)
        bindImageLink(image3, bannerList[2].goUrl)
        bindImageLink(image4, bannerList[3].goUrl)
        bindImageLink(image5, bannerList[4].goUrl)
    }

    /**
     * The click listener reads the URL back from the tag at tap time. A missing tag becomes an
     * empty string, which openLink ignores.
     */
    private fun bindImageLink(imageView: BFImageView?, url: String) {
        imageView?.setTag(R.id.fqg_view_image_url, url)
        imageView?.setOnClickListener { v ->
            val link = v?.getTag(R.id.fqg_view_image_url) as String? ?: ""
            openLink(link)
        }
    }

    /**
     * Single exit for every tap. When ClickGuard reports a fast repeat click, the tap is dropped,
     * and empty URLs are never routed.
     */
    private fun openLink(url: String) {
        if (ClickGuard.isFastClick()) return

        if (!TextUtils.isEmpty(url)) {
            UrlRouter.open(mContext, url)
        }
    }

    /**
     * Replaces all installment sections. It first clears the four slots, hides the cached grid
     * titles and grids, and empties their adapters, so a type missing from the new response keeps
     * no old data. Each recommend is then routed by recommendType: 2 is top, 3 is the five-image
     * block, 4 is middle and 5 is bottom. Other types are ignored, and a later recommend of the
     * same type overwrites an earlier one.
     */
    private fun bindInstallmentRecommends(recommends: ArrayList<InstallmentRecommend>?) {
        topGridRecommend = null
        bannerRecommend = null
        middleGridRecommend = null
        bottomGridRecommend = null
        twoColumnGridHolder?.titleView?.visibility = View.GONE
        twoColumnGridHolder?.gridView?.visibility = View.GONE
        threeColumnGridHolder?.titleView?.visibility = View.GONE
        threeColumnGridHolder?.gridView?.visibility = View.GONE
        fourColumnGridHolder?.titleView?.visibility = View.GONE
        fourColumnGridHolder?.gridView?.visibility = View.GONE

        bindGridAdapter(topGridAdapter, null)
        // Runs while bannerRecommend is null, so the five-image row stays hidden until a type 3
        // recommend arrives.
        bindInstallmentBanner()
        bindGridAdapter(middleGridAdapter, null)
        bindGridAdapter(bottomGridAdapter, null)

        // Null or empty input leaves every section hidden; updateHomeData still notifies the list
        // afterwards.
        if (recommends == null || recommends.size < 1) {
            return
        }
        for (bean in recommends) {
            when (bean.recommendType) {
                2 -> {
                    topGridRecommend = bean
                    bindGridAdapter(topGridAdapter, bean.recommendData)
                }

                3 -> {
                    bannerRecommend = bean
                    bindInstallmentBanner()
                }
                4 -> {
                    middleGridRecommend = bean
                    bindGridAdapter(middleGridAdapter, bean.recommendData)
                }
                5 -> {
                    bottomGridRecommend = bean
                    bindGridAdapter(bottomGridAdapter, bean.recommendData)
                }
            }
        }
        // The rebind shows grids that were hidden above, because bindGridHolder sets visibility
        // from the new slots.
        notifyDataSetChanged()
    }

    /**
     * Copies the elements into the existing list, so the item count follows floorList and not the
     * caller's list.
     */
    private fun setFloorList(list: List<FloorRecommend>) {
        floorList.clear()
        floorList.addAll(list)
    }

    /**
     * Applies each part to the stored fields and any live holders, then notifies again so that
     * item count and view types are recomputed from the new floor list.
     */
    fun updateHomeData(homeDataBeanWrap: HomeDataBeanResponse) {
        val banners = homeDataBeanWrap.getmDataBannerList()
        setBannerSlides(banners)

        val entrances = homeDataBeanWrap.getmDataEntranceList()
        setCategories(entrances)

        val recommends = homeDataBeanWrap.installmentRecommend
        bindInstallmentRecommends(recommends)

        val otherList = homeDataBeanWrap.getmDataOtherList()
        setFloorList(otherList)

        notifyDataSetChanged()
    }

    /**
     * Positions 0 to 5 are always the fixed sections. With floors, the last position is the footer
     * and the positions between are floors; for example, 3 floors give 10 items, with floors at
     * positions 6 to 8 and the footer at 9. Without floors there are exactly six items, so the
     * floor type is never returned in that branch.
     */
    override fun getItemViewType(position: Int): Int = when {
        hasFloorItems() -> when (position) {
            0 -> bannerViewType
            1 -> entranceViewType
            2 -> firstGridViewType
            3 -> 31//bannerGridFiveViewType
            4 -> 32//secondGridViewType
            5 -> 33//thirdGridViewType
            itemCount - 1 -> footerViewType
            else -> otherViewType
        }
        else -> when (position) {
            0 -> bannerViewType
            1 -> entranceViewType
            2 -> firstGridViewType
            3 -> 31//bannerGridFiveViewType
            4 -> 32//secondGridViewType
            5 -> 33//thirdGridViewType
            else -> otherViewType
        }
    }

    /**
     * Draws the carousel into the given holder. It does nothing before the banner row exists and
     * hides the row when there are no slides.
     */
    private fun bindBannerSection(d0: BaseViewHolder2?) {
        if (d0 == null) {
            return
        }
        val root = d0.getView<RelativeLayout>(R.id.recycle_banner_root_view)
        val slides = bannerSlides
        if (slides == null || slides.size < 1) {
            root?.visibility = View.GONE
            return
        }

        root?.visibility = View.VISIBLE
        val lvp = d0.getView<LoopViewPager>(R.id.lvp_home_top_banner)
        // Each rebind turns on autoscroll with the 3000 value, starts from the first page and gets
        // a fresh pager adapter.
        lvp.setAutoScroll(true, 3000)
        lvp.currentItem = 0

        val pagerAdapter = HomeBannerPagerAdapter(mContext, slides)
        lvp.adapter = pagerAdapter

        val indicator = d0.getView<MagicIndicator>(R.id.cv_indicator)
        CircleNavigator(mContext).run {
            setSelectedCircle(R.drawable.fqg_img_slidedot_foucs, DensityUtils.dpToPx(mContext, 3f))
            setNormalCircle(R.drawable.fqg_img_slidedot_normal, DensityUtils.dpToPx(mContext, 3f))
            // A single slide gets zero circles, so no indicator dots are drawn for it.
            setCircleCount(if (pagerAdapter.count == 1) 0 else pagerAdapter.count)
            indicator.navigator = this
            notifyDataSetChanged()
        }

        // Links the indicator to pager page changes once its navigator is set.
        MagicIndicatorHelper.bind(indicator, lvp)
    }

    /**
     * Inflates each view type and caches the fixed-section holders in fields. The three grid types
     * share one layout and differ only in column count (2, 3 and 4) and in the gradient label,
     * which only the four-column grid shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == bannerViewType) {
            holder = LayoutInflater.from(mContext).inflate(R.layout.fqg_home_item_banner_new, parent, false)
                    .run {
                        BaseViewHolder2(mContext, this).also { bannerHolder = it }
                    }
        } else if (viewType == entranceViewType) {
            holder = LayoutInflater.from(mContext).inflate(R.layout.fqg_home_item_entance, parent, false)
                    .run {
                        ViewHolderEntrance(this)
                    }
                    .also {
                        // The listener looks up the grid's adapter at tap time, so it works with
                        // whichever EntranceGvAdapter is set.
                        it.gridView.onItemClickListener = AdapterView.OnItemClickListener { _, _, pos, _ ->
                            val adapter = it.gridView.adapter
                            if (adapter != null) {
                                openLink((adapter as EntranceGvAdapter).getRecommend(pos).goUrl)
                            }
                        }
                    }
        } else if (viewType == firstGridViewType) {
            holder = LayoutInflater.from(mContext).inflate(R.layout.fqg_home_item_banner_grid, parent, false)
                    .run {
                        ViewHolderBannerGrid(this)
                    }.also { twoColumnGridHolder = it }

            twoColumnGridHolder?.gridView?.numColumns = 2
        } else if (viewType == 31) {/*bannerGridFiveViewType*/
            holder = LayoutInflater.from(mContext).inflate(R.layout.fqg_home_item_banner_grid5, parent, false)
                    .run {
                        BaseViewHolder2(mContext, this)
                    }.also {
                        gridFiveHolder = it
                    }
        } else if (viewType == 32) {/*secondGridViewType*/
            holder = LayoutInflater.from(mContext).inflate(R.layout.fqg_home_item_banner_grid, parent, false)
                    .run {
                        ViewHolderBannerGrid(this)
                    }.also {
                        threeColumnGridHolder = it
                    }
            threeColumnGridHolder?.gridView?.numColumns = 3
        } else if (viewType == 33) {/*thirdGridViewType*/
            holder = LayoutInflater.from(mContext).inflate(R.layout.fqg_home_item_banner_grid, parent, false)
                    .run {
                        ViewHolderBannerGrid(this)
                    }.also {
                        fourColumnGridHolder = it
                        it.gradientView.visibility = View.VISIBLE
                    }
            fourColumnGridHolder?.gridView?.numColumns = 4
        } else if (viewType == footerViewType) {
            holder = LayoutInflater.from(mContext).inflate(R.layout.fqg_home_item_footer, parent, false)
                    .run {
                        ViewHolderFooter(this)
                    }
        } else {/*otherViewType*/
            Logger.debug("dev", "dev-onCreateViewHolder-")

            holder = LayoutInflater.from(mContext).inflate(R.layout.fqg_home_item_other_grid, parent, false)
                    .run {
                        // Floor rows may be recycled across positions; bindOtherHolder rewrites
                        // the title, tag and data on each bind.
                        ViewHolderOther(this).also { it.setIsRecyclable(true) }
                    }
        }

        return holder
    }

    private fun hasFloorItems() = floorList.size > 0

    /**
     * Six fixed sections, plus the floors and a footer only when floors exist: 0 floors give 6
     * items, and 4 floors give 11.
     */
    override fun getItemCount(): Int = if (!hasFloorItems()) 6 else floorList.size + 7

    /**
     * Dispatches on view type. The carousel and five-image rows are bound through the cached
     * holders rather than the holder passed in.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vt = getItemViewType(position)
        when (vt) {
            bannerViewType -> {
                bindBannerSection(bannerHolder)
            }

            entranceViewType -> {
                bindEntranceHolder(holder, position)
            }

            firstGridViewType -> {
                bindGridHolder(holder, position, topGridRecommend, firstGridViewType)
            }
            31/*installmentBanner*/ -> {
                bindInstallmentBanner()
            }
            32/*secondGridViewType*/ -> {
                bindGridHolder(holder, position, middleGridRecommend, 32)
            }
            33/*thirdGridViewType*/ -> {
                bindGridHolder(holder, position, bottomGridRecommend, 33)
            }
            footerViewType -> {
            }

            else -> {
                bindOtherHolder(holder, position)
            }
        }
    }

    /**
     * Floors start right after the six fixed sections: position 6 is floor 0, and position 8 is
     * floor 2.
     */
    private fun toFloorIndex(position: Int) = position - 6

    /**
     * Binds one floor row. The nested list's layout, spacing, click listeners and FloorDataAdapter
     * are set up only on the holder's first bind, which is detected by a null adapter. Later binds
     * reuse them and only swap the floor data.
     */
    private fun bindOtherHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val otherHolder = holder as ViewHolderOther
        if (otherHolder.recyclerView.adapter == null) {
            otherHolder.recyclerView.layoutManager = GridLayoutManager(mContext, 2)
            otherHolder.recyclerView.addItemDecoration(GridSpacingItemDecoration(2, GradientUtility.dpToPx(3), false))
            // Reads the floor index from the title's tag at tap time, because the holder may have
            // been rebound to another floor after this listener was attached.
            otherHolder.moreView.setOnClickListener {
                val realIndex = otherHolder.titleView.tag
                val bean: FloorRecommend = floorList[realIndex as Int]
                openLink(bean.goUrl)
                Logger.debug("dev", "mMoreTv-realIndex:$realIndex  bean.goUrl：${bean.goUrl}")
            }

            val otherItemClickListener = View.OnClickListener {
                // The child's adapter position indexes the floor's items. For example, the third
                // tile of floor 1 opens floorList[1].floorData[2].goUrl.
                val pos = otherHolder.recyclerView.getChildAdapterPosition(it)
                val realIndex = otherHolder.titleView.tag
                val bean: FloorRecommend = floorList[realIndex as Int]
                val subBean = bean.floorData[pos]
                openLink(subBean.goUrl)
                Logger.debug("dev", "mOtherGv-realIndex:$realIndex pos:$pos subBean.goUrl:${subBean.goUrl}")
            }

            otherAdapter = FloorDataAdapter(mContext, otherItemClickListener)
            otherHolder.recyclerView.adapter = otherAdapter
        }
        val realIndex = toFloorIndex(position)
        val bean = floorList[realIndex]

        // A floor with no items hides its title, 'more' link and spacer. The 'more' link also
        // stays hidden when the floor has no goUrl.
        if (bean.floorData != null && bean.floorData.size > 0) {
            otherHolder.titleView.text = bean.floorName
            otherHolder.titleView.tag = realIndex
            otherHolder.titleView.visibility = View.VISIBLE

            otherHolder.spaceView.visibility = View.VISIBLE
            otherHolder.moreView.visibility = if (TextUtils.isEmpty(bean.goUrl)) View.GONE else View.VISIBLE
        } else {
            otherHolder.titleView.visibility = View.GONE
            otherHolder.moreView.visibility = View.GONE
            otherHolder.spaceView.visibility = View.GONE
        }

        (otherHolder.recyclerView.adapter as FloorDataAdapter).setFloorData(bean.floorData)
    }

    /**
     * Binds a two-, three- or four-column grid. On its first visible bind, it creates the
     * SlideBannerAdapter for the type and stores it in the matching field;
     * bindInstallmentRecommends later pushes new slides through that field. On later binds, the
     * adapter keeps the slides it already holds.
     */
    private fun bindGridHolder(holder: RecyclerView.ViewHolder, position: Int, recommend: InstallmentRecommend?, type: Int) {
        val gridHolder = holder as ViewHolderBannerGrid
        // A section with no slides hides its title and grid but keeps its row in the list.
        if (isSlideListEmpty(recommend?.recommendData)) {
            gridHolder.titleView.visibility = View.GONE
            gridHolder.gridView.visibility = View.GONE
        } else {
            gridHolder.titleView.visibility = View.VISIBLE
            gridHolder.gridView.visibility = View.VISIBLE
            if (gridHolder.gridView.adapter == null) {
                when (type) {
                    firstGridViewType -> {
                        topGridAdapter = SlideBannerAdapter(mContext, type)
                        gridHolder.gridView.adapter = topGridAdapter
                        topGridAdapter?.setSlides(recommend?.recommendData)
                    }

                    32/*secondGridViewType*/ -> {
                        middleGridAdapter = SlideBannerAdapter(mContext, type)
                        gridHolder.gridView.adapter = middleGridAdapter
                        middleGridAdapter?.setSlides(recommend?.recommendData)
                    }

                    33/*thirdGridViewType*/ -> {
                        bottomGridAdapter = SlideBannerAdapter(mContext, type)
                        gridHolder.gridView.adapter = bottomGridAdapter
                        bottomGridAdapter?.setSlides(recommend?.recommendData)
                    }
                }

                // A tap finds its slide through the grid's current adapter by item position.
                gridHolder.gridView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                    val adapter = gridHolder.gridView.adapter
                    if (adapter != null) {
                        val bean = (adapter as SlideBannerAdapter).getSlide(position)
                        openLink(bean.goUrl)
                        Logger.debug("dev", "dev-click banner grid:$position  bean.goUrl:${bean.goUrl}")
                    }
                }
            }

            val s = recommend?.recommendData
            if (s == null || s.size <= 0) {
                gridHolder.titleView.visibility = View.GONE
            } else {
                gridHolder.titleView.text = recommend.recommendName
                gridHolder.titleView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A null adapter means the entrance row has not been bound yet, and the list waits in
     * categories.
     */
    private fun bindEntranceAdapter(adapter: EntranceGvAdapter?, list: ArrayList<CategoryRecommend>?) {
        adapter?.setItems(list)
        adapter?.notifyDataSetChanged()
    }

    private fun bindGridAdapter(adapter: SlideBannerAdapter?, list: ArrayList<Slide>?) {
        adapter?.setSlides(list)
        adapter?.notifyDataSetChanged()
    }

    private fun isSlideListEmpty(list: ArrayList<Slide>?): Boolean {
        return list == null || list.size < 1
    }

    /**
     * The first bind creates the entrance adapter and stores it so setCategories can update it
     * later. Later binds refresh it from categories.
     */
    private fun bindEntranceHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entranceHolder = holder as ViewHolderEntrance
        if (entranceHolder.gridView.adapter == null) {
            entranceAdapter = EntranceGvAdapter(mContext)
            entranceHolder.gridView.adapter = entranceAdapter
            entranceAdapter?.setItems(categories)
        } else {
            bindEntranceAdapter(entranceHolder.gridView.adapter as EntranceGvAdapter, categories)
        }
    }
}
