package cn.prilafen.dnh.bill.presenter;

import cn.prilafen.dnh.bill.view.BillInstallView;

/**
 * 分期详情页的请求由页面发起，结果经 StageDetailCallback / LoanDetailCallback / InstallCommitCallback 回到 mView
 */
public class BillInstallPresenter {
    public final BillInstallView mView;

    public BillInstallPresenter(BillInstallView view) {
        this.mView = view;
    }
}
