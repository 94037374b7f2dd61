package cn.prilafen.android.stages.dialog;

import android.app.AlertDialog;
import android.content.Context;

import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.bean.StagesPdCouponOutput;

/**
 * 进入详情页时弹出的优惠提示：可减的金额
 */
public class PdCouponDialog {

    private final AlertDialog dialog;

    public PdCouponDialog(Context context, StagesPdCouponOutput data) {
        String message = context.getString(R.string.stages_pd_coupon_amount, data.discountAmount);
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.stages_coupon)
                .setMessage(message)
                .setPositiveButton(R.string.stages_app_confirm, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
