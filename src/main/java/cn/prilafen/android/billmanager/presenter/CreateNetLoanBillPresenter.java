package cn.prilafen.android.billmanager.presenter;

import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.events.LoadBillEvent;
import cn.prilafen.android.billmanager.contract.CreateBillContract;
import cn.prilafen.android.billmanager.contract.CreateBillView;
import cn.prilafen.android.billmanager.model.BillRequestService;
import cn.prilafen.android.billmanager.model.bean.CreateBillRequestBean;
import cn.prilafen.android.billmanager.model.bean.response.CreateBillByHandResponseBean;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import org.greenrobot.eventbus.EventBus;

/**
 * 手动添加网贷账单：账单类型 3（分期账单，显示账单名与期数）。Once saved, a successful LoadBillEvent
 * closes the add-bill screens that listen for it (platform list, add-bill home and this page).
 */
public class CreateNetLoanBillPresenter extends BasePresenter<CreateBillView> implements CreateBillContract {

    public CreateNetLoanBillPresenter(CreateBillView view) {
        super(view);
    }

    @Override
    public void createBill(CreateBillRequestBean request) {
        showLoading("保存中");
        BillRequestService.createBill(getView().getActivity(), 3, request, new NetCallback<CreateBillByHandResponseBean>() {
            @Override
            public void onSuccess(CreateBillByHandResponseBean responseBean, boolean isCache) {
                hideLoading();
                EventBus.getDefault().post(new LoadBillEvent(3, true));
            }

            @Override
            public void onError(NetError error) {
                hideLoading();
                showError(error);
            }
        });
    }
}
