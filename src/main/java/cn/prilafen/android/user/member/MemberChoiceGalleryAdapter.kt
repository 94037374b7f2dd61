/*
 * Pager adapter that builds one MemberChoiceBannerView per page from a list of banner beans, with
 * the page count taken from the list size through BasePagerAdapter. Views are cached by position
 * in a SparseArray, so going back to a page reuses the same view object instead of building a new
 * one.
 */
package cn.prilafen.android.user.member

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import cn.prilafen.android.user.adapter.BasePagerAdapter
import cn.prilafen.android.user.model.member.MemberChoiceBannerBean
import cn.prilafen.android.user.view.MemberChoiceBannerView

class MemberChoiceGalleryAdapter(private val mContext: Context, private val mData: List<MemberChoiceBannerBean>)
    : BasePagerAdapter(mData.size) {

    private val viewList = SparseArray<MemberChoiceBannerView>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: MemberChoiceBannerView
        if (viewList.get(position) == null) {
            view = MemberChoiceBannerView(mContext)
            val size = mData.size
            // Each view receives its index together with the whole list; the range check keeps an
            // out-of-list position from reaching setData.
            if (position in 0 until size) {
                view.setData(position, mData)
            }
            viewList.put(position, view)
        } else {
            view = viewList.get(position)
        }
        // The view itself is returned as the page key, and a cached view is added to the container
        // again on every instantiation.
        container.addView(view)
        return view
    }
}
