package cn.prilafen.android.trip.view.dialog;

import android.content.Context;

/**
 * 火车票预订页的优惠券选择
 */
public class TrainCouponsDialog extends CouponsDialog {

    public TrainCouponsDialog(Context context) {
        super(context);
    }
}
