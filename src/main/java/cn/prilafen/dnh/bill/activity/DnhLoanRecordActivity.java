/*
 * Shows loan records as three swipeable pages, each a LoanRecordExtFragment built with index 0, 1
 * or 2. The tab strip is bound to the pager, and selecting a tab sends an analytics event for its
 * position. After the tabs exist, a posted task reaches the TabLayout's inner LinearLayout by
 * reflection and lays every tab out with equal width and 25dp side margins.
 */
package cn.prilafen.dnh.bill.activity;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.bill.fragment.LoanRecordExtFragment;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.model.beans.BiEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 借款记录
 */
public class DnhLoanRecordActivity extends BaseActivity {

    @Override
    protected final int getLayoutId() {
        return R.layout.dnh_activity_loan_record;
    }

    @Override
    protected final int getTitleResId() {
        return R.string.dnh_title_loan_record;
    }

    @Override
    protected final void initView() {
        super.initView();
        // The adapter builds all three fragments up front through the activity's fragment manager.
        LoanAdapter adapter = new LoanAdapter(getSupportFragmentManager());
        final ViewPager viewPager = (ViewPager) findViewById(R.id.vp_loan_record);
        viewPager.setAdapter(adapter);
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_loan_record);
        // Added before setupWithViewPager. Only positions 0 to 2 send an event, and any other
        // position is ignored.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                if (index == 0) {
                    BiTracker.trackEvent(new BiEvent("", "", "").toString(), "");
                } else if (index == 1) {
                    BiTracker.trackEvent(new BiEvent("", "", "").toString(), "");
                } else if (index == 2) {
                    BiTracker.trackEvent(new BiEvent("", "", "").toString(), "");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Creates one tab per adapter page, using getPageTitle for the labels, and keeps the
        // selected tab and the page in step.
        tabLayout.setupWithViewPager(viewPager);
        // Posted so that it runs after setupWithViewPager has created the tab views, which the
        // loop below restyles.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout layout = null;
                Field field = null;
                try {
                    // Reflective lookup of the private strip. A missing field, a failed access or
                    // a null value each end the task and leave the default tab styling.
                    field = tabLayout.getClass().getDeclaredField("");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                if (field != null) {
                    field.setAccessible(true);
                    try {
                        layout = (LinearLayout) field.get(tabLayout);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    if (layout == null) return;
                }
                else {
                    return;
                }

                // Converts 25dp with the system display metrics; at a density of 2.0 this is 50px
                // per side.
                int leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, Resources.getSystem().getDisplayMetrics());
                int rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, Resources.getSystem().getDisplayMetrics());
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View child = layout.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    // A width of 0 with weight 1 gives every tab an equal share of the strip, and
                    // its padding is cleared so the margins set the spacing.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    params.leftMargin = leftMargin;
                    params.rightMargin = rightMargin;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public static class LoanAdapter extends FragmentPagerAdapter {
        /**
         * Its length sets getCount, so the fragments list must hold at least as many entries or
         * getItem fails.
         */
        private static final String[] TITLES = {"", "", ""};

        private List<Fragment> fragments = new ArrayList<Fragment>();

        public LoanAdapter(FragmentManager fm) {
            super(fm);
            // Fragments are created once per adapter and kept for its lifetime, and getItem
            // returns these same instances.
            fragments.clear();
            fragments.add(LoanRecordExtFragment.newInstance(0));
            fragments.add(LoanRecordExtFragment.newInstance(1));
            fragments.add(LoanRecordExtFragment.newInstance(2));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
