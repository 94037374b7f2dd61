package cn.prilafen.android.trip.ui;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.trip.model.train.common.Passenger;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;

import java.util.List;

/**
 * 火车票乘客列表页
 */
public interface TrainPassengerListView {

    TripBaseNativeActivity getActivity();

    void setPassengers(List<Passenger> passengers);

    void handleError(NetError error);
}
