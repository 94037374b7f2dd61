package cn.prilafen.trip.car.ui.main.cartype;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页车型区的分页，每种车型一页
 */
public class CarTypeFragmentAdapter extends FragmentPagerAdapter {

    private final List<CarTypeFragment> mFragments;

    public CarTypeFragmentAdapter(FragmentManager fm, List<CarTypeFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public CarTypeFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
