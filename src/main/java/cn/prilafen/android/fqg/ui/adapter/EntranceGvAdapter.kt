/*
 * Supplies up to eight recommended categories, each shown as an image and a title, to an
 * AdapterView through the BaseAdapter contract. setItems copies the incoming list into the
 * adapter's own list and triggers a refresh. getCount, getItem and getView all read that list.
 * getView reuses convertView when one is given and keeps the looked-up child views in a
 * ViewHolder2 stored as the view's tag, so findViewById runs only for newly inflated cells.
 */
package cn.prilafen.android.fqg.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.fqg.R
import cn.prilafen.android.fqg.model.response.CategoryRecommend

class EntranceGvAdapter(private val context: Context) : BaseAdapter(){
    /**
     * Owned by the adapter; setItems fills it from the caller's list rather than keeping a
     * reference to that list.
     */
    private var items: ArrayList<CategoryRecommend> = ArrayList()

    override fun getItem(position: Int): Any {
        return getRecommend(position)
    }

    /**
     * The position doubles as the id, so ids do not follow an item across setItems calls.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    fun setItems(items: ArrayList<CategoryRecommend>?) {
        this.items.clear()
        if (null != items && items.size > 0) {
            //最多8个元素
            if (items.size > 8) {
                this.items.addAll(items.subList(0, 8))
            } else {
                this.items.addAll(items)
            }
        }
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder2
        var view: View
        if (null == convertView) {
            view = LayoutInflater.from(context.applicationContext)
                    .inflate(R.layout.fqg_adapter_entrance_gv, null)

            holder = ViewHolder2()
            holder.setImageView(view.findViewById<View>(R.id.bf_iv) as BFImageView)
            holder.setTitleView(view.findViewById<View>(R.id.tv_title) as TextView)

            view.setTag(holder)
        } else {
            view = convertView
            // A reused view was created by this method, so its tag holds the ViewHolder2 set in
            // the branch above.
            holder = convertView.getTag() as ViewHolder2
        }

        val recommendEntity = getRecommend(position)

        val tvTitle = holder.getTitleView()
        tvTitle?.text = recommendEntity.categoryName

        val iv = holder.getImageView()
        iv?.setImageURL(recommendEntity.pictureUrl)

        return view
    }

    fun getRecommend(position: Int): CategoryRecommend {
        return items[position]
    }

    private class ViewHolder2 {
        private var imageView: BFImageView? = null
        private var titleView: TextView? = null

        fun getImageView(): BFImageView? {
            return imageView
        }

        fun setImageView(imageView: BFImageView?) {
            this.imageView = imageView
        }

        fun setTitleView(titleView: TextView?) {
            this.titleView = titleView
        }

        fun getTitleView(): TextView? {
            return titleView
        }
    }
}
