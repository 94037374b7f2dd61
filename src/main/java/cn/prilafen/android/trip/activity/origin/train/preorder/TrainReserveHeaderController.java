package cn.prilafen.android.trip.activity.origin.train.preorder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.model.train.common.SeatInfo;
import cn.prilafen.android.trip.model.train.common.Train;
import cn.prilafen.android.trip.ui.TrainReserveView;
import cn.prilafen.android.trip.util.Utils;

/**
 * 火车票预订页的车次头部：日期、车次、出发到达时间与车站、历时、所选座位与价格；点"时刻表"打开经停站
 */
public class TrainReserveHeaderController {

    private static final TrainReserveHeaderController sController = new TrainReserveHeaderController();

    private View mRoot;

    public static TrainReserveHeaderController getController() {
        return sController;
    }

    public void init(final TrainReserveView view, Train train, int selectIndex) {
        ViewStub stub = view.getHeaderStub();
        mRoot = stub != null ? stub.inflate() : view.getActivity().findViewById(R.id.trip_train_reserve_header_root);
        SeatInfo seat = train.getSeatsInfo().get(selectIndex);
        text(R.id.trip_train_reserve_header_tv_date, train.getTrainStartDate() + " "
                + Utils.getWeekFromDate(Utils.stringToDate(train.getTrainStartDate())));
        text(R.id.trip_train_reserve_header_tv_trainCode, train.getTrainCode());
        text(R.id.trip_train_reserve_header_tv_departTime, train.getStartTime());
        text(R.id.trip_train_reserve_header_tv_arriveTime, train.getArriveTime());
        text(R.id.trip_train_reserve_header_tv_departStation, train.getFromStationName());
        text(R.id.trip_train_reserve_header_tv_arriveStation, train.getToStationName());
        text(R.id.trip_train_reserve_header_tv_runTime, train.getRunTime());
        text(R.id.trip_train_reserve_header_tv_seat, seat.getSeatTypeName());
        text(R.id.trip_train_reserve_header_tv_price, "¥" + seat.getSeatPrice());
        mRoot.findViewById(R.id.trip_train_reserve_header_tv_timetable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.openTimeTable();
            }
        });
    }

    /**
     * 页面销毁时放开它的视图，单例不再持有该页面
     */
    public void release(TrainReserveView view) {
        if (mRoot != null && mRoot.getContext() == view.getActivity()) {
            mRoot = null;
        }
    }

    private void text(int id, String text) {
        ((TextView) mRoot.findViewById(id)).setText(text);
    }
}
