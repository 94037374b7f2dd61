/*
 * Shows a loan account's detail: a header summarising the account above a pager whose only tab
 * holds a DetailTabFragment. initView builds the title bar, the header, the pager and its
 * MagicIndicator tab strip, and tabTitles sets the count for both the pager and the tab strip.
 * initData asks the presenter to load the detail. The presenter later calls showDetail, which
 * fills the header and passes the list to the first fragment, so initView must have run before
 * that call.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.contract.DnhDetailContract;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.widget.BmTitleView;
import cn.prilafen.android.billmanager.presenter.DnhDetailPresenterImpl;
import cn.prilafen.android.billmanager.model.bean.response.DnhDetailInfoNext;
import cn.prilafen.android.billmanager.view.bizview.DnhDetailNextHeader;
import cn.prilafen.android.billmanager.view.fragment.DetailTabFragment;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.ViewPagerHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.UIUtil;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.CommonNavigator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class DnhDetailActivity extends MVPBaseActivity implements DnhDetailContract.DnhDetailView {

    private LinearLayout container;
    private ViewGroup titleContainer;
    private AppBarLayout appBarLayout;
    ViewPager viewPager;

    private DnhDetailNextHeader header;
    /**
     * Indexed by tab position in the pager adapter, so it needs at least as many entries as
     * tabTitles.
     */
    private List<DetailTabFragment> fragments = new ArrayList<DetailTabFragment>();
    List<String> tabTitles = new ArrayList<String>();

    @Override
    protected BasePresenter createPresenter() {
        return new DnhDetailPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bm_activity_dnh_detail;
    }




    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        ((DnhDetailContract.DnhDetailPresenter) presenter).loadDetail();
    }

    @Override
    protected void initView() {
        titleContainer = (ViewGroup) findViewById(R.id.title);
        titleView = new BmTitleView(getActivity());
        titleView.attachTo(titleContainer);
        titleView.setTitle("借款账户");
        // Gives the title bar the detail background colour and white title text, and shows a white
        // back icon that closes the page.
        titleView.getView().setBackground(getResources().getDrawable(R.color.bm_bill_detail_bg));
        titleView.getTextView().setTextColor(getResources().getColor(R.color.white));
        appBarLayout = (AppBarLayout) findViewById(R.id.bm_appbar);
        titleView.setImageBackShow(true);
        titleView.setImageBackIconRes(R.drawable.bm_icon_back_white);
        titleView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarHelper.a(false, 0.0F).a();
        titleBarHelper.a(titleView.getView());



        container = (LinearLayout) findViewById(R.id.bm_ll);
        viewPager = (ViewPager) findViewById(R.id.bm_view_pager);

        header = new DnhDetailNextHeader(getContext());

        // The header's root view is placed in the container above the pager.
        container.addView(header.rootView);



        tabTitles.add("账单");


        DetailTabFragment ftg1 = new DetailTabFragment();
        // The fragment starts with no items; showDetail gives it the loaded list later.
        ftg1.setDnhItems(null);

        fragments.add(ftg1);

        // Returns the same fragment objects held in the list, so the one updated in showDetail is
        // the one the pager shows.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setCurrentItem(0);

        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.bm_magic);
        ViewGroup.LayoutParams params = magicIndicator.getLayoutParams();
        // The tab strip's width is fixed from a dimension resource instead of the layout's own
        // value.
        params.width = (int) getResources().getDimension(R.dimen.x120);
        magicIndicator.setLayoutParams(params);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Also guards against a null title list; with the single title added above, this
                // returns 1.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades between grey when not selected and near-black when selected.
                // Its text size is given in pixels from a dimension resource.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(tabTitles.get(index));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x32));
                titleView.setNormalColor(Color.parseColor("#cccccc"));
                titleView.setSelectedColor(Color.parseColor("#222222"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured final index makes a tapped title switch the pager to its
                        // own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#FECD15"));

                return indicator;
            }

            // 第二个标签的宽度权重为 4，其余为 1
            @Override
            public float a(int index) {
                return index == 1 ? 4 : 1;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the tab strip in step with page swipes on the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);


    }

    @Override
    public void showDetail(DnhDetailInfoNext items) {
        // Expects both items and items.info to be non-null.
        DnhDetailInfoNext.headerInfo info = items.info;
        header.nameView.setText(info.creditCardName);
        // Shows the term count inside fixed text; a tenor of 12 becomes "共12期".
        header.tenorView.setText("共" + info.tenor + "期");
        // Parses the repayment and prints two decimals, so 1234.5 becomes "1234.50".
        header.repaymentView.setNumberString(String.format("%.2f", Double.valueOf(info.currentRepayment)));
        header.paidView.setText(MoneyFormatter.format(info.paidAmount));
        header.balanceView.setText(MoneyFormatter.format(info.balance));
        header.endTimeView.setText(info.transactionEndTime);
        // Index 0 is the single fragment created in initView. It gets the loaded list and is then
        // asked to redraw.
        fragments.get(0).setDnhItems(items.list);
        fragments.get(0).refreshList();
    }
}
