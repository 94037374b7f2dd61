package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.common.events.BmTraceEnum;
import cn.prilafen.android.billmanager.config.ApiConfig;
import cn.prilafen.android.billmanager.contract.BillManagerPresenter;
import cn.prilafen.android.billmanager.contract.BillManagerView;
import cn.prilafen.android.billmanager.model.BillRequestService;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.BillListRequestBean;
import cn.prilafen.android.billmanager.model.bean.ChangeBillTypeReuqestBean;
import cn.prilafen.android.billmanager.model.bean.MainPageInfo;
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillMainInfo;
import cn.prilafen.android.billmanager.model.bean.response.GjjInfo;
import cn.prilafen.android.billmanager.model.bean.type.FunctionModel;
import cn.prilafen.android.billmanager.model.importer.BillImportManager;
import cn.prilafen.android.billmanager.model.importer.bean.BankImportConfig;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.view.creditrepay.HomePageDebitCardListActivity;
import cn.prilafen.android.lib.base.common.util.PreferenceUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

/**
 * The bill manager's home: pages of 30 bills, the amount summary, the function grid, the GJJ and
 * Alipay accounts, and marking a bill paid, partly paid, deleted or hidden.
 */
public class BillManagerPresenterImpl extends BasePresenter<BillManagerView> implements BillManagerPresenter {

    private static final int PAGE_SIZE = 30;

    private List<GjjInfo> gjjBills = new ArrayList<>();
    private List<AlipayBillMainInfo> alipayBills = new ArrayList<>();

    public BillManagerPresenterImpl(BillManagerView view) {
        super(view);
    }

    @Override
    public void loadData() {
        List<FunctionModel> functions = new ArrayList<>();
        functions.add(function("账单总览", R.drawable.bm_icon_bf_detail_record,
                "prilafen://hybrid/page/billmanager/billOverviewList", BmTraceEnum.BM_EVENT_HOME_OVERVIEW, false));
        functions.add(function("免息期查询", R.drawable.bm_icon_func_nofee,
                "prilafen://hybrid/page/billmanager/billNoFeeList", BmTraceEnum.BM_EVENT_HOME_NOFEEPERIOD, false));
        functions.add(function("公积金", R.drawable.bm_icon_func_fangzu, null, BmTraceEnum.BM_EVENT_HOME_GJJ,
                PreferenceUtils.getBoolean("bm_gjj_new", false, getView().getContext())));
        functions.add(function("支付宝", R.drawable.bm_icon_func_zfb, null, BmTraceEnum.BM_EVENT_HOME_ALIPAY,
                PreferenceUtils.getBoolean("bm_zfb_new", false, getView().getContext())));
        getView().showFunctions(functions);
        refreshSummary();
    }

    private static FunctionModel function(String name, int icon, String url, BmTraceEnum event, boolean isNew) {
        FunctionModel model = new FunctionModel(name, ApiConfig.baseUrl + icon, url, event.getBiEventId());
        model.isNew = isNew;
        return model;
    }

    @Override
    public void loadBills(int pageIndex) {
        // Logged out there are no bills: the home shows its example card.
        if (!LoginFacade.isLoggedIn()) {
            getView().showBills(new ArrayList<BillInfo>());
            return;
        }
        RequestSender.send(getView().getActivity(), BillApi.billUserBillList,
                new BillListRequestBean(pageIndex * PAGE_SIZE, PAGE_SIZE), new NetCallback<List<BillInfo>>() {
                    @Override
                    public void onSuccess(List<BillInfo> bills, boolean fromCache) {
                        if (isViewAvailable()) {
                            getView().showBills(bills == null ? Collections.<BillInfo>emptyList() : bills);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (isViewAvailable()) {
                            getView().showToast(error.getErrorMessage());
                            getView().showBills(new ArrayList<BillInfo>());
                        }
                    }
                });
    }

    @Override
    public void refreshSummary() {
        if (!LoginFacade.isLoggedIn()) {
            return;
        }
        RequestSender.send(getView().getActivity(), BillApi.billMainPageInfo, new Object(), new NetCallback<MainPageInfo>() {
            @Override
            public void onSuccess(MainPageInfo info, boolean fromCache) {
                if (info != null && isViewAvailable()) {
                    getView().showMainPageInfo(info);
                }
            }
        });
    }

    @Override
    public void refreshBill(BankImportConfig config) {
        getView().refreshPage();
    }

    @Override
    public void repay(BillInfo billInfo) {
        getView().getActivity().startActivity(new Intent(getView().getActivity(), HomePageDebitCardListActivity.class));
    }

    /**
     * Imports the bill's bank or mail account again, unless an import is running.
     */
    @Override
    public void importBill(BillInfo billInfo) {
        if (BillImportManager.getInstance().isRunning()) {
            getView().showToast(getView().getContext().getString(R.string.bm_toast_wait_updating_bill));
            return;
        }
        BankImportConfig config = billInfo.getBmParam() != null ? billInfo.getBmParam()
                : new BankImportConfig(billInfo.billTypeId == 0 ? 5 : 0, billInfo.bankNo, billInfo.bankName, billInfo.getCardNoStr());
        config.billIds.add(billInfo.billId);
        List<BankImportConfig> queue = new ArrayList<>();
        queue.add(config);
        BillImportManager.getInstance().setBillQueue(queue);
        BillImportManager.getInstance().startImport();
    }

    @Override
    public void openGjj() {
        RequestSender.send(getView().getActivity(), BillApi.gjjAccountList, new Object(), new NetCallback<List<GjjInfo>>() {
            @Override
            public void onSuccess(List<GjjInfo> accounts, boolean fromCache) {
                gjjBills = accounts == null ? new ArrayList<GjjInfo>() : accounts;
                if (isViewAvailable()) {
                    getView().showGjjBills();
                }
            }

            @Override
            public void onError(NetError error) {
                showError(error);
            }
        });
    }

    @Override
    public void openAlipay() {
        RequestSender.send(getView().getActivity(), BillApi.alipayAccountList, new Object(), new NetCallback<List<AlipayBillMainInfo>>() {
            @Override
            public void onSuccess(List<AlipayBillMainInfo> accounts, boolean fromCache) {
                alipayBills = accounts == null ? new ArrayList<AlipayBillMainInfo>() : accounts;
                if (isViewAvailable()) {
                    getView().showAlipayBills();
                }
            }

            @Override
            public void onError(NetError error) {
                showError(error);
            }
        });
    }

    @Override
    public List<GjjInfo> getGjjBills() {
        return gjjBills;
    }

    @Override
    public List<AlipayBillMainInfo> getAlipayBills() {
        return alipayBills;
    }

    @Override
    public void deleteBill(int position, BillInfo billInfo) {
        deleteBill(position, billInfo, 1);
    }

    /**
     * option 1 deletes the bill, 2 hides it (the hidden-card list can show it again).
     */
    @Override
    public void deleteBill(final int position, BillInfo billInfo, int option) {
        BillRequestService.changeBillShowType(getView().getActivity(), billInfo.billId, 0, option, new NetCallback<Object>() {
            @Override
            public void onSuccess(Object result, boolean fromCache) {
                if (isViewAvailable()) {
                    getView().removeBill(position);
                }
            }

            @Override
            public void onError(NetError error) {
                showError(error);
            }
        });
    }

    @Override
    public void partialPay(final BillInfo billInfo, final String amount) {
        BillRequestService.updateCurrentBill(getView().getActivity(), billInfo, amount, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                billChanged(billInfo, amount, 1);
            }

            @Override
            public void onError(String msg) {
                if (isViewAvailable()) {
                    getView().showToast(msg);
                }
            }
        });
    }

    @Override
    public void pay(final BillInfo billInfo, final String amount, final int payType) {
        BillRequestService.changeBillType(getView().getActivity(), new ChangeBillTypeReuqestBean(billInfo, amount, payType),
                new NetCallback<Object>() {
                    @Override
                    public void onSuccess(Object result, boolean fromCache) {
                        billChanged(billInfo, amount, payType);
                    }

                    @Override
                    public void onError(NetError error) {
                        showError(error);
                    }
                });
    }

    private void billChanged(BillInfo billInfo, String amount, int repaymentFlag) {
        billInfo.repaymentFlag = repaymentFlag;
        billInfo.paidAmount = amount;
        if (isViewAvailable()) {
            getView().replaceBill(billInfo);
            refreshSummary();
        }
    }
}
