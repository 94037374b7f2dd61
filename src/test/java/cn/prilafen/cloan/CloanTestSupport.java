package cn.prilafen.cloan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import backend.BackendStub;

import static org.junit.Assert.fail;

/**
 * The cash loan's endpoint paths on the backend stand-in, and finding what a screen shows.
 */
final class CloanTestSupport {

    static final String LOAN_TRIAL = "/tnp/app/xyd/loan/trial";
    static final String LOAN_APPLY = "/tnp/app/xyd/loan/apply";
    static final String BILL_RECORD = "/tnp/app/xyd/loan/records";
    static final String STAGE_DETAIL = "/tnp/app/xyd/loan/stageDetail";
    static final String EARLIEST_LATE_MONTH = "/tnp/app/xyd/bill/earliestLateMonth";
    static final String BILL_DETAIL = "/tnp/app/xyd/bill/detail";
    static final String BILL_HISTORY = "/tnp/app/xyd/bill/history";
    static final String REPAY_RECORD = "/tnp/app/xyd/repay/records";
    static final String REPAY_PREVIEW = "/tnp/app/xyd/repay/preview";
    static final String CONFIRM_PAY = "/tnp/app/xyd/repay/confirm";
    static final String REPAY_CALLBACK = "/tnp/app/xyd/repay/callback";
    static final String MORE_PRODUCT = "/tnp/app/xyd/product/more";

    private CloanTestSupport() {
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

    /** The bean a request carried: the bizParams of the envelope the app posted. */
    static JSONObject sent(BackendStub stub, String path) throws Exception {
        BackendStub.Recorded recorded = stub.last(path);
        if (recorded == null) {
            fail("nothing sent to " + path);
        }
        return new JSONObject(recorded.body).getJSONObject("bizParams");
    }
}
