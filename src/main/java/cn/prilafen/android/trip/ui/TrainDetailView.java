package cn.prilafen.android.trip.ui;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.train.response.TrainDetailResp;
import cn.prilafen.android.trip.model.train.response.TrainStopListResponse;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;

/**
 * 车次详情页
 */
public interface TrainDetailView {

    TripBaseNativeActivity getActivity();

    void setUI(TrainDetailResp trainList);

    void fillTimetable(TrainStopListResponse stopList);

    void updateMemberView(MemberStatus memberStatus);

    void setErrorPage(NetError error);
}
