package cn.prilafen.android.stages.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.api.ApiUrls;
import cn.prilafen.android.stages.bean.coupon.CouponListItemBean;
import cn.prilafen.android.stages.bean.detail.DetailDrawCouponInput;
import cn.prilafen.android.stages.bean.coupon.CartCouponInput;
import cn.prilafen.android.stages.bean.coupon.CartCouponOutput;

import java.util.List;

/**
 * 购物车领券：参数 "productList" 为这些商品的 id，列出可领的券，点领取领一张
 */
public class CartCouponDialog extends DialogFragment {

    private LinearLayout list;

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        CartCouponInput input = new CartCouponInput();
        input.productIds = getArguments() == null ? null : (List<String>) getArguments().getSerializable("productList");
        NetClient.request(getActivity(), ApiUrls.CART_COUPON_LIST, input, new NetCallback<CartCouponOutput>() {
            @Override
            public void onSuccess(CartCouponOutput result, boolean fromCache) {
                if (isAdded() && result != null && result.list != null) {
                    showCoupons(result.list);
                }
            }

            @Override
            public void onError(NetError error) {
                if (isAdded()) {
                    ToastUtils.show(getActivity(), error.getMessage());
                }
            }
        });
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.stages_coupon).setView(list).create();
    }

    private void showCoupons(List<CouponListItemBean> coupons) {
        list.removeAllViews();
        for (final CouponListItemBean coupon : coupons) {
            final TextView item = new TextView(getActivity());
            item.setPadding(0, 12, 0, 12);
            item.setText(coupon.rpName + "  " + getString(R.string.stages_take_coupon_label));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    draw(coupon, item);
                }
            });
            list.addView(item);
        }
    }

    private void draw(final CouponListItemBean coupon, final TextView item) {
        DetailDrawCouponInput input = new DetailDrawCouponInput();
        input.rpCode = coupon.rpCode;
        NetClient.request(getActivity(), ApiUrls.DRAW_COUPON, input, new NetCallback<Object>() {
            @Override
            public void onSuccess(Object result, boolean fromCache) {
                if (isAdded()) {
                    item.setText(coupon.rpName + "  " + getString(R.string.stages_already_get));
                    item.setEnabled(false);
                    ToastUtils.show(getActivity(), R.string.stages_draw_success);
                }
            }

            @Override
            public void onError(NetError error) {
                if (isAdded()) {
                    ToastUtils.show(getActivity(), error.getMessage());
                }
            }
        });
    }
}
