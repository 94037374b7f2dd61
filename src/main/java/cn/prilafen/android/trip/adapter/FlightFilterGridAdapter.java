package cn.prilafen.android.trip.adapter;

import java.util.List;

/**
 * 航班筛选的一组条件（网格）：第一项为"不限"
 */
public class FlightFilterGridAdapter extends FilterAdapter {

    public FlightFilterGridAdapter(List<String> conditions, List<String> filters) {
        super(conditions, filters);
    }
}
