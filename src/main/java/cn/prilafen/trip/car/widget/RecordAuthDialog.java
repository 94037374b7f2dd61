package cn.prilafen.trip.car.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.prilafen.trip.car.R;

/**
 * 行程录音授权：同意（右）或不同意（左），点击后由调用方决定关闭
 */
public class RecordAuthDialog extends Dialog {

    public RecordAuthDialog(Context context) {
        super(context, R.style.CarHintDialogStyle);
        setContentView(R.layout.car_record_auth_dialog);
        setCancelable(false);
    }

    public void setPositiveButtonClickListener(View.OnClickListener listener) {
        findViewById(R.id.car_record_auth_btn_agree).setOnClickListener(listener);
    }

    public void setNegativeButtonClickListener(View.OnClickListener listener) {
        findViewById(R.id.car_record_auth_btn_refuse).setOnClickListener(listener);
    }
}
