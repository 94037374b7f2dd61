/*
 * Shows a list of banners as one full-width, auto-scrolling carousel inside a vlayout-delegated
 * RecyclerView. setBanners stores the list and triggers a rebind. The single item's holder sizes
 * the pager from the screen width and the aspect ratio. Each bind builds a fresh pager adapter
 * whose pages load the banner images. A page tap goes through the shared click listener, which
 * builds a tracking FlowBean from pageType and pageName and then opens the banner's link; pageType
 * also decides whether the bottom wave view is hidden.
 */
package cn.prilafen.android.stages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.bean.FlowBean;
import cn.prilafen.android.stages.commonview.BottomIndicator;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.commonview.infinite.BasePagerAdapter;
import cn.prilafen.android.stages.commonview.infinite.InfiniteViewPager;
import cn.prilafen.android.stages.listener.ViewPagerItemClickListener;
import cn.prilafen.android.stages.model.BannerBean;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 首页Banner适配器
 */

public class BannerAdapter extends DelegateAdapter.Adapter {

    private final Context context;
    //banner宽高比
    private final float aspectRatio;
    /**
     * Null until setBanners is called; while it is null the adapter reports no items.
     */
    private List<BannerBean> banners;
    /**
     * The values 1, 2 and 3 each pick a tracking page id on click, and 1 also hides the wave view;
     * any other value leaves the page id unset.
     */
    private int pageType;

    public BannerAdapter(Context context, float aspectRatio, int pageType) {
        // Passes an empty suffix, so pageName starts as an empty string until setPageName is
        // called.
        this(context, aspectRatio, pageType, "");
    }

    public void setPageName(String pageNameSuf) {
        // Formats the suffix into a page-name resource string, whereas the four-argument
        // constructor stores the suffix as it is.
        this.pageName = context.getResources().getString(R.string.stages_ping_dao_name, pageNameSuf);
    }

    public BannerAdapter(Context context, float aspectRatio, int pageType, String pageNameSuf) {
        this.context = context;
        this.aspectRatio = aspectRatio;
        this.pageType = pageType;
        this.pageName = pageNameSuf;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
        // A full refresh is used because the item count flips between 0 and 1 depending on whether
        // the list is null.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBannerHolder((BannerHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBannerHolder(parent, viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-item layout matches the adapter's at most one item.
        return new SingleLayoutHelper();
    }

    public BannerHolder createBannerHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.stages_view_home_banners, parent, false);
        return new BannerHolder(itemView);
    }

    public void bindBannerHolder(BannerHolder holder, int position) {
        if (null != banners) {
            // A new pager adapter is built on every bind and sized to the current list, so a list
            // changed through setBanners is picked up on the next bind.
            BannerPagerAdapter adapter = new BannerPagerAdapter(banners.size());
            adapter.setOnItemClickListener(itemClickListener);
            holder.viewPager.setAdapter(adapter);
            //绑定viewpagerIndicator
            holder.indicator.setUpWithViewPager(holder.viewPager, true);
            // With zero or one banner there is nothing to page through, so the indicator is hidden
            // and auto-scroll is off; with 3 banners the indicator shows and the pager scrolls.
            if (banners.size() <= 1) {
                holder.indicator.setVisibility(View.GONE);
            } else {
                holder.indicator.setVisibility(View.VISIBLE);
            }
            holder.viewPager.setAutoScroll(banners.size() > 1);
            // Only pageType 1 hides the wave; other types leave it at whatever visibility the
            // layout or an earlier bind gave it.
            if (1 == pageType) {
                holder.waveView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The whole carousel is one RecyclerView item, so the count is 1 for any non-null list,
        // even an empty one.
        return null == banners ? 0 : 1;
    }

    /**
     * Holds the carousel views of the single item; its constructor reads the outer adapter's
     * context, aspect ratio and banner list.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        private ViewGroup pagerParent;
        private InfiniteViewPager viewPager;
        private BottomIndicator indicator;
        private View waveView;

        private BannerHolder(View itemView) {
            super(itemView);
            pagerParent = (ViewGroup) itemView.findViewById(R.id.view_pager_parent);
            viewPager = (InfiniteViewPager) itemView.findViewById(R.id.view_pager);
            indicator = (BottomIndicator) itemView.findViewById(R.id.bottom_indicator);
            waveView = itemView.findViewById(R.id.bottom_wave);
            ViewGroup.LayoutParams params = pagerParent.getLayoutParams();
            // The height is the screen width divided by the ratio; for example, 1080 px wide with
            // a ratio of 2.5 gives 432 px.
            params.height = (int) (context.getResources().getDisplayMetrics().widthPixels / aspectRatio);
            pagerParent.setLayoutParams(params);
            // Reading banners.size() here works because a holder is only created when getItemCount
            // is above 0, which requires a non-null list.
            viewPager.setAutoScroll(banners.size() > 1);
        }
    }


    /**
     * Builds the banner pages from the outer banner list, indexed by page position.
     */
    private class BannerPagerAdapter extends BasePagerAdapter {

        /**
         * Checked by position before a page is inflated.
         */
        private SparseArray<BFImageView> viewCache = new SparseArray<>();

        BannerPagerAdapter(int size) {
            super(size);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            BFImageView view;
            if (viewCache.get(position) == null) {
                view = (BFImageView) LayoutInflater.from(context).inflate(R.layout.stages_view_bf_image_view, container, false);
                // The position indexes banners directly, so it must fall within the size given to
                // the constructor.
                view.setImageURL(banners.get(position).imgUrl, true);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Runs only if a listener was set; bindBannerHolder passes the outer
                        // itemClickListener in through setOnItemClickListener.
                        if (null != mVPItemOnClickListener) {
                            mVPItemOnClickListener.onItemClick(v, position);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                viewCache.get(position, view);
            } else {
                view = viewCache.get(position);
            }
            // The page view is attached to the container here and also returned as the page's key
            // object.
            container.addView(view);
            return view;
        }

    }

    /**
     * Set by the constructor or by setPageName, and copied into the FlowBean of each click.
     */
    private String pageName;
    private ViewPagerItemClickListener itemClickListener = new ViewPagerItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // Positions outside the current list are ignored, so a click after the list shrank
            // does nothing.
            if (position >= 0 && position < banners.size()) {
                // 埋点
                FlowBean flow = new FlowBean();
                // For example, pageType 2 picks the channel-banner id resource, formatted with
                // "03".
                if (1 == pageType) {
                    flow.pageId = context.getResources().getString(R.string.stages_statics_home_banner, "03");
                } else if (2 == pageType) {
                    flow.pageId = context.getResources().getString(R.string.stages_statics_channel_home_banner, "03");
                } else if (3 == pageType) {
                    flow.pageId = context.getResources().getString(R.string.stages_statics_virtual_home_banner, "03");
                }
                flow.pageName = pageName;
                // Opens the banner's link and passes the flow along with it, so the target
                // receives the tracking data.
                if (null != banners)
                    UrlRouter.openWithFlow(context, banners.get(position).linkUrl, flow);
            }
        }
    };

}
