package cn.prilafen.android.trip.ui;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;

/**
 * 新增、编辑乘机人页
 */
public interface FlightPassengerEditView {

    TripBaseNativeActivity getActivity();

    void handleError(NetError error);
}
