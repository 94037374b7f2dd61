/*
 * Builds a one-row vlayout section whose row is a horizontal RecyclerView of entrance tools laid
 * out as two rows per column, with a ScrollIndicator below it. The items start from
 * HomePrefs.getEntrances() and can be replaced by a non-empty setItems list. Each bind passes the
 * current items to a ToolListAdapter that is created once and kept. The MenuHolder scroll listener
 * sums horizontal deltas into the shared scrollOffset and moves the indicator. Each tool is
 * tracked as an exposure when bound and as a click when tapped, and the click opens its link
 * through UrlRouter.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.track.TrackHelper;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.host.model.HomeItemMessage;
import cn.prilafen.host.utils.LogUtils;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.view.ScrollIndicator;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class HomeTopIconAdapter extends DelegateAdapter.Adapter {
    private final Context context;
    private HomeItemMessage itemMessage;
    /**
     * Entrance list. It is taken from HomePrefs.getEntrances() in the constructor, replaced only
     * by a non-empty setItems list, and handed to the inner adapter on each bind.
     */
    private List<LibTransformDetail> items;

    /**
     * Inflated once and returned on every call, so every MenuHolder wraps the same list and
     * indicator views.
     */
    private View headerView;
    private ToolListAdapter listAdapter;
    private RequestOptions placeholderOptions = new RequestOptions()
            .placeholder(R.drawable.host_bg_default_top_icon);
    /**
     * Running horizontal offset of the tool list in pixels. It is summed from onScrolled deltas
     * and reset to 0 on each bind.
     */
    private int scrollOffset;
    private MenuHolder menuHolder;

    public HomeTopIconAdapter(Context context) {
        this.context = context;
        loadItems();
    }

    public void setMessage(HomeItemMessage itemMessage) {
        this.itemMessage = itemMessage;

        // The show event is logged only for a message with non-empty content, but the notify below
        // rebinds the row in every case.
        if (this.itemMessage != null && !TextUtils.isEmpty(itemMessage.content)) {
            LogUtils.logEvent(itemMessage.eventShowId, "");
        }

        notifyDataSetChanged();
    }

    private void loadItems() {
        items = HomePrefs.getEntrances();
    }

    public View inflateHeader(ViewGroup parent) {
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.host_adapter_top_icon_layout, parent, false);
        }

        return headerView;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // Constant type for the single row; the sections in the sibling files use 1000 and 5000.
        return 3000;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MenuHolder createHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(context, inflateHeader(parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MenuHolder) holder, position);
    }

    public void bindHolder(MenuHolder holder, int position) {
        menuHolder = holder;
        bindMenu(holder);
    }

    public void setItems(List<LibTransformDetail> items) {
        // A null or empty list is ignored and the previous items stay. The inner adapter, once
        // created, receives the new list here through its setItems.
        if (items != null && !items.isEmpty()) {
            this.items = items;

            if (listAdapter != null) {
                listAdapter.setItems(items);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Creates the inner adapter on the first call and keeps it, binding it to this holder's
     * indicator. The order matters. The offset is reset before the adapter is set, so the
     * indicator starts from the left. setItems runs before itemCount and getVisibleCount are read,
     * because it recomputes the column count.
     */
    private void bindMenu(MenuHolder holder) {
        if (holder == null || holder.menuList == null) {
            return;
        }

        if (listAdapter == null) {
            listAdapter = new ToolListAdapter();
            listAdapter.setIndicator(holder.indicator);
        }

        holder.resetScroll();
        listAdapter.setItems(items);
        holder.menuList.setAdapter(listAdapter);

        // 超过两行五列时显示滚动指示器
        if (listAdapter.itemCount() > 10) {
            holder.indicator.setVisibility(View.VISIBLE);
            // The scale is the full content width. For example, a 1080px screen with 13 items
            // gives 216 × 7 = 1512px.
            holder.indicator.initScale(listAdapter.toolWidth() * listAdapter.getVisibleCount());
        } else {
            holder.indicator.setVisibility(View.GONE);
        }

        listAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class MenuHolder extends BaseViewHolder2 {
        private RecyclerView menuList;
        private ScrollIndicator indicator;

        private MenuHolder(Context context, View itemView) {
            super(context, itemView);

            menuList = (RecyclerView) itemView.findViewById(R.id.rv_menu_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(HomeTopIconAdapter.this.context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            menuList.setLayoutManager(layoutManager);

            RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
            // Keeps up to 12 spare views of type 0, which is the only type ToolListAdapter
            // returns.
            recycledViewPool.setMaxRecycledViews(0, 12);
            menuList.setRecycledViewPool(recycledViewPool);

            indicator = (ScrollIndicator) itemView.findViewById(R.id.si_indicator);
            // Starts at one screen width. bindMenu replaces this with the full content width when
            // there are more than ten items.
            indicator.initScale(BaseConfig.getScreenWidth());

            menuList.setNestedScrollingEnabled(false);
            menuList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // dx is only the change since the last callback. The sum is an absolute offset
                    // only while it starts at 0 with the list at its start, which is why
                    // resetScroll runs on each bind.
                    scrollOffset = scrollOffset + dx;
                    indicator.onScrollTo(scrollOffset);

                    Logger.debug("total", "totla=" + scrollOffset);
                }
            });
        }

        public void resetScroll() {
            scrollOffset = 0;
            indicator.onScrollTo(scrollOffset);
        }
    }

    @NBSInstrumented
    class ToolListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private List<LibTransformDetail> items;
        /**
         * Column count. It stays 5 until setItems finds more than ten items.
         */
        private int visibleCount = 5;

        private ScrollIndicator indicator;

        public void setItems(List<LibTransformDetail> items) {
            this.items = items;

            int itemCount = itemCount();
            // Columns are recomputed only above ten items. At ten or fewer, visibleCount is 5.
            // Example: 13 items gives 6 + 1 = 7 columns. The top
            // row is indices 0–6, the bottom row 7–12, and the last bottom slot is empty.
            if (items != null && itemCount > 5 * 2) {
                int half = itemCount / 2;
                int rest = itemCount % 2;
                visibleCount = half + rest;
            } else {
                visibleCount = 5;
            }
        }

        public void setIndicator(ScrollIndicator indicator) {
            this.indicator = indicator;
        }

        private int itemCount() {
            return items == null ? 0 : items.size();
        }

        public int getVisibleCount() {
            return visibleCount;
        }

        public LibTransformDetail getItem(int position) {
            // An index out of range gives null, which bindTool draws as an empty slot. With 7
            // items and 5 columns, the bottom indices are 5 to 9, so columns 2 to 4 have empty
            // bottoms.
            return (position >= 0 && position < itemCount()) ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return visibleCount;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @NonNull
        public ToolItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.host_view_home_menu_item_ll, parent, false);

            return new ToolItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((ToolItemHolder) holder, position);
        }

        public void bindItemHolder(@NonNull ToolItemHolder holder, int position) {
            int index = position;
            LibTransformDetail detail = getItem(index);
            bindTool(holder.icon, holder.label, detail, index);

            index = visibleCount + position;
            detail = getItem(index);
            bindTool(holder.bottomIcon, holder.bottomLabel, detail, index);

            // Every column is forced to a fifth of the screen width. Five columns fill the screen,
            // and more columns scroll.
            ViewGroup.LayoutParams params = holder.toolLayout.getLayoutParams();
            params.width = toolWidth();
            holder.toolLayout.setLayoutParams(params);
        }

        private void bindTool(ImageView imageView, TextView textView, LibTransformDetail detail, int position) {
            if (detail != null) {
                Glide.with(context)
                        .load(detail.selectImg)
                        .apply(placeholderOptions)
                        .into(imageView);

                textView.setText(detail.name);
                // Both views carry the detail and its index as tags, and onClick reads them back.
                imageView.setTag(R.id.host_url, detail);
                textView.setTag(R.id.host_url, detail);
                textView.setTag(R.id.host_position, position);
                imageView.setTag(R.id.host_position, position);
                imageView.setOnClickListener(this);

                ViewGroup.LayoutParams iconParams = imageView.getLayoutParams();
                // The icon is square, sized screenWidth × 28 / 375. On a 1080px screen that is
                // 30240 / 375, which becomes 80px after integer division.
                iconParams.width = iconParams.height = toolHeight();
                imageView.setLayoutParams(iconParams);

                textView.setOnClickListener(this);

                // Exposure uses biEventId with suffix 0 and an scm built from the 1-based
                // position. It fires on every bind of this column, including rebinds and recycled
                // views.
                LogUtils.logEvent(detail.biEventId + "0", "");
                String scmId = TrackHelper.buildScm("1010900001000", 70000, position + 1);
                TrackHelper.trackEventExtra(scmId, detail.name, detail.scm);
            } else {
                // An empty slot still issues a Glide load, so the recycled view's earlier request
                // is replaced. The listeners are removed so a tap does nothing, and the old tags
                // stay but nothing reads them.
                Glide.with(context)
                        .load("")
                        .apply(placeholderOptions)
                        .into(imageView);

                textView.setText("");
                imageView.setOnClickListener(null);
                textView.setOnClickListener(null);
            }
        }

        private int toolWidth() {
            // One fifth of the screen width; this also feeds the indicator scale in bindMenu.
            return BaseConfig.getScreenWidth() / 5;
        }

        private int toolHeight() {
            return BaseConfig.getScreenWidth() * 28 / 375;
        }

        @Override
        public void onClick(View v) {
            // Only views tagged by bindTool have a LibTransformDetail here. Click events use
            // suffix 1 and set the campaign id before tracking. The link opens only when value is
            // non-empty.
            Object tag = v.getTag(R.id.host_url);
            if (tag instanceof LibTransformDetail) {
                Object position = v.getTag(R.id.host_position);
                LibTransformDetail detail = (LibTransformDetail) tag;
                LogUtils.logEvent(detail.biEventId + "1",
                        detail.name + ": " + detail.value);

                if (position instanceof Integer) {
                    String scmId = TrackHelper.buildScm("2010801001001", 20000, (Integer)
                            position);
                    TrackHelper.setCampaignId(scmId);
                    TrackHelper.trackEventValued(scmId, detail.name, (detail.scm));
                }

                if (!TextUtils.isEmpty(detail.value)) {
                    UrlRouter.open(context, detail.value);
                }
            }
        }

        class ToolItemHolder extends RecyclerView.ViewHolder {
            LinearLayout toolLayout;
            ImageView icon;
            TextView label;

            ImageView bottomIcon;
            TextView bottomLabel;

            ToolItemHolder(View itemView) {
                super(itemView);
                toolLayout = (LinearLayout) itemView.findViewById(R.id.ll_tools);
                icon = (ImageView) itemView.findViewById(R.id.img_tool);
                label = (TextView) itemView.findViewById(R.id.tv_tool);
                bottomIcon = (ImageView) itemView.findViewById(R.id.img_tool_bottom);
                bottomLabel = (TextView) itemView.findViewById(R.id.tv_tool_bottom);
            }
        }
    }
}
