package cn.prilafen.android.stages.activity

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.imageengine.BFImageView

/**
 * 商品大图：extras "image_list"（图片地址）与 "position"（从第几张开始），显示页码，点图片关闭
 */
class StagesPictureBrowseActivity : BaseActivity() {

    override fun getContentLayout(): Int = R.layout.stages_activity_picture_browse

    override fun hasTitle(): Boolean = false

    @Suppress("UNCHECKED_CAST")
    override fun initContentView() {
        super.initContentView()
        val images = (intent.getSerializableExtra("image_list") as? List<String>) ?: emptyList()
        val pager = findViewById<ViewPager>(R.id.view_pager)!!
        val indexView = findViewById<TextView>(R.id.tv_index)!!
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = images.size

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = BFImageView(this@StagesPictureBrowseActivity)
                image.setImageURL(images[position])
                image.setOnClickListener { finish() }
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                indexView.text = "${position + 1}/${images.size}"
            }
        })
        val start = intent.getIntExtra("position", 0)
        pager.currentItem = start
        indexView.text = if (images.isEmpty()) "" else "${start + 1}/${images.size}"
    }
}
