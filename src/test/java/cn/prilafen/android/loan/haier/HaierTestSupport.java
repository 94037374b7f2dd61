package cn.prilafen.android.loan.haier;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import backend.BackendStub;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.host.HostTestSupport;

import static org.junit.Assert.fail;

/**
 * What the haier loan tests share: the endpoint paths on the backend stand-in, what a request
 * carried, shown texts and the fragments a page shows.
 */
final class HaierTestSupport {

    static final String HOME_STATUS = "/haier/home/status";
    static final String AUTH_LIST = "/haier/auth/list";
    static final String APPLY_QUOTA = "/haier/auth/applyQuota";
    static final String AUTH_RESULT = "/haier/auth/result";
    static final String BANK_CARD_INFO = "/haier/bankCard/info";
    static final String BANK_CARD_BIN = "/haier/bankCard/bin";
    static final String SIGN_APPLY = "/haier/bankCard/signApply";
    static final String SIGN_SUBMIT = "/haier/bankCard/signSubmit";
    static final String BASIC_LOAN_INFO = "/haier/loan/basicInfo";
    static final String LOAN_PLAN = "/haier/loan/plan";
    static final String SEND_VERIFY_CODE = "/haier/loan/sendVerifyCode";
    static final String CHECK_VERIFY_CODE = "/haier/loan/checkVerifyCode";
    static final String LOAN_REQUEST = "/haier/loan/apply";
    static final String LOAN_RECORDS = "/haier/loan/records";
    static final String BILL_LIST = "/haier/bill/list";
    static final String BILL_DETAIL = "/haier/bill/detail";
    static final String PAY_PLAN = "/haier/repay/plan";
    static final String REPAY_CARDS = "/haier/repay/bankCardList";
    static final String PAY = "/haier/repay/pay";
    static final String PAY_RESULT = "/haier/repay/result";

    private HaierTestSupport() {
    }

    /** The bean a request carried: the bizParams of the envelope the app posted. */
    static JSONObject sent(BackendStub stub, String path) throws Exception {
        BackendStub.Recorded recorded = stub.last(path);
        if (recorded == null) {
            fail("nothing sent to " + path);
        }
        return new JSONObject(recorded.body).getJSONObject("bizParams");
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits until the app's toast shows this text (it shows 300 ms after it is asked for). */
    static void waitForToast(String text) throws Exception {
        HostTestSupport.waitFor(() -> text.equals(((TextView) ToastUtils.getToast().getView()).getText().toString()));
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

    /** The page's fragment of this type whose view is up, or null. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(FragmentActivity page, Class<T> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return (T) f;
            }
        }
        return null;
    }
}
