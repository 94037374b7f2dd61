package cn.prilafen.android.trip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.activity.origin.home.controller.HomeFlightViewController;

/**
 * 首页机票舱位选择：经济舱（"0"）或公务/头等舱（"1"）
 */
public class BottomDialog extends Dialog implements View.OnClickListener {

    private OnItemSelectListenr mListener;

    public BottomDialog(Context context) {
        super(context, R.style.BottomAnimDialogStyle);
        setContentView(R.layout.trip_dialog_bottom_cabin);
        findViewById(R.id.trip_bottom_dialog_economy).setOnClickListener(this);
        findViewById(R.id.trip_bottom_dialog_business).setOnClickListener(this);
        findViewById(R.id.trip_bottom_dialog_cancel).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.trip_bottom_dialog_economy) {
            select(HomeFlightViewController.FlightParams.param_Cabin_JingJi);
        } else if (id == R.id.trip_bottom_dialog_business) {
            select(HomeFlightViewController.FlightParams.param_Cabin_ShangWu);
        }
        dismiss();
    }

    private void select(String id) {
        if (mListener != null) {
            mListener.onItemSelect(id);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListenr listener) {
        mListener = listener;
    }

    public interface OnItemSelectListenr {
        void onItemSelect(String id);
    }
}
