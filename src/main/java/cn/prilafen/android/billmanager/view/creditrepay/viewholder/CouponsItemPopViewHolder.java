/*
 * Binds one coupon to a row of the repayment coupon-choosing popup. onCreateView looks up six
 * views from the bm_item_coupons_pop layout, and setData forwards each item to bindCoupon, which
 * sets the check icon from the choose flag and fills five texts. The view fields are assigned only
 * in onCreateView, so it must run before any bind.
 */
package cn.prilafen.android.billmanager.view.creditrepay.viewholder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.DrawableRes;
import cn.prilafen.android.billmanager.AppResources.IdRes;
import cn.prilafen.android.billmanager.AppResources.LayoutRes;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.creditrepay.CouponsPromotionInfo;

/**
 * 还款选择优惠券弹窗优惠券ItemViewHolder
 */
public class CouponsItemPopViewHolder extends BaseViewHolder<CouponsPromotionInfo> {

    /**
     * Each view field is assigned once in onCreateView and rewritten on every bind, so a recycled
     * row shows only the current coupon.
     */
    private TextView nameText;// 优惠券名称
    private TextView discountText;// 抵扣金额
    private TextView typeText;// 抵扣类型
    private TextView descriptionText;// 描述
    private TextView timeText;// 可用时间
    private ImageView checkBox;// 选中框

    public CouponsItemPopViewHolder(Context context) {
        super(context);
    }

    @Override
    public void setData(CouponsPromotionInfo data, int position) {
        bindCoupon(data, position);
    }

    public void bindCoupon(final CouponsPromotionInfo coupon, int position) {
        // Both branches set an icon, so a reused row never keeps the previous coupon's checked
        // state.
        if(coupon.choose){
            checkBox.setImageResource(DrawableRes.bm_icon_checked);
        }else{
            checkBox.setImageResource(DrawableRes.bm_icon_unchecked);
        }
        // Null fields become empty strings, which clears text left over from an earlier coupon.
        nameText.setText(StringUtils.nullToEmpty(coupon.repaymentCouponName));
        discountText.setText(StringUtils.nullToEmpty(coupon.discountAmount));
        typeText.setText(StringUtils.nullToEmpty(coupon.typeDesc));
        descriptionText.setText(StringUtils.nullToEmpty(coupon.couponDescription));
        timeText.setText(StringUtils.nullToEmpty(coupon.availableTime));
    }

    @Override
    public void onCreateView() {
        nameText = (TextView) findViewById(IdRes.tv_repaymentCouponName);
        discountText = (TextView) findViewById(IdRes.tv_discountAmount);
        typeText = (TextView) findViewById(IdRes.tv_typeDesc);
        descriptionText = (TextView) findViewById(IdRes.tv_couponDescription);
        timeText = (TextView) findViewById(IdRes.tv_availableTime);
        checkBox = (ImageView) findViewById(IdRes.check_box);
    }

    @Override
    protected int getRootViewId() {
        return LayoutRes.bm_item_coupons_pop;
    }

    /**
     * Returns a fresh holder on the same Context, so each list row gets its own set of view
     * references.
     */
    @Override
    public BaseViewHolder<CouponsPromotionInfo> getInstance() {
        return new CouponsItemPopViewHolder(getContext());
    }
}
