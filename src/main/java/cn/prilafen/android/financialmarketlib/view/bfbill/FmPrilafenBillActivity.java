/*
 * Shows bill lists in a pager with a tab strip, and marks tabs with red dots from server data.
 * initViews creates the fragments and calls initTabs, which fills the parallel titles and
 * fragments lists and wires the pager, the navigator and the indicator together. Each onResume
 * asks the presenter for the bill page when a user is logged in. The result arrives in
 * showBillPage, which sets a red dot per tab and, on the first usable response only, switches to
 * the tab the response selects. The remaining lifecycle overrides wrap the superclass calls with
 * instrumentation hooks.
 */
package cn.prilafen.android.financialmarketlib.view.bfbill;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import cn.prilafen.android.billmanager.view.recombine.fragment.BillListFragment;
import cn.prilafen.android.financialmarketlib.AppResources.Dimen;
import cn.prilafen.android.financialmarketlib.AppResources.Id;
import cn.prilafen.android.financialmarketlib.AppResources.Layout;
import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity;
import cn.prilafen.android.financialmarketlib.common.widget.NoScrollViewPager;
import cn.prilafen.android.financialmarketlib.common.widget.widget.MagicRedDotTitleView;
import cn.prilafen.android.financialmarketlib.contract.BillPageContract;
import cn.prilafen.android.financialmarketlib.model.bean.response.BfBillPageResponse;
import cn.prilafen.android.financialmarketlib.presenter.BillPagePresenter;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.order.FmLoanTabOrderListFragment;
import cn.prilafen.android.lib.base.fragment.BaseFragment;
import cn.prilafen.android.lib.base.login.LoginFacade;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.ViewPagerHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 账单入口
 */
@NBSInstrumented
public class FmPrilafenBillActivity extends FmBaseActivity implements BillPageContract.View2 {

    private BaseFragment billListFragment;
    private FmLoanTabOrderListFragment orderListFragment;
    private NoScrollViewPager viewPager;
    /**
     * Kept as a field so that showBillPage can look up title views by tab position after initTabs
     * has built it.
     */
    private CommonNavigator navigator ;
    /**
     * Cleared once an in-range selection is applied, so later responses don't move the user off
     * the tab they picked.
     */
    private boolean firstLoad = true ;
    /**
     * titles and fragments are parallel: index i of one names the page held at index i of the
     * other, and both adapters count pages by titles.size().
     */
    private List<String> titles = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected boolean hasTitle() {
        // The layout brings its own title row with a back button, which initViews wires.
        return false;
    }

    protected BasePresenter2<?> createBasePresenter() {
        return createPresenter();
    }

    protected BillPageContract.Presenter createPresenter() {
        return new BillPagePresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return Layout.activity_fm_bf_bill;
    }

    @Override
    protected void initViews() {
      // Any exception during setup, such as a failed cast or a call on a missing view, finishes
      // the activity and logs the error instead of leaving a half-built screen.
      try {
          mStatusBar.fitView(findViewById(Id.rl_title));
          mStatusBar.fitView(findViewById(Id.magic_indicator));
          viewPager = (NoScrollViewPager)findViewById(Id.viewpager);
          billListFragment = BillListFragment.newInstance(false);
          orderListFragment = new FmLoanTabOrderListFragment();
          initTabs();
          findViewById(Id.iv_back).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  NBSActionInstrumentation.onClickEventEnter(v, this);
                  FmPrilafenBillActivity.this.onBackPressed();
                  NBSActionInstrumentation.onClickEventExit();
              }
          });
      }catch (Exception e){
         finish();
          Log.e("billactivity","---- e: " + e.toString());
      }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Runs on every resume, not only the first, so the red dots refresh each time the screen
        // returns. The cast below relies on mPresenter being the BillPageContract.Presenter that
        // createPresenter builds.
        if (LoginFacade.isLogin()) {
            ((BillPageContract.Presenter)mPresenter).loadBillPage();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"cn.prilafen.android.financialmarketlib.view.bfbill.FmPrilafenBillActivity");
    }

    private void initTabs(){
        // The bill list tab is added first, and only when its fragment exists. With both
        // fragments, the bill list is position 0 and the order list position 1; without the bill
        // list, the order list alone is position 0.
        if (billListFragment != null) {
            titles.add("信用账单");
            fragments.add(billListFragment);
        }
        titles.add("网贷账单");
        fragments.add(orderListFragment);
        FragmentPagerAdapter o = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.size();
            }
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(o);
        viewPager.setCurrentItem(0);
        MagicIndicator indicator = (MagicIndicator) findViewById(Id.magic_indicator);
        navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                MagicRedDotTitleView titleView = new MagicRedDotTitleView(context);
                titleView.setNormalColor(Color.parseColor("#ABABAB"));
                titleView.setSelectedColor(Color.parseColor("#222222"));
                titleView.setText(titles.get(position));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(Dimen.x34));
                titleView.getPaint().setFakeBoldText(true);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // A title tap only moves the pager; the ViewPagerHelper.bind call below
                        // keeps the indicator following the pager.
                        viewPager.setCurrentItem(position);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied, so the selected tab shows only through the normal and
                // selected title colours set above.
                return null;
            }
        });

        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void showBillPage(BfBillPageResponse response) {
        // unReadList is indexed by tab position: entry i sets the red dot on the title at position
        // i, and a position with no title view is skipped.
        if(response.unReadList != null){
            for (int i =0 ; i < response.unReadList.length ;i ++){
                MagicRedDotTitleView title = (MagicRedDotTitleView)navigator.getPagerTitleView(i);
                if(title != null){
                    title.setRedDot(response.unReadList[i]);
                }
            }
            // The selection check sits inside the unReadList check, so a response without
            // unReadList never changes the tab. Example: with two tabs, selection 1 on the first
            // response switches to the second tab. A later selection 0 is then ignored because
            // firstLoad is false, and selection 2 is always ignored as out of range.
            if(response.selection >= 0 && response.selection < titles.size()
                    && firstLoad){
                firstLoad = false ;
                viewPager.setCurrentItem(response.selection);
            }
        }
    }




@Override
protected void onCreate(Bundle bundle) {
    // Tracing starts before super.onCreate, so the superclass's creation work falls inside the
    // traced span.
    NBSTraceEngine.startTracing(this.getClass().getName());
    super.onCreate(bundle);
    NBSAppInstrumentation.activityCreateEndIns();
}

@Override
public boolean onKeyDown(int i, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
    return super.onKeyDown(i, event);
}

@Override
protected void onRestart(){
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
}

@Override
protected void onStart(){
    // The start and the stop are each reported before the superclass call, so the monitor records
    // the change as it begins.
    NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
}

@Override
protected void onStop(){
    NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
    super.onStop();
}

}
