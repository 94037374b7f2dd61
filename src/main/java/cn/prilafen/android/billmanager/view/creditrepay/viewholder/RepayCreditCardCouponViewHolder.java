/*
 * Shows one credit card that a coupon can be applied to in the main page's coupon module, with a
 * pay button that opens the repayment screen for that card's bill. onCreateView caches four views
 * from bm_item_credit_card_coupon. bindCoupon fills the icon, the bank name, and the card number
 * with the user name, then attaches a fresh click listener on each bind.
 */
package cn.prilafen.android.billmanager.view.creditrepay.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.IdRes;
import cn.prilafen.android.billmanager.AppResources.LayoutRes;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.creditrepay.CouponsAvaliableBillInfo;
import cn.prilafen.android.billmanager.view.creditrepay.CreditCardRepayActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 主页面优惠券模块，可还款信用卡ViewHolder
 */
public class RepayCreditCardCouponViewHolder extends BaseViewHolder<CouponsAvaliableBillInfo> {

    private ImageView iconView;// 银行图标
    private TextView nameText;// 银行名称
    private TextView numberText;// 卡号、用户名
    private TextView payButton;// 支付按钮

    public RepayCreditCardCouponViewHolder(Context context) {
        super(context);
    }

    @Override
    public void setData(CouponsAvaliableBillInfo data, int position) {
        bindCoupon(data, position);
    }

    @Override
    protected int getRootViewId() {
        return LayoutRes.bm_item_credit_card_coupon;
    }

    @Override
    public void onCreateView() {
        iconView = (ImageView) findViewById(IdRes.bm_img_icon);
        nameText = (TextView) findViewById(IdRes.tv_name);
        numberText = (TextView) findViewById(IdRes.tv_value);
        payButton = (TextView) findViewById(IdRes.tv_pay);
    }

    public void bindCoupon(final CouponsAvaliableBillInfo coupon, int position) {
        // A null icon string passes null to setImageURI instead of parsing it.
        iconView.setImageURI(coupon.cardIcon == null ? null : Uri.parse(coupon.cardIcon));
        nameText.setText(StringUtils.nullToEmpty(coupon.cardName));
        // Card number and user name are joined by one space, and either part may be empty.
        numberText.setText(StringUtils.nullToEmpty(coupon.cardNumber) + " " + StringUtils.nullToEmpty(coupon.userName));
        // The listener is replaced on each bind and captures this coupon, so a recycled row
        // launches the bill it now shows.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the handler body.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(getContext(), CreditCardRepayActivity.class);
                // billId is converted to a String and sent under the key billId.
                intent.putExtra("billId", coupon.billId + "");
                getContext().startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public BaseViewHolder<CouponsAvaliableBillInfo> getInstance() {
        return new RepayCreditCardCouponViewHolder(getContext());
    }
}
