package cn.prilafen.trip.car.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.prilafen.trip.car.R;

/**
 * 支付后返现的说明
 */
public class CarReturnCashInstructionDialog extends Dialog {

    public CarReturnCashInstructionDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.car_return_cash_instruction_dialog);
        findViewById(R.id.car_return_cash_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
