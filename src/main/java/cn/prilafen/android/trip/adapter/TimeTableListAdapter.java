package cn.prilafen.android.trip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.baseadapter.CommonAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.ViewHolder;
import cn.prilafen.android.trip.model.train.common.StationInfo;

import java.util.List;

/**
 * 时刻表：乘车区间（出发站到到达站）内的站加深显示
 */
public class TimeTableListAdapter extends CommonAdapter<StationInfo> {

    private final int mStartIndex;
    private final int mEndIndex;

    public TimeTableListAdapter(Context context, int layoutId, List<StationInfo> datas, int startIndex, int endIndex) {
        super(context, layoutId, datas);
        mStartIndex = startIndex;
        mEndIndex = endIndex;
    }

    @Override
    protected void convert(ViewHolder holder, StationInfo station, int position) {
        holder.setText(R.id.item_timetable_tv_station, station.getStationName());
        holder.setText(R.id.item_timetable_tv_arrive, station.getArriveTime());
        holder.setText(R.id.item_timetable_tv_start, station.getStartTime());
        holder.setText(R.id.item_timetable_tv_stopover, station.getStopoverTime());
        int color = position >= mStartIndex && position <= mEndIndex ? Color.parseColor("#222222") : Color.parseColor("#999999");
        ((TextView) holder.getView(R.id.item_timetable_tv_station)).setTextColor(color);
    }
}
