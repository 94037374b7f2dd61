/*
 * Feeds a three-column vlayout grid section with a flattened list in which each collection
 * contributes a full-width title row followed by one-column product cells. setData rebuilds items
 * and titlePositions together, and both the span lookup and the view type read titlePositions to
 * tell titles from products. While building, each product is stamped with its collection's
 * image-only flag and with trace values. onBindViewHolder logs those values as a detail on every
 * bind, and the click handler logs them as a count before routing to the product's linkUrl.
 */
package cn.prilafen.android.stages.classify.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.analytics.TraceManager;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.bean.FlowBean;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.model.SecondaryClassifyCollectionBean;
import cn.prilafen.android.stages.model.SecondaryClassifySummaryBean;
import cn.prilafen.android.stages.util.TextViewUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class SecondaryClassifyAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Flattened rows: synthetic title beans interleaved with the collections' own product beans.
     */
    private List<SecondaryClassifySummaryBean> items = new ArrayList<>();
    /**
     * Indexes within items that hold title rows, kept in step with items by buildItems.
     */
    private List<Integer> titlePositions = new ArrayList<>();
    private boolean enabled = true;

    public SecondaryClassifyAdapter(Context context) {
        this.context = context;
    }

    /**
     * The product beans inside the passed collections are modified in place and become rows of
     * this adapter.
     */
    public void setData(@NonNull List<SecondaryClassifyCollectionBean> collections, boolean enabled) {
        buildItems(collections);
        notifyDataSetChanged();
        this.enabled = enabled;
    }

    // Flattens each collection into a title row followed by its items
    private void buildItems(List<SecondaryClassifyCollectionBean> collections) {
        items.clear();
        titlePositions.clear();
        for (int i = 0; i < collections.size(); i++) {
            SecondaryClassifyCollectionBean item = collections.get(i);
            // A title row is a new bean carrying only the collection's name, so it has no link or
            // image.
            SecondaryClassifySummaryBean title = new SecondaryClassifySummaryBean();
            title.title = item.name;
            items.add(title);
            // E.g. collection A with 2 products and B with 1 give items [A, a0, a1, B, b0] and
            // titlePositions [0, 3].
            titlePositions.add(items.size() - 1);
            if (item.list != null) {
                // The trace names array is read for each non-null product list and indexed by
                // collection.
                String[] cateNames = context.getResources().getStringArray(R.array.stages_statics_cate_click);
                for (int m = 0; m < item.list.size(); m++) {
                    SecondaryClassifySummaryBean summaryBean = item.list.get(m);
                    summaryBean.isOnlyImg = item.isOnlyImg;
                    // The trace key is a fixed prefix, then the collection index plus 4, then the
                    // product index through TextViewUtil.formatFourDigits; the first collection
                    // contributes digit 4, the second 5.
                    summaryBean.spm = "2020301002000" + (i + 4) + TextViewUtil.formatFourDigits(m);
                    // With more collections than names, later collections reuse the last name;
                    // e.g. 3 names and collection index 5 give cateNames[2].
                    if (i >= cateNames.length) {
                        summaryBean.spmName = cateNames[cateNames.length - 1];
                    } else {
                        summaryBean.spmName = cateNames[i];
                    }
                }
                // A null product list still yields its title row, just no products.
                items.addAll(item.list);
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three columns: titles span all three, products take one.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
        layoutHelper.setVGap(DensityUtils.dp2px(context, 5));
        layoutHelper.setMargin(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 5),
                DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 5));
        layoutHelper.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup receives a position across the whole DelegateAdapter, so this
                // section's start offset is subtracted first; e.g. starting at 1, global 4 is
                // local 3, a title in the example above.
                int pos = position - getStartPosition();
                if (titlePositions.contains(pos)) return 3;
                return 1;
            }
        });
        // With auto-expand off, a short final row keeps one-column cells instead of stretching
        // them across the row.
        layoutHelper.setAutoExpand(false);
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the position with local indexes directly, unlike the span lookup; 2 marks
        // titles and 3 products, and both onCreateViewHolder and onBindViewHolder branch on these
        // values.
        if (titlePositions.contains(position)) return 2;
        return 3; // product
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return 2 == viewType ?
                new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.stages_view_secondary_classify_title, parent, false)) :
                new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.stages_view_secondary_classify_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (2 == getItemViewType(position)) {
            ((TitleViewHolder) holder).titleView.setText(items.get(position).title);
        } else {
            final ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            // A detail trace is logged on every bind, so a product scrolled back into view is
            // logged again.
            TraceManager.getInstance(holder.itemView.getContext()).logDetail(items.get(position).spm,
                    items.get(position).spmName);
            productViewHolder.imageView.setImageURL(items.get(position).imgUrl);
            // The name is shown only for image-only collections with a non-empty title; otherwise
            // it is hidden, which also resets visibility left on a recycled holder.
            if (items.get(position).isOnlyImg && !TextUtils.isEmpty(items.get(position).title)) {
                productViewHolder.nameView.setText(items.get(position).title);
                productViewHolder.nameView.setVisibility(View.VISIBLE);
            } else {
                productViewHolder.nameView.setVisibility(View.GONE);
            }
            productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    TraceManager.getInstance(holder.itemView.getContext()).logCount(items.get(position).spm,
                            items.get(position).spmName);
                    // The flow bean's name is built from the product title through a format
                    // string, after the click count has been logged.
                    FlowBean flowBean = new FlowBean(context.getResources().getString(R.string.stages_ping_dao_lie_biao_name,
                            items.get(position).title), context.getString(R.string.stages_statics_product_list_product,
                            "03"));
                    UrlRouter.route(context, items.get(position).linkUrl, flowBean);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        private TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.name);
        }
    }

    private class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private BFImageView imageView;

        private ProductViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            imageView = (BFImageView) itemView.findViewById(R.id.product_img);
        }
    }
}
