/*
 * Shows one image row inside a vlayout DelegateAdapter, taking the image address from the title
 * string. setTitle stores that string and refreshes. getItemCount gives one row only when the
 * string is non-empty, so an empty value hides the section. Binding loads the string as the image
 * URI and applies the aspect ratio fixed at construction. Margins and aspect ratio can only be
 * supplied through the second constructor.
 */
package cn.prilafen.android.stages.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.imageengine.BFImageView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class HomeTitleImgAdapter : DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private val context: Context
    private var title: String? = null
    /**
     * This stays 0 when the one-argument constructor is used, and that 0 is passed as is to
     * setAspectRatio on every bind.
     */
    private var aspectRatio: Float = 0.toFloat()
    private var leftMargin = 0
    private var topMargin = 0
    private var rightMargin = 0
    private var bottomMargin = 0

    constructor(context: Context) {
        this.context = context
    }

    constructor(context: Context, aspectRatio: Float, leftMargin: Int, topMargin: Int,
                rightMargin: Int, bottomMargin: Int) : this(context) {
        this.aspectRatio = aspectRatio
        this.leftMargin = leftMargin
        this.topMargin = topMargin
        this.rightMargin = rightMargin
        this.bottomMargin = bottomMargin
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindImg(holder as ImgViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createImgHolder(parent, viewType)
    }


    fun setTitle(title: String?) {
        this.title = title
        // The refresh re-runs getItemCount, so clearing the string drops the image row.
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val helper = SingleLayoutHelper()
        // The margin values are used unchanged as pixel offsets around the single row.
        helper.setMargin(leftMargin, topMargin, rightMargin, bottomMargin)
        return helper
    }

    fun createImgHolder(parent: ViewGroup, viewType: Int): ImgViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.stages_home_title_img_layout, parent, false)
        return ImgViewHolder(view)
    }

    fun bindImg(holder: ImgViewHolder, position: Int) {
        // The title string is used as the image URI. This line only runs for a non-empty string,
        // because getItemCount returns 0 otherwise.
        holder.imageView.setImageURI(title)
        holder.imageView.setAspectRatio(aspectRatio)
    }

    override fun getItemCount(): Int {
        // For example, null or "" gives 0 rows, and any non-empty string gives 1.
        return if (TextUtils.isEmpty(title)) 0 else 1
    }

    inner class ImgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: BFImageView

        init {
            // The !! throws if the inflated layout lacks iv_title.
            imageView = itemView.findViewById<BFImageView>(R.id.iv_title)!!
        }
    }
}
