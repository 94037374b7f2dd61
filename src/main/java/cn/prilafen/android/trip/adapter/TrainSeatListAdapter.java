package cn.prilafen.android.trip.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.baseadapter.CommonAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.ViewHolder;
import cn.prilafen.android.trip.model.train.common.SeatInfo;

import java.util.List;

/**
 * 车次详情的座位：座位类型、价格、余票与预订按钮（刷票页为"抢票"）
 */
public class TrainSeatListAdapter extends CommonAdapter<SeatInfo> {

    private final int mMemberType;
    private final boolean mIsRefreshPage;

    public TrainSeatListAdapter(Context context, int layoutId, List<SeatInfo> datas, int memberType, boolean isRefreshPage) {
        super(context, layoutId, datas);
        mMemberType = memberType;
        mIsRefreshPage = isRefreshPage;
    }

    @Override
    protected void convert(ViewHolder holder, SeatInfo seat, int position) {
        holder.setText(R.id.item_traindetail_tv_seat_type, seat.getSeatTypeName());
        holder.setText(R.id.item_traindetail_tv_price, "¥" + seat.getSeatPrice());
        String seatNum = seat.getSeatNum();
        boolean noTicket = TextUtils.isEmpty(seatNum) || "0".equals(seatNum);
        holder.setText(R.id.item_traindetail_tv_seat_num, noTicket ? "无票" : seatNum + "张");
        holder.setText(R.id.item_traindetail_text_order, mIsRefreshPage ? "抢票" : "预订");
        setOnItemChildClick(holder, R.id.item_traindetail_text_order);
    }
}
