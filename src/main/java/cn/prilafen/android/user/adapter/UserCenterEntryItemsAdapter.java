/*
 * Shows one vlayout block that holds a five-column grid of business entries, capped at five. The
 * outer adapter stores the list given to setDetails and shows its single row only while enabled is
 * true and the list is non-empty. The inner EntryItemAdapter reads the outer list directly. Each
 * outer bind attaches that one inner instance with a new grid manager when the RecyclerView does
 * not hold it, and refreshes it otherwise. Each tile opens its URL on tap, and only the last tile
 * shows a divider.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.user.R;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 业务入口：最多展示五个入口
 */
public class UserCenterEntryItemsAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {
    private Context context;
    private GridLayoutManager layoutManager;
    /**
     * Kept across binds, so the identity check in onBindViewHolder can tell whether a recycled row
     * already holds it.
     */
    private EntryItemAdapter itemAdapter;
    private List<LibTransformDetail> details;
    /**
     * This flag gates getItemCount, so while it is false the block stays hidden whatever the list
     * holds.
     */
    private boolean enabled = true;

    public UserCenterEntryItemsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setMarginBottom(DensityUtils.dp2px(context, 10.0F));
        return layoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.user_adapter_entrance_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.getViewById(R.id.rv_user_config);
        // On the first bind the adapter is created and attached. If a different RecyclerView is
        // bound later, the same instance is attached to it with a fresh layout manager. Only a
        // RecyclerView that already holds the instance is simply refreshed.
        if (itemAdapter == null || recyclerView.getAdapter() != itemAdapter) {
            recyclerView.setLayoutManager(createLayoutManager());
            if (itemAdapter == null) {
                itemAdapter = new EntryItemAdapter(context);
            }
            recyclerView.setAdapter(itemAdapter);
        } else {
            itemAdapter.notifyDataSetChanged();
        }
    }

    private GridLayoutManager createLayoutManager() {
        // Five spans match the cap in getItemCount, so every entry fits on one row.
        layoutManager = new GridLayoutManager(context, 5);
        return layoutManager;
    }

    @Override
    public int getItemCount() {
        // Nothing is loaded at construction, so the block shows nothing until setDetails supplies
        // a non-empty list.
        return enabled && details != null && details.size() > 0 ? 1 : 0;
    }

    public void setDetails(List<LibTransformDetail> details) {
        this.details = details;
        // Rebinding the outer row reaches the refresh branch above, because the inner adapter
        // reads this field directly.
        notifyDataSetChanged();
    }


    @NBSInstrumented
    public class EntryItemAdapter extends RecyclerView.Adapter<BaseViewHolder2> implements View.OnClickListener {
        private Context context;

        public EntryItemAdapter(Context context) {
            this.context = context;
        }

        @Override
        public @NonNull
        BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.user_adapter_entrance_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
            // Positions stay below the list size because getItemCount caps the count at the size.
            if (details == null || details.get(position) == null) {
                return;
            }
            LibTransformDetail detail = details.get(position);
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(R.id.user_url, detail.value);
            // Every tile sends the same fixed label and its own position. Only scm and position
            // vary between tiles.
            EventSDK.setEventParams(holder.itemView, StatHelper.buildScm("201080300100", 180000, position), "业务楼层", detail.scm, null);
            if (!detail.selectImg.isEmpty()) {
                Glide.with(context).load(detail.selectImg).into((ImageView) holder.getViewById(R.id.iv_label));
            }
            if (!detail.name.isEmpty()) {
                holder.setTextById(R.id.tv_label, detail.name);
            }
            // The divider is set on every bind, shown or hidden, so a recycled holder never keeps
            // a stale state. With 3 details only position 2 shows it, and with 7 details only
            // position 4 does.
            holder.getViewById(R.id.iv_divider).setVisibility(position == getItemCount()-1 ? View.VISIBLE : View.GONE);

        }

        @Override
        public int getItemCount() {
            // For example, null gives 0, 3 gives 3, and 7 gives 5.
            return details == null ? 0 : details.size() > 5 ? 5 : details.size();
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Each tile's tag holds its detail's value, which becomes the route target.
            Object path = v.getTag(R.id.user_url);
            UrlRouter.open(context, (String) path);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
