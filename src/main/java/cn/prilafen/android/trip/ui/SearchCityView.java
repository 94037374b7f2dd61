package cn.prilafen.android.trip.ui;

import cn.prilafen.android.trip.model.common.city.FlightCity;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;

import java.util.List;

/**
 * 机票城市选择页
 */
public interface SearchCityView {

    TripBaseNativeActivity getActivity();

    /**
     * 在线程池中回调
     *
     * @param cityList   分组标题与全部城市
     * @param historyList 定位与历史城市
     * @param hotList    热门城市
     * @param sideBarList 索引条
     */
    void setUI(List<FlightCity> cityList, List<FlightCity> historyList, List<FlightCity> hotList, List<String> sideBarList);

    void setSearchResult(List<FlightCity> list);

    void showEmptyPage();
}
