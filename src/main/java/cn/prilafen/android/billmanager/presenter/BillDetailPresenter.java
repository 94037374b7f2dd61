/*
 * Drives the bill detail screen. It reads the bill passed in the launching intent, requests the
 * bill's detail, repayment records, reminder and paged bill list, and pushes each response to the
 * BillQueryView. Each network call takes a callback that updates the view and clears the loading
 * indicator it opened. The credit id from the latest detail response is kept in a field and reused
 * by loadRemind, so reminders should be loaded after a detail response has arrived. Bill type
 * changes go through the bill request service, and refreshes hand a single import config to the
 * shared BillImportManager.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;
import android.os.Bundle;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.DialogUtils;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.contract.BillQueryView;
import cn.prilafen.android.billmanager.contract.RemindContracts;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.BillRepayApi;
import cn.prilafen.android.billmanager.model.BillRequestService;
import cn.prilafen.android.billmanager.model.bean.request.BillDetailRequestBeanV1_1;
import cn.prilafen.android.billmanager.model.bean.ChangeBillTypeReuqestBean;
import cn.prilafen.android.billmanager.model.bean.QueryBillDetailListRequestBean;
import cn.prilafen.android.billmanager.model.bean.QueryRemindRequestBean;
import cn.prilafen.android.billmanager.model.bean.request.RepayRecordListQueryRequestBean;
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillMainInfo;
import cn.prilafen.android.billmanager.model.bean.BillDetailResponseBean;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.response.GjjInfo;
import cn.prilafen.android.billmanager.model.bean.response.QueryBillDetailListReponseBean;
import cn.prilafen.android.billmanager.model.bean.RemindInfo;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentOrderMonthInfo;
import cn.prilafen.android.billmanager.model.importer.BillImportManager;
import cn.prilafen.android.billmanager.model.importer.bean.BankImportConfig;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the bill detail screen. The bill is read from the "billInfo" parcelable extra of
 * the launching intent.
 */
public class BillDetailPresenter extends BasePresenter<BillQueryView> implements RemindContracts {
    /**
     * Credit id copied from the most recent detail response that carried info. It stays 0, the
     * long default, until such a response arrives, and loadRemind sends whatever value it holds
     * when called.
     */
    private long lastCreditId;

    public BillDetailPresenter(BillQueryView view) {
        super(view);
    }

    /**
     * Resolves a type code from the intent by checking extras in a fixed order: a BillInfo's own
     * billTypeId wins, then a "gjjInfo" extra gives 7, then an "alipay_info" extra gives 8, and -1
     * when none is present. For example, an intent carrying both gjjInfo and alipay_info but no
     * BillInfo returns 7.
     */
    @Override
    public int getBillType() {
        Intent intent = getView().getActivityIntent();
        Bundle bundle = intent.getExtras();
        BillInfo billInfo = null;
        // Intent.getExtras() returns null when the intent has no extras, so the bundle is checked
        // before the parcelable is read.
        if (bundle != null) {
            billInfo = bundle.getParcelable("billInfo");
        }
        if (billInfo != null) {
            return billInfo.billTypeId;
        }
        GjjInfo gjjInfo = intent.getParcelableExtra("gjjInfo");
        if (gjjInfo != null) {
            return 7;
        }
        AlipayBillMainInfo alipayBillInfo = intent.getParcelableExtra("alipay_info");
        if (alipayBillInfo != null) {
            return 8;
        }
        return -1;
    }

    @Override
    public void loadBillData() {
        Intent intent = getView().getActivityIntent();
        Bundle bundle = intent.getExtras();
        BillInfo billInfo = null;
        if (bundle != null) {
            billInfo = bundle.getParcelable("billInfo");
        }
        // An intent without a BillInfo loads nothing.
        if (billInfo != null) {
            // types 0-2 also load repayment records; type 3 loads only the bill detail
            switch (billInfo.billTypeId) {
                case 0:
                case 1:
                case 2: {
                    loadRepayRecords(billInfo.cardNumber, billInfo.bankNo);
                    break;
                }
                case 3: {
                    break;
                }
                // Any other type code returns here, so neither request is sent.
                default: {
                    return;
                }
            }
            // Reached only for types 0 to 3, after the optional repayment-record request has been
            // issued.
            loadBillDetail(billInfo.cardNumber, billInfo.bankNo);
        }
    }

    private void loadRepayRecords(String creditCardNo, String bankNo) {
        // The card number and bank number are passed in the order the bean's constructor takes
        // them (bank first), followed by the fixed values 0 and 30.
        RepayRecordListQueryRequestBean requestBean = new RepayRecordListQueryRequestBean(bankNo, creditCardNo, 0, 30);
        BillRepayApi.getRepayRecords(getView().getActivity(), requestBean, new NetCallback<List<RepaymentOrderMonthInfo>>() {
            @Override
            public void onSuccess(List<RepaymentOrderMonthInfo> result, boolean isCache) {
                if (getView() != null) {
                    getView().showRepaymentMonths(result);
                }
            }

            @Override
            public void onError(NetError error) {
                // On failure the error is reported and the view still receives an empty list, so
                // showRepaymentMonths is called on both the success and the failure path.
                showError(error);
                if (getView() != null) {
                    getView().showRepaymentMonths(new ArrayList<RepaymentOrderMonthInfo>());
                }
            }
        });
    }

    private void loadBillDetail(String cardNumber, String bankNo) {
        final BillDetailRequestBeanV1_1 requestBean = new BillDetailRequestBeanV1_1(cardNumber, bankNo);
        BillRequestService.queryBillDetail(getView().getActivity(), requestBean, new NetCallback<BillDetailResponseBean>() {
            @Override
            public void onSuccess(BillDetailResponseBean result, boolean isCache) {
                if (result != null) {
                    if (result.info != null) {

                        // The credit id is stored only when info is present, so a response whose
                        // info is null leaves the previous lastCreditId in place.
                        getView().showBillInfo(result.info);
                        lastCreditId = result.info.creditId;
                    }
                    if (result.list != null) {
                        getView().showBillDetailList(result.list);
                    }
                }
                // hideLoading3 runs on success, including a null result, and on failure, so the
                // loading state is cleared however the request ends.
                hideLoading3();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading3();
            }
        });
    }

    /**
     * Queries the reminder settings keyed by lastCreditId. A failure shows the server's error
     * message as a toast.
     */
    @Override
    public void loadRemind() {
        QueryRemindRequestBean requestBean = new QueryRemindRequestBean(lastCreditId);
        RequestSender.send(getView().getActivity(), BillApi.remindDetail, requestBean, new NetCallback<RemindInfo>() {
            @Override
            public void onSuccess(RemindInfo result, boolean isCache) {
                if (result != null & getView() != null) {
                    getView().showRemindInfo(result);
                }

            }

            @Override
            public void onError(NetError error) {
                getView().showToast(error.getErrorMsg());
            }
        });
    }

    /**
     * Sends the edited RemindInfo itself as the request body. Both outcomes show a toast and hide
     * the loading indicator opened before sending; the failure toast appends the server message.
     */
    @Override
    public void saveRemind(RemindInfo remindInfo) {
        showLoading2("");
        RequestSender.send(getView().getActivity(), BillApi.updateRemindDetail, remindInfo, new NetCallback() {
            @Override
            public void onSuccess(Object result, boolean isCache) {
                getView().showToast("保存成功");
                getView().hideLoading();
            }

            @Override
            public void onError(NetError error) {
                getView().showToast("添加失败 " + error.getErrorMsg());
                getView().hideLoading();
            }
        });

    }

    /**
     * Sends the type change. On success, it passes the request bean's repaymentFlag and the
     * caller's currentBill string to the view's onQueryError callback, then hides loading. Both
     * callbacks do nothing when getView() returns null.
     */
    @Override
    public void changeBillType(final BillInfo billInfo, final String currentBill, int changeBillType) {
        final ChangeBillTypeReuqestBean requestBean = new ChangeBillTypeReuqestBean(billInfo, currentBill, changeBillType);

        showLoading2("");
        BillRequestService.changeBillType(getView().getActivity(), requestBean, new NetCallback<Object>() {
            @Override
            public void onSuccess(Object result, boolean isCache) {
                if (getView() != null) {
                    getView().onQueryError(requestBean.repaymentFlag, currentBill);
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(NetError error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(error.getErrorMsg());
                }
            }
        });

    }

    @Override
    public void changeBillTypeByAmount(final BillInfo billInfo, final String amount) {
        // This bean is built with change type 1 but is never sent. updateCurrentBill receives
        // billInfo and amount directly, and the bean only supplies repaymentFlag for the view
        // callback.
        final ChangeBillTypeReuqestBean requestBean = new ChangeBillTypeReuqestBean(billInfo, amount, 1);
        showLoading2("");
        BillRequestService.updateCurrentBill(getView().getActivity(), billInfo, amount, new ResultCallback() {
            @Override
            public void onSuccess(Object ret) {
                if (getView() != null) {
                    // The view receives the previously paid amount plus the new amount as a
                    // string. Both values are parsed with Double.parseDouble and combined by
                    // MoneyFormatter.add; a non-numeric string throws NumberFormatException inside
                    // this callback.
                    getView().onQueryError(requestBean.repaymentFlag, MoneyFormatter.add(Double.parseDouble(billInfo.paidAmount), Double.parseDouble(amount)) + "");
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(String reason) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(reason);
                }
            }
        });
    }

    @Override
    public void refreshBill(BillInfo billInfo, boolean updateAll) {
        // The shared BillImportManager runs one import at a time. While it is running, a dialog is
        // shown and nothing is queued.
        if (BillImportManager.getInstance().isRunning()) {
            DialogUtils.showCommonDialog(getView().getContext(),
                    1, "正在更新账单，请稍后", 2);
        } else {
            BankImportConfig bmParam = billInfo.getBmParam();
            if (bmParam == null) {
                // When the bill has no stored config, one is built from the bill: catalog 5 for
                // billTypeId 0 and catalog 0 otherwise. For example, a type 2 bill gets catalog 0.
                int catalog = billInfo.billTypeId == 0 ? 5 : 0;
                bmParam = new BankImportConfig(
                        catalog,
                        billInfo.bankNo,
                        billInfo.bankName,
                        billInfo.getCardNoStr());
            }

            // A config whose canRefresh flag is false is refused with the refresh-too-fast dialog,
            // and no import starts.
            if (!bmParam.canRefresh) {
                DialogUtils.showCommonDialog(getView().getContext(),
                        1, getView().getActivity().getString(AppResources.string.bm_toast_refresh_too_fast), 2);
            } else {
                // The bill id is added to the config's billIds. updateAll resets importMode to 0;
                // otherwise the config keeps the mode it already had.
                bmParam.billIds.add(billInfo.billId);
                if (updateAll) {
                    bmParam.importMode = 0;
                }
                List<BankImportConfig> bankImportConfigs = new ArrayList<>();
                bankImportConfigs.add(bmParam);
                // The one-element queue is set before startImport, so the new config is in place
                // when the import starts.
                BillImportManager.getInstance().setBillQueue(bankImportConfigs);
                BillImportManager.getInstance().startImport();
            }
        }
    }

    /**
     * Pages through bills for the same card using the caller's start and limit. The request is
     * sent only when the intent carries a BillInfo; on success, loading is hidden and the returned
     * page is handed to showBillDetailPage.
     */
    @Override
    public void loadBillDetailList(int start, int limit) {
        final BillInfo billInfo = getView().getActivityIntent().getExtras().getParcelable("billInfo");
        QueryBillDetailListRequestBean requestBean = new QueryBillDetailListRequestBean();
        if (billInfo != null) {
            requestBean.bankNo = billInfo.bankNo;
            requestBean.cardNumber = billInfo.cardNumber;
            requestBean.start = start;
            requestBean.limit = limit;

            RequestSender.send(getView().getActivity(), BillApi.billListByCardNo, requestBean, new NetCallback<List<QueryBillDetailListReponseBean>>() {
                @Override
                public void onSuccess(List<QueryBillDetailListReponseBean> result, boolean isCache) {
                    getView().hideLoading();
                    getView().showBillDetailPage(result);
                }

                @Override
                public void onError(NetError error) {
                    getView().showToast(error.getErrorMsg());
                    getView().hideLoading();
                }
            });
        }
    }
}
