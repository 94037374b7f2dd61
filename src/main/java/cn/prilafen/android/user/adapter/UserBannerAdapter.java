/*
 * Provides a single-row banner carousel for a vlayout list. The row's holder contains an
 * auto-scrolling LoopViewPager and a MagicIndicator of dots, and it is kept in a field so that
 * setBanners can rebuild the pager adapter and dot navigator in place. The row disappears while
 * the banner list is null or empty. Each page loads its image with Glide and reports an exposure
 * event; a tap reports a click event and opens the banner's link through UrlRouter.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.lib.base.ui.baseadapter.LoopViewPager;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.MagicIndicatorHelper;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.circlenavigator.CircleNavigator;
import cn.prilafen.android.user.UserResources;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class UserBannerAdapter extends DelegateAdapter.Adapter {

    private CircleNavigator navigator;

    /**
     * Holds the most recently created holder and is null before createHolder runs. In that case
     * setBanners only stores the list, and createHolder performs the setup later.
     */
    private BaseViewHolder2 holder;

    private Context context;

    /**
     * The row height as a fraction of the screen width minus 24dp.
     */
    private float heightRatio;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public UserBannerAdapter(Context context) {
        this.context = context;
        heightRatio = 0.24f;
    }

    public UserBannerAdapter(Context context,float ratio){
        this.context = context;
        this.heightRatio = ratio;
    }

    private List<LibTransformDetail> banners;

    public void setBanners(List<LibTransformDetail> banners) {
        this.banners = banners;
        // Rebuilds the pager and dots on the existing holder before notifying the list; this does
        // nothing if no holder exists yet.
        setupBanner(holder);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public BaseViewHolder2 createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(UserResources.Layout.user_layout_center_banner, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // For example, a 1080px-wide screen at density 3 gives (1080 - 72) * 0.24 = 241.92, which
        // is truncated to 241px.
        params.height = (int) ((BaseConfig.getScreenWidth() - DensityUtils.dp2px(context, 24)) * heightRatio);
        view.setLayoutParams(params);
        holder = new BaseViewHolder2(context, view);
        setupBanner(holder);
        return holder;
    }

    public void bindHolder(BaseViewHolder2 holder, int position) {

    }

    private BannerPagerAdapter pagerAdapter;

    private void setupBanner(BaseViewHolder2 holder) {//设置banner参数
        if (holder != null) {
            //设置LoopViewPager
            LoopViewPager pager = (LoopViewPager) holder.getView(UserResources.Id.ivp_home_banner);
            pager.setAutoScroll(true, 0);
            // A fresh BannerPagerAdapter is built on every setup and holds the banners list as it
            // was at that moment.
            pagerAdapter = new BannerPagerAdapter(banners);
            pager.setAdapter(pagerAdapter);
            //设置循环滑动
            pager.setAutoScroll(true, 4000);
            pager.setCurrentItem(0);

            //设置点导航器
            MagicIndicator indicator = ((MagicIndicator) holder.getView(UserResources.Id.cv_indicator));
            navigator = new CircleNavigator(context);
            navigator.setSelectDrawable(UserResources.Drawable2.user_banner_point_select, DensityUtils.dp2px(context, 3));
            navigator.setUnselectDrawable(UserResources.Drawable2.user_banner_point_unselect, DensityUtils.dp2px(context, 3));
            // A single banner gets no dots; otherwise there is one dot per banner, so 3 banners
            // give 3 dots.
            navigator.setCircleCount(pagerAdapter.getCount() == 1 ? 0 : pagerAdapter.getCount());
            indicator.setNavigator(navigator);
            navigator.refresh();

            // Links the indicator to the pager so the selected dot follows page changes.
            MagicIndicatorHelper.bind(indicator, pager);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is only 0 or 1; the banners themselves are pages inside the single row.
        return banners != null && !banners.isEmpty() ? 1 : 0;
    }

    @NBSInstrumented
    private class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {
        /**
         * This field shadows the outer banners field and keeps the list reference passed at
         * construction.
         */
        private List<LibTransformDetail> banners;

        public BannerPagerAdapter(List<LibTransformDetail> banners) {
            this.banners = banners;
        }

        @Override
        public int getCount() {
            return banners == null ? 0 : banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LibTransformDetail banner = getBanner(position);//轮播图数据
            ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(UserResources.Layout.user_banner_image_view, container, false);
            if (banner != null) {
                Glide.with(context)
                        .load(banner.selectImg)
                        .into(imageView);
                //打点用标记
                imageView.setTag(UserResources.Layout.user_banner_image_view, banner);//把banner数据保存到tag里，方便点击
                // The position tag is zero-padded to two digits, so 3 becomes "03" and 12 stays
                // "12", and it is appended to the event id for both exposure and click tracking.
                if (position < 10) {
                    imageView.setTag(UserResources.Id.user_position, "0" + String.valueOf(position));
                } else {
                    imageView.setTag(UserResources.Id.user_position, String.valueOf(position));
                }
                imageView.setOnClickListener(this);
            }

            imageView.setTag(UserResources.Id.user_name, banner.name);
            imageView.setTag(UserResources.Id.user_scmId, banner.scm);
            // Fires each time a page is instantiated, so a page that the pager destroys and
            // recreates reports its exposure again.
            StatHelper.trackEventExtra("2010803001001400" + imageView.getTag(UserResources.Id.user_position), banner.name, banner.scm);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private LibTransformDetail getBanner(int idx) {
            return idx >= 0 && idx < getCount() ? banners.get(idx) : null;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Object object = v.getTag(UserResources.Layout.user_banner_image_view);
            Object mPosition = v.getTag(UserResources.Id.user_position);
            Object mName = v.getTag(UserResources.Id.user_name);
            Object scmId = v.getTag(UserResources.Id.user_scmId);
            // Only pages whose banner was found carry this tag and the click listener. The click
            // event uses the tags set when the page was built.
            if (object instanceof LibTransformDetail) {
                StatHelper.trackEventValued("2010803001001400" + (String) mPosition, (String) mName, (String) scmId);
                LibTransformDetail banner = (LibTransformDetail) object;
                UrlRouter.open(context, banner.value);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
