/*
 * FragmentPagerAdapter over a fixed list of fragments: the page count is the list size, and each
 * position returns the prebuilt fragment at that index.
 */
package cn.prilafen.android.user.member

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class StagesMemberFragmentAdapter(fragmentManager: FragmentManager, private val fragments: List<Fragment>) : FragmentPagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
