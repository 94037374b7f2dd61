package cn.prilafen.android.cash.component;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.cash.CashResource;
import cn.prilafen.android.cash.bean.ConfirmPayModel;
import cn.prilafen.android.cash.net.ApiUrls;
import cn.prilafen.android.cash.net.HttpClient;
import cn.prilafen.android.cash.net.log.CashLogger;
import cn.prilafen.android.cash.view.CheckoutView;

/**
 * The presenter of the half-screen cashier (HalfPayActivity, PaySdkActivity, GroupPayActivity):
 * AbstractPayPresenter with the pay confirmation request.
 */
public class PayManager extends AbstractPayPresenter {

    private static final String TAG = PayManager.class.getSimpleName();

    public PayManager(ConfirmPayModel model, Context context, CheckoutView view, PayCallBack payCallBack) {
        super(model, view, context);
        setPayCallback(payCallBack);
    }

    public AbstractPayPresenter getPayPresenter() {
        return this;
    }

    /**
     * Sends model.payInput (built by the screen with the verify type and the encrypted password)
     * to PAY_CONFIRM; the reply goes to the confirm callback, which shows the result, asks for the
     * SMS code or polls PAY_QUERY.
     */
    @Override
    public void sendPayRequest(int cardBinId, String password) {
        if (mView == null || model == null) {
            return;
        }
        CashLogger.d(TAG, "pay confirm, card " + cardBinId);
        mView.showButtonText(mContext.getString(CashResource.CashString.cash_loading_time_line_two));
        HttpClient.send((FragmentActivity) mContext, ApiUrls.PAY_CONFIRM, model.payInput, callback);
    }
}
