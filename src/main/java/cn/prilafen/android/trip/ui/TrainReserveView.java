package cn.prilafen.android.trip.ui;

import android.view.ViewStub;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.flight.common.Coupons;
import cn.prilafen.android.trip.model.flight.response.GetCouponsResponse;
import cn.prilafen.android.trip.model.train.common.Passenger;
import cn.prilafen.android.trip.model.train.response.TrainStopListResponse;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;

import java.util.List;

/**
 * 火车票预订页：Presenter 与页内各区块（车次头部、乘客、优惠券）的控制器经由它访问页面
 */
public interface TrainReserveView {

    TripBaseNativeActivity getActivity();

    /**
     * 按选中的优惠券试算
     */
    void couponsTryCount();

    void fillCouponList(GetCouponsResponse getCouponsResponse);

    void updatePrice(float discount);

    void couponsTryCountFailed(NetError netError);

    /**
     * 乘客增减后刷新价格、优惠券与选座
     */
    void passengerChange();

    ViewStub getHeaderStub();

    void updateMemberView(MemberStatus memberStatus);

    void fillTimetable(TrainStopListResponse trainStopListResponse);

    void handleErrorCode(NetError netError);

    void openTimeTable();

    List<Passenger> getPassengerList();

    void setSelectedCoupon(Coupons coupons);

    Coupons getSelectedCoupon();

    MemberStatus getMemberStatus();

    /**
     * "1"：会员专享券只限本人出行使用
     */
    String selfLimit();

    void showOrderReserveLoading();

    void dismissOrderReserveLoading();

    /**
     * @param loginStatus 0 未登录，1 已过期，其他已登录
     */
    void update12306ItemView(int loginStatus, String accountId, String accountNo);
}
