package cn.prilafen.android.trip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.prilafen.android.trip.R;

/**
 * 乘机人证件类型选择：1 身份证、2 护照、4 回乡证
 */
public class PassportTypeBottomDialog extends Dialog implements View.OnClickListener {

    private OnItemSelectListenr mListener;

    public PassportTypeBottomDialog(Context context) {
        super(context, R.style.BottomAnimDialogStyle);
        setContentView(R.layout.trip_dialog_passport_type);
        findViewById(R.id.trip_passport_type_idcard).setOnClickListener(this);
        findViewById(R.id.trip_passport_type_passport).setOnClickListener(this);
        findViewById(R.id.trip_passport_type_home_return).setOnClickListener(this);
        findViewById(R.id.trip_passport_type_cancel).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int type = id == R.id.trip_passport_type_idcard ? 1
                : id == R.id.trip_passport_type_passport ? 2
                : id == R.id.trip_passport_type_home_return ? 4 : 0;
        if (type != 0 && mListener != null) {
            mListener.onItemSelect(type);
        }
        dismiss();
    }

    public void setOnItemSelectListener(OnItemSelectListenr listener) {
        mListener = listener;
    }

    public interface OnItemSelectListenr {
        void onItemSelect(int position);
    }
}
