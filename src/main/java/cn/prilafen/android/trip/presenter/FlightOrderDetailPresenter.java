/*
 * Drives a flight order page through the nested FlightOrderDetailUi: it loads the order detail,
 * starts payment, cancels the order and opens the customer service chat. Payment takes two steps.
 * goPrePayTickets first asks the prepay service for prepay and trade order ids. On success,
 * goAppCashier packs those ids with a business id into a JSON parameter for the payment provider's
 * cashier, whose callback turns the pay status into a toast. Cancelling uses the prepay response
 * type and hands the response to updatePageContent. goCustomerService serializes a list of
 * key/value settings and routes to a hybrid chat URL.
 */
package cn.prilafen.android.trip.presenter;

import android.widget.Toast;

import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.customerservice.bean.LibServiceCrm;
import cn.prilafen.android.lib.base.service.PayProvider;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.trip.model.flight.request.FlightOrderDetail;
import cn.prilafen.android.trip.model.flight.response.FlightOrderDetailResponse;
import cn.prilafen.android.trip.model.flight.response.FlightOrderPrePayResp;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.request.RequestHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightOrderDetailPresenter extends BasePresenter<FlightOrderDetailPresenter.FlightOrderDetailUi> {

    private static final String TAG = "FOrderDetailPresenter";

    /**
     * Contract the page implements; getActivity supplies the context for every request, toast and
     * route issued here.
     */
    public interface FlightOrderDetailUi {

        void setFlightOrderDetailUI(FlightOrderDetailResponse bookTripResponse);

        void updatePageContent(FlightOrderPrePayResp response);

        void setErrorPage(int code);

        TripBaseNativeActivity getActivity();
    }

    /**
     * Values a caller can pass as bizId; goAppCashier copies bizId into the cashier parameter
     * unchanged.
     */
    public static int BIZID_FLIGHT = 1014; // 机票
    public static int BIZID_OTHER = 1015;

    private String paramsOrdereDetailFormatStr = "params={\"orderId\":\"%s\",\"action\":\"%s\"}";

    public FlightOrderDetailPresenter(FlightOrderDetailUi mView) {
        super(mView);
    }

    public void requestFlightOrderDetail(FlightOrderDetail param) {

        // No progress dialog is shown for this load; both callbacks skip the view update when
        // mView is null.
        RequestHelper.requestWithCacheFlag(mView.getActivity(),
                ServiceApiConfig.tripFlightOrderDetail, param, new NetCallback<FlightOrderDetailResponse>() {
                    @Override
                    public void onSuccess(FlightOrderDetailResponse flightDetailResponse, boolean isCacheData) {
                        Logger.log(TAG, "onSuccess");
                        if (mView != null) mView.setFlightOrderDetailUI(flightDetailResponse);
                    }
                    @Override
                    public void onError(ApiError e) {
                        Logger.log(TAG, "onError e = " + e.toString());
                        if (mView != null) mView.setErrorPage(e.getErrorCode());
                    }
                });
    }

	/**
	 * Only the order id and amount go into the untyped request map; bizId is not sent to the
	 * prepay service but is carried through the callback to the cashier.
	 */
	public void goPrePayTickets(final String orderId,final float amount, final int bizId) {
        Map map = new HashMap();
        map.put("orderId", orderId);
        map.put("amount", amount);

        RequestHelper.requestWithCacheFlag(mView.getActivity(),
                ServiceApiConfig.tripFlightPrePay, map, new NetCallback<FlightOrderPrePayResp>() {

                    @Override
                    public void onSuccess(FlightOrderPrePayResp flightOrderPrePayResp, boolean isCacheData) {

                        goAppCashier(flightOrderPrePayResp,bizId);
                    }

                    @Override
                    public void onError(ApiError e) {
                        // On failure only a toast with the server message appears and the cashier
                        // is not opened.
                        Utils.showToast(mView.getActivity(),e.getErrorMsg(),Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Returns whatever openCashier returns; the actual pay result arrives later through
     * payCallBack, not through this return value.
     */
    public boolean goAppCashier(FlightOrderPrePayResp flightOrderPrePayResp, int bizId) {

        Gson gson = new Gson();
        PaySdkParameter param = new PaySdkParameter();
        param.bizId = bizId;
        // pageCode is fixed at 0 and both order ids come straight from the prepay response; the
        // whole parameter object is sent to the cashier as Gson JSON.
        param.pageCode = 0;
        param.prePayOrderId = flightOrderPrePayResp.prePayOrderId;
        param.bizOrderId = flightOrderPrePayResp.tradeOrderId;

        PayCallBack payCallBack = new PayCallBack() {
            @Override
            public void payResult(PayResult result) {
                // Status maps to a toast: 0 success, -2 user cancelled, -1 failure with the reason
                // appended, 1 still processing; a null result shows a generic message, and any
                // other status shows nothing.
                if (result == null) {
                    Utils.showShortToast(mView.getActivity(), "异常");
                } else if (result.status==  0) {
                    Utils.showShortToast(mView.getActivity(), "支付成功");
                } else if (result.status == -2) {
                    Utils.showShortToast(mView.getActivity(), "用户取消");
                } else if (result.status == -1) {
                    String errorReason = result.errorReason;
                    int errorCode = result.errorCode;

                    Utils.showShortToast(mView.getActivity(), "支付失败:" + errorReason);
                } else if (result.status== 1) {
                    Utils.showShortToast(mView.getActivity(), "支付处理中");
                }
            }
            // Left empty, so requests from the cashier to open another page have no effect here.
            @Override
            public void jumpOtherPage(Object data) {
            }
        };
       return PayProvider.getInstance().openCashier(mView.getActivity(), gson.toJson(param), payCallBack);
    }

    // 取消订单
    public void cancleOrder(String orderId){
       Map map = new HashMap();
        map.put("orderId",orderId);
        // The body holds only the order id; on success the response is passed to
        // updatePageContent, and on failure only a toast is shown.
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripFlightCancleOrder,
                map, new NetCallback<FlightOrderPrePayResp>() {
                    @Override
                    public void onSuccess(FlightOrderPrePayResp flightOrderCancleOrderResp, boolean isCacheData) {
                        mView.updatePageContent(flightOrderCancleOrderResp);
                    }

                    @Override
                    public void onError(ApiError e) {
                        Utils.showToast(mView.getActivity(), e.getErrorMsg(), Toast.LENGTH_SHORT);
                    }
                });
    }

    public void goCustomerService(){
        // Settings are serialized in insertion order: group, phone, FAQ group, business type,
        // email, token, member sign; bizType, token and memberSign are typed crm_param, while
        // mobile_phone and email carry no value and set hidden to true.
        List<LibServiceCrm> customerConfig = new ArrayList<LibServiceCrm>();

        LibServiceCrm groupId = new LibServiceCrm();
        groupId.key = "groupId";
        groupId.value = "1053075";

        LibServiceCrm faqGroupId = new LibServiceCrm();
        faqGroupId.key = "faqGroupId";
        faqGroupId.value = "34219";

        LibServiceCrm bizCode = new LibServiceCrm();
        bizCode.type = "crm_param";
        bizCode.key = "bizType";
        bizCode.value = "5";

        LibServiceCrm mobilePhone = new LibServiceCrm();
        mobilePhone.key = "mobile_phone";
        mobilePhone.hidden = "true";

        LibServiceCrm email = new LibServiceCrm();
        email.key = "email";
        email.hidden = "true";

        LibServiceCrm token = new LibServiceCrm();
        token.type = "crm_param";
        token.key = "token";
        // Token and member sign are read from LoginFacade each time this method runs rather than
        // cached.
        token.value = LoginFacade.getToken();

        LibServiceCrm memberSign = new LibServiceCrm();
        memberSign.type = "crm_param";
        memberSign.key = "memberSign";
        memberSign.value = LoginFacade.getMemberSign();

        customerConfig.add(groupId);
        customerConfig.add(mobilePhone);
        customerConfig.add(faqGroupId);
        customerConfig.add(bizCode);
        customerConfig.add(email);
        customerConfig.add(token);
        customerConfig.add(memberSign);

        String crmStr = JsonUtils.toJson(customerConfig);

        // The serialized settings list is appended as-is as the parameters query value of the chat
        // route.
        UrlRouter.route(mView.getActivity(), "prilafen://hybrid/action/customerService/chat?parameters="+crmStr);

    }


}
