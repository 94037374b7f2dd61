/*
 * Renders a product's comment section as vlayout rows stacked linearly: a title row with score and
 * comment count, one row per comment, and a closing row that links to the full list. setData
 * stores the product id, the comment bean and the spec text, then refreshes. getCommentCount
 * derives the row count from the bean, getItemViewType maps positions onto the three view types,
 * and createHolder and bindHolder inflate and fill the matching holder. Binding reads the shared
 * fields, so nothing appears until setData has run with a non-null bean. Binds and taps are
 * reported through StatHelper with the product id.
 */
package cn.prilafen.android.stages.adapter.detail

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.analytics.StatHelper
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.commonview.FlowLayout
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.detail.CommentDetailBean
import cn.prilafen.android.stages.model.detail.ProductDetailCommentBean
import cn.prilafen.android.stages.util.CollectionUtils
import cn.prilafen.android.stages.util.StagesRouter
import cn.prilafen.android.stages.util.TextViewUtil
import cn.prilafen.android.stages.util.ViewStyleUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

/**
 * The context is used to inflate every row layout, resolve strings and open other screens from
 * click handlers.
 */
class DetailCommentAdapter(private val context: Context) : DelegateAdapter.Adapter<DetailCommentAdapter.BaseHolder>() {
    /**
     * Null until setData supplies a bean; while it is null the adapter reports zero rows and
     * bindHolder returns early.
     */
    private var commentBean: ProductDetailCommentBean? = null
    /**
     * Shown unchanged in the spec line of every comment row, not per comment.
     */
    private var specText: String? = null
    /**
     * Passed into each analytics event and to the evaluate-list screen opened on tap.
     */
    private var productId: String? = null

    fun getContext(): Context {
        return context
    }

    /**
     * All three fields are replaced together and the whole section is redrawn, since the row count
     * and every row depend on the bean.
     */
    fun setData(productId: String?, commentBean: ProductDetailCommentBean?, specText: String?) {
        this.productId = productId
        this.commentBean = commentBean
        this.specText = specText
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseHolder, i: Int) {
        bindHolder(holder, i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BaseHolder {
        return createHolder(parent, i)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    /**
     * Position 0 is checked first, so with an empty comment list the single row (count 1, last
     * index 0) is a title, not a bottom row. With two comments the count is 4: position 0 is the
     * title, 1 and 2 are content, and 3 is the bottom.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_TITLE
            getCommentCount(commentBean) - 1 -> VIEW_TYPE_BOTTOM
            else -> VIEW_TYPE_CONTENT
        }
    }

    /**
     * Any view type other than title or content falls through to the bottom layout.
     */
    fun createHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return when (viewType) {
            VIEW_TYPE_TITLE -> TitleHolder(LayoutInflater.from(context).inflate(StagesResources.Layout.stages_product_detail_comment_title_layout, parent, false))

            VIEW_TYPE_CONTENT -> ContentHolder(LayoutInflater.from(context).inflate(StagesResources.Layout.stages_product_detail_comment_content_layout, parent, false))

            else -> BottomHolder(LayoutInflater.from(context).inflate(StagesResources.Layout.stages_product_detail_comment_bottom_layout, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return getCommentCount(commentBean)
    }

    // Title only when there are no comments, otherwise title + comments + bottom row
    fun getCommentCount(bean: ProductDetailCommentBean?): Int {
        return when {
            bean == null -> 0
            CollectionUtils.isEmpty(bean.comments) -> 1
            else -> bean.comments.size + 2
        }
    }

    /**
     * The exposure event with type 1 is sent each time a row is bound, so recycled rows scrolled
     * back into view report again. A tap sends the same event id with type 2.
     */
    fun bindHolder(holder: BaseHolder, i: Int) {
        if (commentBean == null) {
            return
        }
        StatHelper.trackEventByType("201070500100070000", 1, context.getString(StagesResources.StringRes2.stages_statics_eva_all_area), TextViewUtil.toJsonPair("productId", productId))
        // Set on every row type, so tapping the title, a comment or the bottom row opens the full
        // evaluate list.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                StatHelper.trackEventByType("201070500100070000", 2, context.getString(StagesResources.StringRes2.stages_statics_eva_all_area), TextViewUtil.toJsonPair("productId", productId))
                StagesRouter.openEvaluateList(getContext(), productId)
            }
        })

        when (getItemViewType(i)) {
            VIEW_TYPE_TITLE -> {
                (holder as TitleHolder).getPointView().text = commentBean!!.showScore
                if (commentBean!!.hasComment()) {
                    // The count is formatted into the comment-number string resource as text.
                    holder.getCommentNumView().text = context.getString(StagesResources.StringRes2.stages_detail_comment_num, commentBean!!.count.toString())
                    holder.getPointView().visibility = View.VISIBLE
                    holder.getPointDescView().visibility = View.VISIBLE
                } else {
                    holder.getCommentNumView().setText(context.getString(StagesResources.StringRes2.stages_detail_comment_none))
                    holder.getPointView().visibility = View.GONE
                    holder.getPointDescView().visibility = View.GONE
                }
            }
            VIEW_TYPE_BOTTOM -> {
                // The bottom row sends its own event pair, and its see-all label gets a listener
                // that opens the same evaluate list.
                StatHelper.trackEventByType("201070500100080000", 1, context.getString(StagesResources.StringRes2.stages_statics_comment_eva), TextViewUtil.toJsonPair("productId", productId))
                (holder as BottomHolder).getSeeAllView().setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        StatHelper.trackEventByType("201070500100080000", 2, context.getString(StagesResources.StringRes2.stages_statics_comment_eva), TextViewUtil.toJsonPair("productId", productId))
                        StagesRouter.openEvaluateList(getContext(), productId)
                    }
                })
            }
            else -> {
                // Content rows start at position 1, so the comment index is the position minus
                // one; position 1 maps to comments[0].
                val contentBean: CommentDetailBean = commentBean!!.comments.get(i - 1)
                // An empty or null avatar URL falls back to a fixed default image.
                if (TextUtils.isEmpty(contentBean.avatarUrl)) {
                    (holder as ContentHolder).getAvatarView().setImageURL("https://cdn.example/t1/G1/M00/00/7F/CiAg21tLHoqIW4-RAAAl-mA8A5UAAF3PAA3mEMAACYS744.png")
                } else {
                    (holder as ContentHolder).getAvatarView().setImageURL(contentBean.avatarUrl)
                }
                holder.getNameView().setText(contentBean.nickName)
                holder.getContentView().setText(contentBean.commentContent)
                holder.getSpecView().setText(specText)
                // The image count label appears only when there are more than four images, i.e.
                // more than the thumbnails shown; with six images it shows the count 6.
                if (!CollectionUtils.isEmpty(contentBean.largeImagePath) && contentBean.largeImagePath.size > 4) {
                    holder.getImageCountView().setText(context.getResources().getString(StagesResources.StringRes2.stages_detail_sum_image_num, contentBean.largeImagePath.size.toString()))
                    holder.getImageCountView().visibility = View.VISIBLE
                } else {
                    holder.getImageCountView().visibility = View.GONE
                }
                // Holders are recycled, so thumbnails from a previously bound comment are removed
                // before the new ones are added.
                holder.getImageLayout().removeAllViews()
                // The image strip is hidden entirely when the comment has no images.
                ViewStyleUtil.setViewsVisible(!CollectionUtils.isEmpty(contentBean.largeImagePath), holder.getImageLayout())
                if (!CollectionUtils.isEmpty(contentBean.largeImagePath)) {
                    holder.getImageLayout().setSingleLine(true)
                    // At most four thumbnails are shown
                    for ((index, imageUrl) in contentBean.largeImagePath.withIndex()) {
                        if (index >= 4) {
                            break
                        } else {
                            val image: BFImageView = LayoutInflater.from(context).inflate(StagesResources.Layout.stages_item_comment_img, holder.getImageLayout(), false) as BFImageView
                            image.setImageURL(imageUrl)
                            // The listener is set on the layout, not the image, so each pass
                            // replaces it with an equivalent one. The tapped position and the full
                            // image list, including images past the fourth, go to the picture
                            // browser.
                            holder.getImageLayout().setOnItemClickListener(object : FlowLayout.OnItemClickListener {
                                override fun onItemClick(parent: View, view: View, position: Int) {
                                    StagesRouter.openPictureBrowse(getContext(), position, contentBean.largeImagePath)
                                }
                            })
                            holder.getImageLayout().addView(image)
                        }
                    }
                }
            }
        }
    }

    /**
     * The title row's comment count, score and score description views are looked up once, when
     * the holder is created.
     */
    inner class TitleHolder(view: View) : BaseHolder(view) {
        private val commentNumView: TextView = view.findViewById<TextView>(StagesResources.Id.tv_comment_num)!!
        private val pointView: TextView = view.findViewById<TextView>(StagesResources.Id.tv_comment_point)!!
        private val pointDescView: TextView = view.findViewById<TextView>(StagesResources.Id.tv_comment_point_desc)!!

        fun getCommentNumView(): TextView {
            return commentNumView
        }

        fun getPointView(): TextView {
            return pointView
        }

        fun getPointDescView(): TextView {
            return pointDescView
        }
    }

    /**
     * The comment row's views are looked up once, when the holder is created, and are reused
     * across binds.
     */
    inner class ContentHolder(view: View) : BaseHolder(view) {
        private val avatarView: BFImageView = view.findViewById<BFImageView>(StagesResources.Id.iv_user_icon)!!
        private val nameView: TextView = view.findViewById<TextView>(StagesResources.Id.tv_user_name)!!
        private val specView: TextView = view.findViewById<TextView>(StagesResources.Id.tv_spec)!!
        private val contentView: TextView = view.findViewById<TextView>(StagesResources.Id.tv_comment_content)!!
        private val imageLayout: FlowLayout = view.findViewById<FlowLayout>(StagesResources.Id.fl_image)!!
        private val imageCountView: TextView = view.findViewById<TextView>(StagesResources.Id.tv_comment_img_num)!!

        fun getAvatarView(): BFImageView {
            return avatarView
        }

        fun getNameView(): TextView {
            return nameView
        }

        fun getSpecView(): TextView {
            return specView
        }

        fun getContentView(): TextView {
            return contentView
        }

        fun getImageLayout(): FlowLayout {
            return imageLayout
        }

        fun getImageCountView(): TextView {
            return imageCountView
        }
    }

    /**
     * The closing row holds only the see-all label that bindHolder wires to the evaluate list.
     */
    inner class BottomHolder(view: View) : BaseHolder(view) {
        private val seeAllView: TextView = view.findViewById<TextView>(StagesResources.Id.tv_all_see)!!

        fun getSeeAllView(): TextView {
            return seeAllView
        }
    }

    /**
     * A common base so that one adapter type can create and bind all three row kinds.
     */
    open inner class BaseHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * Consecutive values 102, 103 and 104 identify title, content and bottom rows.
         */
        const val VIEW_TYPE_TITLE = 102

        const val VIEW_TYPE_CONTENT = VIEW_TYPE_TITLE + 1

        const val VIEW_TYPE_BOTTOM = VIEW_TYPE_CONTENT + 1
    }
}
