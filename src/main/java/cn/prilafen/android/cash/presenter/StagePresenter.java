package cn.prilafen.android.cash.presenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.cash.bean.CashQuotaUserInput;
import cn.prilafen.android.cash.bean.CashUserInfoOutput;
import cn.prilafen.android.cash.bean.QuotaPayInput;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.model.PayWayModel;
import cn.prilafen.android.cash.net.ApiUrls;
import cn.prilafen.android.cash.net.HttpClient;
import cn.prilafen.android.cash.net.ResponseCallback;
import cn.prilafen.android.cash.net.error.ApiError;
import cn.prilafen.android.cash.view.QuotaView;

/**
 * The instalment page (FullStagePayActivity): loads the order's instalment options (QUOTA_PAY) and,
 * on submit, checks that the user may pay by instalment (QUOTA_USER_INFO).
 */
public class StagePresenter extends BasePresenter {

    private final QuotaView view;
    private final PayWayModel model;
    private final int payType;

    public StagePresenter(Context context, QuotaView view, int bizId, int payType) {
        super(context, view, bizId);
        this.view = view;
        this.payType = payType;
        this.model = new PayWayModel(context);
    }

    public void load(String bizOrderId, String totalAmount) {
        QuotaPayInput input = model.buildQuotaPayInput(bizOrderId, totalAmount, mBizType);
        view.showLoading();
        HttpClient.request((FragmentActivity) mContext, ApiUrls.QUOTA_PAY, input, new ResponseCallback<List<QuotaPayOutput>>() {
            @Override
            public void onSuccess(List<QuotaPayOutput> result, boolean fromCache) {
                view.hideLoading();
                view.showQuotaPays(result, null);
            }

            @Override
            public void onError(ApiError error) {
                view.hideLoading();
                view.showQuotaPays(null, error);
            }
        });
    }

    public void submit() {
        CashQuotaUserInput input = model.buildCashQuotaUserInput(mBizType, payType);
        view.showLoading();
        HttpClient.request((FragmentActivity) mContext, ApiUrls.QUOTA_USER_INFO, input, new ResponseCallback<CashUserInfoOutput>() {
            @Override
            public void onSuccess(CashUserInfoOutput result, boolean fromCache) {
                view.hideLoading();
                view.showUserInfo(result);
            }

            @Override
            public void onError(ApiError error) {
                view.hideLoading();
                view.showUserInfo(null);
            }
        });
    }

    /**
     * The options of the pay way's lending channel when it names one that the list has, else all
     * options.
     */
    public List<QuotaPayOutput> getStages(PayWay payWay, List<QuotaPayOutput> options) {
        if (payWay == null || TextUtils.isEmpty(payWay.loanChannel) || options == null) {
            return options;
        }
        List<QuotaPayOutput> stages = new ArrayList<>();
        for (QuotaPayOutput option : options) {
            if (option != null && payWay.loanChannel.equals(option.channel)) {
                stages.add(option);
            }
        }
        return stages.isEmpty() ? options : stages;
    }
}
