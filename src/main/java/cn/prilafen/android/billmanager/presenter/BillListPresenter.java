/*
 * Loads the paged bill and repayment lists for a bill screen and starts repayment from it. Its
 * inputs come from extras on the view's launch intent: bill type, find type, month, paid-off flag,
 * balances and overdue flag. loadBills uses the bill type and find type to pick one of four
 * request paths. Each path asks for 30 items starting at the view's page times 30, and on a
 * network error ends in error page 0. repay fetches repayment options and hands them to the view,
 * while repayStage opens a repay screen or a channel chooser itself.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.StageBillListContracts.StageBillListPresenter;
import cn.prilafen.android.billmanager.contract.StageBillListContracts.StageBillListView;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.StageBillApi;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfBillListRequestBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfBillListResponseBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayRequestBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayResponseBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfRepaymentListRequestBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfRepaymentResponseBean;
import cn.prilafen.android.billmanager.model.bean.request.CommonPagedListRequestBean;
import cn.prilafen.android.billmanager.model.bean.stage.CapitalChannel;
import cn.prilafen.android.billmanager.model.bean.stage.MallCapitalChannelRequest;
import cn.prilafen.android.billmanager.model.bean.stage.MallCapitalChannelResponse;
import cn.prilafen.android.billmanager.model.bean.stage.StageBillListRequest;
import cn.prilafen.android.billmanager.model.bean.stage.StageBillListResponse;
import cn.prilafen.android.billmanager.model.bean.type.CommonListResponse;
import cn.prilafen.android.billmanager.view.bfloanbill.BfMultiRepayChooseActivity;
import cn.prilafen.android.billmanager.view.stage.entrance.BmStageRepayEntrance;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.util.ArrayList;
import java.util.List;

public class BillListPresenter extends BasePresenter<StageBillListView> implements StageBillListPresenter {

    public BillListPresenter(StageBillListView view) {
        super(view);
    }

    @Override
    public int getBillType() {
        Intent intent = getView().getActivityIntent();
        return intent != null ? intent.getIntExtra("billType", 0) : 0;
    }

    /**
     * Example: bill types 5 and 13 give 2, 6 and 14 give 3, and any other type gives -1, which
     * repay then sends as the bizType.
     */
    @Override
    public int getLoanType() {
        if (getBillType() == 5 || getBillType() == 13) {
            return 2;
        }

        if (getBillType() == 6 || getBillType() == 14) {
            return 3;
        }
        return -1;
    }

    /**
     * Defaults to 0. In loadBills, values 0 to 3 select the bill-list request, and anything
     * outside that range selects the repayment list (types 5, 6, 13, 14). For types 4 and 15, 4
     * selects the paged repayments.
     */
    @Override
    public int getFindType() {
        Intent intent = getView().getActivityIntent();
        return intent != null ? intent.getIntExtra("findType", 0) : 0;
    }

    /**
     * "" is returned only when there is no intent; with an intent but no "fullBillMonth" extra,
     * getStringExtra returns null.
     */
    public String getFullBillMonth() {
        Intent intent = getView().getActivityIntent();
        return intent != null ? intent.getStringExtra("fullBillMonth") : "";
    }


    /**
     * A missing "hasPayOff" extra reads as false, so requestBillList then sends hasPayOff 0.
     */
    public boolean isPayOff() {
        Intent intent = getView().getActivityIntent();
        return intent != null ? intent.getBooleanExtra("hasPayOff", false) : false;
    }

    /**
     * These three getters call getActivityIntent() with no null check, so they require an intent
     * to be present when requestBillList, requestStageBills or repay build their requests.
     */
    public String getBalance() {
        return getView().getActivityIntent().getStringExtra("balance");
    }

    public String getOverdueBalance() {
        return getView().getActivityIntent().getStringExtra("overdue_balance");
    }

    /**
     * The boolean "overdue" extra is turned into the 1/0 flag the requests expect.
     */
    public int getOverdue() {
        return getView().getActivityIntent().getBooleanExtra("overdue", false) ? 1 : 0;
    }

    /**
     * Uses bizType 2. Example: page 2 with findType 7 sends start 60 and limit 30 to the repayment
     * list, with the given oarType. With findType 1 it sends the same range to the bill list,
     * which takes no oarType.
     */
    private void loadRepayments(int oarType){
        if (getFindType() > 3 || getFindType() < 0) {
            requestRepaymentList(oarType, 2, getView().getPage() * 30, 30);
        } else {
            requestBillList(getFindType(), 2, getView().getPage() * 30, 30);
        }

    }
    /**
     * Same choice as loadRepayments but with bizType 3, so bill types 6 and 14 query the biz-3
     * data.
     */
    private void loadBills(int oarType){
        if (getFindType() > 3 || getFindType() < 0) {
            requestRepaymentList(oarType, 3, getView().getPage() * 30, 30);
        } else {
            requestBillList(getFindType(), 3, getView().getPage() * 30, 30);
        }
    }
    @Override
    public void loadBills() {
        // 5 and 13 share the biz-2 path and 6 and 14 the biz-3 path, with 13 and 14 adding oarType
        // 1. Unlisted bill types send nothing.
        int billType = getBillType();
        switch (billType) {
            case 5:
                loadRepayments(0);
                break;
            case 6:
                loadBills(0);
                break;
            case 13:
                loadRepayments(1);
                break;
            case 14:
                loadBills(1);
                break;
            // Types 15 and 4 share one branch, where only findType 4 switches from the stage bill
            // list to the paged repayment list.
            case 15:
            case 4:
                if (getFindType() == 4) {
                    requestPagedRepayments();
                } else {
                    requestStageBills();
                }
                break;
        }
    }

    private void requestRepaymentList(int oarType, int bizType, int start, int limit) {
        BfRepaymentListRequestBean requestBean = new BfRepaymentListRequestBean();
        requestBean.bizType = bizType;
        requestBean.start = start;
        requestBean.limit = limit;
        requestBean.oarType = oarType;
        NetCallback callback = new NetCallback<CommonListResponse<BfRepaymentResponseBean>>() {
            @Override
            public void onSuccess(CommonListResponse<BfRepaymentResponseBean> result, boolean cache) {
                handleResult(result, cache);
            }

            public void handleResult(CommonListResponse<BfRepaymentResponseBean> result, boolean fromCache) {
                // A null result or list only shows a toast with no error page; an empty list is
                // passed to showBills like any other.
                if (result == null || result.list == null) {
                    getView().showToast("数据异常");
                } else {
                    if (getView() != null) {
                        getView().showBills(result.list);
                    }
                }
                hideLoading();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading();
                // Each list path uses error page 0 on failure rather than the NetError code that
                // the repay paths pass.
                getView().showErrorPage(0);
            }
        };
        RequestSender.send(getView().getActivity(), BillApi.dnhRepaymentList, requestBean, callback);
    }

    private void requestBillList(final int findType, final int bizType, int start, int limit) {
        BfBillListRequestBean requestBean = new BfBillListRequestBean();
        requestBean.findType = findType;
        requestBean.bizType = bizType;
        // The month, paid-off flag, balances and overdue flag are copied from the launch intent on
        // every call, so each page repeats the same filters.
        requestBean.fullBillMonth = getFullBillMonth();
        requestBean.hasPayOff = isPayOff() ? 1 : 0;
        requestBean.start = start;
        requestBean.limit = limit;

        requestBean.balance = getBalance();
        requestBean.overDueBillBalance = getOverdueBalance();
        requestBean.hasOverDueBill = getOverdue();
        NetCallback callback = new NetCallback<BfBillListResponseBean>() {
            @Override
            public void onSuccess(BfBillListResponseBean result, boolean cache) {
                handleResult(result, cache);
            }

            public void handleResult(BfBillListResponseBean result, boolean fromCache) {
                // A null, missing or empty list shows error page 0 without a toast, unlike
                // requestRepaymentList.
                if (result == null || result.list == null || result.list.size() == 0) {
                    getView().showErrorPage(0);
                } else {
                    getView().showBills(result.list);
                    // Only findType 1 also gets the header, built from the whole response and the
                    // intent's paid-off flag.
                    if (findType == 1) {
                        getView().showBillHeader(result, isPayOff());
                    }
                }
                hideLoading();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading();
                getView().showErrorPage(0);
            }
        };
        RequestSender.send(getView().getActivity(), BillApi.dnhBillListInfo, requestBean, callback);
    }

    private void requestStageBills() {
        // The find type and the page range go through the constructor, and the balances and
        // overdue flag are then set from the intent.
        StageBillListRequest requestBean = new StageBillListRequest(getFindType(), getView().getPage() * 30, 30);
        requestBean.totalBalance = getBalance();
        requestBean.overDueBalance = getOverdueBalance();
        requestBean.hasOverdueBill = getOverdue();
        NetCallback callback = new NetCallback<StageBillListResponse>() {
            @Override
            public void onSuccess(StageBillListResponse result, boolean cache) {
                handleResult(result, cache);
            }

            public void handleResult(StageBillListResponse result, boolean fromCache) {
                hideLoading();
                if (result == null || result.list == null) {
                    getView().showErrorPage(0);
                } else {
                    getView().showBills(result.list);
                    // The list goes to showBills and the whole response to showStageBills, so the
                    // view gets both the rows and the totals.
                    getView().showStageBills(result);
                }
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading();
                getView().showErrorPage(0);
            }
        };
        RequestSender.send(getView().getActivity(), BillApi.installmentBillList, requestBean, callback);
    }

    private void requestPagedRepayments() {
        // Only the page range is sent; no find type, balance or overdue flag from the intent is
        // included.
        CommonPagedListRequestBean requestBean = new CommonPagedListRequestBean(getView().getPage() * 30, 30);
        NetCallback callback = new NetCallback<List<BfRepaymentResponseBean>>() {
            @Override
            public void onSuccess(List<BfRepaymentResponseBean> result, boolean cache) {
                handleResult(result, cache);
            }

            public void handleResult(List<BfRepaymentResponseBean> result, boolean fromCache) {
                hideLoading();
                // The list is passed to showBills as received, without the null check the other
                // list paths make.
                getView().showBills(result);
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading();
                getView().showErrorPage(0);
            }
        };
        RequestSender.send(getView().getActivity(), BillApi.installmentRepayList, requestBean, callback);
    }

    @Override
    public void repay() {
        showLoading("");
        BfMultiRepayRequestBean requestBean = new BfMultiRepayRequestBean();
        // Example: bill type 13 sends bizType 2 with oarType 1; bill type 6 sends bizType 3, and
        // oarType is left unset on the bean.
        requestBean.bizType = getLoanType();
        requestBean.hasOverDueBill = getOverdue();
        requestBean.fullBillMonth = getFullBillMonth();
        if (getBillType() == 13 || getBillType() == 14) {
            requestBean.oarType = 1;
        }
        NetCallback callback = new NetCallback<BfMultiRepayResponseBean>() {
            @Override
            public void onSuccess(BfMultiRepayResponseBean result, boolean cache) {
                handleResult(result, cache);
            }

            public void handleResult(BfMultiRepayResponseBean result, boolean fromCache) {
                if (result != null && result.list != null && !result.list.isEmpty()) {
                    // getLoanType() is read again from the intent when the response arrives,
                    // rather than captured when the request was sent.
                    getView().showMultiRepay(getLoanType(), result);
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

    @Override
    public void repayStage(final StageBillListResponse billInfo) {
        showLoading("");
        MallCapitalChannelRequest requestBean = new MallCapitalChannelRequest();
        // The boolean overdue flag from the list response is sent as 1 or 0.
        requestBean.hasOverDueBill = billInfo.hasOverdueBill ? 1 : 0;
        NetCallback callback = new NetCallback<MallCapitalChannelResponse>() {
            @Override
            public void onSuccess(MallCapitalChannelResponse result, boolean cache) {
                handleResult(result, cache);
            }

            public void handleResult(MallCapitalChannelResponse result, boolean isCache) {
                hideLoading();
                if (result != null && result.list != null && !result.list.isEmpty()) {
                    if (result.list.size() == 1) {
                        Intent intent = new Intent(getView().getActivity(), BmStageRepayEntrance.class);
                        intent.putExtra("billType", getBillType());
                        intent.putExtra("withHolding", result.list.get(0).withholding);
                        // Unlike BillEntryPresenter, the single-channel amount comes from this
                        // bill's own balances rather than from the channel's repayAmount. Example:
                        // an overdue bill sends overDueBalance with pay_type 1; otherwise
                        // totalBalance goes with pay_type 3.
                        intent.putExtra("amount", billInfo.hasOverdueBill ? billInfo.overDueBalance : billInfo.totalBalance);
                        intent.putExtra("pay_type", billInfo.hasOverdueBill ? 1 : 3);
                        getView().getActivity().startActivity(intent);
                    } else {
                        // Two or more channels are rebuilt into a BfMultiRepayResponseBean, with
                        // each item created through response.new, so the chooser gets the same
                        // shape as from repay.
                        BfMultiRepayResponseBean response = new BfMultiRepayResponseBean();
                        response.hasOverDueBill = result.hasOverDueBill == 1 ? true : false;
                        response.totalbalance = result.totalbalance;
                        response.list = new ArrayList<BfMultiRepayResponseBean.MultiWithHolding>();
                        BfMultiRepayResponseBean.MultiWithHolding multiWithHolding;
                        for (CapitalChannel bean : result.list) {
                            multiWithHolding = response.new MultiWithHolding();
                            multiWithHolding.withholding = bean.withholding;
                            multiWithHolding.repayAmount = bean.repayAmount;
                            response.list.add(multiWithHolding);
                        }
                        Intent intent = new Intent(getView().getActivity(), BfMultiRepayChooseActivity.class);
                        intent.putExtra("billType", getBillType());
                        intent.putExtra("repayment", response);
                        getView().getActivity().startActivity(intent);
                    }
                } else {
                    // A null or empty channel list only shows a toast; the list on screen stays
                    // and no error page is shown.
                    getView().showToast("数据异常");
                }
            }

            @Override
            public void onError(NetError error) {
                hideLoading();
                showError(error);
            }
        };
        // onError above clears loading before reporting the error and does not change the page, so
        // a failed channel lookup leaves the list in place.
        StageBillApi.getMallCapitalChannel(getView().getActivity(), requestBean, callback);
    }
}
