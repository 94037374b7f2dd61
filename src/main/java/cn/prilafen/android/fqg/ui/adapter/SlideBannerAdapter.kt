/*
 * Feeds banner images from Slide items to an AdapterView. The constructor's type picks both the
 * item layout and how many slides are kept. Type 32 allows 3 slides, type 33 allows 8, and any
 * other value allows 4. setSlides trims the input and notifies. getView reuses convertView and
 * keeps the image view in a tagged holder, so each recycled view looks the image view up only
 * once.
 */
package cn.prilafen.android.fqg.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.fqg.R2
import cn.prilafen.android.fqg.model.response.Slide

class SlideBannerAdapter(private val context: Context?, private val type: Int) : BaseAdapter() {
    private var slides = ArrayList<Slide>()// 轮播数据

    /**
     * Types 32 and 33 get their own layouts, and every other type falls back to the default banner
     * layout.
     */
    private val layoutRes2: Int
        get() {
            when (type) {
                32 -> return R2.layout.fqg_item_banner_gv_imageview3
                33 -> return R2.layout.fqg_item_banner_gv_imageview8
            }
            return R2.layout.fqg_item_banner_gv_imageview
        }

    fun setSlides(slides: ArrayList<Slide>?) {
        var limit = 4
        when (type) {
            32 -> {
                limit = 3
            }
            33 -> {
                limit = 8
            }
        }
        // Clearing first means a null argument leaves the banner empty.
        this.slides.clear()
        if (slides != null) {
            if (slides.size > limit) {
                // The first limit slides are copied into a new list, which replaces this.slides.
                val subList = slides.subList(0, limit)
                val subResult = ArrayList<Slide>()
                subResult.addAll(subList)
                this.slides = subResult
            } else {
                this.slides.addAll(slides)
            }
        }
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            val viewHolder = SlideViewHolder()
            // The view is inflated without a parent view.
            convertView = LayoutInflater.from(context?.applicationContext).inflate(layoutRes2, null)
            viewHolder.imageView = convertView!!.findViewById<View>(R2.id.image) as BFImageView
            convertView.tag = viewHolder
        }
        // A reused convertView already carries the SlideViewHolder set when it was first inflated.
        val holder = convertView.tag as SlideViewHolder
        holder.imageView?.setImageURL(getSlide(position).pictureUrl)
        return convertView
    }

    /**
     * A position outside 0 until getCount() throws.
     */
    fun getSlide(position: Int): Slide {
        return slides[position]
    }

    override fun getItem(position: Int): Any {
        return getSlide(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return slides.size
    }

    private class SlideViewHolder {
        var imageView: BFImageView? = null
    }
}
