/*
 * Drives a bill entry screen. loadData reads the integer "billType" extra from the view's launch
 * intent and starts one of four loaders. Each loader sends one request and hands a non-null result
 * to a matching view method, or shows a toast and an error page. The repay methods act on the same
 * screen: the biz-type variant of requestRepay hands its options back to the view, while the
 * bill-number, repay-code and entrance variants open the next activity themselves. No state is
 * kept between calls, and each request shows loading before it is sent, with both callback paths
 * clearing it.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.StageEntranceContracts.StageEntrancePresenter;
import cn.prilafen.android.billmanager.contract.StageEntranceContracts.StageEntranceView;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.StageBillApi;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfBillDetailRequestBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfBillDetailResponseBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayRequestBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayResponseBean;
import cn.prilafen.android.billmanager.model.bean.bld.BldHomePageResponseBean;
import cn.prilafen.android.billmanager.model.bean.bld.BldPayInfoRequestBean;
import cn.prilafen.android.billmanager.model.bean.bld.BldPayInfoResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpHomePageResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentInfoRequsetBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentInfoResponseBean;
import cn.prilafen.android.billmanager.model.bean.stage.CapitalChannel;
import cn.prilafen.android.billmanager.model.bean.stage.MallCapitalChannelRequest;
import cn.prilafen.android.billmanager.model.bean.stage.MallCapitalChannelResponse;
import cn.prilafen.android.billmanager.model.bean.stage.StageEntranceBean;
import cn.prilafen.android.billmanager.view.bfloanbill.BfMultiRepayChooseActivity;
import cn.prilafen.android.billmanager.view.bld.BldRepayActivity;
import cn.prilafen.android.billmanager.view.scpbill.ScpPayInstallmentActivity;
import cn.prilafen.android.billmanager.view.stage.entrance.BmStageRepayEntrance;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.util.ArrayList;

/**
 * Has no fields of its own, so the methods can be called in any order once the view can supply an
 * intent, an activity and a context.
 */
public class BillEntryPresenter extends BasePresenter<StageEntranceView> implements StageEntrancePresenter {

    public BillEntryPresenter(StageEntranceView view) {
        super(view);
    }

    @Override
    public int getBillType() {
        // Without an intent or a "billType" extra this returns 0. No case in loadData
        // matches 0, so such a screen sends no request at all.
        Intent intent = getView().getActivityIntent();
        return intent != null ? intent.getIntExtra("billType", 0) : 0;
    }

    /**
     * Serves bill types 4 and 15. Loading is shown through the view's own showLoading, while the
     * callbacks clear it through hideLoading.
     */
    public void loadStageEntrance() {
        getView().showLoading("");
        // onSuccess only forwards to handleResult here and in every callback below; the cache flag
        // is passed along but handleResult never reads it.
        NetCallback callback = new NetCallback<StageEntranceBean>() {
            @Override
            public void onSuccess(StageEntranceBean result, boolean cache) {
                handleResult(result, cache);
            }

            public void handleResult(StageEntranceBean result, boolean fromCache) {
                hideLoading();
                if (result == null) {
                    getView().showToast("数据异常");
                    // -1 marks a null response, while onError passes the NetError's own code, so
                    // the two cases reach showErrorPage with different values.
                    getView().showErrorPage(-1);
                } else {
                    getView().showStageEntrance(result);
                }
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading();
                getView().showErrorPage(error.getCode());
            }
        };
        // A bare new Object() is sent as the request data, whereas loadHomePage and
        // loadBldHomePage pass null; this endpoint takes no parameters from the screen.
        RequestSender.send(getView().getActivity(), BillApi.installmentHomePageInfo, new Object(), callback);
    }

    /**
     * type is the bizType being fetched (2 or 3 from loadData). It is final so the callback
     * can pass it back to showBillDetail, which tells the view which kind of detail arrived.
     */
    public void loadBillDetail(final int type) {
        showLoading("");
        int oarType = 0;
        int bizType = getBillType();
        // oarType is 1 only for bill types 13 and 14, otherwise 0. requestRepay and
        // BillListPresenter apply the same rule.
        if (bizType == 13 || bizType == 14) {
            oarType = 1;
        }
        // Example: billType 14 makes loadData call loadBillDetail(3), and the request is built as
        // (3, 1); billType 6 gives (3, 0).
        BfBillDetailRequestBean requestData = new BfBillDetailRequestBean(type, oarType);
        NetCallback callback = new NetCallback<BfBillDetailResponseBean>() {
            @Override
            public void onSuccess(BfBillDetailResponseBean result, boolean cache) {
                handleResult(result, cache);
            }

            public void handleResult(BfBillDetailResponseBean result, boolean fromCache) {
                if (result == null) {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
                } else {
                    // The same type that went into the request is handed back, so the view can
                    // tell the biz-2 and biz-3 details apart without reading the response.
                    getView().showDnhBill(result, type);
                }
                hideLoading();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading();
                getView().showErrorPage(error.getCode());
            }
        };
        RequestSender.send(getView().getActivity(), BillApi.dnhGeneralBillInfo, requestData, callback);
    }

    @Override
    public void loadData() {
        // Bill types map as 4 and 15 to the stage entrance, 5 and 13 to detail type 2, 6 and 14 to
        // detail type 3, 9 to the Scp home page and 10 to the Bld home page. Any other value falls
        // through the switch with no request and no loading shown.
        int billType = getBillType();
        switch (billType) {
            case 4:
                loadStageEntrance();
                break;
            case 5:
                loadBillDetail(2);
                break;
            case 6:
                loadBillDetail(3);
                break;
            case 9:
                loadHomePage();
                break;
            case 10:
                loadBldHomePage();
                break;
            case 13:
                loadBillDetail(2);
                break;
            case 14:
                loadBillDetail(3);
                break;
            case 15:
                loadStageEntrance();
                break;
        }
    }

    @Override
    public void requestRepay(final int bizType, int hasOverDueBill, String fullBillMonth) {
        showLoading("");
        BfMultiRepayRequestBean requestBean = new BfMultiRepayRequestBean();
        requestBean.bizType = bizType;
        requestBean.hasOverDueBill = hasOverDueBill;
        requestBean.fullBillMonth = fullBillMonth;
        int billType = getBillType();
        requestBean.oarType = billType == 13 || billType == 14 ? 1 : 0;
        NetCallback callback = new NetCallback<BfMultiRepayResponseBean>() {
            @Override
            public void onSuccess(BfMultiRepayResponseBean result, boolean cache) {
                handleResult(result, cache);
            }

            public void handleResult(BfMultiRepayResponseBean result, boolean fromCache) {
                // Only a non-empty option list counts as success; a null result, a null list and
                // an empty list all end in the toast and error page -1.
                if (result != null && result.list != null && !result.list.isEmpty()) {
                    getView().showMultiRepay(bizType, result);
                } else {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
                }
                hideLoading();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading();
                getView().showErrorPage(error.getCode());
            }
        };
        RequestSender.send(getView().getActivity(), BillApi.dnhImmediateRepaymentInfo, requestBean, callback);
    }

    public void loadHomePage() {
        showLoading("");
        NetCallback callback = new NetCallback<ScpHomePageResponseBean>() {
            @Override
            public void onSuccess(ScpHomePageResponseBean result, boolean cache) {
                handleResult(result, cache);
            }

            public void handleResult(ScpHomePageResponseBean result, boolean fromCache) {
                if (result == null) {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
                } else {
                    getView().showScpHomePage(result);
                }
                hideLoading();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading();
                getView().showErrorPage(error.getCode());
            }
        };
        // null is passed as the request data because this home page needs no parameters.
        RequestSender.send(getView().getActivity(), BillApi.scanGeneralBillInfo, null, callback);
    }

    public void loadBldHomePage() {
        showLoading("");
        NetCallback callback = new NetCallback<BldHomePageResponseBean>() {
            @Override
            public void onSuccess(BldHomePageResponseBean result, boolean cache) {
                handleResult(result, cache);
            }

            public void handleResult(BldHomePageResponseBean result, boolean fromCache) {
                if (result == null) {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
                } else {
                    // Both home-page loaders call their own show method with the two bean types (Scp and
                    // Bld). The view must accept each of them.
                    getView().showBldHomePage(result);
                }
                hideLoading();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading();
                getView().showErrorPage(error.getCode());
            }
        };
        RequestSender.send(getView().getActivity(), BillApi.bldHomePageInfo, null, callback);
    }

    @Override
    public void requestRepay(String billNo) {
        showLoading("");
        ScpInstallmentInfoRequsetBean requestBean = new ScpInstallmentInfoRequsetBean(billNo);
        NetCallback callback = new NetCallback<ScpInstallmentInfoResponseBean>() {
            @Override
            public void onSuccess(ScpInstallmentInfoResponseBean result, boolean cache) {
                handleResult(result, cache);
            }

            public void handleResult(ScpInstallmentInfoResponseBean result, boolean fromCache) {
                // productInfoList must be non-null, but an empty list is still accepted and opens
                // the installment screen.
                if (result != null && result.productInfoList != null) {
                    Intent intent = new Intent(getView().getContext(), ScpPayInstallmentActivity.class);
                    // The whole response travels as the "pageInfo" extra, so its type must be one
                    // that Intent.putExtra accepts, such as Serializable or Parcelable.
                    intent.putExtra("pageInfo", result);
                    getView().getContext().startActivity(intent);
                } else {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
                }
                hideLoading();
            }

            // No error page here or in requestLoanRepay. On failure the current screen stays and only
            // the error is reported.
            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading();
            }
        };
        RequestSender.send(getView().getActivity(), BillApi.scanPaymentInstallmentInfo, requestBean, callback);
    }

    @Override
    public void requestLoanRepay(String repayCode) {
        showLoading("");
        // The repay code is the only input; the response is forwarded to BldRepayActivity as it
        // arrives.
        BldPayInfoRequestBean requestBean = new BldPayInfoRequestBean(repayCode);
        NetCallback callback = new NetCallback<BldPayInfoResponseBean>() {
            @Override
            public void onSuccess(BldPayInfoResponseBean result, boolean cache) {
                handleResult(result, cache);
            }

            public void handleResult(BldPayInfoResponseBean result, boolean fromCache) {
                if (result == null) {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
                } else {
                    Intent intent = new Intent(getView().getContext(), BldRepayActivity.class);
                    // repaymentCode is put as its own extra as well as inside the "pageInfo" bean,
                    // so the repay screen can read it directly.
                    intent.putExtra("repaymentCode", result.repaymentCode);
                    intent.putExtra("pageInfo", result);
                    getView().getActivity().startActivity(intent);
                }
                hideLoading();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading();
            }
        };
        RequestSender.send(getView().getActivity(), BillApi.bldRepaymentInfo, requestBean, callback);
    }

    @Override
    public void requestRepay(@NonNull final StageEntranceBean entrance) {
        showLoading("");
        MallCapitalChannelRequest requestBean = new MallCapitalChannelRequest();
        // The boolean overdue flag is sent as 1 or 0.
        requestBean.hasOverDueBill = entrance.hasOverDueBill ? 1 : 0;
        NetCallback callback = new NetCallback<MallCapitalChannelResponse>() {
            @Override
            public void onSuccess(MallCapitalChannelResponse result, boolean cache) {
                handleResult(result, cache);
            }

            public void handleResult(MallCapitalChannelResponse result, boolean isCache) {
                hideLoading();
                if (result != null && result.list != null && !result.list.isEmpty()) {
                    // Exactly one capital channel goes straight to the repay screen; two or more
                    // go to the chooser in the else branch.
                    if (result.list.size() == 1) {
                        Intent intent = new Intent(getView().getActivity(), BmStageRepayEntrance.class);
                        intent.putExtra("billType", getBillType());
                        intent.putExtra("withHolding", result.list.get(0).withholding);
                        intent.putExtra("amount", result.list.get(0).repayAmount);
                        // Example: with an overdue bill, pay_type is 1 and "amount" keeps the
                        // channel's repayAmount. Without one, pay_type is 3 and the second
                        // putExtra for "amount" replaces that value with entrance.balance, because
                        // a later putExtra under the same key overwrites the earlier one.
                        if (entrance.hasOverDueBill()) {
                            intent.putExtra("pay_type", 1);
                        } else {
                            intent.putExtra("pay_type", 3);
                            intent.putExtra("amount", entrance.balance);
                        }
                        getView().getActivity().startActivity(intent);
                    } else {
                        // The channel list is rebuilt as a BfMultiRepayResponseBean so the chooser
                        // screen gets the same shape that requestRepay produces.
                        // MultiWithHolding is an inner class, so each item is created through
                        // response.new.
                        BfMultiRepayResponseBean response = new BfMultiRepayResponseBean();
                        // The int flag becomes a boolean, so 1 gives true and any other value
                        // gives false.
                        response.hasOverDueBill = result.hasOverDueBill == 1;
                        response.totalbalance = result.totalbalance;
                        response.list = new ArrayList<>();
                        for (CapitalChannel bean : result.list) {
                            BfMultiRepayResponseBean.MultiWithHolding multiWithHolding = response.new MultiWithHolding();
                            multiWithHolding.withholding = bean.withholding;
                            multiWithHolding.repayAmount = bean.repayAmount;
                            response.list.add(multiWithHolding);
                        }
                        Intent intent = new Intent(getView().getActivity(), BfMultiRepayChooseActivity.class);
                        // billType is forwarded so the chooser receives the same type this screen
                        // was opened with.
                        intent.putExtra("billType", getBillType());
                        intent.putExtra("repayment", response);
                        getView().getActivity().startActivity(intent);
                    }
                } else {
                    // An empty or null channel list only shows a toast; unlike the loaders, no
                    // error page replaces the screen.
                    getView().showToast("数据异常");
                }
            }

            @Override
            public void onError(NetError error) {
                hideLoading();
                showError(error);
            }
        };
        // This call goes through StageBillApi.getMallCapitalChannel rather than RequestSender, and
        // BillListPresenter.repayStage uses the same call.
        StageBillApi.getMallCapitalChannel(getView().getActivity(), requestBean, callback);
    }

}
