/*
 * Fetches the list of bills a coupon can apply to and shows it, reporting a failure as a toast.
 */
package cn.prilafen.android.billmanager.presenter;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.CouponsContract;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.creditrepay.CouponsAvaliableBillInfo;
import cn.prilafen.android.billmanager.model.bean.response.OnlyList;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class CouponsPresenter extends BasePresenter<CouponsContract.View2> implements CouponsContract.Presenter {

    public CouponsPresenter(CouponsContract.View2 view) {
        super(view);
    }

    @Override
    public void loadCoupons() {
        showLoading2("");
        // The request carries an empty Object as its body, so the endpoint gets no parameters from
        // this call.
        RequestSender.request(getView().getActivity(), BillApi.rewardCouponUserBillList, new Object(), new NetCallback<OnlyList<CouponsAvaliableBillInfo>>() {
            @Override
            public void onSuccess(OnlyList<CouponsAvaliableBillInfo> data, boolean fromCache) {

                handleSuccess(data, fromCache);
            }

            public void handleSuccess(OnlyList<CouponsAvaliableBillInfo> data, boolean fromCache) {
                // Loading is hidden before the list is shown, so the indicator clears even if
                // showCoupons throws.
                hideLoading3();
                getView().showCoupons(data.list);
            }

            @Override
            public void onError(NetError error) {

                // Both outcomes hide the loading indicator opened by showLoading2.
                hideLoading3();
                getView().showToast(error.getErrorMsg());
            }
        });
    }
}
