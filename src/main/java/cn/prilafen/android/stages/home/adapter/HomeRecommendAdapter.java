/*
 * Builds the recommended-product rows of the home list, one product per row, inside a vlayout
 * DelegateAdapter. Because row holders are recycled, each bind resets every piece of view state:
 * price and original price, tags, icons, label chips and title. Group-buy products show the group
 * price and group size in place of the member tag. A tap opens the group-buy link through the
 * router for group-buy items, and otherwise starts the detail activity with the product id.
 */
package cn.prilafen.android.stages.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.activity.StagesDetailActivity;
import cn.prilafen.android.stages.overseas.OverseasUtils;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.model.ProductBean;
import cn.prilafen.android.stages.util.PriceFormatter;
import cn.prilafen.android.stages.util.SpanBuilder;
import cn.prilafen.android.stages.util.ViewStyleUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendAdapter extends DelegateAdapter.Adapter {

    private final Context context;
    /**
     * Starts as an empty list, so the adapter shows no rows, and binding never sees null, until
     * products are placed in it.
     */
    private List<ProductBean> products = new ArrayList<>();
    private final LayoutInflater inflater;

    public HomeRecommendAdapter(Context context) {
        this.context = context;
        // One inflater, built from the stored context, is reused for product rows, label chips and
        // coupon tags.
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain linear helper stacks the product rows vertically, one per item.
        LinearLayoutHelper layout = new LinearLayoutHelper();
        return layout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductHolder(parent, viewType);
    }

    public ProductHolder createProductHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(inflater.inflate(R.layout.stages_item_list_product, parent, false));
    }

    public void bindHolder(ProductHolder holder, int position) {
        final ProductBean bean = products.get(position);
        holder.image.setImageURL(bean.imgUrl, true);

        // The displayed price starts as the regular price and becomes gpPrice for group-buy
        // products. The price text and the original-price check below both use this value.
        float price = bean.price;
        if (bean.gpProduct) {
            price = bean.gpPrice;
            // The member tag and the group tag never show together: group-buy rows show the group
            // size, and all other rows show the member tag.
            holder.memberTag.setVisibility(View.GONE);

            holder.groupTag.setText(context.getString(R.string.stages_product_group_buy, bean.groupNum));
            holder.groupTag.setVisibility(View.VISIBLE);
        } else {
            holder.memberTag.setVisibility(View.VISIBLE);
            holder.groupTag.setVisibility(View.GONE);
        }

        // Built as a span so the currency unit and the amount can carry different text sizes
        // within one TextView.
        SpannableStringBuilder priceBuilder = SpanBuilder.create(context.getString(R.string.stages_unit_rmb))
                .append(" ").textSize(8).append(PriceFormatter.format(price)).textSize(16)
                .build();
        holder.price.setText(priceBuilder);

        SpannableStringBuilder originPriceBuilder = SpanBuilder.create(context.getString(R.string.stages_unit_rmb)).textSize(12)
                .append(PriceFormatter.format(bean.suggestPrice)).textSize(12)
                .build();
        holder.originPrice.setText(originPriceBuilder);
        // Example: a group-buy item with price 99, gpPrice 79 and suggestPrice 89 shows 79, and
        // the struck-through 89 stays visible. A regular item at 99 with suggestPrice 89 hides it.
        ViewStyleUtil.applyStrikeThrough(holder.originPrice);
        // Compared against the displayed price, which is gpPrice for a group-buy product.
        // INVISIBLE keeps its space so the row does not shift.
        holder.originPrice.setVisibility(bean.suggestPrice > price ? View.VISIBLE : View.INVISIBLE);

        // A null or empty rate hides the text but keeps its space, so rows with and without a rate
        // stay the same height.
        if (!TextUtils.isEmpty(bean.commentRate)) {
            holder.commentRate.setVisibility(View.VISIBLE);
            holder.commentRate.setText(context.getString(R.string.stages_product_comment_rate_new, bean.commentRate));
        } else {
            holder.commentRate.setVisibility(View.INVISIBLE);
        }

        // Hide month sale number if month sales is 0
        if (bean.displaySalesCount > 0)
        {
            holder.monthSale.setVisibility(View.VISIBLE);
            // The sales count goes through PriceFormatter, the same formatter used for the prices.
            holder.monthSale.setText(context.getString(R.string.stages_product_month_sale, PriceFormatter.format(bean.displaySalesCount)));
        } else {
            holder.monthSale.setVisibility(View.INVISIBLE);
        }

        // Only the exact strings HOT and NEW select an icon. Any other value, including null,
        // hides the icon but keeps its space.
        if ("HOT".equals(bean.specificLabelName)) {
            holder.labelIcon.setVisibility(View.VISIBLE);
            holder.labelIcon.setImageResource(R.drawable.ic_stages_home_product_label_hot);
        } else if ("NEW".equals(bean.specificLabelName)) {
            holder.labelIcon.setVisibility(View.VISIBLE);
            holder.labelIcon.setImageResource(R.drawable.ic_stages_home_product_label_new);
        } else {
            holder.labelIcon.setVisibility(View.INVISIBLE);
        }

        // Add play button if product video is not empty.
        if (TextUtils.isEmpty(bean.videoUrl)) {
            // GONE removes the play icon from the layout entirely, unlike the INVISIBLE used for
            // the text fields above.
            holder.videoIcon.setVisibility(View.GONE);
        } else {
            holder.videoIcon.setVisibility(View.VISIBLE);
        }

        // Chips added for whichever product this holder showed before must be cleared first.
        // Otherwise each rebind would pile more chips into the row.
        holder.labelLayout.removeAllViews();
        if (bean.labelList != null) {
            TextView tv;
            LinearLayout.LayoutParams lp;
            for (String label : bean.labelList) {
                // Inflating against labelLayout without attaching gives the view LinearLayout
                // params. The cast below relies on that, and the 3dp right margin then spaces each
                // chip from the next.
                tv = (TextView)inflater.inflate(R.layout.stages_view_label, holder.labelLayout, false);
                tv.setText(label);
                holder.labelLayout.addView(tv);
                lp = (LinearLayout.LayoutParams)tv.getLayoutParams();
                lp.rightMargin = DensityUtils.dp2px(context, 3f);
                tv.setLayoutParams(lp);
            }
        }

        // The coupon tag, when present, goes after all the label chips and gets the same 3dp right
        // spacing.
        if (!TextUtils.isEmpty(bean.discntDes)) {
            TextView tv = (TextView) inflater.inflate(R.layout.stages_view_coupon_tag_in_product_list, holder.labelLayout, false);
            tv.setText(bean.discntDes);
            holder.labelLayout.addView(tv);

            final LinearLayout.LayoutParams couponTagLP = (LinearLayout.LayoutParams) tv.getLayoutParams();
            couponTagLP.rightMargin = DensityUtils.dp2px(context, 3.0F);
            tv.setLayoutParams(couponTagLP);
        }

        // Both member labels are hidden on every bind, and nothing in this method shows them
        // again.
        holder.memberLabelLeft.setVisibility(View.GONE);
        holder.memberLabelRight.setVisibility(View.GONE);

        // Non-overseas products show the plain title. Overseas products get a formatted title with
        // an icon span over its first character.
        if (!OverseasUtils.isOverseas(bean.overseasType)) {
            holder.name.setText(bean.title);
        } else {
            // The first character is replaced by the overseas label icon
            SpannableStringBuilder nameBuilder = SpanBuilder.create(
                    context.getString(R.string.stages_product_name_two, bean.title)
            ).build();
            // The span covers only index 0. With EXCLUSIVE_INCLUSIVE, text inserted directly after
            // that character also takes the span.
            nameBuilder.setSpan(new ImageSpan(context, R.drawable.stages_detail_product_label_oversea, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.name.setText(nameBuilder);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The position was captured at bind time, so it is checked against the current
                // list. The exit call before returning keeps the instrumentation enter and exit
                // calls paired.
                if (position >= products.size()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                ProductBean bean = products.get(position);
                // The product is read again from the list at click time. Group-buy items go to
                // their link through the router, and others open StagesDetailActivity with the id
                // under the product_id extra.
                if (bean.gpProduct) {
                    UrlRouter.open(context, bean.gpLinkUrl);
                } else {
                    Intent intent = new Intent(context, StagesDetailActivity.class);
                    intent.putExtra("product_id", bean.productId);
                    context.startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProductHolder) holder, position);
    }

    /**
     * Caches each child view once, at creation, so that every bind sets views directly without
     * searching the view tree.
     */
    class ProductHolder extends RecyclerView.ViewHolder {
        private BFImageView image;
        private TextView name;
        private TextView price;
        private TextView originPrice;
        private TextView commentRate;
        private LinearLayout labelLayout;
        private TextView memberLabelLeft;
        private TextView memberLabelRight;
        private TextView monthSale;
        private View divider;
        private ImageView labelIcon;
        private ImageView videoIcon;
        private ImageView memberTag;
        private TextView groupTag;

        private ConstraintLayout rootLayout;

        private ProductHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.product_img);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            originPrice = itemView.findViewById(R.id.origin_price);
            commentRate = itemView.findViewById(R.id.comment_rate);
            labelLayout = itemView.findViewById(R.id.label_layout);
            memberLabelLeft = itemView.findViewById(R.id.tv_member_label_left);
            memberLabelRight = itemView.findViewById(R.id.tv_member_label_right);
            monthSale = itemView.findViewById(R.id.tv_month_sale);
            divider = itemView.findViewById(R.id.divider);
            labelIcon = itemView.findViewById(R.id.iv_label);
            videoIcon = itemView.findViewById(R.id.iv_video_icon);
            memberTag = itemView.findViewById(R.id.member_tag);
            groupTag = itemView.findViewById(R.id.group_tag);

            rootLayout = itemView.findViewById(R.id.cl_root);
        }
    }
}
