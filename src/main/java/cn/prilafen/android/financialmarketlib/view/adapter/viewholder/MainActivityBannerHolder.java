/*
 * Shows a looping, auto-scrolling banner pager with a row of circle indicator dots under it.
 * initViews sets the pager to scroll every 3000 ms, builds a CircleNavigator with selected and
 * normal drawables, and binds the MagicIndicator to the pager so the dots follow page changes.
 * bindData gives the pager a new HomeBannerPagerAdapter for each SlideBeans and resizes the
 * navigator to match. It relies on bannerPager and navigator set in initViews, so initViews must
 * run first.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder;

import android.content.Context;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;
import cn.prilafen.android.financialmarketlib.model.bean.response.Slide;
import cn.prilafen.android.financialmarketlib.model.bean.response.SlideBeans;
import cn.prilafen.android.financialmarketlib.view.adapter.HomeBannerPagerAdapter;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.ui.baseadapter.LoopViewPager;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicatorHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.circlenavigator.CircleNavigator;

import java.util.ArrayList;

public class MainActivityBannerHolder extends BaseViewHolder<SlideBeans> {
    private LoopViewPager       bannerPager;
    private CircleNavigator     navigator;
    private HomeBannerPagerAdapter bannerAdapter;

    public MainActivityBannerHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_vh_main_banner;
    }

    @Override
    public void initViews() {
        bannerPager = (LoopViewPager) findView(AppResources.Id.lvp_home_top_banner);
        bannerPager.setAutoScroll(true, 3000);
        bannerPager.setCurrentItem(0);
        MagicIndicator indicator = (MagicIndicator) findView(AppResources.Id.cv_indicator);
        navigator = new CircleNavigator(context);
        // Both drawables get a 3 dp value converted to pixels for the current screen density.
        navigator.setSelectedDrawable(AppResources.Drawable.fm_main_banner_navi_s, DensityUtils.dip2px(context, 3.0F));
        navigator.setNormalDrawable(AppResources.Drawable.fm_main_banner_navi_n, DensityUtils.dip2px(context, 3.0F));
        indicator.setNavigator(navigator);
        MagicIndicatorHelper.bind(indicator, bannerPager);
    }

    @Override
    public void bindData(SlideBeans slideBeans, int position) {
        ArrayList<Slide> bannerList = slideBeans.bannerList;
        // A new adapter is built on every bind and replaces the one the pager had. Example: three
        // slides give three dots, and one slide gives zero.
        bannerAdapter = new HomeBannerPagerAdapter(context, bannerList);
        bannerPager.setAdapter(bannerAdapter);
        // A single banner needs no indicator dots
        navigator.setCircleCount(bannerAdapter.getCount() == 1 ? 0 : bannerAdapter.getCount());
        // Called after setCircleCount so the navigator takes up the new count.
        navigator.notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder<SlideBeans> createViewHolder() {
        return new MainActivityBannerHolder(getContext());
    }
}
