/*
 * Backs the loan detail screen and opens the repay screen. retry loads the detail for the intent's
 * "loanId" extra and passes it to showDetail. loadDetail and openBldUrl both request data for a
 * given loan id and start BldRepayActivity, but with different extras. loadDetail sends
 * repaymentCode, amount, repayMsg and loanId as separate values. openBldUrl sends repaymentCode
 * plus the whole response as "pageInfo". These match the two branches in BldPayPresenter.sendCode.
 * Each request shows loading first and hides it after either callback.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.BldDetailContract;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.bld.BldDetailInfo;
import cn.prilafen.android.billmanager.model.bean.bld.BldDetailRequestBean;
import cn.prilafen.android.billmanager.model.bean.bld.BldPayInfoRequestBean;
import cn.prilafen.android.billmanager.model.bean.bld.BldPayInfoResponseBean;
import cn.prilafen.android.billmanager.model.bean.bld.BldPrePayInfo;
import cn.prilafen.android.billmanager.view.bld.BldRepayActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

/**
 * 还款详情页
 */
public class BldRepayPresenter extends BasePresenter<BldDetailContract.View2> implements BldDetailContract.Presenter {
    public BldRepayPresenter(BldDetailContract.View2 view) {
        super(view);
    }

    public String getLoanId() {
        // Read from the intent on every call; it is null when the extra is missing.
        return getView().getActivityIntent().getStringExtra("loanId");
    }

    @Override
    public void retry() {
        //获取借款详情
        showLoading2("");
        RequestSender.send(getView().getActivity(), BillApi.bldBillDetailInfo, new BldDetailRequestBean(getLoanId()), new NetCallback<BldDetailInfo>() {
            @Override
            public void onSuccess(BldDetailInfo info, boolean resultOk) {
                // A null body shows a toast and the error page; loading is hidden after either
                // branch.
                if (info == null) {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
                } else
                    getView().showDetail(info);
                hideLoading3();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading3();
            }
        });
    }

    @Override
    public void loadDetail(String loanId) {
        //获取预还款信息
        showLoading2("");
        RequestSender.send(getView().getActivity(), BillApi.bldPreRepaymentInfo, new BldPayInfoRequestBean(loanId), new NetCallback<BldPrePayInfo>() {
            @Override
            public void onSuccess(BldPrePayInfo info, boolean resultOk) {
                if (info == null) {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
                } else {
                    Intent intent = new Intent(getView().getContext(), BldRepayActivity.class);
                    // BldPayPresenter.sendCode switches on this value to decide which extras to
                    // read.
                    intent.putExtra("repaymentCode", info.repaymentCode);//还款session id
                    intent.putExtra("amount", info.repayAmt);//可还款总额
                    intent.putExtra("repayMsg", info.repayMsg);//文案
                    // Takes the loan id from the response, not from the argument.
                    intent.putExtra("loanId", info.loanId);
                    getView().getActivity().startActivity(intent);
                }
                hideLoading3();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading3();
            }
        });
    }

    @Override
    public void openBldUrl(String loanId) {
        //获取还款信息并打开还款页
        showLoading2("");
        RequestSender.send(getView().getActivity(), BillApi.bldRepaymentInfo, new BldPayInfoRequestBean(loanId), new NetCallback<BldPayInfoResponseBean>() {
            @Override
            public void onSuccess(BldPayInfoResponseBean info, boolean resultOk) {
                if (info == null) {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
                } else {
                    Intent intent = new Intent(getView().getContext(), BldRepayActivity.class);
                    intent.putExtra("repaymentCode", info.repaymentCode);//还款session id
                    // BldPayPresenter.sendCode reads this back with getSerializableExtra and casts
                    // it to this type.
                    intent.putExtra("pageInfo", info );
                    getView().getActivity().startActivity(intent);
                }
                hideLoading3();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading3();
            }
        });
    }
}
