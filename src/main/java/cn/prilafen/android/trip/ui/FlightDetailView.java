package cn.prilafen.android.trip.ui;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.flight.response.FlightDetailResponse;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;

/**
 * 舱位报价详情页
 */
public interface FlightDetailView {

    TripBaseNativeActivity getActivity();

    void setUI(FlightDetailResponse flightDetailResponse);

    void setErrorPage(NetError error);

    void updateMemberView(MemberStatus status);
}
