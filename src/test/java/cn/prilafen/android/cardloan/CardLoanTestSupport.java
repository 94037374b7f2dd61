package cn.prilafen.android.cardloan;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.lib.base.router.UrlRouter;

import static org.junit.Assert.fail;

/**
 * What the card loan tests share: the endpoint paths on the backend stand-in, what a request
 * carried, shown texts, and the routes the app opened that no handler serves.
 */
final class CardLoanTestSupport {

    static final String REPAY_HOME = "/cardloan/repay/home";
    static final String GET_PAY_PRE = "/cardloan/repay/getPayPre";
    static final String BANK_CARD_LIST = "/cardloan/repay/bankCardList";
    static final String DO_PAY_PRE = "/cardloan/repay/doPayPre";
    static final String DO_PAY = "/cardloan/repay/doPay";
    static final String GET_REPAY_RESULT = "/cardloan/repay/getRepayResult";
    static final String STAGING_BILL = "/cardloan/bill/stagingBill";
    static final String LOAN_RECORD = "/cardloan/loan/record";
    static final String LOAN_INFO = "/cardloan/loan/info";
    static final String INSURANCE_INFO = "/cardloan/loan/insuranceInfo";

    /** Loan L1 of business type 23: 1,280.50 due, early settlement allowed, three progress steps. */
    static final String HOME = "{\"loanId\":\"L1\",\"bizType\":23,\"withholding\":1,\"settleInAdvance\":true,"
            + "\"billInfo\":\"本期账单已出\",\"headInfo\":{\"currentPayment\":\"1280.5\",\"orderStatus\":4,"
            + "\"repaymentTag\":{\"normal\":\"最后还款日 05-20\",\"highLight\":\"\"}},"
            + "\"loanInfo\":{\"loanAmount\":\"10000\",\"loanPeriod\":\"12期\"},"
            + "\"loanProgress\":[{\"tag\":\"申请\",\"tagTime\":\"04-01\"},{\"tag\":\"放款\",\"tagTime\":\"04-02\"},"
            + "{\"tag\":\"还款中\",\"tagTime\":\"04-20\"}]}";

    private CardLoanTestSupport() {
    }

    /** The bean a request carried: the bizParams of the envelope the app posted. */
    static JSONObject sent(BackendStub stub, String path) throws Exception {
        BackendStub.Recorded recorded = stub.last(path);
        if (recorded == null) {
            fail("nothing sent to " + path);
        }
        return new JSONObject(recorded.body).getJSONObject("bizParams");
    }

    /** Whether a shown TextView under the view holds exactly this text. */
    static boolean showsText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Records the routes opened after it, handling none of them (routes of other schemes that no
     * handler serves reach it).
     */
    static final class RouteRecorder implements UrlRouter.UrlHandler {
        final List<Uri> opened = new ArrayList<>();

        RouteRecorder() {
            UrlRouter.register(this);
        }

        @Override
        public String getName() {
            return "cardloan-test-recorder";
        }

        @Override
        public boolean handle(Context context, Uri uri, Object extra) {
            opened.add(uri);
            return false;
        }
    }
}
