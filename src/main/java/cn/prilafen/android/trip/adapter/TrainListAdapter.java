package cn.prilafen.android.trip.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.activity.origin.train.NativeTrainDetailActivity;
import cn.prilafen.android.trip.config.UserGuideBannerController;
import cn.prilafen.android.trip.constant.MemberTypeConstants;
import cn.prilafen.android.trip.model.train.common.OrderReserveParam;
import cn.prilafen.android.trip.model.train.common.SeatInfo;
import cn.prilafen.android.trip.model.train.common.Train;
import cn.prilafen.android.trip.model.train.request.SearchTrain;
import cn.prilafen.android.trip.model.train.response.SearchTrainResponse;
import cn.prilafen.android.trip.repo.UserVipBannerStepUrlRepo;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;

/**
 * 车次列表：非会员且有会员引导文案时第一行为会员引导 banner（UserGuideBannerController）；点车次打开车次详情
 */
public class TrainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MEMBER = 1;
    private static final int TYPE_TRAIN = 2;

    private final Activity mActivity;
    private SearchTrainResponse mData;
    private SearchTrain mSearch;
    private int mMemberType;

    public TrainListAdapter(Activity activity, SearchTrainResponse data, SearchTrain search, int memberType) {
        mActivity = activity;
        mData = data;
        mSearch = search;
        mMemberType = memberType;
    }

    public void refresh(SearchTrainResponse data, SearchTrain search) {
        mData = data;
        mSearch = search;
        notifyDataSetChanged();
    }

    public void refreshMemberHeader(int memberType) {
        mMemberType = memberType;
        notifyDataSetChanged();
    }

    private boolean hasHeader() {
        return mMemberType == MemberTypeConstants.MEMBER_TYPE_NOT_MEMBER
                && !TextUtils.isEmpty(UserVipBannerStepUrlRepo.getBannerDesc());
    }

    @Override
    public int getItemViewType(int position) {
        return hasHeader() && position == 0 ? TYPE_MEMBER : TYPE_TRAIN;
    }

    @Override
    public int getItemCount() {
        int count = mData == null || mData.getTrainList() == null ? 0 : mData.getTrainList().size();
        return hasHeader() ? count + 1 : count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (viewType == TYPE_MEMBER) {
            return new MemberHolder(inflater.inflate(R.layout.trip_item_user_guide_banner, parent, false));
        }
        return new TrainHolder(inflater.inflate(R.layout.trip_item_train_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MemberHolder) {
            new UserGuideBannerController().updateBannerUI(mActivity, holder.itemView, 21);
            return;
        }
        final Train train = mData.getTrainList().get(hasHeader() ? position - 1 : position);
        TrainHolder h = (TrainHolder) holder;
        h.trainCode.setText(train.getTrainCode());
        h.departTime.setText(train.getStartTime());
        h.arriveTime.setText(train.getArriveTime());
        h.departStation.setText(train.getFromStationName());
        h.arriveStation.setText(train.getToStationName());
        h.runTime.setText(train.getRunTime());
        StringBuilder seats = new StringBuilder();
        float minPrice = Float.MAX_VALUE;
        if (train.getSeatsInfo() != null) {
            for (SeatInfo seat : train.getSeatsInfo()) {
                seats.append(seat.getSeatTypeName()).append(':').append(seat.getSeatNum()).append("  ");
                try {
                    minPrice = Math.min(minPrice, Float.parseFloat(seat.getSeatPrice()));
                } catch (NumberFormatException | NullPointerException ignored) {
                }
            }
        }
        h.seats.setText(seats.toString().trim());
        h.price.setText(minPrice == Float.MAX_VALUE ? "" : "¥" + Utils.formatPrice(minPrice));
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(train);
            }
        });
    }

    private void toDetail(Train train) {
        OrderReserveParam param = new OrderReserveParam();
        param.setDepartName(train.getFromStationName());
        param.setArriveName(train.getToStationName());
        param.setFromStation(train.getFromStationCode());
        param.setToStation(train.getToStationCode());
        param.setTrainCode(train.getTrainCode());
        param.setTrainDate(TextUtils.isEmpty(train.getTrainStartDate()) ? mSearch.getTrainDate() : train.getTrainStartDate());
        param.setPageType(mSearch.getPageType());
        Intent intent = new Intent(mActivity, NativeTrainDetailActivity.class);
        intent.putExtra(ParamKeys.ORDER_RESERVE_PARAM, JsonUtils.toJson(param));
        mActivity.startActivity(intent);
    }

    static class MemberHolder extends RecyclerView.ViewHolder {
        MemberHolder(View itemView) {
            super(itemView);
        }
    }

    static class TrainHolder extends RecyclerView.ViewHolder {
        final TextView trainCode;
        final TextView departTime;
        final TextView arriveTime;
        final TextView departStation;
        final TextView arriveStation;
        final TextView runTime;
        final TextView seats;
        final TextView price;

        TrainHolder(View itemView) {
            super(itemView);
            trainCode = (TextView) itemView.findViewById(R.id.item_trainlist_tv_trainCode);
            departTime = (TextView) itemView.findViewById(R.id.item_trainlist_tv_departTime);
            arriveTime = (TextView) itemView.findViewById(R.id.item_trainlist_tv_arriveTime);
            departStation = (TextView) itemView.findViewById(R.id.item_trainlist_tv_departStation);
            arriveStation = (TextView) itemView.findViewById(R.id.item_trainlist_tv_arriveStation);
            runTime = (TextView) itemView.findViewById(R.id.item_trainlist_tv_runTime);
            seats = (TextView) itemView.findViewById(R.id.item_trainlist_tv_seats);
            price = (TextView) itemView.findViewById(R.id.item_trainlist_tv_price);
        }
    }
}
