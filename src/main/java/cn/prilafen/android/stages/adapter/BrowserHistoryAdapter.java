/*
 * Shows browsing history as one flat list in which each ProductBean is either a date header (its
 * localBrowserDate is non-empty) or a product row, followed by one extra footer row.
 * getItemViewType picks type 1 for the footer, 2 for a date and 3 for a product.
 * onCreateViewHolder turns each type into its layout, and onBindViewHolder fills date or product
 * rows; the footer is never bound. A product row hides its divider when the next row is a date
 * header or the footer, so dividers appear only between products of the same date group.
 * setProducts swaps the whole list and redraws every row.
 */
package cn.prilafen.android.stages.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.activity.StagesDetailActivity;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.model.ProductBean;
import cn.prilafen.android.stages.util.PriceFormatter;
import cn.prilafen.android.stages.util.SpanBuilder;
import cn.prilafen.android.stages.util.ViewStyleUtil;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class BrowserHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Null until setProducts is called; headers and products are interleaved in the order the
     * caller supplies.
     */
    private List<ProductBean> products;

    public BrowserHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * An empty list yields zero rows, not even the footer, because getItemCount returns 0 for it.
     */
    public void setProducts(@NonNull List<ProductBean> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // This count includes the trailing footer, so it is products.size() + 1.
        int count = getItemCount(); // 总共有多少个

        // The last position is the footer; for example, 3 entries give count 4 and position 3
        // returns 1. The onBind code asks for position + 1 of the last product, which lands here
        // and returns 1 without indexing products.
        if (position >= count - 1) {
            return 1;
        } else if (!TextUtils.isEmpty(products.get(position).localBrowserDate)) {
            // A non-empty date string marks an entry as a header row.
            return 2;
        } else {
            // Any entry without a date is drawn as a product.
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 get the footer and date layouts; anything else gets the product layout.
        if (1 == viewType) {
            return new ReachBottomViewHolder(inflater.inflate(StagesResources.Layout
                    .stages_view_reach_bottom, parent, false));
        } else if (2 == viewType) {
            return new DateViewHolder(inflater.inflate(StagesResources.Layout
                    .stages_view_history_date, parent, false));
        } else {
            return new ProductViewHolder(inflater.inflate(StagesResources.Layout
                    .stages_view_history_product, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Date header: only the text and divider need setting.
        if (2 == getItemViewType(position)) {
            DateViewHolder dateHolder = (DateViewHolder) holder;
            dateHolder.date.setText(products.get(position).localBrowserDate);

            // The divider is hidden on the very first row so nothing is drawn above the top date;
            // every other header shows it, and it must be set both ways because holders are
            // reused.
            if (position == 0) {
                dateHolder.divider.setVisibility(View.GONE);
            } else {
                dateHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (3 == getItemViewType(position)) {
            // Type 3 is returned only for positions below products.size(), so for product rows
            // this check holds.
            if (position >= 0 && position < products.size()) {
                ProductBean product = products.get(position);
                ProductViewHolder productHolder = (ProductViewHolder) holder;
                productHolder.image.setImageURL(product.imgUrl, true);
                productHolder.name.setText(product.title);

                // price
                SpannableStringBuilder priceBuilder = SpanBuilder.with(context.getString(StagesResources
                        .Strings.stages_unit_rmb)).append(" ").setTextSize(8).append(PriceFormatter.format
                        (product.price)).setTextSize(16).build();
                // The price text is the currency unit string, a space and the formatted price,
                // assembled by SpanBuilder with text sizes 8 and 16.
                productHolder.price.setText(priceBuilder);

                SpannableStringBuilder originPriceBuilder = SpanBuilder.with(context.getString
                        (StagesResources.Strings.stages_unit_rmb)).append(PriceFormatter.format(product
                        .suggestPrice)).setTextSize(10).build();
                // The suggested price is built the same way with size 10 and no space, then struck
                // through below.
                productHolder.originPrice.setText(originPriceBuilder);

                ViewStyleUtil.applyStrikeThrough(productHolder.originPrice);

                // Shown only when the suggested price is higher than the price; for example 129
                // against 99 is shown, while equal prices hide it. INVISIBLE keeps its space so
                // the row layout does not shift.
                productHolder.originPrice.setVisibility(product.suggestPrice > product.price ?
                        View.VISIBLE : View.INVISIBLE);

                // rate
                if (!TextUtils.isEmpty(product.commentRate)) {
                    // With no comment rate the view is made INVISIBLE rather than GONE, keeping
                    // its space in the row.
                    productHolder.commentRate.setVisibility(View.VISIBLE);
                    productHolder.commentRate.setText(context.getString(StagesResources.Strings
                            .stages_product_comment_rate, product.commentRate));
                } else {
                    productHolder.commentRate.setVisibility(View.INVISIBLE);
                }

                // label
                productHolder.labelLayout.removeAllViews();
                // labelLayout was emptied just above because the holder may come from another row;
                // without that, labels would pile up on each rebind. A null labelList leaves the
                // layout empty.
                if (product.labelList != null) {
                    for (String label : product.labelList) {
                        // Inflating against labelLayout with attachToRoot false gives the view
                        // LinearLayout layout params, which the cast below relies on, and addView
                        // attaches it.
                        TextView labelTv = (TextView) inflater.inflate(StagesResources.Layout
                                        .stages_view_label,
                                productHolder.labelLayout, false);
                        labelTv.setText(label);
                        productHolder.labelLayout.addView(labelTv);

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                                labelTv.getLayoutParams();
                        // Each label gets a 3dp gap on its right.
                        layoutParams.rightMargin = DensityUtils.dp2px(context, 3);
                        labelTv.setLayoutParams(layoutParams);
                    }
                }

                // The three sold-out views are always toggled together, showing only when the
                // product is not saleable.
                productHolder.soldOutLayout.setVisibility(product.saleable ? View.GONE : View
                        .VISIBLE);
                productHolder.soldOutBg.setVisibility(product.saleable ? View.GONE : View
                        .VISIBLE);
                productHolder.soldOutTv.setVisibility(product.saleable ? View.GONE : View
                        .VISIBLE);

                // Opens the detail screen for the tapped product with its product_id. The
                // pageIdentifier and pagePosition extras come from string resources, the second
                // formatted with "03". The row is looked up by the position captured at bind time.
                productHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Intent intent = new Intent(context, StagesDetailActivity.class);
                        intent.putExtra("product_id", products.get(position).productId);
                        intent.putExtra("pageIdentifier", context.getResources().getString
                                (StagesResources.Strings.stages_liu_lan_name));
                        intent.putExtra("pagePosition", context.getResources().getString
                                (StagesResources.Strings.stages_statics_history_product, "03"));
                        context.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                //分界线
                if (1 == getItemViewType(position + 1) || 2 == getItemViewType(position + 1)) {
                    ((ProductViewHolder) holder).divider.setVisibility(View.GONE);
                } else {
                    ((ProductViewHolder) holder).divider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null or empty data gives no rows at all; otherwise one more row than entries, for the
        // footer.
        if (products == null || products.size() == 0) return 0;
        return products.size() + 1;
    }

    /**
     * Holds the date text and the divider that the bind code hides on the first row.
     */
    private class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView date;
        private View divider;

        private DateViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(StagesResources.Id.date);
            divider = itemView.findViewById(StagesResources.Id.divider);
        }
    }

    /**
     * Looks up every child view once, so binding does no view searches.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {
        private BFImageView image;
        private TextView name;
        private TextView price;
        private TextView originPrice;
        private TextView commentRate;
        private LinearLayout labelLayout;
        private View divider;
        /**
         * The three views of the sold-out overlay, toggled as a group by saleable.
         */
        private View soldOutLayout;
        private View soldOutBg;
        private View soldOutTv;

        private ProductViewHolder(View itemView) {
            super(itemView);
            image = (BFImageView) itemView.findViewById(StagesResources.Id.product_img);
            name = (TextView) itemView.findViewById(StagesResources.Id.name);
            price = (TextView) itemView.findViewById(StagesResources.Id.price);
            originPrice = (TextView) itemView.findViewById(StagesResources.Id.origin_price);
            commentRate = (TextView) itemView.findViewById(StagesResources.Id.comment_rate);
            labelLayout = (LinearLayout) itemView.findViewById(StagesResources.Id.label_layout);
            divider = itemView.findViewById(StagesResources.Id.divider);
            soldOutLayout = itemView.findViewById(StagesResources.Id.sold_out_layout);
            soldOutBg = itemView.findViewById(StagesResources.Id.sold_out_bg);
            soldOutTv = itemView.findViewById(StagesResources.Id.sold_out_tv);
        }
    }

    /**
     * The footer has no bound content; its layout is static.
     */
    private class ReachBottomViewHolder extends RecyclerView.ViewHolder {

        private ReachBottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
