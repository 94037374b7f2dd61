/*
 * Shows a vertical list of coupons in a RecyclerView, each row with a title, type, discount, date
 * and a collapsible rule text. setCoupons replaces the adapter's own list, and bindItem fills a
 * row from the matching CouponListItemBean. Clicks either toggle the rule text or ask for the
 * coupon through EventBus. Row state lives on the beans themselves: toggleExpand flips isExpand
 * and markCouponReceived sets ticketStatus to 1, and each change is followed by notifyItemChanged
 * so the row rebinds from the updated bean.
 */
package cn.prilafen.android.stages.adapter.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.bean.coupon.CouponListItemBean;
import cn.prilafen.android.stages.event.StagesDetailRequestEvent;
import cn.prilafen.android.stages.util.CollectionUtils;
import cn.prilafen.android.stages.util.PriceFormatter;
import cn.prilafen.android.stages.util.SpanBuilder;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DetailCouponAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter and never replaced; setCoupons copies the caller's items into it, so
     * the caller's list can change afterwards without affecting the rows.
     */
    private List<CouponListItemBean> coupons = new ArrayList<>();
    private final Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CouponViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public DetailCouponAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears before adding so the new items replace the old ones rather than being appended, then
     * redraws every row.
     */
    public void setCoupons(@NonNull List<CouponListItemBean> coupons) {
        this.coupons.clear();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    /**
     * Only the first coupon whose rpCode equals code is marked. code must be non-null because
     * equals is called on it, and an empty list or no match leaves everything untouched.
     */
    public void markCouponReceived(@NonNull String code) {
        if (CollectionUtils.isEmpty(this.coupons))
            return;
        for (CouponListItemBean bean : coupons) {
            if (code.equals(bean.rpCode)) {
                bean.ticketStatus = 1;
                // The position is looked up after the match because the for-each loop keeps no
                // index.
                int position = coupons.indexOf(bean);
                if (position >= 0 && position < coupons.size()) {
                    notifyItemChanged(position);
                }
                break;
            }
        }
    }

    public CouponViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(StagesResources.Layout.stages_item_detail_coupon,
                parent, false);
        CouponViewHolder viewHolder = new CouponViewHolder(view);
        return viewHolder;
    }

    /**
     * Skips the bind when the holder's adapter position is outside the list, for example -1 while
     * the row is being removed. Every listener is set again on each bind because holders are
     * recycled across coupons.
     */
    public void bindItem(CouponViewHolder holder, int position) {
        if (holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= coupons.size())
            return;
        CouponListItemBean bean = this.coupons.get(position);

        holder.titleView.setText(bean.rpName);
        holder.typeView.setText(PriceFormatter.getTicketTypeText(context, bean.ticketType));
        holder.rangeView.setText(context.getString(StagesResources.StringRes2.stages_coupon_ticket_desc));
        bindDiscount(holder.discountView, bean.ticketType, bean.discountValue);
        // availableTime is shown in its String.valueOf form; no date formatting happens here.
        holder.dateView.setText(String.valueOf(bean.availableTime));
        holder.ruleDetailView.setText(bean.ticketDesc);

        // A ticketStatus of 1 marks a received coupon. Both visibilities and the arrow angle are
        // set on every bind so that a recycled holder never keeps the previous coupon's state.
        holder.receivedIcon.setVisibility(bean.ticketStatus == 1 ? View.VISIBLE : View.GONE);
        holder.ruleDetailView.setVisibility(bean.isExpand ? View.VISIBLE : View.GONE);
        holder.arrowView.setRotation(bean.isExpand ? 180 : 0);
        holder.ruleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The position is read at click time, not taken from the bind, because rows can
                // move after binding; toggleExpand rejects -1.
                toggleExpand(holder.getAdapterPosition());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                toggleExpand(holder.getAdapterPosition());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A logged-out user is sent to login. A logged-in click on a coupon not yet
                // received posts a StagesDetailRequestEvent with code 4 and its rpCode, and a
                // click on a received coupon does nothing.
                if (!LoginFacade.isLoggedIn()) {
                    LoginFacade.login(context);
                } else if (bean.ticketStatus != 1) {
                    //领券
                    EventBus.getDefault().post(new StagesDetailRequestEvent(4, bean.rpCode));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Flips isExpand on the bean and rebinds only that row, which shows or hides the rule text and
     * turns the arrow by 180 degrees.
     */
    private void toggleExpand(int pos) {
        if (pos < 0 || pos >= coupons.size())
            return;
        coupons.get(pos).isExpand = !coupons.get(pos).isExpand;
        notifyItemChanged(pos);
    }

    /**
     * Type 3 treats valueString as a ratio multiplied by 10, so "0.85" becomes 8.5 before
     * PriceFormatter.formatNumber formats it at text size 20. In that case valueString must parse
     * as a float, or Float.valueOf throws NumberFormatException. Any other type shows the currency
     * unit at size 8 followed by the raw valueString at size 20.
     */
    private void bindDiscount(TextView view, int ticketType, String valueString) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (ticketType == 3) {
            float discountRatio = 10 * Float.valueOf(valueString).floatValue();
            SpannableStringBuilder valueBuilder = SpanBuilder
                    .of(PriceFormatter.formatNumber((double) discountRatio))
                    .textSize(20)
                    .build();
            builder.append(valueBuilder);
        } else {
            SpannableStringBuilder unitBuilder = SpanBuilder.of(context.getString(StagesResources.StringRes2.stages_unit_rmb))
                    .textSize(8)
                    .build();
            SpannableStringBuilder valueBuilder = SpanBuilder.of(valueString)
                    .textSize(20)
                    .build();
            builder.append(unitBuilder).append(valueBuilder);
        }
        view.setText(builder);
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView dateView;
        private TextView ruleView;
        private ImageView arrowView;
        public TextView ruleDetailView;
        private ImageView receivedIcon;
        private TextView discountView;
        private TextView typeView;
        private TextView rangeView;

        /**
         * Views are looked up once per holder here, so binding never searches the layout again.
         */
        public CouponViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(StagesResources.Id.title);
            dateView = (TextView) itemView.findViewById(StagesResources.Id.date_tv);
            ruleView = (TextView) itemView.findViewById(StagesResources.Id.rule_tv);
            arrowView = (ImageView) itemView.findViewById(StagesResources.Id.rule_arrow);
            ruleDetailView = (TextView) itemView.findViewById(StagesResources.Id.rule_detail);
            receivedIcon = (ImageView) itemView.findViewById(StagesResources.Id.iv_received);
            discountView = (TextView) itemView.findViewById(StagesResources.Id.discount_value);
            typeView = (TextView) itemView.findViewById(StagesResources.Id.ticket_type);
            rangeView = (TextView) itemView.findViewById(StagesResources.Id.ticket_range);
        }
    }
}
