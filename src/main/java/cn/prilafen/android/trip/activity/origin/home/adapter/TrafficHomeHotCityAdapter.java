package cn.prilafen.android.trip.activity.origin.home.adapter;

import android.content.Context;
import android.view.View;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.activity.origin.home.bean.HotCity;
import cn.prilafen.android.trip.adapter.baseadapter.CommonAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.ViewHolder;

import java.util.List;

/**
 * 首页热门目的地：到达城市与价格
 */
public class TrafficHomeHotCityAdapter extends CommonAdapter<HotCity> {

    private CityClickListener mListener;

    public TrafficHomeHotCityAdapter(Context context, int layoutId, List<HotCity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final HotCity hotCity, int position) {
        holder.setText(R.id.trip_item_current_hot_city_tv_name, hotCity.getArrCityName());
        holder.setText(R.id.trip_item_current_hot_city_tv_price, "¥" + hotCity.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCityClick(hotCity);
                }
            }
        });
    }

    public void refresh(List<HotCity> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    public void setListener(CityClickListener listener) {
        mListener = listener;
    }

    public interface CityClickListener {
        void onCityClick(HotCity hotCity);
    }
}
