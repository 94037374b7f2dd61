/*
 * Polls the result of a transfer-in through its query-timing base class. The pending transaction
 * arrives as the "tran_result" argument, its amount is shown, and each requestData queries
 * QUERY_TXN_RESULT with that transaction's code, journal sequence and type. Replies go to
 * handleResult and errors to handleError; outcomes are posted as "tranSuccess" or "tranFail"
 * events to CPurseTranResultActivity, tagged with the EARN trade code.
 */
package cn.prilafen.android.bxqb.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.bxqb.R;
import cn.prilafen.android.bxqb.activity.CPurseTranResultActivity;
import cn.prilafen.android.bxqb.event.BusEvent;
import cn.prilafen.android.bxqb.model.TradeType;
import cn.prilafen.android.bxqb.netRequest.CpApiConfig;
import cn.prilafen.android.bxqb.netRequest.CpNetCallBack;
import cn.prilafen.android.bxqb.netRequest.request.QueryTxnResultInput;
import cn.prilafen.android.bxqb.netRequest.response.TranOutput;
import cn.prilafen.android.bxqb.util.StringUtils;
import cn.prilafen.android.lib.base.net.NetClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 转入处理中
 */
public class TranEarnProcessFragment extends BaseQueryTimeFragment {

    /**
     * Transaction being polled, read from the arguments in initContentView; null when none was
     * passed.
     */
    private TranOutput tranOutput;

    @Override
    protected boolean isResultValid(Object result) {
        // A reply counts as valid while it is still processing, as decided by isProcessing.
        return isProcessing((TranOutput) result);
    }

    @Override
    protected void onInvalidResult(Object result) {
        sendSuccessEvent((TranOutput) result);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.cp_fragment_earn_process;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        TextView takeOutAmountTv = (TextView) mRootLayout.findViewById(R.id.tv_take_out_amount);

        setOnClickListener(mRootLayout.findViewById(R.id.btn_complete));

        Bundle data = getArguments();
        if (data != null) {
            tranOutput = data.getParcelable("tran_result");
            if (tranOutput != null) {
                // Example: an amount formatted by formatTwoDecimals, such as "12.50", is shown
                // after the localized RMB prefix string.
                takeOutAmountTv.setText(StringUtils.getStrings(getContext(), new int[]{R.string.cp_rmb}) + StringUtils.formatTwoDecimals(tranOutput.getTxnAmount()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The complete button closes the host activity, ending this screen.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected int getMaxRetries() {
        // At most 10 retries are asked of the base class's polling.
        return 10;
    }

    @Override
    protected void requestData() {
        // Without a transaction from the arguments no query is sent.
        if (tranOutput != null) {
            QueryTxnResultInput queryTxnResultInput = new QueryTxnResultInput();
            queryTxnResultInput.productCode = tranOutput.getProductCode();
            queryTxnResultInput.txnJournalSeq = tranOutput.getTxnJournalSeq();
            queryTxnResultInput.txnType = tranOutput.getTxnType();

            NetClient.request(getActivity(), CpApiConfig.QUERY_TXN_RESULT, queryTxnResultInput, new CpNetCallBack<TranOutput>() {
                @Override
                protected void onSuccess(TranOutput result) {
                    handleResult(result);
                }

                @Override
                protected void onComplete(boolean isSuccess) {

                }

                @Override
                protected void onError(int errorCode, String errorMessage) {
                    super.onError(errorCode, errorMessage);
                    handleError(errorMessage);
                }
            });
        }
    }

    /**
     * Example: a null reply returns true, a reply with status "P" returns true, and any other
     * status, such as "S", returns false.
     */
    protected boolean isProcessing(TranOutput tranOutput) {
        if (tranOutput == null) {
            return true;
        } else {
            return "P".equals(tranOutput.getStatus());
        }
    }

    protected void sendSuccessEvent(TranOutput tranOutput) {
        // The full reply is the payload and the EARN trade code is the tag, so the result screen
        // can tell a transfer-in from other trade types.
        BusEvent busEvent = new BusEvent("tranSuccess", CPurseTranResultActivity.class.getName());
        busEvent.setPayload(tranOutput);
        busEvent.setTag(TradeType.EARN.getCode());
        EventBus.getDefault().post(busEvent);
    }

    @Override
    protected void showError(String errorMessage) {
        // The failure message is the payload, with the same EARN tag as the success event.
        BusEvent busEvent = new BusEvent("tranFail", CPurseTranResultActivity.class.getName());
        busEvent.setPayload(errorMessage);
        busEvent.setTag(TradeType.EARN.getCode());
        EventBus.getDefault().post(busEvent);
    }

}
