/*
 * Lists hidden bills and changes one bill's display state through BillRequestService. After a
 * change succeeds it posts a RefreshEvent on the default EventBus so that subscribers elsewhere
 * can update. It then shows a dialog and reloads the hidden list, so this screen also redraws from
 * the server.
 */
package cn.prilafen.android.billmanager.presenter;

import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.DialogUtils;
import cn.prilafen.android.billmanager.contract.HiddenBillContract;
import cn.prilafen.android.billmanager.event.RefreshEvent;
import cn.prilafen.android.billmanager.model.BillRequestService;
import cn.prilafen.android.billmanager.model.bean.response.HiddenBillResponseBean;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class HiddenBillPresenter extends BasePresenter<HiddenBillContract.View2> implements HiddenBillContract.Presenter2 {


    public HiddenBillPresenter(HiddenBillContract.View2 view) {
        super(view);
    }

    @Override
    public void loadHiddenBills() {
        BillRequestService.queryHiddenBills(getView().getActivity(), new NetCallback<List<HiddenBillResponseBean>>() {

            @Override
            public void onSuccess(List<HiddenBillResponseBean> hiddenBillResponseBeans, boolean isFromCache) {
                // Loading is hidden before the view check, so it is dismissed even if the view is
                // gone when the response arrives.
                hideLoading3();
                // The callback may run after the view has detached, in which case the result is
                // dropped.
                if (getView() != null) {
                    getView().showHiddenBills(hiddenBillResponseBeans);
                }
            }

            @Override
            public void onError(NetError error) {
                hideLoading3();
                showError(error);
            }
        });
    }

    @Override
    public void hideBill(final HiddenBillResponseBean bean) {
        // Sends the bill's bankId together with the fixed arguments 2 and 0 to changeBillShowType.
        BillRequestService.changeBillShowType(getView().getActivity(), bean.bankId,
                2, 0, new NetCallback<Object>() {

                    @Override
                    public void onSuccess(Object result, boolean isFromCache) {
                        // The event goes out first so other screens refresh. Then the dialog is
                        // shown and the list is fetched again, which calls hideLoading3 when it
                        // finishes.
                        EventBus.getDefault().post(new RefreshEvent());
                        DialogUtils.showCommonDialog(getView().getContext(), 1, "", 1);
                        loadHiddenBills();
                    }

                    @Override
                    public void onError(NetError error) {
                        // On failure this only hides loading: no error is shown and the list is
                        // not reloaded.
                        hideLoading3();
                    }

                });
    }

}
