package cn.prilafen.android.trip.activity.origin.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.model.flight.request.SearchFlight;
import cn.prilafen.android.trip.model.train.request.SearchTrain;

import java.util.List;

/**
 * 首页搜索历史（type 1 机票 SearchFlight，2 火车票 SearchTrain）：每条显示"出发-到达"，末尾一项为"清除历史"
 */
public class TrafficHomeHistoryAdapter<T> extends RecyclerView.Adapter<TrafficHomeHistoryAdapter.Holder> {

    private final int mType;
    private List<T> mHistory;
    private HistoryClickListener mListener;

    public TrafficHomeHistoryAdapter(int type, List<T> history) {
        mType = type;
        mHistory = history;
    }

    public void refresh(List<T> history) {
        mHistory = history;
        notifyDataSetChanged();
    }

    public void setItemClickListener(HistoryClickListener listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        if (position == mHistory.size()) {
            holder.text.setText("清除历史");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.clearHistory();
                    }
                }
            });
            return;
        }
        holder.text.setText(routeOf(mHistory.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    private String routeOf(T item) {
        if (mType == 1 && item instanceof SearchFlight) {
            return ((SearchFlight) item).getDepartCityName() + "-" + ((SearchFlight) item).getArriveCityName();
        } else if (item instanceof SearchTrain) {
            return ((SearchTrain) item).getDepartName() + "-" + ((SearchTrain) item).getArriveName();
        }
        return String.valueOf(item);
    }

    @Override
    public int getItemCount() {
        return mHistory == null || mHistory.isEmpty() ? 0 : mHistory.size() + 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.trip_item_search_history_tv);
        }
    }

    public interface HistoryClickListener {
        void onItemClick(int position);

        void clearHistory();
    }
}
