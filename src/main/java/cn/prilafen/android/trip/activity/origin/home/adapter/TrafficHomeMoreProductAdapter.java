package cn.prilafen.android.trip.activity.origin.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.baseadapter.CommonAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.ViewHolder;
import cn.prilafen.android.trip.model.common.RemoteBanner;
import cn.prilafen.android.tripbaselib.stat.StatTracker;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 火车票首页"更多产品"：图标与名称，点击打开配置的地址
 */
public class TrafficHomeMoreProductAdapter extends CommonAdapter<RemoteBanner> {

    public TrafficHomeMoreProductAdapter(Context context, int layoutId, List<RemoteBanner> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final RemoteBanner banner, int position) {
        holder.setText(R.id.trip_item_more_product_tv_name, banner.getDescription());
        Glide.with(mContext).load(banner.getPicUrl()).into((ImageView) holder.getView(R.id.trip_item_more_product_iv_icon));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(banner.getForwardUrlApp())) {
                    StatTracker.trackEvent(banner.getEventId(), banner.getDescription(), "");
                    UrlRouter.open(mContext, banner.getForwardUrlApp());
                }
            }
        });
    }
}
