/*
 * Lists coupons and lets the user select usable ones and expand each coupon's rule text. The owner
 * hands in a list through setCoupons, together with the multiSelect flag that picks the tap
 * behavior. Taps change the isSelect and isExpand flags directly on the caller's CouponInfo
 * objects. Each change refreshes the affected rows through notifyItemChanged and reports selection
 * through CouponSelectListener. getCoupons returns the same list, so the owner can read the flags
 * afterwards.
 */
package cn.prilafen.cloan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.R2;
import cn.prilafen.cloan.model.beans.CouponInfo;

import java.util.List;

public final class CouponAdapter extends RecyclerView.Adapter {
    /**
     * Callbacks for coupon taps. Which method fires depends on the multiSelect flag given to
     * setCoupons.
     */
    public static interface CouponSelectListener {
        /**
         * Called with the ticketId of the coupon that has just become the only selected one.
         */
        void onCouponSelected(String couponId);

        /**
         * Carries no data. The current selection is in the isSelect flags of the list returned by
         * getCoupons.
         */
        void onSelectionChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.ll_coupon)
        LinearLayout couponLayout;
        @BindView(R2.id.rl_amount)
        RelativeLayout amountLayout;
        @BindView(R2.id.tv_amount)
        TextView amountTv;
        @BindView(R2.id.tv_unable)
        TextView unableTv;
        @BindView(R2.id.tv_label)
        TextView labelTv;
        @BindView(R2.id.tv_valid_period)
        TextView validPeriodTv;
        @BindView(R2.id.cb_apply)
        CheckBox applyCb;
        @BindView(R2.id.ll_rule)
        LinearLayout ruleLayout;
        @BindView(R2.id.iv_arrow)
        ImageView arrowIv;
        @BindView(R2.id.tv_desc)
        TextView descTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Null until setCoupons runs. getItemCount reports zero rows while it is null, so binding
     * never reads a null list.
     */
    protected List<CouponInfo> coupons;
    private Context context;
    CouponSelectListener listener;
    /**
     * When true, a tap makes the tapped coupon the sole selection. When false, a tap toggles that
     * coupon alone.
     */
    boolean multiSelect;

    public CouponAdapter(Context context, CouponSelectListener listener) {
        this.context = context;
        this.coupons = null;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.cloan_item_coupon, parent, false));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;

        final CouponInfo info = coupons.get(position);

        // A ticketStatus of 1 marks a usable coupon. Only these show the checkbox, get the yellow
        // background and respond to selection taps.
        if (info.ticketStatus == 1) {
            vh.applyCb.setVisibility(View.VISIBLE);
            vh.amountLayout.setBackgroundResource(AppResources.Drawable2.cloan_bg_corner_8dp_yellow_gradient);
        } else {
            vh.applyCb.setVisibility(View.GONE);
            vh.amountLayout.setBackgroundResource(AppResources.Drawable2.cloan_bg_corner_8dp_cyan);
        }

        vh.amountTv.setText(info.ticketValue);
        vh.unableTv.setText(info.failReason);
        vh.labelTv.setText(info.ticketLabel);
        vh.validPeriodTv.setText(info.validPeriod);
        // The checkbox only reflects isSelect. Taps on the row change the flag and rebind, so this
        // line keeps the box in step.
        vh.applyCb.setChecked(info.isSelect);
        if (info.isExpand) {
            vh.descTv.setVisibility(View.VISIBLE);
            vh.arrowIv.setImageResource(AppResources.Drawable2.cloan_icon_arrow_up);
        } else {
            vh.descTv.setVisibility(View.GONE);
            vh.arrowIv.setImageResource(AppResources.Drawable2.cloan_icon_arrow_down);
        }
        vh.descTv.setText(info.ticketDesc);

        // The listener keeps this row's position and CouponInfo from bind time. Each
        // notifyItemChanged rebinds the row and refreshes both.
        vh.couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (info.ticketStatus == 1) { // 可用，可以选择
                    // Example: rows 0, 1 and 2 with row 0 selected, and row 2 is tapped. Row 0 is
                    // cleared and redrawn, row 2 is set and redrawn, and onCouponSelected gets row
                    // 2's ticketId. Tapping row 2 again keeps it selected and fires the callback
                    // again.
                    if (multiSelect) { // 取消其他已选中的券，只选中当前这张
                        for (int i = 0; i < coupons.size(); i++) {
                            final CouponInfo c = coupons.get(i);
                            if (c.isSelect && i != position) {
                                c.isSelect = false;
                                notifyItemChanged(i);
                            }
                        }
                        info.isSelect = true;
                        notifyItemChanged(position);
                        if (info.isSelect && listener != null) {
                            listener.onCouponSelected(info.ticketId);
                        }
                    } else { // 切换当前券的选中状态
                        // Example: tapping an unselected coupon selects it, and a second tap
                        // clears it. onSelectionChanged fires after each tap.
                        info.isSelect = !info.isSelect;
                        notifyItemChanged(position);
                        if (listener != null) {
                            listener.onSelectionChanged();
                        }
                    }
                }
            }
        });
        // 点击展开/收起
        vh.ruleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // 如果当前打开而点击了箭头，就合上
                info.isExpand = !info.isExpand;
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public final long getItemId(final int position) {
        // Item ids simply equal positions.
        return position;
    }

    @Override
    public final int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    public final List<CouponInfo> getCoupons() {
        return coupons;
    }

    /**
     * Keeps the caller's list rather than a copy. Later changes the caller makes to it show up
     * only after a notify.
     */
    public final void setCoupons(List<CouponInfo> list, boolean multiSelect) {
        coupons = list;
        this.multiSelect = multiSelect;
        // Redraws every row so that visibility, checkbox and expand state match the new list.
        notifyDataSetChanged();
    }
}
