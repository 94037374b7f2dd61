/*
 * Drives the train-ticket booking screen: each public method either sends one request through
 * RequestHelper with the view's activity as context and hands the parsed result or ApiError back
 * to TrainReserveView, or opens another page through PageRouter. A successful order creation goes
 * straight on to the order-detail page. Member configuration is kept in mMemberConfig after
 * requestMemberConfig succeeds and is also written to shared preferences under "memberConfig".
 * Because of that cache, getMemberConfig can still answer when no request has succeeded for this
 * presenter.
 */
package cn.prilafen.android.trip.presenter;

import android.widget.Toast;

import cn.prilafen.android.lib.base.common.util.JsonUtil;
import cn.prilafen.android.lib.base.common.utils.LogUtil;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.net.RequestCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.flight.request.CouponsCount;
import cn.prilafen.android.trip.model.flight.request.QueryCouponsReqParam;
import cn.prilafen.android.trip.model.flight.request.QueryPassenger;
import cn.prilafen.android.trip.model.flight.response.CouponsCountResponse;
import cn.prilafen.android.trip.model.flight.response.GetCouponsResponse;
import cn.prilafen.android.trip.model.train.request.CreateTrainOrder;
import cn.prilafen.android.trip.model.train.request.TrainStopList;
import cn.prilafen.android.trip.model.train.response.CreateTrainOrderResponse;
import cn.prilafen.android.trip.model.train.response.MemberConfig;
import cn.prilafen.android.trip.model.train.response.Query12306StatusResp;
import cn.prilafen.android.trip.model.train.response.TrainStopListResponse;
import cn.prilafen.android.trip.ui.TrainReserveView;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.request.RequestHelper;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class TrainReservePresenter extends BasePresenter<TrainReserveView> {
    private String TAG = "";
    /**
     * Set only by a successful requestMemberConfig; while it is null, getMemberConfig falls back
     * to the preferences cache.
     */
    private MemberConfig mMemberConfig;
    /**
     * JSON template for the order-detail page argument; the order id is inserted as a quoted
     * string, e.g. id 123 gives {"orderId":"123"}.
     */
    private String paramsOrdereDetailFormatStr = "{\"orderId\":\"%s\"}";

    public TrainReservePresenter(TrainReserveView view) {
        super(view);
    }

    public void reserve(CreateTrainOrder reserveParams) {
        // The loading indicator is dismissed in both callbacks, so it stays up only while the
        // create-order request is in flight.
        mView.showOrderReserveLoading();
        RequestHelper.request(mView.getActivity(), cn.prilafen.android.trip.config.ServiceApiConfig.tripTrainCreateOrder, reserveParams,
                new RequestCallback<CreateTrainOrderResponse>() {
                    @Override
                    public void onSuccess(CreateTrainOrderResponse result, boolean b) {
                        mView.dismissOrderReserveLoading();
                        // Navigation to order detail happens only on success, using the train
                        // order id from the response.
                        toOrderDetail(result.getTrainOrderId());
                    }

                    @Override
                    public void onError(ApiError errorInfo) {
                        mView.dismissOrderReserveLoading();
                        mView.handleErrorCode(errorInfo);
                    }
                });
    }

    private void toOrderDetail(String orderId) {
        // The detail URL is built from the JSON argument plus a one-entry map in which
        // FlightConstants.IS_GO_TRIP_HOME is set to "1" and sent as an extra parameter.
        String argsOrderDetail = String.format(paramsOrdereDetailFormatStr, orderId);
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put(FlightConstants.IS_GO_TRIP_HOME, "1");
        String urlOrderDetail = UrlUtils.buildParamMapUrl(TripApiConfig.TRIP_TRAIN_ORDER_DETAIL.getUrl(), argsOrderDetail, mParams);
        PageRouter.open(mView.getActivity(), urlOrderDetail);
    }

    /**
     * 经停站信息等
     */
    public void requestStopList(TrainStopList mTrainStopList) {
        // The error callback does nothing, so on failure the timetable is simply left unfilled.
        RequestHelper.request(mView.getActivity(), ServiceApiConfig.tripTrainStopList, mTrainStopList, new RequestCallback<TrainStopListResponse>() {
            @Override
            public void onSuccess(TrainStopListResponse tripTrains, boolean b) {
                mView.fillTimetable(tripTrains);
            }

            @Override
            public void onError(ApiError errorInfo) {

            }
        });
    }

    /**
     * 请求会员配置并缓存到本地
     */
    public void requestMemberConfig() {
        // Sends an empty Object as the request body. On success the whole config is kept in
        // memory, but only trianCfg.memberCfg is serialized to preferences, which is the same part
        // getMemberConfig returns.
        RequestHelper.request(mView.getActivity(), ServiceApiConfig.traffic_configInfo, new Object(), new RequestCallback<MemberConfig>() {
            @Override
            public void onSuccess(MemberConfig result, boolean b) {
                mMemberConfig = result;
                PreferencesFactory.getPreferences(mView.getActivity(), ParamKeys.SP_NAME)
                        .putString("memberConfig", JsonUtil.toJson(mMemberConfig.trianCfg.memberCfg));
            }

            @Override
            public void onError(ApiError errorInfo) {
                // Failure is only logged; mMemberConfig keeps its earlier value, so
                // getMemberConfig keeps using that or the cache.
                LogUtil.d(TAG, "requestMemberConfig: " + errorInfo.getDetail());
            }
        });
    }

    /**
     * 为火车票预订获取是会员还是非会员
     */
    public void getMemberStatus() {
        RequestHelper.request(mView.getActivity(), ServiceApiConfig.memberStatus, new Object(), new RequestCallback<MemberStatus>() {
            @Override
            public void onSuccess(MemberStatus memberStatus, boolean b) {
                // The view receives the MemberStatus as returned; on error it receives null
                // instead, so updateMemberView must accept null.
                mView.updateMemberView(memberStatus);
            }

            @Override
            public void onError(ApiError errorInfo) {
                mView.updateMemberView(null);
                // The toast is suppressed for code 91030002 only; the view is still reset with
                // null for that code.
                if (errorInfo.getCode() != 91030002) {
                    Utils.showToast(mView.getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 未请求到配置时读取本地缓存
     */
    public MemberConfig.MemberCfg getMemberConfig() {
        // When no successful request has set the field, the JSON cached by requestMemberConfig is
        // parsed instead; if nothing was ever stored, the empty default is what gets parsed.
        if (mMemberConfig == null) {
            String memberConfigStr = PreferencesFactory.getPreferences(mView.getActivity(), ParamKeys.SP_NAME).getString("memberConfig", "");
            return JsonUtil.fromJson(memberConfigStr, MemberConfig.MemberCfg.class);
        }
        return mMemberConfig.trianCfg.memberCfg;
    }

    public void toServiceAgreement() {
        // Both agreement pages are plain URLs built with no parameters and opened via PageRouter.
        String urlTrainServiceAgreement = UrlUtils.buildUrl(TripApiConfig.TRIP_TRAIN_SERVICE_AGREEMENT.getUrl());
        PageRouter.open(mView.getActivity(), urlTrainServiceAgreement);
    }

    public void toPrivacyClause() {
        String urlTrainPrivacyClause = UrlUtils.buildUrl(TripApiConfig.TRIP_TRAIN_PRIVACY_CLAUSE.getUrl());
        PageRouter.open(mView.getActivity(), urlTrainPrivacyClause);
    }

    public void toPassengerList(QueryPassenger queryPassenger) {
        // Serializes queryPassenger to JSON and opens the TRIP_FLIGHT_PASSENGER_QUERY page with
        // that JSON as its parameter.
        Gson gson = new Gson();
        String orderDetailParam;
        if (gson instanceof Gson) {
            orderDetailParam = NBSGsonInstrumentation.toJson(gson, queryPassenger);
        } else {
            orderDetailParam = gson.toJson(queryPassenger);
        }

        String shareParam = UrlUtils.buildParamUrl(TripApiConfig.TRIP_FLIGHT_PASSENGER_QUERY.getUrl(), orderDetailParam);
        PageRouter.open(mView.getActivity(), shareParam);
    }

    public void query12306AccountStatus(final String accountId) {
        // memberId is sent empty and accountType as 1; only accountId comes from the caller, and
        // it is also passed back to the view on success.
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", "");
        params.put("accountId", accountId);
        params.put("accountType", 1);
        RequestHelper.request(mView.getActivity(), ServiceApiConfig.tripQuery12306Status, params, new RequestCallback<List<Query12306StatusResp>>() {
            @Override
            public void onSuccess(List<Query12306StatusResp> list, boolean b) {
                // The view gets a state code: 0 with empty strings when the list is empty;
                // otherwise the first entry decides, giving 2 when its login status is 2 and 1 for
                // any other status, and later entries are ignored. E.g. one entry with loginStatus
                // 3 gives update12306ItemView(1, accountId, accountNo).
                if (list.size() == 0)
                    mView.update12306ItemView(0, "", "");
                else {
                    Query12306StatusResp resp = list.get(0);
                    if (resp.getLoginStatus() != 2)
                        mView.update12306ItemView(1, accountId, resp.getAccountNo());
                    else
                        mView.update12306ItemView(2, accountId, resp.getAccountNo());
                }

            }

            @Override
            public void onError(ApiError errorInfo) {
                // On error only a toast is shown; the account item view is left unchanged.
                Utils.showShortToast(mView.getActivity(), errorInfo.getMessage());
            }
        });
    }


    /**
     * 获取优惠券列表
     */
    public void queryCoupons(QueryCouponsReqParam reqParam) {
        RequestHelper.request(mView.getActivity(), ServiceApiConfig.queryCouponCanUse, reqParam,
                new RequestCallback<GetCouponsResponse>() {
                    @Override
                    public void onSuccess(GetCouponsResponse result, boolean b) {
                        // fillCouponList receives the full response.
                        mView.fillCouponList(result);
                    }

                    @Override
                    public void onError(ApiError errorInfo) {
                        // 只处理这几种错误码
                        boolean isHandle = false;
                        isHandle = isHandle || errorInfo.getCode() == 91030002;
                        isHandle = isHandle || errorInfo.getCode() == 91030005;
                        isHandle = isHandle || errorInfo.getCode() == 91030008;
                        if (isHandle) mView.handleErrorCode(errorInfo);

                    }
                });
    }

    /**
     * 优惠券试算
     */
    public void couponsTryCount(CouponsCount param) {
        RequestHelper.request(mView.getActivity(), ServiceApiConfig.couponTryUse, param, new RequestCallback<CouponsCountResponse>() {
            @Override
            public void onSuccess(CouponsCountResponse result, boolean b) {
                // Only the discount amount from the trial calculation goes to the view; failures
                // go to couponsTryCountFailed with the ApiError, so the view decides how to
                // recover.
                mView.updatePrice(result.getDiscountAmount());
            }

            @Override
            public void onError(ApiError errorInfo) {
                mView.couponsTryCountFailed(errorInfo);
            }
        });
    }


}
