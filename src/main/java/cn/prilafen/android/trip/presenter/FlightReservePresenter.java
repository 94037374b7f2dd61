/*
 * Drives the flight booking screen: each public method either sends one request through
 * RequestHelper and passes the outcome back to the FlightReserveView, or builds a router URL and
 * opens another page. The booking path runs getVerification to re-check the flight, then
 * postOrderPayment to create the order, then goAppCashier, which opens the cashier with a callback
 * that ends on the order detail page. The coupon methods fill the coupon list and recompute the
 * discount. When order creation fails with certain codes, queryCoupons reloads the list. Every
 * callback reaches the screen through mView and its activity.
 */
package cn.prilafen.android.trip.presenter;

import android.widget.Toast;

import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.flight.request.CheckFlightReqParam;
import cn.prilafen.android.trip.model.flight.request.CouponsCount;
import cn.prilafen.android.trip.model.flight.request.CreateFlightOrder;
import cn.prilafen.android.trip.model.flight.request.GetCoupons;
import cn.prilafen.android.trip.model.flight.request.QueryCouponsReqParam;
import cn.prilafen.android.trip.model.flight.request.QueryPassenger;
import cn.prilafen.android.trip.model.flight.response.CheckFlightResponse;
import cn.prilafen.android.trip.model.flight.response.CouponsCountResponse;
import cn.prilafen.android.trip.model.flight.response.CreateFlightOrderResponse;
import cn.prilafen.android.trip.model.flight.response.GetCouponsResponse;
import cn.prilafen.android.trip.ui.FlightReserveView;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.android.tripbaselib.request.RequestHelper;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

@NBSInstrumented
public class FlightReservePresenter extends BasePresenter<FlightReserveView> {

    /**
     * Log tag used by the warning in getVerification and the debug line in getCoupons.
     */
    String TAG = FlightReservePresenter.class.getSimpleName();

    /**
     * JSON template for the order detail route: the first %s takes the order id and the second
     * takes the action. jumpOtherPage passes an empty action, so order 123 yields
     * {"orderId":"123","action":""}.
     */
    private String paramsOrdereDetailFormatStr = "{\"orderId\":\"%s\",\"action\":\"%s\"}";

    public FlightReservePresenter(FlightReserveView view) {
        super(view);
    }

    /**
     * 航班二验
     * @param queryCheckFlightReqParam
     */
    public void getVerification(CheckFlightReqParam queryCheckFlightReqParam){
        // The progress dialog opens before the request. Both onSuccess and onError dismiss it, so
        // each outcome must end in one of them or the dialog stays up.
        mView.getActivity().showProgressDialog();
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripCheckFlight, queryCheckFlightReqParam, new NetCallback<CheckFlightResponse>(){
            @Override
            public void onSuccess(CheckFlightResponse response, boolean fromCache) {
                mView.getActivity().dismissProgressDialog();
                // Only the flight part of the check response reaches the view.
                mView.setUI(response.getFlight());
            }

            @Override
            public void onError(NetError error) {
                Logger.warn(TAG, "onError: " + error.getErrorMessage());
                mView.getActivity().dismissProgressDialog();
                // The error page is shown with the numeric code, and then the full error goes to
                // handleErrorCode for code-specific handling.
                mView.showErrorPage(error.getErrorCode());
                mView.handleErrorCode(error);
            }
        });
    }

    /**
     * 创建订单
     * @param createFlightOrder
     */
    public void postOrderPayment(final CreateFlightOrder createFlightOrder) {
        // Order creation uses its own reserve loading indicator rather than the progress dialog,
        // and both callbacks dismiss it.
        mView.showOrderReserveLoading();
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripCreateFlightOrder, createFlightOrder, new NetCallback<CreateFlightOrderResponse>(){
            @Override
            public void onSuccess(CreateFlightOrderResponse response, boolean fromCache) {
                mView.dismissOrderReserveLoading();
                // A created order goes straight to the cashier. The response supplies the trade
                // order id and pre-pay id for the cashier URL, and the order id for the detail
                // page.
                goAppCashier(response);
            }

            @Override
            public void onError(NetError error) {
                mView.dismissOrderReserveLoading();
                int code = error.getErrorCode();

                // For the listed codes the server message is shown as a toast and the coupon list
                // is reloaded. Every other code goes to handleErrorCode. The conditions are joined
                // with the non-short-circuit |, which on booleans gives the same result as ||.
                if (code == 62010002
                    | code == 62030033
                    | code == 62030033
                    | code == 62030034
                    | code == 62030035
                    | code == 62030036
                    | code == 62010001) {
                    Utils.showToast(mView.getActivity(), error.getErrorMessage(), Toast.LENGTH_SHORT);
                    //刷新优惠券
                    QueryCouponsReqParam param = new QueryCouponsReqParam();
                    // The int cast drops any fraction of the total, so a total of 1299.8 is
                    // queried as 1299.
                    param.setAmount((int) createFlightOrder.getTotalPrice());
                    // Category code 1 is the same category getCoupons sends.
                    param.setCategoryCodes(1);
                    queryCoupons(param);
                } else {
                    mView.handleErrorCode(error);
                }
            }
        });
    }

    /**
     * app支付收银台
     * @param createFlightOrderResponse
     */
    public void goAppCashier(final CreateFlightOrderResponse createFlightOrderResponse) {
        Gson gson = new Gson();

        // The cashier reports back through payResult, and payResult forwards to jumpOtherPage for
        // most outcomes.
        PayCallBack callback = new PayCallBack() {
            @Override
            public void payResult(PayResult result) {
                if (result == null) {
                    Utils.showShortToast(mView.getActivity(), "异常");
                } else {
                    // Statuses 0, -2 and -1 all end on the order detail page: 0 with a success
                    // toast, -1 with the failure reason, -2 silently. Status 1 only shows a
                    // processing toast and stays on this screen. Any other status does nothing.
                    if (result.status == 0) {
                        Utils.showShortToast(mView.getActivity(), "支付成功");
                        jumpOtherPage(new Object());
                    } else if (result.status == -2) {
                        jumpOtherPage(new Object());
                    } else if (result.status == -1) {
                        String msg = result.errorReason;
                        int code = result.errorCode;
                        Utils.showShortToast(mView.getActivity(), "支付失败:" + msg);
                        jumpOtherPage(new Object());
                    } else if (result.status == 1) {
                        Utils.showShortToast(mView.getActivity(), "支付处理中");
                    }
                }
            }

            @Override
            public void jumpOtherPage(Object data) {
                // Builds the order detail route from the created order's id, an empty action and
                // the IS_GO_TRIP_HOME flag set to "1".
                String orderDetailParams = String.format(paramsOrdereDetailFormatStr,createFlightOrderResponse.getOrderId(),"");
                HashMap<String, String> params = new HashMap<>();
                params.put(FlightConstants.IS_GO_TRIP_HOME, "1");
                String routerUrlOrDetail = UrlUtils.buildParamMapUrl(TripApiConfig.TRIP_FLIGHT_ORDER_DETAIL.getUrl(),orderDetailParams, params);
                UrlRouter.open(mView.getActivity(), routerUrlOrDetail);
            }
        };

        // The cashier URL carries the fixed bizId 1014. The trade order id and pre-pay id are
        // inserted as bare JSON values, so ids 5678 and 91 give
        // "bizOrderId":5678,"prePayOrderId":91.
        String routerUrl = String.format("prilafen://hybrid/action/cashier/pay?parameters={\"bizId\":1014,\"bizOrderId\":%s,\"prePayOrderId\":%s}", createFlightOrderResponse.getTradeOrderId(), createFlightOrderResponse.getPrePayOrderId());
        // The callback is handed to the router with the URL; that is how payResult gets called
        // later.
        UrlRouter.open(mView.getActivity(), routerUrl, callback);
    }

    /**
     * Requests coupons for two fixed codes in category 1. The response is only logged and errors
     * are ignored, so nothing on screen changes.
     */
    public void getCoupons(){
        GetCoupons param = new GetCoupons();
        param.rpCodes = new String[]{"JNE171911745", "IRU409513629"};
        param.categoryCodes = 1;
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripFlightGetCoupons, param, new NetCallback<GetCouponsResponse>() {
            @Override
            public void onSuccess(GetCouponsResponse response, boolean fromCache) {
                Logger.debug(TAG, "onSuccess: " + response);
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }

    /**
     * The loading indicator is hidden on both outcomes. A success replaces the coupon list with
     * the response.
     */
    public void queryCoupons(QueryCouponsReqParam param) {
        mView.showCouponsLoading();
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.queryCouponCanUse, param, new NetCallback<GetCouponsResponse>() {
            @Override
            public void onSuccess(GetCouponsResponse response, boolean fromCache) {
                mView.dismissCouponsLoading();
                mView.fillCouponList(response);
            }

            @Override
            public void onError(NetError error) {
                mView.dismissCouponsLoading();
                int code = error.getErrorCode();
                // Only these three codes reach handleErrorCode. Any other failure just hides the
                // loading indicator and leaves the list as it was.
                if (code == 91030008
                        | code == 91030002
                        | code == 91030005) {
                    mView.handleErrorCode(error);
                }
            }
        });
    }

    /**
     * Asks the server to price a coupon choice, with no loading indicator. The returned discount
     * amount goes to updatePrice, and a failure goes back to the view as is.
     */
    public void couponsTryCount(CouponsCount queryCouponsCountReqParam) {
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.couponTryUse, queryCouponsCountReqParam, new NetCallback<CouponsCountResponse>() {
            @Override
            public void onSuccess(CouponsCountResponse response, boolean fromCache) {
                mView.updatePrice(response.getDiscountAmount());
            }

            @Override
            public void onError(NetError error) {
                mView.couponsTryCountFailed(error);
            }
        });
    }

    public void getMemberStatus() {
        // A plain Object is sent as the request parameter.
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.memberStatus, new Object(), new NetCallback<MemberStatus>() {
            @Override
            public void onSuccess(MemberStatus response, boolean fromCache) {
                mView.onQueryMemberStatus(response);
            }

            @Override
            public void onError(NetError error) {
                // The view is always called, with null on failure, so it can continue whether or
                // not the status arrived.
                mView.onQueryMemberStatus(null);
                // Code 91030002 gets no toast; it is also one of the codes queryCoupons forwards
                // to handleErrorCode.
                if (error.getErrorCode() != 91030002) {
                    Utils.showToast(mView.getActivity(), error.getErrorMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * This method and the next two open fixed notice pages whose URLs carry no parameters.
     */
    public void toBuyTicketsNoticePage(){
        String routerUrlBuyTicketNotice = UrlUtils.buildUrl(TripApiConfig.TRIP_FLIGHT_BUY_TICKET_NOTICE.getUrl());
        UrlRouter.open(mView.getActivity(), routerUrlBuyTicketNotice);
    }

    public void toBatteryNoticePage(){
        String routerUrlPowNotice = UrlUtils.buildUrl(TripApiConfig.TRIP_FLIGHT_BATTERY_NOTICE.getUrl());
        UrlRouter.open(mView.getActivity(), routerUrlPowNotice);
    }

    public void toDisclaimerPage(){
        String routerUrlDisclaimer = UrlUtils.buildUrl(TripApiConfig.TRIP_FLIGHT_DISCLAIMER.getUrl());
        UrlRouter.open(mView.getActivity(), routerUrlDisclaimer);
    }

    /**
     * The passenger query is serialized to JSON and passed to the passenger list page as its URL
     * parameter.
     */
    public void toPassengerList(QueryPassenger queryPassenger){
        Gson gson = new Gson();
        String queryPassengerJson = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, queryPassenger) : gson.toJson(queryPassenger);
        String routerUrlPassenger = UrlUtils.buildParamUrl(TripApiConfig.TRIP_FLIGHT_PASSENGER_QUERY.getUrl(), queryPassengerJson);
        UrlRouter.open(mView.getActivity(), routerUrlPassenger);
    }
}
