package cn.prilafen.android.trip.ui;

import cn.prilafen.android.trip.model.flight.common.Flight;

import java.util.List;

/**
 * 航班筛选的结果
 */
public interface IFilterFlight {

    /**
     * @param isSelected        是否选了筛选条件
     * @param selectedCabinType 选中的舱位
     */
    void filterFlight(List<Flight> flightList, boolean isSelected, int selectedCabinType);
}
