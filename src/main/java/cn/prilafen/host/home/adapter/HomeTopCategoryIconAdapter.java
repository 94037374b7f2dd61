/*
 * Supplies a vlayout grid section of category icons. Its items start from the icon list in
 * HomePrefs and can be replaced through setItems, which keeps at most five. Each cell's height
 * scales with screen width. Cells load their icon through Glide with a placeholder. A tap logs the
 * item's event id, records a click through StatHelper with a position-based scm, and routes to the
 * item's value URL.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.utils.LogUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HomeTopCategoryIconAdapter extends DelegateAdapter.Adapter {
    private final Context context;
    private List<LibTransformDetail> items;
    private RequestOptions iconOptions;


    public HomeTopCategoryIconAdapter(Context context) {
        // The placeholder shows until Glide finishes loading an icon.
        this.iconOptions = new RequestOptions().placeholder(R.drawable.host_bg_default_category_icon);
        this.context = context;
        loadItems();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Five columns on a white background, with 10dp left and right padding and 5dp top
        // padding.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(5);
        layoutHelper.setPaddingLeft(DensityUtils.dp2px(context, 10.0F));
        layoutHelper.setPaddingRight(DensityUtils.dp2px(context, 10.0F));
        layoutHelper.setPaddingTop(DensityUtils.dp2px(context, 5.0F));
        layoutHelper.setAutoExpand(true);
        layoutHelper.setBgColor(context.getResources().getColor(R.color.white));

        return layoutHelper;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @NonNull
    public CategoryViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CategoryViewHolder(context, LayoutInflater.from(context)
                .inflate(R.layout.host_five_icon_text_sub_layout, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        bindItem((CategoryViewHolder) viewHolder, position);
    }


    public void bindItem(@NonNull CategoryViewHolder viewHolder, final int position) {
        // Positions stay within getItemCount, so the lookup is in range. Null entries are skipped
        // and the view keeps its previous content.
        final LibTransformDetail iconDetail = items.get(position);

        if (iconDetail != null) {

            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            // Height scales with a 72:375 ratio to screen width. Example: a 1080px screen gives
            // 1080*72/375 = 207px after integer division.
            layoutParams.height = BaseConfig.getScreenWidth() * 72 / 375;
            viewHolder.itemView.setLayoutParams(layoutParams);

            Glide.with(this.context).load(iconDetail.selectImg)
                    .apply(iconOptions).into(viewHolder.iconView);

            viewHolder.titleView.setText(iconDetail.name);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LogUtils.logEvent(iconDetail.biEventId, "");
                    // The scm combines a fixed id, the value 10000 and the cell's position, so
                    // each column reports a different scm.
                    StatHelper.trackClick(StatHelper.buildScm("2010801001001", 10000, position),
                            iconDetail.name, iconDetail.scm);
                    UrlRouter.open(HomeTopCategoryIconAdapter.this.context, iconDetail.value);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All cells share one constant view type.
        return 2000;
    }

    private void loadItems() {
        items = HomePrefs.get5Icons();
    }

    /**
     * A null or empty list is ignored, so the current items, such as those read from prefs, stay.
     * Five or more items are cut to the first five: 7 becomes 5, while 3 are kept as they are.
     */
    public void setItems(List<LibTransformDetail> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items = items;
        if (this.items != null && this.items.size() >= 5) {
            this.items = this.items.subList(0, 5);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the title and icon views once per holder, so binding does not search the view tree
     * again.
     */
    class CategoryViewHolder extends BaseViewHolder2 {
        private TextView titleView;
        private ImageView iconView;

        private CategoryViewHolder(Context context, View itemView) {
            super(context, itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_sub_title);
            iconView = (ImageView) itemView.findViewById(R.id.iv_sub_icon);

        }
    }

}
