/*
 * Shows a read-only grid of image URLs for an after-sale detail, with one cell per URL and no add
 * or delete cells. setImages replaces the whole list and redraws every cell. Tapping an image
 * opens PictureListActivity at that index with the full list.
 */
package cn.prilafen.android.stages.aftersale.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.aftersale.activity.PictureListActivity
import cn.prilafen.android.stages.commonview.imageengine.BFImageView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

class AfterSaleDetailImgAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val imagePaths: ArrayList<String>

    private val context: Context

    init {
        this.imagePaths = ArrayList()
        context = mContext
    }

    /**
     * Null clears the list, so the grid shows no items.
     */
    fun setImages(imageUrls: List<String>?) {
        imagePaths.clear()
        if (imageUrls != null) {
            imagePaths.addAll(imageUrls)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return imagePaths.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.stages_item_after_sale_desc_img, parent, false)
        return DetailImageViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val count = imagePaths.size
        // Skips binding for a position outside the stored list.
        if (position < 0 || count <= position) {
            return
        }
        val descHolder = holder as DetailImageViewHolder
        descHolder.image.setImageURL(imagePaths[position])
        // Captures the bound position. The list changes only through setImages, which rebinds
        // every cell, so the index stays current.
        descHolder.image.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // the boolean flag keeps its default value here
                PictureListActivity.start(context, context.getString(R.string.stages_title_browser_picture_after_sale2), position, pictures = imagePaths)
                NBSActionInstrumentation.onClickEventExit();
            }
        })
    }

    inner class DetailImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: BFImageView

        init {
            image = itemView.findViewById<BFImageView>(R.id.img)!!
        }
    }
}
