package cn.prilafen.android.stages.aftersale.activity

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import java.io.File

/**
 * 售后凭证图片：左右翻看，标题为调用方给的文字，从 position 那张开始
 */
class PictureListActivity : BaseActivity() {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, title: String, position: Int, editable: Boolean = false, pictures: ArrayList<String>) {
            val intent = Intent(context, PictureListActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("position", position)
            intent.putExtra("editable", editable)
            intent.putStringArrayListExtra("pictures", pictures)
            context.startActivity(intent)
        }
    }

    override fun getContentLayout(): Int = R.layout.stages_activity_picture_list

    override fun hasTitle(): Boolean = true

    override fun initContentView() {
        super.initContentView()
        mTitleView?.textView?.text = intent.getStringExtra("title") ?: ""
        val pictures = intent.getStringArrayListExtra("pictures") ?: arrayListOf<String>()
        val pager = findViewById<ViewPager>(R.id.view_pager)!!
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = pictures.size

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = BFImageView(this@PictureListActivity)
                val path = pictures[position]
                if (File(path).exists()) image.setImageLocalPath(path) else image.setImageURL(path)
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        pager.currentItem = intent.getIntExtra("position", 0)
    }
}
