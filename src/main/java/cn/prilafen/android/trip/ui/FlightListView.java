package cn.prilafen.android.trip.ui;

import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.flight.response.SearchFlightResponse;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;

/**
 * 航班列表页
 */
public interface FlightListView {

    TripBaseNativeActivity getActivity();

    /**
     * @param data 为 null 时显示无航班
     */
    void setFlightList(SearchFlightResponse data);

    void setErrorPage(int type);

    void updateMemberView(MemberStatus vipStatus);
}
