package cn.prilafen.android.trip.ui;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.flight.common.Flight;
import cn.prilafen.android.trip.model.flight.response.GetCouponsResponse;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;

/**
 * 机票预订页
 */
public interface FlightReserveView {

    TripBaseNativeActivity getActivity();

    void setUI(Flight flight);

    void fillCouponList(GetCouponsResponse couponsResp);

    void showErrorPage(int errorCode);

    void handleErrorCode(NetError error);

    void updatePrice(float discount);

    void couponsTryCountFailed(NetError error);

    void showCouponsLoading();

    void dismissCouponsLoading();

    void showOrderReserveLoading();

    void dismissOrderReserveLoading();

    void onQueryMemberStatus(MemberStatus memberStatus);
}
