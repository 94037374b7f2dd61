package cn.prilafen.android.trip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.model.flight.common.Flight;

/**
 * 机票下单中的等待框：显示所订航班
 */
public class OrderConfirmDialog extends Dialog {

    public OrderConfirmDialog(Context context, Flight flight) {
        super(context, R.style.NoticeDialogStyle);
        setContentView(R.layout.trip_dialog_order_confirm);
        setCancelable(false);
        if (flight != null) {
            ((TextView) findViewById(R.id.trip_order_confirm_tv_trip)).setText(
                    flight.getDepartDate() + " " + flight.getDepartTime() + " " + flight.getAirCompanyName() + flight.getFlightNo());
        }
        ((TextView) findViewById(R.id.trip_order_confirm_tv_msg)).setText("正在为您预订，请稍候");
    }
}
