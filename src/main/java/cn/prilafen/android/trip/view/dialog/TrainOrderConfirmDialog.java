package cn.prilafen.android.trip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.model.train.common.Train;

import java.util.List;

/**
 * 火车票下单中的等待框：显示车次与乘客
 */
public class TrainOrderConfirmDialog extends Dialog {

    public TrainOrderConfirmDialog(Context context, Train train, List<String> names) {
        super(context, R.style.NoticeDialogStyle);
        setContentView(R.layout.trip_dialog_order_confirm);
        setCancelable(false);
        if (train != null) {
            ((TextView) findViewById(R.id.trip_order_confirm_tv_trip)).setText(train.getTrainStartDate() + " "
                    + train.getTrainCode() + " " + train.getFromStationName() + "-" + train.getToStationName());
        }
        ((TextView) findViewById(R.id.trip_order_confirm_tv_msg)).setText("正在为 " + TextUtils.join("、", names) + " 预订，请稍候");
    }
}
