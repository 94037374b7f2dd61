/*
 * Renders the home page's advertisement floors as a vertical list, with one row per entry given to
 * setItems. Each row shows the floor description as a "#...#" title, its first sub entry as a
 * full-width banner, and the remaining sub entries in a two-column grid driven by the inner
 * SubBannerAdapter. A click on either part opens the tagged URL through UrlRouter and logs an
 * event whose code joins the floor's tracking code with a padded position number. The banner
 * height is computed when a view holder is created and kept in a field that each bind reads, and
 * every row's grid shares one spacing decoration.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.lib.base.view.decoration.GridSpacingItemDecoration;
import cn.prilafen.host.model.HomeAdsQueryInput;
import cn.prilafen.host.model.PositionOutput;
import cn.prilafen.host.utils.LogUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class HomePageNewListAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {
    private Context context;
    private List<PositionOutput.DataBean> items;
    /**
     * Screen width scaled by 130/375 in integer math: a 375-wide screen gives 130 and a 1080-wide
     * screen gives 374 (140400 / 375 = 374.4). It is set in createItemViewHolder and read in
     * bindItem.
     */
    private int bannerHeight;
    private GridSpacingItemDecoration spaceDecoration;

    public HomePageNewListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws every row; a null list is allowed and shows no rows.
     */
    public void setItems(List<PositionOutput.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder2) holder, position);
    }

    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder2 holder = new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.host_layout_home_page_list_item, parent, false));
        int screenWidth = BaseConfig.getScreenWidth();
        // The multiplication happens before the division, so the result is truncated only once.
        bannerHeight = screenWidth * 130 / 375;
        return holder;
    }

    public void bindItem(BaseViewHolder2 holder, int position) {
        PositionOutput.DataBean data = getItem(position);
        // A position outside the list gives null and leaves the recycled row as it was.
        if (data != null) {
            PositionOutput.DataBean.ContentBean contentBean = data.content;
            final String symbol = data.symbol;
            if (contentBean != null) {
                // A null content leaves whatever title an earlier bind put on this recycled row.
                holder.setText(R.id.tv_entrance_title, String.format("#%s#", contentBean.description));
            }

            // list and data.subs are the same list. A floor needs at least two sub entries, and
            // with one or none both the banner and the grid are hidden.
            final List<PositionOutput.DataBean.SubsBean> list = data.subs;
            // Visibility is reset to shown on every bind because rows are recycled and an earlier
            // bind may have hidden these views.
            holder.setVisible(R.id.bfiv_first_banner, true);
            holder.setVisible(R.id.rv_banner_list, true);
            holder.setVisible(R.id.v_banner_divider, true);

            // The first sub item is the large banner, the rest fill the grid below it
            if (data.subs != null && data.subs.size() > 1) {
                PositionOutput.DataBean.SubsBean subsBean = data.subs.get(0);
                if (subsBean != null && subsBean.content != null) {
                    ImageView imageView = (ImageView) holder.getView(R.id.bfiv_first_banner);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.height = bannerHeight;
                    imageView.setLayoutParams(layoutParams);
                    Glide.with(context).load(subsBean.content.imagePath).into(imageView);
                    imageView.setTag(R.id.host_url, subsBean.content.url);
                    // The large banner always reports position 2 and the grid entries start at 3,
                    // so positions stay distinct within a floor.
                    imageView.setTag(R.id.host_position, 2);
                    // Only the large banner carries the floor symbol as a tag, and the outer
                    // onClick needs it to pick the tracking code and name.
                    imageView.setTag(R.id.host_type, symbol);
                    imageView.setOnClickListener(this);
                } else {
                    holder.setVisible(R.id.bfiv_first_banner, false);
                    holder.setVisible(R.id.v_banner_divider, false);
                }

                final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_banner_list);
                // A new two-column layout manager and a new adapter are set on each bind, so the
                // grid follows the current row's data.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

                // The shared decoration is removed before it is added, so each grid holds it once.
                if (spaceDecoration == null) {
                    spaceDecoration = new GridSpacingItemDecoration(2, 3);
                }
                recyclerView.removeItemDecoration(spaceDecoration);
                recyclerView.addItemDecoration(spaceDecoration);

                // subList(1, size) is a view of the entries after the banner, so a floor with
                // three subs gives the grid two items.
                recyclerView.setAdapter(new SubBannerAdapter(list.subList(1, list.size()), symbol));

            } else {
                holder.setVisible(R.id.bfiv_first_banner, false);
                holder.setVisible(R.id.rv_banner_list, false);
            }
        }
    }

    @NBSInstrumented
    private class SubBannerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private List<PositionOutput.DataBean.SubsBean> subItems;
        private ImageView imageView;
        private String symbol;
        private int itemWidth;
        private int itemHeight;

        public SubBannerAdapter(List<PositionOutput.DataBean.SubsBean> subItems, String symbol) {
            this.subItems = subItems;
            this.symbol = symbol;
            int baseSpace = DensityUtils.dp2px(context, 3);
            // The two columns split the screen width minus a 3dp gap. If 3dp is 9 pixels on a
            // 1080-wide screen, each item is (1080 - 9) / 2 = 535 wide and 535 * 240 / 375 = 342
            // tall.
            itemWidth = (BaseConfig.getScreenWidth() - baseSpace) / 2;
            itemHeight = itemWidth * 240 / 375;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createSubItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindSubItem((BaseViewHolder2) holder, position);
        }

        public BaseViewHolder2 createSubItemViewHolder(ViewGroup parent, int viewType) {
            View recommendView = LayoutInflater.from(context).inflate(R.layout.host_recommend_image_layout, parent, false);
            BaseViewHolder2 viewHolder = new BaseViewHolder2(context, recommendView);
            ViewGroup.LayoutParams layoutParams = recommendView.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.width = itemWidth;
            recommendView.setLayoutParams(layoutParams);
            return viewHolder;
        }

        public void bindSubItem(BaseViewHolder2 holder, int position) {
            PositionOutput.DataBean.SubsBean item = getSubItem(position);
            // An entry with no content keeps whatever image and tags the recycled view already
            // had.
            if (item != null && item.content != null) {
                PositionOutput.DataBean.SubsBean.ContentBeanX contentBeanX = item.content;

                imageView = (ImageView) holder.getView(R.id.iv_member_recommend);
                Glide.with(context).load(contentBeanX.imagePath).into(imageView);
                // Tracking positions continue after the large banner
                imageView.setTag(R.id.host_position, position + 3);
                imageView.setTag(R.id.host_url, contentBeanX.url);
                imageView.setOnClickListener(this);
            }
        }

        @Override
        public int getItemCount() {
            return subItems == null ? 0 : subItems.size();
        }

        private PositionOutput.DataBean.SubsBean getSubItem(int position) {
            return position >= 0 && position < getItemCount() ? subItems.get(position) : null;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Object url_tag = v.getTag(R.id.host_url);
            Object position_tag = v.getTag(R.id.host_position);
            // bindSubItem sets the url and position tags together, so a String url comes with an
            // Integer position. A null url leaves the tag null, and the click then does nothing.
            if (url_tag instanceof String) {
                int position = (Integer) position_tag;
                UrlRouter.open(context, (String) url_tag);

                // Unlike the outer handler, this one formats the position through
                // LogUtils.positionName and takes the floor from the symbol field instead of a
                // view tag.
                LogUtils.logEvent(getTrackCode(symbol) + LogUtils.padNumber(position),
                        getTrackName(symbol) + LogUtils.positionName(position) + ": " + url_tag);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private PositionOutput.DataBean getItem(int position) {
        return position >= 0 && position < getItemCount() ? items.get(position) : null;
    }

    /**
     * Maps the floor symbol to its tracking code prefix. An empty or unknown symbol gives an empty
     * prefix, so the logged code is only the padded position.
     */
    private String getTrackCode(String type) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }

        if (HomeAdsQueryInput.getHomeSymbolStageMall().equals(type)) {
            return "090040003";
        } else if (HomeAdsQueryInput.getHomeSymbolCreditCard().equals(type)) {
            return "090040005";
        } else if (HomeAdsQueryInput.getHomeSymbolManageMoney().equals(type)) {
            return "090040004";
        } else if (HomeAdsQueryInput.getHomeFourthFloor().equals(type)) {
            return "090040006";
        } else if (HomeAdsQueryInput.getHomeFifthFloor().equals(type)) {
            return "090040007";
        }

        return "";
    }

    /**
     * Maps the floor symbol to the name used in log messages, with the same empty fallback as
     * getTrackCode.
     */
    private String getTrackName(String type) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }

        if (HomeAdsQueryInput.getHomeSymbolStageMall().equals(type)) {
            return "首页广告1楼";
        } else if (HomeAdsQueryInput.getHomeSymbolCreditCard().equals(type)) {
            return "首页广告3楼";
        } else if (HomeAdsQueryInput.getHomeSymbolManageMoney().equals(type)) {
            return "首页广告2楼";
        } else if (HomeAdsQueryInput.getHomeFourthFloor().equals(type)) {
            return "首页广告4楼";
        } else if (HomeAdsQueryInput.getHomeFifthFloor().equals(type)) {
            return "首页广告5楼";
        }

        return "";
    }

    /**
     * Handles the large banner. The URL opens whenever its tag is a String, while logging needs
     * both the position and type tags, which bindItem sets together with the url.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Object url_tag = v.getTag(R.id.host_url);
        Object position_tag = v.getTag(R.id.host_position);
        Object type_tag = v.getTag(R.id.host_type);
        if (url_tag instanceof String) {
            UrlRouter.open(context, (String) url_tag);
        }

        if (position_tag instanceof Integer && type_tag instanceof String) {
            int position = (Integer) position_tag;
            String type = (String) type_tag;
            // For the large banner the position is always 2, and it is appended as a plain number
            // after the floor name.
            LogUtils.logEvent(getTrackCode(type) + LogUtils.padNumber(position),
                    getTrackName(type) + position + ": " + url_tag);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
