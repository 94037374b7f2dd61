/*
 * Drives the train detail screen through network calls whose callbacks write to the view.
 * requestTrainDetail fetches the train, stores its first train as JSON in preferences and then
 * chains requestStopList to load the timetable. Three methods turn a train and a chosen seat into
 * the same Base64-encoded order parameter for a router URL. The member status request and the
 * member config read supply membership data.
 */
package cn.prilafen.android.trip.presenter;

import android.util.Base64;
import android.widget.Toast;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.storage.Preferences;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.train.common.OrderReserveParam;
import cn.prilafen.android.trip.model.train.common.SeatInfo;
import cn.prilafen.android.trip.model.train.common.Train;
import cn.prilafen.android.trip.model.train.request.TrainStopList;
import cn.prilafen.android.trip.model.train.response.MemberConfig;
import cn.prilafen.android.trip.model.train.response.TrainDetailResp;
import cn.prilafen.android.trip.model.train.response.TrainStopListResponse;
import cn.prilafen.android.trip.ui.TrainDetailView;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.android.tripbaselib.request.RequestHelper;

import java.util.HashMap;
import java.util.Map;

public class TrainDetailPresenter extends BasePresenter<TrainDetailView> {

    /**
     * Loaded lazily by getMemberConfig and then kept for the presenter's lifetime.
     */
    private MemberConfig.MemberCfg mMemberConfig;

    public TrainDetailPresenter(TrainDetailView mView) {
        super(mView);
    }

    /**
     * 根据车次信息查询车次详情
     */
    public void requestTrainDetail(OrderReserveParam orderReserveParam) {
        Map<String, String> map = new HashMap<>();
        map.put("fromStation", orderReserveParam.getFromStation());
        map.put("toStation", orderReserveParam.getToStation());
        map.put("trainDate", orderReserveParam.getTrainDate());
        map.put("trainCode", orderReserveParam.getTrainCode());
        // The dialog opened here is dismissed in both callbacks.
        mView.getActivity().showProgressDialog();
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripTrainDetail, map, new NetCallback<TrainDetailResp>() {
            @Override
            public void onSuccess(TrainDetailResp result, boolean isCache) {
                mView.getActivity().dismissProgressDialog();
                mView.setUI(result);
                // Assumes trainList has at least one entry. Its first train is both stored under
                // KEY_TRAIN_DETAIL and used for the stop-list request, which starts only after
                // this success.
                PreferencesFactory.get(mView.getActivity(), ParamKeys.SP_NAME)
                        .putString(FlightConstants.KEY_TRAIN_DETAIL, JsonUtils.toJson(result.getTrainList().get(0)));
                //获取时刻表数据
                requestStopList(result.getTrainList().get(0));
            }

            @Override
            public void onError(NetError error) {
                Utils.showShortToast(mView.getActivity(), "车次查询失败，请重试");
                mView.getActivity().dismissProgressDialog();
                mView.setErrorPage(error);
            }
        });
    }

    /**
     * 请求经停数据
     */
    public void requestStopList(Train train) {
        TrainStopList trainStopList = new TrainStopList();
        // The supplier id comes from the first seat entry, so seatsInfo must be non-empty.
        trainStopList.setSupplierId(train.getSeatsInfo().get(0).getSupplierId());
        trainStopList.setTrainCode(train.getTrainCode());
        trainStopList.setTrainDate(train.getTrainStartDate());
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripTrainStopList, trainStopList, new NetCallback<TrainStopListResponse>() {
            @Override
            public void onSuccess(TrainStopListResponse result, boolean isCache) {
                mView.fillTimetable(result);
            }

            @Override
            public void onError(NetError error) {
                // A failed stop-list request only shows a toast; the detail already shown stays.
                Utils.showToast(mView.getActivity(), "抱歉，系统有点忙，无法获取经停信息", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * selectIndex is the seat's position in train.getSeatsInfo() as found by indexOf, so it is -1
     * if seatInfo is not in that list. The parameter is serialized to JSON, Base64-encoded with
     * DEFAULT flags, which wrap long output and end with a newline, and passed with the order
     * reserve URL to buildParamUrl before routing.
     */
    public void toOrderReserve(Train train, SeatInfo seatInfo) {
        /**
         * 填充OrderReserveParam的信息
         */
        OrderReserveParam param = new OrderReserveParam();
        param.setSupplierId(seatInfo.getSupplierId());
        param.setArriveName(train.getToStationName());
        param.setDepartName(train.getFromStationName());
        param.setFromStation(train.getFromStationCode());
        param.setToStation(train.getToStationCode());
        param.setSelectIndex(train.getSeatsInfo().indexOf(seatInfo));
        param.setTrainCode(train.getTrainCode());
        param.setTrainDate(train.getTrainStartDate());
        String data = JsonUtils.toJson(param);
        data = new String(Base64.encode(data.getBytes(), Base64.DEFAULT));
        String url = TripApiConfig.TRIP_TRAIN_ORDER_RESERVE.getUrl();
        String targetUrl = UrlUtils.buildParamUrl(url, data);
        UrlRouter.open(mView.getActivity(), targetUrl);
    }

    /**
     * Builds the same parameter as toOrderReserve but routes to TRIP_TRAIN_Alert_TICKET_CONFIRM.
     */
    public void toAlterTicket(Train train, SeatInfo seatInfo) {
        OrderReserveParam param = new OrderReserveParam();
        param.setSupplierId(seatInfo.getSupplierId());
        param.setArriveName(train.getToStationName());
        param.setDepartName(train.getFromStationName());
        param.setFromStation(train.getFromStationCode());
        param.setToStation(train.getToStationCode());
        param.setSelectIndex(train.getSeatsInfo().indexOf(seatInfo));
        param.setTrainCode(train.getTrainCode());
        param.setTrainDate(train.getTrainStartDate());
        String data = JsonUtils.toJson(param);
        data = new String(Base64.encode(data.getBytes(), Base64.DEFAULT));
        String url = TripApiConfig.TRIP_TRAIN_Alert_TICKET_CONFIRM.getUrl();
        String targetUrl = UrlUtils.buildParamUrl(url, data);
        UrlRouter.open(mView.getActivity(), targetUrl);
    }

    /**
     * Returns the same URL that toOrderReserve opens, without opening it.
     */
    public String generaterOrderUrl(Train train, SeatInfo seatInfo) {
        OrderReserveParam param = new OrderReserveParam();
        //seatInfo
        param.setSupplierId(seatInfo.getSupplierId());
        //train
        param.setArriveName(train.getToStationName());
        param.setDepartName(train.getFromStationName());
        param.setFromStation(train.getFromStationCode());
        param.setToStation(train.getToStationCode());
        param.setSelectIndex(train.getSeatsInfo().indexOf(seatInfo));
        param.setTrainCode(train.getTrainCode());
        param.setTrainDate(train.getTrainStartDate());
        String data = JsonUtils.toJson(param);
        data = new String(Base64.encode(data.getBytes(), Base64.DEFAULT));
        String url = TripApiConfig.TRIP_TRAIN_ORDER_RESERVE.getUrl();
        String targetUrl = UrlUtils.buildParamUrl(url, data);
        return targetUrl;
    }

    // 查询会员状态
    public void getMemberStatus() {
        // Sends an empty Object as the request body. On error the view receives null before the
        // toast, so updateMemberView must accept a null status.
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.memberStatus, new Object(), new NetCallback<MemberStatus>() {
            @Override
            public void onSuccess(MemberStatus result, boolean isCache) {
                mView.updateMemberView(result);
            }

            @Override
            public void onError(NetError error) {
                mView.updateMemberView(null);
                Utils.showToast(mView.getActivity(), error.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * A null result from parsing is not cached, so the next call reads preferences again; fromJson
     * receives the empty-string default when memberConfig was never stored.
     */
    public MemberConfig.MemberCfg getMemberConfig() {
        if (mMemberConfig != null) {
            return mMemberConfig;
        }
        Preferences preferences = PreferencesFactory.get(mView.getActivity(), ParamKeys.SP_NAME);
        mMemberConfig = JsonUtils.fromJson(preferences.getString("memberConfig", ""), MemberConfig.MemberCfg.class);
        return mMemberConfig;
    }

}
