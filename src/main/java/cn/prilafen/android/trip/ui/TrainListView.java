package cn.prilafen.android.trip.ui;

import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.train.response.SearchTrainResponse;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;

import java.util.List;

/**
 * 火车票列表页
 */
public interface TrainListView {

    TripBaseNativeActivity getActivity();

    /**
     * @param firstCome 查询原本是否有车次
     */
    void handleSearchResponse(SearchTrainResponse searchTrainResponse, boolean firstCome);

    void initFilterCondition(List<String> departStationList, List<String> arriveStationList, List<String> seatTypes);

    /**
     * 筛选后的车次数
     */
    void sendResult(int count);

    void updateMemberView(MemberStatus memberStatus);

    void handleError(int status);
}
