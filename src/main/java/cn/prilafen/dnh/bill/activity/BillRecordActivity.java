/*
 * Shows loan records and repayment records as two pages of a ViewPager, each with a tab above it.
 * setupPager builds both fragments once and adds them to the fragments list, and
 * RecordPagerAdapter serves pages from that list. Tab taps (onClick) and page swipes
 * (onPageSelected) both end in selectTab, which restyles the two labels and underline views and
 * moves the pager, so the tab state and the visible page stay in step. A list index is also a tab
 * index: 0 is loan and 1 is repayment.
 */
package cn.prilafen.dnh.bill.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.dnh.AppResourceIds;
import cn.prilafen.dnh.bill.fragment.LoanRecordFragment;
import cn.prilafen.dnh.bill.fragment.RepayRecordFragment;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.model.beans.BiEvent;

import java.util.ArrayList;
import java.util.List;

public class BillRecordActivity extends BaseActivity {
    /**
     * The position in this list is the page index that selectTab and onClick use, so the adding
     * order in setupPager fixes which tab shows which fragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager pager;
    private LoanRecordFragment loanFragment;
    private RepayRecordFragment repayFragment;
    private RecordPagerAdapter pagerAdapter;
    private LinearLayout loanTab;
    private LinearLayout repayTab;
    private TextView loanText;
    private TextView repayText;
    private TextView loanIndicator;
    private TextView repayIndicator;

    @Override
    protected int getLayoutId() {
        return AppResourceIds.Layout.dnh_activity_bill_records;
    }

    @Override
    protected int getTitleResId() {
        return AppResourceIds.StringIds.loan_repay_record;
    }

    @Override
    protected void initView() {
        super.initView();

        pager = (ViewPager) findViewById(AppResourceIds.Id.vp_records);
        loanTab = (LinearLayout) findViewById(AppResourceIds.Id.ll_loan);
        repayTab = (LinearLayout) findViewById(AppResourceIds.Id.ll_repay);
        loanText = (TextView) findViewById(AppResourceIds.Id.tv_loan);
        repayText = (TextView) findViewById(AppResourceIds.Id.tv_repayment);
        loanIndicator = (TextView) findViewById(AppResourceIds.Id.tv_loan_line);
        repayIndicator = (TextView) findViewById(AppResourceIds.Id.tv_repay_line);

        setupPager();
        setOnClickListeners(loanTab, repayTab);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Maps each tab's layout id to its page index before selecting it.
        int id = v.getId();
        if (id == AppResourceIds.Id.ll_loan) {
            BiTracker.track(new BiEvent("", "", "").toString(), "");
            selectTab(0);
        } else if (id == AppResourceIds.Id.ll_repay) {
            BiTracker.track(new BiEvent("", "", "").toString(), "");
            selectTab(1);
        }
    }

    /**
     * 切换
     *
     * @param index 选中TAB的index 0:放款 1:还款
     */
    private void selectTab(int index) {
        // The selected tab gets black_2 text and a visible indicator, and the other tab gets
        // gray_c text. INVISIBLE rather than GONE keeps the indicator's space, so the tab row does
        // not shift when the selection changes.
        loanText.setTextColor(index == 0 ? getResources().getColor(AppResourceIds.ColorIds.black_2) : getResources().getColor(AppResourceIds.ColorIds.gray_c));
        repayText.setTextColor(index == 1 ? getResources().getColor(AppResourceIds.ColorIds.black_2) : getResources().getColor(AppResourceIds.ColorIds.gray_c));
        loanIndicator.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        repayIndicator.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        // When this call comes from onPageSelected, the pager is already on this index, so setting
        // it again does not start another selection.
        pager.setCurrentItem(index);
    }

    /**
     * 初始化ViewPager
     */
    private void setupPager() {
        loanFragment = LoanRecordFragment.newInstance();
        repayFragment = RepayRecordFragment.newInstance();
        fragments.add(loanFragment);
        fragments.add(repayFragment);
        pagerAdapter = new RecordPagerAdapter(getSupportFragmentManager());
        // set adapter
        pager.setAdapter(pagerAdapter);
        // Swipes reach selectTab through onPageSelected, which keeps the tab styling in line with
        // the page shown.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set the first page.
        pager.setCurrentItem(0);
        // A limit of 2 covers every page of this two-page pager, so neither fragment's view is
        // torn down when the user switches tabs.
        pager.setOffscreenPageLimit(2);
    }

    /**
     * Hands the prebuilt fragments to the FragmentPagerAdapter. getItem is asked only when the
     * fragment manager has no fragment yet for a position, and it returns the instance already in
     * the list.
     */
    private class RecordPagerAdapter extends FragmentPagerAdapter {
        public RecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return (Fragment) super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
