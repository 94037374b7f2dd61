package cn.prilafen.dnh;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.prilafen.host.HostTestSupport;
import com.prilafen.keyboard.edittext.SafeEditText;

import static org.robolectric.Shadows.shadowOf;

/**
 * The dnh endpoint paths on the backend stand-in, and finding what a screen shows.
 */
final class DnhTestSupport {

    static final String HOME_STATUS = "/dnh/app/dnh/home/status";
    static final String CONFIG = "/dnh/app/dnh/config";
    static final String COUPON_STATUS = "/dnh/app/dnh/coupon/activeStatus";
    static final String EARLIEST_LATE_MONTH = "/dnh/app/dnh/bill/earliestLateMonth";
    static final String REPAY_FEE = "/dnh/app/dnh/loan/repayFee";
    static final String AUTH_STATUS_LIST = "/dnh/app/dnh/auth/statusList";
    static final String AUTH_CALLBACK = "/dnh/app/dnh/auth/callback";
    static final String QUERY_LOAN_AMOUNT = "/dnh/app/dnh/quota/summon";
    static final String LOAN_RECORD_LIST = "/dnh/app/dnh/loan/recordList";
    static final String REPAY_RECORD_LIST = "/dnh/app/dnh/repay/recordList";
    static final String BILL_DETAIL = "/dnh/app/dnh/bill/detail";
    static final String HISTORY_BILLS = "/dnh/app/dnh/bill/history";

    /** The old home's status: quota 8,000.00 from 500.00, certified, one credit card. */
    static final String HOME = "{\"gotQuota\":1,\"quotaBody\":\"8,000.00\",\"minAccount\":\"500.00\",\"needCertifyCoin\":0,"
            + "\"hasPayPassword\":1,\"authStatus\":{\"totalStatus\":1,\"highLevelTotalStatus\":1},"
            + "\"creditCards\":[{\"bankName\":\"招商银行\",\"bankCardNumber\":\"6225880012345678\",\"bankCardId\":11}]}";

    private DnhTestSupport() {
    }

    /** Waits for the app to start an activity of this class and gives its intent. */
    static Intent waitStarted(Class<?> type) throws Exception {
        final Intent[] found = new Intent[1];
        HostTestSupport.waitFor(() -> (found[0] = HostTestSupport.nextStarted(type)) != null);
        return found[0];
    }

    /** Touches the amount field, deletes what it holds on the in-app keys, types these digits and taps 完成. */
    static void retype(Activity page, SafeEditText amount, String digits) throws Exception {
        HostTestSupport.touch(page, amount);
        HostTestSupport.waitFor(amount::isKeyboardShowing);
        View deleteKey = (View) shownView(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                com.prilafen.keyboard.R.id.imgDelete).getParent();
        for (int i = 0; i < 20 && amount.length() > 0; i++) {
            HostTestSupport.tap(deleteKey);
        }
        for (char digit : digits.toCharArray()) {
            HostTestSupport.tap(page, String.valueOf(digit));
        }
        HostTestSupport.tap(page, "完成");
    }

    /** The first shown view under the view that has this id (the keyboard's cells each hold a delete icon), or null. */
    static View shownView(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownView(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a shown TextView under the view holds exactly this text. */
    static boolean showsText(View view, String text) {
        return viewWithText(view, text) != null;
    }

    /** The first shown TextView under the view that holds exactly this text, or null. */
    static View viewWithText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
