package cn.prilafen.android.trip.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.model.common.HomeNoticeBean;

import java.util.List;

/**
 * 首页公告轮播的每一条：公告标题
 */
public class TripHomeNoticeAdapter extends BaseAdapter {

    private final List<HomeNoticeBean.NoticeBean> mNotices;
    private final Context mContext;

    public TripHomeNoticeAdapter(List<HomeNoticeBean.NoticeBean> notices, Context context) {
        mNotices = notices;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mNotices == null ? 0 : mNotices.size();
    }

    @Override
    public HomeNoticeBean.NoticeBean getItem(int position) {
        return mNotices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.trip_item_home_notice, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.trip_item_home_notice_tv_title)).setText(getItem(position).getNoticeTitle());
        return convertView;
    }
}
