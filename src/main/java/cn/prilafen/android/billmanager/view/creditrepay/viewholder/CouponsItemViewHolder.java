/*
 * Renders one repayment coupon card in the user's coupon list. onCreateView caches seven views
 * from bm_item_coupons. bindCoupon first picks the background from isSelect, then picks a text
 * style and corner tag from status, and then fills the name, validity range, remark and amount.
 * Each of the three apply*Style helpers sets the tag visibility and all five text colours, so
 * whichever runs last decides the row's look. A selection value of 2 takes precedence over an
 * available status, but a used or expired status still overrides the invalid style.
 */
package cn.prilafen.android.billmanager.view.creditrepay.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.ColorIds;
import cn.prilafen.android.billmanager.AppResources.DrawableRes;
import cn.prilafen.android.billmanager.AppResources.IdRes;
import cn.prilafen.android.billmanager.AppResources.LayoutRes;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentCouponInfo;

/**
 * 我的优惠券单张优惠券的ViewHolder
 */
public class CouponsItemViewHolder extends BaseViewHolder<RepaymentCouponInfo> {

    private ImageView backgroundView;// 背景
    private ImageView tagView;// 提示标签 过期/已使用
    private TextView nameText;// 名称
    private TextView timeText;// 有效时间
    private TextView remarkText;// 备注
    private TextView moneySymbolText;// 货币符
    private TextView amountText;// 可抵扣金额

    public CouponsItemViewHolder(Context context) {
        super(context);
    }

    @Override
    public void setData(RepaymentCouponInfo data, int position) {
        bindCoupon(data, position);
    }

    @Override
    public void onCreateView() {
        backgroundView = (ImageView) findViewById(IdRes.bm_iv_coupons_bg);
        tagView = (ImageView) findViewById(IdRes.bm_iv_coupons_tag);
        nameText = (TextView) findViewById(IdRes.bm_tv_coupons_name);
        timeText = (TextView) findViewById(IdRes.bm_tv_coupons_time);
        remarkText = (TextView) findViewById(IdRes.bm_tv_coupons_remark);
        moneySymbolText = (TextView) findViewById(IdRes.bm_tv_money_symbol);
        amountText = (TextView) findViewById(IdRes.bm_tv_coupons_amount);
    }

    @Override
    protected int getRootViewId() {
        return LayoutRes.bm_item_coupons;
    }

    public void bindCoupon(final RepaymentCouponInfo coupon, int position) {
        // isSelect values other than 0, 1 and 2 leave the background as the previous bind set it.
        if (coupon.isSelect == 0) {// 未选中状态
            backgroundView.setBackground(getContext().getResources().getDrawable(DrawableRes.bm_bg_coupons));
        } else if (coupon.isSelect == 1) {// 选中状态
            backgroundView.setBackground(getContext().getResources().getDrawable(DrawableRes.bm_bg_coupons_checked));
        } else if (coupon.isSelect == 2) {// 无效状态
            // applyInvalidStyle hides the tag, but a used or expired branch below may show it
            // again.
            applyInvalidStyle();
            backgroundView.setBackground(getContext().getResources().getDrawable(DrawableRes.bm_bg_coupons));
        }
        nameText.setText(StringUtils.nullToEmpty(coupon.title));
        // Worked cases: isSelect 2 with status 1 skips every branch and keeps the invalid style.
        // isSelect 2 with status 3 runs applyUsedStyle and shows the expired tag. isSelect 0 with
        // status 1 gets the available colours.
        if (coupon.isSelect != 2 && 1 == coupon.status) {
            applyAvailableStyle();
        } else if (2 == coupon.status) {
            applyUsedStyle();
            tagView.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.bm_icon_coupons_used));
        } else if (3 == coupon.status) {
            applyUsedStyle();
            tagView.setImageDrawable(getContext().getResources().getDrawable(DrawableRes.bm_icon_coupons_over_date));
        }
        // A missing date becomes empty, so a null end date leaves the text ending in 至.
        timeText.setText(StringUtils.nullToEmpty(coupon.startDate) + "至" + StringUtils.nullToEmpty(coupon.endDate));
        remarkText.setText(coupon.remark);
        // amount goes through Double.valueOf before formatting, so it must hold a numeric value.
        amountText.setText(formatAmount(Double.valueOf(coupon.amount)));
    }

    @Override
    public BaseViewHolder<RepaymentCouponInfo> getInstance() {
        return new CouponsItemViewHolder(getContext());
    }

    /**
     * 将当前选项设置为无效样式
     */
    private void applyInvalidStyle() {
        tagView.setVisibility(View.INVISIBLE);
        nameText.setTextColor(getContext().getResources().getColor(ColorIds.bm_text_color_item_invalid));
        timeText.setTextColor(getContext().getResources().getColor(ColorIds.bm_text_color_item_invalid));
        remarkText.setTextColor(getContext().getResources().getColor(ColorIds.bm_text_color_item_invalid));
        moneySymbolText.setTextColor(getContext().getResources().getColor(ColorIds.bm_text_color_item_amount_invalid));
        amountText.setTextColor(getContext().getResources().getColor(ColorIds.bm_text_color_item_amount_invalid));
    }

    /**
     * 将当前选项设置为已使用或已过期样式
     */
    private void applyUsedStyle() {
        // Uses the same colours as applyInvalidStyle. The difference is that the tag is made
        // visible so the used or expired icon set by the caller appears.
        tagView.setVisibility(View.VISIBLE);
        nameText.setTextColor(getContext().getResources().getColor(ColorIds.bm_text_color_item_invalid));
        timeText.setTextColor(getContext().getResources().getColor(ColorIds.bm_text_color_item_invalid));
        remarkText.setTextColor(getContext().getResources().getColor(ColorIds.bm_text_color_item_invalid));
        moneySymbolText.setTextColor(getContext().getResources().getColor(ColorIds.bm_text_color_item_amount_invalid));
        amountText.setTextColor(getContext().getResources().getColor(ColorIds.bm_text_color_item_amount_invalid));
    }

    /**
     * 将当前选项设置为可用样式
     */
    private void applyAvailableStyle() {
        tagView.setVisibility(View.INVISIBLE);
        nameText.setTextColor(getContext().getResources().getColor(ColorIds.bm_text_color_black));
        timeText.setTextColor(getContext().getResources().getColor(ColorIds.bm_text_color_item_date));
        remarkText.setTextColor(getContext().getResources().getColor(ColorIds.bm_text_color_item_remark));
        moneySymbolText.setTextColor(getContext().getResources().getColor(ColorIds.bm_text_color_item_amount));
        amountText.setTextColor(getContext().getResources().getColor(ColorIds.bm_text_color_item_amount));
    }

    /**
     * Drops the fraction only for whole values. For example, 50.0 gives "50" through intValue,
     * while 12.5 keeps Double.toString and gives "12.5".
     */
    private String formatAmount(Double amount) {
        if (isWholeNumber(amount)) {
            return amount.intValue() + "";
        }
        return amount.toString();
    }

    /**
     * True when flooring leaves the value unchanged. For example, 3.0 floors to 3.0, but 3.2
     * floors to 3.0 and differs. A null argument throws when it is unboxed.
     */
    public static boolean isWholeNumber(Double num) {
        return Math.floor(num) == num;
    }
}
