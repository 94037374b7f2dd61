package cn.prilafen.android.billmanager.presenter;

import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.contract.BillListPresenter;
import cn.prilafen.android.billmanager.contract.BillTypeListView;
import cn.prilafen.android.billmanager.model.BillTypeService;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;

import java.util.List;

/**
 * 网贷平台列表：BillTypeService 的网贷类型（netType 非 1），先给缓存，再给服务端结果或内置的 8 个平台。
 */
public class BillListPresenterImpl extends BasePresenter<BillTypeListView> implements BillListPresenter {

    public BillListPresenterImpl(BillTypeListView view) {
        super(view);
    }

    @Override
    public void loadBillTypes() {
        BillTypeService.loadBillTypes(getView().getActivity(), new ResultCallback<List<BillTypeBean>>() {
            @Override
            public void onSuccess(List<BillTypeBean> billTypes) {
                if (getView() != null) {
                    getView().showBillTypes(billTypes);
                }
            }

            @Override
            public void onError(String msg) {
            }
        }, 2);
    }
}
