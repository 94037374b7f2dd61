package cn.prilafen.android.trip.ui;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.trip.model.flight.common.PassInfoDto;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;

import java.util.List;

/**
 * 常用乘机人列表页
 */
public interface FlightPassengerListView {

    TripBaseNativeActivity getActivity();

    void setPassengers(List<PassInfoDto> passengers);

    void handleError(NetError error);
}
