/*
 * Lists coupons in a RecyclerView, each row showing a price, title, validity date, description and
 * a take-coupon button whose look depends on whether the coupon was already received. The adapter
 * keeps its own copy of the coupons: setCoupons refills it, and markCouponReceived sets a bean's
 * ticketStatus to 1 and rebinds that row. Tapping a row sends a logged-out user to login. For a
 * logged-in user it posts a request event through EventBus, but only for coupons not yet received.
 */
package cn.prilafen.android.stages.adapter.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.bean.coupon.CouponListItemBean;
import cn.prilafen.android.stages.event.StagesDetailRequestEvent;
import cn.prilafen.android.stages.util.CollectionUtils;
import cn.prilafen.android.stages.util.DensityUtil;
import cn.prilafen.android.stages.util.TextViewUtil;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailCouponAdapter extends RecyclerView.Adapter {
    private List<CouponListItemBean> coupons = new ArrayList<>();
    private final Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ProductCouponViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public ProductDetailCouponAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is always replaced, but notifyDataSetChanged is called only when hasController is
     * true. With false, no notify call is made here and the refresh is left to the caller.
     */
    public void setCoupons(@NonNull List<CouponListItemBean> coupons, boolean hasController) {
        this.coupons.clear();
        this.coupons.addAll(coupons);
        if (hasController)
            notifyDataSetChanged();
    }

    /**
     * Marks only the first coupon whose rpCode equals code and redraws that row. code must be
     * non-null, and an empty list or no match changes nothing.
     */
    public void markCouponReceived(@NonNull String code) {
        if (CollectionUtils.isEmpty(this.coupons))
            return;
        for (CouponListItemBean bean : coupons) {
            if (code.equals(bean.rpCode)) {
                bean.ticketStatus = 1;
                int position = coupons.indexOf(bean);
                if (position >= 0 && position < coupons.size()) {
                    notifyItemChanged(position);
                }
                break;
            }
        }
    }

    public ProductCouponViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(StagesResources.Layout.stages_item_detail_coupon_new,
                parent, false);
        ProductCouponViewHolder viewHolder = new ProductCouponViewHolder(view);
        return viewHolder;
    }

    /**
     * Returns early when the holder's adapter position is outside the list, for example -1 during
     * removal.
     */
    public void bindItem(ProductCouponViewHolder holder, int position) {
        if (holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= coupons.size())
            return;
        final CouponListItemBean bean = this.coupons.get(position);
        holder.titleView.setText(bean.label);
        bindPrice(holder.discountView, bean.rpType, bean.discountValueDisplay);
        holder.dateView.setText(bean.availableTime);
        // Both branches set the text, color and background together, so a recycled holder never
        // mixes the look of one state with the other.
        if (bean.ticketStatus == 1) {
            holder.takeCouponView.setText(StagesResources.StringRes2.stages_already_get);
            holder.takeCouponView.setTextColor(ContextCompat.getColor(context,StagesResources.ColorRes2.stages_color_606372));
            holder.takeCouponView.setBackground(ContextCompat.getDrawable(context, StagesResources.DrawableRes2.stages_radius_15_solid_f6f6f6));
        } else {
            holder.takeCouponView.setText(StagesResources.StringRes2.stages_take_coupon_label);
            holder.takeCouponView.setTextColor(ContextCompat.getColor(context,StagesResources.ColorRes2.white));
            holder.takeCouponView.setBackground(ContextCompat.getDrawable(context, StagesResources.DrawableRes2.stages_radius_15_solid_fd5548));
        }
        holder.descView.setText(bean.labelDisplay);
        // The listener captures this bind's bean. A logged-in click posts a
        // StagesDetailRequestEvent with code 4 and the rpCode, but only while ticketStatus is not
        // 1.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!LoginFacade.isLoggedIn()) {
                    LoginFacade.login(context);
                } else if (bean.ticketStatus != 1) {
                    EventBus.getDefault().post(new StagesDetailRequestEvent(4, bean.rpCode));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Type 1 joins the currency unit, a small space and the price, then passes that text, the unit
     * string and 14sp converted to pixels to TextViewUtil.setSubstringSize. Any other type shows
     * the price alone at 36sp. Both branches apply the same typeface from DensityUtils.
     */
    private void bindPrice(TextView discountView, int type, String price) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (type == 1) {
            discountView.setTypeface(DensityUtils.getTypeface());
            TextViewUtil.setSubstringSize(discountView, context.getString(StagesResources.StringRes2.stages_unit_rmb) + context.getString(StagesResources.StringRes2.stages_kongge_small) + price, context.getString(StagesResources.StringRes2.stages_unit_rmb),
                    DensityUtil.sp2px(context, 14f));
        } else {
            discountView.setText(price);
            discountView.setTypeface(DensityUtils.getTypeface());
            discountView.setTextSize(36f);
        }
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    public class ProductCouponViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView dateView;
        private TextView discountView;
        private TextView takeCouponView;
        private TextView descView;

        /**
         * Each holder resolves its five views once, when it is created.
         */
        public ProductCouponViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(StagesResources.Id.tv_title);
            dateView = (TextView) itemView.findViewById(StagesResources.Id.tv_date);
            takeCouponView = (TextView) itemView.findViewById(StagesResources.Id.tv_take_coupon);
            discountView = (TextView) itemView.findViewById(StagesResources.Id.discount_value);
            descView = (TextView) itemView.findViewById(StagesResources.Id.tv_coupon_desc);
        }
    }
}
