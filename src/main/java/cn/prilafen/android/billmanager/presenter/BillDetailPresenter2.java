package cn.prilafen.android.billmanager.presenter;

import android.content.DialogInterface;
import android.os.Bundle;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.DialogUtils;
import cn.prilafen.android.billmanager.contract.AlipayBillContracts;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.request.FeedMsgRequestBean;
import cn.prilafen.android.billmanager.model.bean.response.AlipayBillMainInfo;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.model.bean.response.GjjInfo;
import cn.prilafen.android.billmanager.model.bean.type.Tag;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the bill detail screen. It picks tags, itemId and sourceType from whichever of the
 * gjjInfo, alipay_info and billInfo extras the launching intent carries.
 */
public class BillDetailPresenter2 extends BasePresenter<AlipayBillContracts.AlipayBillView> implements AlipayBillContracts.AlipayBillPresenter {

    private String[] billTags = {"账单金额", "剩余额度", "账单日", "还款日", "账单缺失", "还款状态", "应还金额"};
    private String[] gjjTags = {"账单金额", "账户状态", "年度余额", "月缴存", "本年流出", "本年流入", "总流入", "总流出", "流水抓取失败", "流水重复", "流水乱码"};
    private String[] alipayTags = {"本月流出", "本月流入", "账户余额", "流水抓取失败", "流水乱码", "流水重复"};

    List<Tag> tags = new ArrayList<>();
    private int sourceType;
    private long itemId;

    public BillDetailPresenter2(AlipayBillContracts.AlipayBillView view) {
        super(view);
    }


    @Override
    public void loadData() {

        // Cleared first so that calling loadData again does not append a second copy of every tag.
        tags.clear();

        // The extras are checked in this order: gjjInfo, alipay_info, billInfo. If several are
        // present, their tags all accumulate, and itemId and sourceType come from the last one
        // found, so billInfo wins.
        GjjInfo gjjInfo = getView().getActivityIntent().getParcelableExtra("gjjInfo");
        if (gjjInfo != null) {
            for (String gjjTag : gjjTags) {
                tags.add(new Tag(gjjTag));
            }
            itemId = gjjInfo.fundId;
            sourceType = 1;
            getView().showGjjInfo(gjjInfo);
        }

        AlipayBillMainInfo alipayInfo = getView().getActivityIntent().getParcelableExtra("alipay_info");

        if (alipayInfo != null) {
            for (String alipayTag : alipayTags) {
                tags.add(new Tag(alipayTag));
            }
            itemId = alipayInfo.alipayId;
            sourceType = 2;
            getView().showAlipayInfo(alipayInfo);
        }

        Bundle bundle = getView().getActivityIntent().getExtras();

        BillInfo billInfo = null;
        // Intent.getExtras() returns null when the intent has no extras at all.
        if (bundle != null) {
            billInfo = (BillInfo) bundle.getSerializable("billInfo");
        }
        if (billInfo != null) {
            for (String billTag : billTags) {
                tags.add(new Tag(billTag));
            }
            sourceType = 0;
            itemId = billInfo.billId;
            getView().showBillInfo(billInfo);
        }

        // This is called even when no extra matched. The list is then empty, and itemId and
        // sourceType keep their previous values, which start at 0.
        getView().showTags(tags);
    }

    @Override
    public void submitFeedback(FeedMsgRequestBean feedMsgRequestBean) {
        getView().showLoading("");
        RequestSender.request(getView().getActivity(), BillApi.saveFeedMessage, feedMsgRequestBean, new NetCallback() {
            @Override
            public void onSuccess(Object o, boolean isCache) {
                hideLoading3();
                DialogUtils.showCommonDialog(getView().getContext(), 1, "橙子助手已经收到您的反馈了", 1, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The screen closes only once the user dismisses the confirmation dialog,
                        // not when the request succeeds.
                        getView().getActivity().finish();
                    }
                });
            }

            @Override
            public void onError(NetError error) {
                hideLoading3();
                DialogUtils.showSimpleDialog(getView().getContext(), 1, error.getErrorMsg(), 0);
            }
        });
    }

    @Override
    public long getItemId() {
        return itemId;
    }

    @Override
    public int getSourceType() {
        return sourceType;
    }
}
