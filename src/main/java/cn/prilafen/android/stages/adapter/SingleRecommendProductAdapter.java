/*
 * Shows recommended products in a two-column vlayout grid. Each cell shows an image, a templated
 * title, the comment rate, the price, and the suggested price struck through. setProducts replaces
 * the list and redraws it. Tapping a cell opens StagesDetailActivity with that product's id. Every
 * value is re-set on each bind, because holders are reused across positions.
 */
package cn.prilafen.android.stages.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.activity.StagesDetailActivity;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.model.ProductBean;
import cn.prilafen.android.stages.util.PriceFormatter;
import cn.prilafen.android.stages.util.SpanBuilder;
import cn.prilafen.android.stages.util.ViewStyleUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class SingleRecommendProductAdapter extends DelegateAdapter.Adapter {
    private final Context context;
    /**
     * Null until setProducts is called, which makes the grid empty.
     */
    private List<ProductBean> products;

    public SingleRecommendProductAdapter(Context context) {
        this.context = context;
    }

    public void setProducts(List<ProductBean> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns with a 9dp vertical gap, and padding of 9dp left, 12dp top, 9dp right and
        // none at the bottom. Auto-expand is off, so an odd last product keeps half width; for
        // example, 5 products leave a last row with one cell.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setVGap(DensityUtils.dp2px(context, 9f));
        gridLayoutHelper.setPadding(DensityUtils.dp2px(context, 9f), DensityUtils.dp2px(context, 12f), DensityUtils
                .dp2px(context, 9f), 0);
        return gridLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((SingleProductViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    public SingleProductViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new SingleProductViewHolder(LayoutInflater.from(context).inflate(StagesResources
                .Layout.stages_view_two_recommend_product, parent, false));
    }

    public void bindItemView(SingleProductViewHolder holder, final int position) {
        // The list is non-null here because getItemCount returns 0 without it, so no bind happens.
        final ProductBean product = products.get(position);

        holder.image.setImageURL(product.imgUrl);
        holder.image.setAspectRatio(1.33f);
        // The title is passed through the stages_add_line format string rather than shown as is.
        holder.name.setText(context.getString(StagesResources.Strings.stages_add_line,
                product.title));

        // Unlike the history list, the comment rate line is always visible here, whatever its
        // value.
        holder.commentRate.setText(context.getString(StagesResources.Strings
                .stages_product_comment_rate, product.commentRate));

        // The unit and the price are joined with no space and built at size 12; the suggested
        // price below is built the same way.
        SpannableStringBuilder priceBuilder = SpanBuilder.with(context.getString(StagesResources
                .Strings.stages_unit_rmb)).append(PriceFormatter.format(product.price)).setTextSize(12).build();
        holder.price.setText(priceBuilder);

        SpannableStringBuilder originPriceBuilder = SpanBuilder.with(context.getString
                (StagesResources.Strings.stages_unit_rmb)).append(PriceFormatter.format(product
                .suggestPrice)).setTextSize(12).build();
        holder.originPrice.setText(originPriceBuilder);

        ViewStyleUtil.applyStrikeThrough(holder.originPrice);

        // The struck-through price shows only when suggestPrice exceeds price; for example 199
        // against 149 is shown. INVISIBLE keeps the cell layout from shifting.
        holder.originPrice.setVisibility(product.suggestPrice > product.price ? View.VISIBLE :
                View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(context, StagesDetailActivity.class);
                // Only product_id is passed, read by the position captured at bind time.
                intent.putExtra("product_id", products.get(position).productId);
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Looks up every child view once, in the constructor.
     */
    class SingleProductViewHolder extends RecyclerView.ViewHolder {
        private BFImageView image;
        private TextView name;
        private TextView price;
        private TextView originPrice;
        private TextView commentRate;

        private SingleProductViewHolder(View itemView) {
            super(itemView);
            image = (BFImageView) itemView.findViewById(StagesResources.Id.product_img);
            name = (TextView) itemView.findViewById(StagesResources.Id.name);
            price = (TextView) itemView.findViewById(StagesResources.Id.price);
            originPrice = (TextView) itemView.findViewById(StagesResources.Id.origin_price);
            commentRate = (TextView) itemView.findViewById(StagesResources.Id.comment_rate);
        }
    }
}
