package cn.prilafen.android.trip.ui;

import cn.prilafen.android.trip.model.common.city.TrainCity;
import cn.prilafen.android.trip.model.common.city.TrainCityEntity;
import cn.prilafen.android.trip.model.common.city.TrainQueryResult;
import cn.prilafen.android.trip.model.common.city.TrainStation;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;

import java.util.List;

/**
 * 火车票城市、车站选择页
 */
public interface TrainSearchCityView {

    TripBaseNativeActivity getActivity();

    /**
     * 在线程池中回调
     *
     * @param data      分组标题与全部车站
     * @param history   定位与历史城市
     * @param hotCitys  热门城市
     * @param localTrainCity 定位到的城市，没有时为 null
     * @param indexs    索引条
     */
    void setUI(List<TrainStation> data, List<TrainCityEntity> history, List<TrainCity> hotCitys, TrainCity localTrainCity, List<String> indexs);

    void setQueryResultUI(List<TrainQueryResult> cityResult, List<TrainQueryResult> stationResult);

    void showEmptyPage();
}
