/*
 * Pages a two-tab view pager of bill fragments and takes each tab title from string resources.
 */
package cn.prilafen.android.loan.haier.ui.adapter

import android.content.res.Resources
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import cn.prilafen.android.loan.haier.R

class RecordViewPagerAdapter(fm: FragmentManager, mResources: Resources, private val mFragmentList: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {

    private val titles: Array<String> = arrayOf(mResources.getString(R.string.haier_str_current_bill), mResources.getString(R.string.haier_str_current_all_bill))


    override fun getItem(position: Int): Fragment = mFragmentList[position]

    /**
     * The page count comes from the two titles, not from the fragment list. mFragmentList
     * therefore needs at least two fragments, and any extra ones are never shown.
     */
    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence? = titles[position]
}
