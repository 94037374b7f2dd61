/*
 * Renders one repayment coupon card in two passes. isSelect picks the background and, for value 2,
 * the greyed look. status then either restores normal colours or greys the card and sets a tag
 * image through showInvalidState. The name, validity range, remark and amount are filled last,
 * with whole amounts shown without decimals. Each branch changes only the views it names, so
 * anything a branch leaves alone keeps its state from an earlier bind of this holder.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentCouponInfo;

public class CouponsItemViewHolder extends BaseViewHolder{
    private ImageView bgView;
    private ImageView tagView;
    private TextView nameView;
    private TextView timeView;
    private TextView remarkView;
    private TextView symbolView;
    private TextView amountView;

    public CouponsItemViewHolder(Context context) {
        super(context);
    }

    @Override
    public void bind(Object data, int position) {

        RepaymentCouponInfo info = (RepaymentCouponInfo) data;
        // Values 0 and 1 only swap the background. They leave tagView and the text colours to the
        // status block below. A value outside 0–2 changes nothing in this block.
        if (info.isSelect == 0) {
            bgView.setBackground(getContext().getResources().getDrawable(BillManagerResources.DrawableRes.bm_bg_coupons));
        } else if (info.isSelect == 1) {
            bgView.setBackground(getContext().getResources().getDrawable(BillManagerResources.DrawableRes.bm_bg_coupons_checked));
        } else if (info.isSelect == 2) {
            // The tag hidden here is shown again if status is 2 or 3, because showInvalidState
            // makes it visible.
            tagView.setVisibility(View.INVISIBLE);
            nameView.setTextColor(getContext().getResources().getColor(BillManagerResources.ColorRes.bm_text_color_item_invalid));
            timeView.setTextColor(getContext().getResources().getColor(BillManagerResources.ColorRes.bm_text_color_item_invalid));
            remarkView.setTextColor(getContext().getResources().getColor(BillManagerResources.ColorRes.bm_text_color_item_invalid));
            symbolView.setTextColor(getContext().getResources().getColor(BillManagerResources.ColorRes.bm_text_color_item_amount_invalid));
            amountView.setTextColor(getContext().getResources().getColor(BillManagerResources.ColorRes.bm_text_color_item_amount_invalid));
            bgView.setBackground(getContext().getResources().getDrawable(BillManagerResources.DrawableRes.bm_bg_coupons));
        }
        //名称
        nameView.setText(info.title);
        // The isSelect check stops status 1 from undoing the grey colours already applied for
        // isSelect 2.
        if (info.isSelect != 2 && 1 == info.status) {//使用在使用的优惠券
            tagView.setVisibility(View.INVISIBLE);
            nameView.setTextColor(getContext().getResources().getColor(BillManagerResources.ColorRes.bm_text_color_black));
            timeView.setTextColor(getContext().getResources().getColor(BillManagerResources.ColorRes.bm_text_color_item_date));
            remarkView.setTextColor(getContext().getResources().getColor(BillManagerResources.ColorRes.bm_text_color_item_remark));
            symbolView.setTextColor(getContext().getResources().getColor(BillManagerResources.ColorRes.bm_text_color_item_amount));
            amountView.setTextColor(getContext().getResources().getColor(BillManagerResources.ColorRes.bm_text_color_item_amount));
        } else if (2 == info.status) {//已被使用的优惠券
            showInvalidState();
            tagView.setImageDrawable(getContext().getResources().getDrawable(BillManagerResources.DrawableRes.bm_icon_coupons_used));
        } else if (3 == info.status) {//不在使用时间内的优惠券
            showInvalidState();
            tagView.setImageDrawable(getContext().getResources().getDrawable(BillManagerResources.DrawableRes.bm_icon_coupons_over_date));
        }
        //时间
        timeView.setText(info.startDate + "至" + info.endDate);
        //备注
        remarkView.setText(info.remark);
        //金额
        boolean isInteger = Math.floor(info.amount) == info.amount;
        amountView.setText(isInteger ? (info.amount.intValue() + "") : info.amount.toString());

    }

    @Override
    public void recycle() {
        bgView = (ImageView) findView(BillManagerResources.IdRes.bm_iv_coupons_bg);
        tagView = (ImageView) findView(BillManagerResources.IdRes.bm_iv_coupons_tag);
        nameView = (TextView) findView(BillManagerResources.IdRes.bm_tv_coupons_name);
        timeView = (TextView) findView(BillManagerResources.IdRes.bm_tv_coupons_time);
        remarkView = (TextView) findView(BillManagerResources.IdRes.bm_tv_coupons_remark);
        symbolView = (TextView) findView(BillManagerResources.IdRes.bm_tv_money_symbol);
        amountView = (TextView) findView(BillManagerResources.IdRes.bm_tv_coupons_amount);
    }

    @Override
    protected int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_coupons;
    }

    @Override
    public BaseViewHolder<RepaymentCouponInfo> createHolder() {
        return new CouponsItemViewHolder(getContext());
    }

    /**
     * Greys every text view and shows the tag. Callers set the tag image and the background
     * themselves.
     */
    private void showInvalidState() {
        tagView.setVisibility(View.VISIBLE);
        nameView.setTextColor(getContext().getResources().getColor(BillManagerResources.ColorRes.bm_text_color_item_invalid));
        timeView.setTextColor(getContext().getResources().getColor(BillManagerResources.ColorRes.bm_text_color_item_invalid));
        remarkView.setTextColor(getContext().getResources().getColor(BillManagerResources.ColorRes.bm_text_color_item_invalid));
        symbolView.setTextColor(getContext().getResources().getColor(BillManagerResources.ColorRes.bm_text_color_item_amount_invalid));
        amountView.setTextColor(getContext().getResources().getColor(BillManagerResources.ColorRes.bm_text_color_item_amount_invalid));
    }

}
