package cn.prilafen.android.trip.activity.origin.home.adapter;

import android.content.Context;
import android.view.View;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.activity.origin.home.bean.HotCity;
import cn.prilafen.android.trip.adapter.baseadapter.CommonAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.ViewHolder;

import java.util.List;

/**
 * 首页特价机票：航线、日期与价格
 */
public class TrafficHomeFlashSealAdapter extends CommonAdapter<HotCity> {

    private OnItemListener mListener;

    public TrafficHomeFlashSealAdapter(Context context, int layoutId, List<HotCity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final HotCity hotCity, final int position) {
        holder.setText(R.id.item_low_flight_tv_route, hotCity.getDepCityName() + "-" + hotCity.getArrCityName());
        holder.setText(R.id.item_low_flight_tv_date, hotCity.getDepDate());
        holder.setText(R.id.item_low_flight_tv_price, "¥" + hotCity.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(hotCity, position);
                }
            }
        });
    }

    public void refresh(List<HotCity> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    public void setListener(OnItemListener listener) {
        mListener = listener;
    }

    public interface OnItemListener {
        void onItemClick(HotCity flightBean, int position);
    }
}
