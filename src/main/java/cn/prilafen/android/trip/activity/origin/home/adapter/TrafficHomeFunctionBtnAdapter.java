package cn.prilafen.android.trip.activity.origin.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.model.common.RemoteBanner;
import cn.prilafen.android.tripbaselib.stat.StatTracker;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 机票、火车票查询区下方的功能按钮：图标与名称，点击打开配置的地址
 */
public class TrafficHomeFunctionBtnAdapter extends RecyclerView.Adapter<TrafficHomeFunctionBtnAdapter.Holder> {

    private final List<RemoteBanner> mButtons;

    public TrafficHomeFunctionBtnAdapter(List<RemoteBanner> buttons) {
        mButtons = buttons;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_item_function_btn, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final RemoteBanner banner = mButtons.get(position);
        holder.name.setText(banner.getDescription());
        Glide.with(holder.itemView.getContext()).load(banner.getPicUrl()).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(banner.getForwardUrlApp())) {
                    StatTracker.trackEvent(banner.getEventId(), banner.getDescription(), "");
                    UrlRouter.open(v.getContext(), banner.getForwardUrlApp());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mButtons == null ? 0 : mButtons.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.trip_item_function_btn_iv_icon);
            name = (TextView) itemView.findViewById(R.id.trip_item_function_btn_tv_name);
        }
    }
}
