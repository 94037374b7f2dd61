package cn.prilafen.android.trip.ui;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.trip.model.train.response.TrainOrderDetailResponse;
import cn.prilafen.android.trip.model.train.response.TrainStopListResponse;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;

/**
 * 火车票订单详情页
 */
public interface TrainOrderDetailView {

    TripBaseNativeActivity getActivity();

    void setOrderDetailUI(TrainOrderDetailResponse data);

    void showStopsDialog(TrainStopListResponse stopListData);

    void dealWithErrorCode(NetError error);

    void cancelOrderUI();
}
