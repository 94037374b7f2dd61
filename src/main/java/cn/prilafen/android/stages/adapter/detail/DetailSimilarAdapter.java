/*
 * Shows a "similar goods" block as a single vlayout item that holds a ViewPager, where each page
 * is a three-column grid of goods. The caller fills the public groups field, in the nested shape
 * that splitIntoRows returns, and can set listener. On bind, groups is copied into the shared
 * inner GoodsPagerAdapter, one page view is inflated per group, and the pager and bottom indicator
 * are attached. GoodsPagerAdapter builds a fresh GoodsAdapter for each page grid and handles grid
 * clicks. A click logs an analytics event and passes the product id to listener.
 */
package cn.prilafen.android.stages.adapter.detail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.adapter.baseadapter.BaseListAdapter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.stages.bean.SimilarGoodsInfo;
import cn.prilafen.android.stages.bean.SimilarRecommend;
import cn.prilafen.android.stages.commonview.BottomIndicator;
import cn.prilafen.android.stages.commonview.ViewGroupGridView;
import cn.prilafen.android.stages.util.Analytics;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.stages.util.ListUtils;
import cn.prilafen.android.stages.util.SpanText;
import cn.prilafen.android.stages.util.StringUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情-同类商品Adapter
 */

public class DetailSimilarAdapter extends DelegateAdapter.Adapter {
    /**
     * Receives the product id when a grid cell is clicked; while null, clicks neither log the
     * event nor navigate.
     */
    public OnProductClickListener listener;
    /**
     * Each inner list becomes one pager page; null makes getItemCount return 0, while a non-null
     * empty list still yields one item.
     */
    public List<List<SimilarGoodsInfo>> groups;

    private Context context;
    /**
     * One instance is kept for the adapter's lifetime; each bind overwrites its groups and
     * rebuilds its pageViews.
     */
    private DetailSimilarAdapter.GoodsPagerAdapter pagerAdapter;

    public DetailSimilarAdapter(Context context) {
        this.context = context;
        this.pagerAdapter = new DetailSimilarAdapter.GoodsPagerAdapter();
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // The whole pager block counts as a single item, so the count is only 0 or 1.
        return groups == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(StagesResources.layout.stages_detail_similar_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder2 viewHolder = (BaseViewHolder2) holder;
        View view = viewHolder.getView(StagesResources.id.vp_recommend);
        View indicator = viewHolder.getView(StagesResources.id.bottom_indicator);
        // If the id does not resolve to a ViewPager, nothing is bound and the indicator is left
        // untouched.
        if (view instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) view;
            // Groups must be copied before inflating, because getCount reads pagerAdapter.groups
            // to decide how many pages to create.
            pagerAdapter.groups = groups;
            // one inflated page view per group of goods
            pagerAdapter.pageViews.clear();
            if (pagerAdapter.getCount() != 0) {
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // Inflated without a parent; instantiateItem adds the view to the pager
                    // container later.
                    View pageView = LayoutInflater.from(context).inflate(StagesResources.layout.stages_pager_item_goods, null);
                    pagerAdapter.pageViews.add(pageView);
                }
            }
            // The adapter is set only after pageViews is filled, since instantiateItem looks up
            // pages by position in that list.
            viewPager.setAdapter(pagerAdapter);
            if (indicator instanceof BottomIndicator) {
                ((BottomIndicator) indicator).setUpWithViewPager(viewPager, false);
            }
        }
    }

    /**
     * Cuts the recommend list into consecutive groups of at most three and returns null for a null
     * bean or an empty list. For example, seven goods a to g give [a,b,c], [d,e,f], [g], which is
     * three pages.
     */
    public static List<List<SimilarGoodsInfo>> splitIntoRows(SimilarRecommend bean) {
        if (bean == null || ListUtils.isEmpty(bean.recommendList)) {
            return null;
        }
        List<SimilarGoodsInfo> all = bean.recommendList;
        List<List<SimilarGoodsInfo>> rows = new ArrayList<>();
        List<SimilarGoodsInfo> row = new ArrayList<>();
        int count = 0;
        for (SimilarGoodsInfo info : all) {
            if (count < 3) {
                row.add(info);
                count++;
            } else {
                // A row is stored only when the fourth item arrives, and that item starts the new
                // row, which is why count restarts at 1.
                rows.add(row);
                row = new ArrayList<>();
                row.add(info);
                count = 1;
            }
        }
        // The last row, full or partial, is never flushed inside the loop, so it is appended here.
        if (row.size() > 0) {
            rows.add(row);
        }
        return rows;
    }

    public interface OnProductClickListener {
        void jumpToProductDetailPage(String productId);
    }

    /**
     * Serves pages from the pre-inflated pageViews list and also acts as the item-click listener
     * for every page grid.
     */
    private final class GoodsPagerAdapter extends PagerAdapter implements ViewGroupGridView.OnItemClickListener {
        List<List<SimilarGoodsInfo>> groups;
        List<View> pageViews = new ArrayList<>();

        @Override
        public final int getCount() {
            return groups == null ? 0 : groups.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object o) {
            // Pages are keyed by their own View, which is what instantiateItem returns.
            return view == o;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View pageView = getPageView(position);
            ViewGroupGridView gridView = (ViewGroupGridView) pageView.findViewById(StagesResources.id.vggv_recommend_goods);
            // Three columns match the group size of three from splitIntoRows, so each page shows a
            // single row.
            gridView.setColumn(3);
            gridView.setDividerWidth(DensityUtils.dpToPx(context, 3.0F));
            List<SimilarGoodsInfo> rows = null;
            // For a position outside groups, the grid adapter is given null data.
            if (position >= 0 && position < getCount()) {
                rows = groups.get(position);
            }
            // 设置Adapter
            GoodsAdapter adapter = new GoodsAdapter(context, StagesResources.layout.stages_list_item_goods, rows);
            gridView.setAdapter(adapter);
            // 保存Tag
            gridView.setTag(adapter);
            // 设置这是OnItemClick
            gridView.setOnItemClickListener(this);
            // The cached view for this position is reused, so destroyItem removes the same view
            // that this method added.
            container.addView(pageView);
            return pageView;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(getPageView(position));
        }

        private View getPageView(int position) {
            if (ListUtils.isEmpty(pageViews) || position < 0 || position >= getCount()) {
                // Placeholder for an empty pageViews list or an out-of-range position.
                return new View(context);
            } else {
                return pageViews.get(position);
            }
        }

        @Override
        public final void onItemClick(View parent, View view, int position) {
            // The tag set in instantiateItem identifies this page's GoodsAdapter, so position
            // indexes into that page's group.
            Object tag = parent.getTag();
            if (tag instanceof GoodsAdapter) {
                SimilarGoodsInfo item = (SimilarGoodsInfo) ((GoodsAdapter) tag).getItem(position);
                if (item != null && listener != null) {
                    // The event is logged only when both the item and listener exist, and it is
                    // logged before navigation.
                    Analytics.trackEvent(context, StagesResources.string.stages_statics_detail_recommend, item.productId);
                    listener.jumpToProductDetailPage(item.productId);
                }
            }
        }
    }

    /**
     * Binds one SimilarGoodsInfo per grid cell: image, two-line title, VIP animation, price and
     * the monthly instalment line.
     */
    private final class GoodsAdapter extends BaseListAdapter {

        public GoodsAdapter(Context context, int layoutId, List<SimilarGoodsInfo> data) {
            super(context, layoutId, data);
        }

        @Override
        protected final void convert(BaseViewHolder2 helper, Object obj, int position) {
            SimilarGoodsInfo info = (SimilarGoodsInfo) obj;
            if (info != null) {
                helper.setImageDefaults(StagesResources.id.bfiv_goods_image,
                        StagesResources.drawable.stages_icon_default, "fitCenter",
                        StagesResources.drawable.stages_icon_default, "fitCenter");
                helper.setImageUrl(StagesResources.id.bfiv_goods_image, info.imgUrl);
                TextView tvName = (TextView) helper.getView(StagesResources.id.tv_goods_name);
                TextView tvName2 = (TextView) helper.getView(StagesResources.id.tv_goods_name2);
                // The title goes to StringUtils.splitTitle together with tvName and a 115dp width;
                // the first two entries fill the two name lines, and a null result leaves both
                // TextViews unchanged.
                String[] names = StringUtils.splitTitle(tvName, info.title, DensityUtil.dpToPx(mContext, 115.0F));
                if (names != null) {
                    tvName.setText(names[0]);
                    tvName2.setText(names[1]);
                }
                LottieAnimationView lavMember = (LottieAnimationView) helper.getView(StagesResources.id.lav_member);
                // VIP goods show the Lottie badge looping; other goods hide it with GONE.
                if (info.vip) {
                    lavMember.setVisibility(View.VISIBLE);
                    lavMember.loop(true);
                    lavMember.playAnimation();
                } else {
                    lavMember.setVisibility(View.GONE);
                }
                helper.setText(StagesResources.id.tv_goods_price, mContext.getString(StagesResources.string.stages_rmb, info.price));
                // The instalment line is built as the money symbol and a space in red, then mp at
                // size 16 in red, then a space and the instalment string.
                SpanText.SpanBuilder spanBuilder = SpanText.of(mContext.getString(StagesResources.string.stages_money_symbol) + " ");
                spanBuilder.color = ContextCompat.getColor(mContext, StagesResources.color.stages_red_EB5640);
                SpanText.SpanBuilder builder2 = spanBuilder.append(info.mp).size(16);
                builder2.color = ContextCompat.getColor(mContext, StagesResources.color.stages_red_EB5640);
                SpannableStringBuilder builder = builder2.append(" ").append(mContext.getString(StagesResources.string.stages_product_stages_num)).build();
                helper.setText(StagesResources.id.tv_month_apply, builder);
                // The instalment line is shown or hidden by info.flag, after its text has been
                // set.
                helper.setVisible(StagesResources.id.tv_month_apply, info.flag);
            }
        }


    }

}
