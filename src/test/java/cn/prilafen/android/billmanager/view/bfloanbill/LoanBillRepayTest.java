package cn.prilafen.android.billmanager.view.bfloanbill;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import com.airbnb.lottie.LottieAnimationView;

import backend.BackendStub;
import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.view.bfloanbill.dialog.PayVerifyDialogNew;
import cn.prilafen.android.billmanager.view.bfloanbill.dialog.PlatformPayDialogNew;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmDnhEntrance;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmDnhRepayResultEntrance;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmDnhUnBillListEntrance;
import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.activity.PaySdkActivity;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.billmanager.BillTestSupport.PATH;
import static cn.prilafen.android.billmanager.BillTestSupport.caller;
import static cn.prilafen.android.billmanager.BillTestSupport.laidOut;
import static cn.prilafen.android.billmanager.BillTestSupport.onOneLine;
import static cn.prilafen.android.billmanager.BillTestSupport.sent;
import static cn.prilafen.android.billmanager.BillTestSupport.showsText;
import static cn.prilafen.android.billmanager.BillTestSupport.toast;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The loan bill page by type (billType 5, opened by the dnhEntrance route), its rows and repay
 * button, the repay page paying through the cashier or the platform, and the result page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoanBillRepayTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.setLoggedIn(true);
    }

    @After
    public void tearDown() {
        LoginFacade.setLoggedIn(false);
        stub.stop();
    }

    @Test
    public void theLoanBillIsRepaidThroughTheCashier() throws Exception {
        stub.ok(PATH + "dnhGeneralBillInfo", "{\"hasBill\":true,\"balance\":\"1200\",\"fullBillMonth\":\"201812\","
                + "\"paymentDueDate\":\"2018-12-20\",\"repaymentDate\":\"2018-12-20\"}");
        UrlRouter.open(caller(), "prilafen://hybrid/page/billmanager/dnhEntrance");
        Intent intent = nextStarted(BfBillDetailActivity.class);
        BfBillDetailActivity bill = Robolectric.buildActivity(BfBillDetailActivity.class, intent).setup().get();
        final View root = bill.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "1,200.00"));
        // the bill's rows, each its name and hint on one line; the unbilled months open from theirs
        assertTrue(onOneLine(root, "未出账单", "可发起提前还款") && onOneLine(root, "历史账单", "查询过往账单")
                && onOneLine(root, "还款记录", "查询历史还款"));
        tap(bill, "未出账单");
        assertEquals(2, nextStarted(BmDnhUnBillListEntrance.class).getIntExtra("findType", 0));

        stub.ok(PATH + "dnhImmediateRepaymentInfo", "{\"hasOverDueBill\":false,\"fullBalance\":\"3600.00\",\"list\":[{\"withholding\":1,"
                + "\"repayAmount\":\"1200.00\",\"billMonth\":\"201812\",\"loanId\":\"L1\"}]}");
        tap(bill, "立即还款");
        waitFor(() -> stub.last(PATH + "dnhImmediateRepaymentInfo") != null);
        Intent toRepay = waitForStarted(BfRepayActivity.class);
        assertEquals(5, toRepay.getIntExtra("billType", 0));
        assertEquals("1200.00", toRepay.getStringExtra("amount"));
        assertEquals(3, toRepay.getIntExtra("pay_type", 0));

        stub.ok(PATH + "dnhConfirmRepayment", "{\"channelType\":1,\"repaymentId\":\"R9\",\"prePayOrderId\":\"P9\",\"bizId\":11,\"repayAmount\":\"1200.00\"}");
        BfRepayActivity repay = Robolectric.buildActivity(BfRepayActivity.class, toRepay).setup().get();
        tap(repay, "确认还款");
        waitFor(() -> stub.last(PATH + "dnhConfirmRepayment") != null);
        JSONObject confirm = sent(stub, PATH + "dnhConfirmRepayment");
        assertEquals("1200.00", confirm.getString("repayAmount"));
        assertEquals("201812", confirm.getString("fullBillMonth"));
        assertNotNull(waitForStarted(PaySdkActivity.class));

        PayResult paid = new PayResult();
        paid.status = 0;
        AppConfig.payCallBack.payResult(paid);
        Intent toResult = waitForStarted(BmDnhRepayResultEntrance.class);
        assertEquals("R9", toResult.getStringExtra("repaymentId"));
        assertEquals(5, toResult.getIntExtra("billType", 0));

        stub.ok(PATH + "dnhRepaymentStatus", "{\"repayAmount\":\"1200.00\",\"repaymentStatus\":2}");
        BmDnhRepayResultEntrance result = Robolectric.buildActivity(BmDnhRepayResultEntrance.class, toResult).setup().get();
        final View resultRoot = result.findViewById(android.R.id.content);
        waitFor(() -> laidOut(resultRoot, "还款成功"));
        assertEquals("R9", sent(stub, PATH + "dnhRepaymentStatus").getString("orderNo"));
        // back from the result goes to the loan's bill page
        tap(result, "返回");
        assertEquals(5, nextStarted(BmDnhEntrance.class).getIntExtra("billType", 0));
    }

    /**
     * A repay the backend sends to the platform: the platform pay dialog's confirm sends the SMS
     * code, the verify dialog signs with the code request's signNo, and once it is signed the
     * dialog's tick plays through and the result page opens.
     */
    @Test
    public void theLoanBillIsRepaidOnThePlatformAndTheResultFollowsTheTick() throws Exception {
        stub.ok(PATH + "dnhVerifyCodeV4", "{\"signNo\":\"S1\"}");
        stub.ok(PATH + "dnhToSign", "{}");
        BfRepayActivity repay = openPlatformPay();
        // the paying animation has its picture
        LottieAnimationView loading = ShadowDialog.getLatestDialog().findViewById(R.id.animation_loading);
        waitFor(() -> loading.getComposition() != null);
        tap(repay, "确认付款");
        waitFor(() -> stub.last(PATH + "dnhVerifyCodeV4") != null);
        JSONObject codeRequest = sent(stub, PATH + "dnhVerifyCodeV4");
        assertEquals(2, codeRequest.getInt("bizType"));
        assertEquals("7", codeRequest.getString("bankCardId"));
        assertEquals("CH1", codeRequest.getString("channel"));
        assertEquals(1, codeRequest.getInt("withholding"));
        final Dialog[] shown = new Dialog[1];
        waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof PayVerifyDialogNew
                && laidOut(shown[0].getWindow().getDecorView(), "提交"));
        // the code comes in from the phone's keyboard into the touched field, sent at once
        EditText code = (EditText) shown[0].findViewById(AppResources.IdRes2.bm_et_code);
        tap(code);
        code.onCreateInputConnection(new EditorInfo()).commitText("1234", 1);
        tap(repay, "提交");
        waitFor(() -> stub.last(PATH + "dnhToSign") != null);
        JSONObject toSign = sent(stub, PATH + "dnhToSign");
        assertEquals("S1", toSign.getString("signNo"));
        assertEquals("1234", toSign.getString("verifyCode"));

        Intent toResult = waitForStarted(BmDnhRepayResultEntrance.class);
        assertEquals("R9", toResult.getStringExtra("repaymentId"));
        assertTrue(toResult.getBooleanExtra("isOtherPlatform", false));
        assertEquals(1, stub.requests(PATH + "dnhVerifyCodeV4").size());
    }

    /** A white-collar loan bill (type 13) the backend sends to the platform pays with the loan's bizType 2. */
    @Test
    public void aType13BillPaidOnThePlatformSendsItsBizType() throws Exception {
        stub.ok(PATH + "dnhVerifyCodeV4", "{\"signNo\":\"S1\"}");
        stub.ok(PATH + "dnhConfirmRepayment", "{\"channelType\":2,\"repaymentId\":\"R9\",\"repayAmount\":\"1200.00\","
                + "\"bankCardId\":7,\"channel\":\"CH1\"}");
        Intent toRepay = new Intent(caller(), BfRepayActivity.class).putExtra("billType", 13).putExtra("pay_type", 3)
                .putExtra("withHolding", 1).putExtra("fullBillMonth", "201812").putExtra("amount", "1200.00")
                .putExtra("key_full_balance", "1200.00");
        BfRepayActivity repay = Robolectric.buildActivity(BfRepayActivity.class, toRepay).setup().get();
        tap(repay, "确认还款");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PlatformPayDialogNew
                && laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认付款"));
        assertEquals(2, sent(stub, PATH + "dnhConfirmRepayment").getInt("bizType"));
        tap(repay, "确认付款");
        waitFor(() -> stub.last(PATH + "dnhVerifyCodeV4") != null);
        assertEquals(2, sent(stub, PATH + "dnhVerifyCodeV4").getInt("bizType"));
    }

    /** A refused code request shows its message and opens no verify dialog. */
    @Test
    public void aRefusedCodeRequestShowsItsMessage() throws Exception {
        stub.fail(PATH + "dnhVerifyCodeV4", "500", "短信发送太频繁");
        BfRepayActivity repay = openPlatformPay();
        tap(repay, "确认付款");
        waitFor(() -> "短信发送太频繁".equals(toast()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlatformPayDialogNew);
    }

    /** The scan-to-pay credit bill (billType 9, opened by the scpEntrance route): an overdue bill and its pay page. */
    @Test
    public void scanToPayBillOpensItsPayPage() throws Exception {
        stub.ok(PATH + "scanGeneralBillInfo", "{\"balance\":\"300\",\"billDate\":\"201812\",\"repaymentDate\":\"2018-12-20\","
                + "\"paymentStatus\":2,\"canInstallmentBill\":false}");
        UrlRouter.open(caller(), "prilafen://hybrid/page/billmanager/scpEntrance");
        Intent intent = nextStarted(BfBillDetailActivity.class);
        BfBillDetailActivity bill = Robolectric.buildActivity(BfBillDetailActivity.class, intent).setup().get();
        final View root = bill.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "300.00") && showsText(root, "本期还款日2018-12-20 已逾期") && showsText(root, "还款设置"));

        tap(bill, "立即还款");
        Intent toPay = waitForStarted(cn.prilafen.android.billmanager.view.scpbill.ScpPayActivity.class);
        assertEquals(1, toPay.getIntExtra("repaymentCode", 0));
    }

    /** Paid through the cashier, the scan-to-pay bill's result is asked for with the order the confirm returned. */
    @Test
    public void scanToPayBillPaidAtTheCashierQueriesItsPayOrder() throws Exception {
        stub.ok(PATH + "scanRepaymentInfo", "{\"hasMinRepayAmount\":false,\"repaymentDate\":\"2018-12-20\",\"repayAmount\":\"300\",\"minRepayAmount\":\"30\"}");
        stub.ok(PATH + "scanConfirmRepayment", "{\"payType\":\"00\",\"repayRequestSeq\":\"SEQ1\",\"payOrderId\":\"PO1\",\"bizId\":11}");
        stub.ok(PATH + "scanRepaymentResult", "{\"repaymentStatus\":1,\"repayAmount\":\"300\"}");
        Intent toPay = new Intent(caller(), cn.prilafen.android.billmanager.view.scpbill.ScpPayActivity.class).putExtra("repaymentCode", 1);
        Activity pay = Robolectric.buildActivity(cn.prilafen.android.billmanager.view.scpbill.ScpPayActivity.class, toPay).setup().get();
        final View payButton = pay.findViewById(AppResources.IdRes2.bm_tv_repayment_pay);
        waitFor(() -> stub.last(PATH + "scanRepaymentInfo") != null && showsText(pay.findViewById(android.R.id.content), "2018-12-20"));
        tap(payButton);
        assertNotNull(waitForStarted(PaySdkActivity.class));

        PayResult paid = new PayResult();
        paid.status = 0;
        AppConfig.payCallBack.payResult(paid);
        waitFor(() -> stub.last(PATH + "scanRepaymentResult") != null);
        JSONObject query = sent(stub, PATH + "scanRepaymentResult");
        assertEquals("SEQ1", query.getString("repayRequestSeq"));
        assertEquals("PO1", query.getString("payOrderId"));
    }

    /** The scan-to-pay bill (billType 9) keeps its rows shown while it has no brands to show. */
    @Test
    public void scanToPayBillShowsItsRows() throws Exception {
        stub.ok(PATH + "scanGeneralBillInfo", "{\"balance\":\"300\",\"billDate\":\"201812\",\"repaymentDate\":\"2018-12-20\","
                + "\"paymentStatus\":2,\"canInstallmentBill\":false}");
        UrlRouter.open(caller(), "prilafen://hybrid/page/billmanager/scpEntrance");
        BfBillDetailActivity bill = Robolectric.buildActivity(BfBillDetailActivity.class, nextStarted(BfBillDetailActivity.class)).setup().get();
        final View root = bill.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "300.00"));
        waitFor(() -> laidOut(root, "分期记录") && laidOut(root, "历史账单"));
    }

    /** A platform repay whose status query fails shows the failed result, with no spinner left over it. */
    @Test
    public void aPlatformRepayWhoseStatusFailsShowsTheFailure() throws Exception {
        stub.fail(PATH + "dnhRepaymentStatus", "500", "系统繁忙");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BmDnhRepayResultEntrance.class)
                .putExtra("repaymentId", "R9").putExtra("amount", "1200.00").putExtra("billType", 5)
                .putExtra("isOtherPlatform", true);
        BmDnhRepayResultEntrance result = Robolectric.buildActivity(BmDnhRepayResultEntrance.class, intent).setup().get();
        final View root = result.findViewById(android.R.id.content);
        waitFor(() -> stub.last(PATH + "dnhRepaymentStatus") != null);
        waitFor(() -> laidOut(root, "还款失败") && laidOut(root, "请稍后重试"));
        waitFor(() -> !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** A code request that fails can be asked again from the verify dialog's resend link. */
    @Test
    public void aFailedResendCanBeAskedAgain() throws Exception {
        stub.ok(PATH + "dnhVerifyCodeV4", "{\"signNo\":\"S1\"}");
        BfRepayActivity repay = openPlatformPay();
        tap(repay, "确认付款");
        final Dialog[] shown = new Dialog[1];
        waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof PayVerifyDialogNew
                && laidOut(shown[0].getWindow().getDecorView(), "提交"));
        final View verify = shown[0].getWindow().getDecorView();
        // the countdown runs out and the resend link comes back
        HostTestSupport.advance(62000);
        waitFor(() -> laidOut(verify, "重新获取验证码"));

        stub.fail(PATH + "dnhVerifyCodeV4", "500", "短信发送太频繁");
        tap(verify, "重新获取验证码");
        waitFor(() -> "短信发送太频繁".equals(toast()));
        assertEquals(2, stub.requests(PATH + "dnhVerifyCodeV4").size());

        stub.ok(PATH + "dnhVerifyCodeV4", "{\"signNo\":\"S2\"}");
        tap(verify, "重新获取验证码");
        waitFor(() -> stub.requests(PATH + "dnhVerifyCodeV4").size() == 3);
    }

    /** A failed bill request leaves the error page, not a header with stale numbers. */
    @Test
    public void aFailedBillShowsTheErrorPage() throws Exception {
        stub.fail(PATH + "dnhGeneralBillInfo", "500", "系统繁忙");
        UrlRouter.open(caller(), "prilafen://hybrid/page/billmanager/dnhEntrance");
        Intent intent = nextStarted(BfBillDetailActivity.class);
        BfBillDetailActivity bill = Robolectric.buildActivity(BfBillDetailActivity.class, intent).setup().get();
        waitFor(() -> stub.last(PATH + "dnhGeneralBillInfo") != null);
        waitFor(() -> !bill.findViewById(AppResources.IdRes2.bm_tv_pay).isShown());
    }

    /** Opens the loan bill, repays it, and waits for the platform pay dialog the backend sends it to. */
    private BfRepayActivity openPlatformPay() throws Exception {
        stub.ok(PATH + "dnhGeneralBillInfo", "{\"hasBill\":true,\"balance\":\"1200\",\"fullBillMonth\":\"201812\"}");
        stub.ok(PATH + "dnhImmediateRepaymentInfo", "{\"fullBalance\":\"1200.00\",\"list\":[{\"withholding\":1,"
                + "\"repayAmount\":\"1200.00\",\"billMonth\":\"201812\",\"loanId\":\"L1\"}]}");
        UrlRouter.open(caller(), "prilafen://hybrid/page/billmanager/dnhEntrance");
        BfBillDetailActivity bill = Robolectric.buildActivity(BfBillDetailActivity.class, nextStarted(BfBillDetailActivity.class)).setup().get();
        final View root = bill.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "1,200.00"));
        tap(bill, "立即还款");
        Intent toRepay = waitForStarted(BfRepayActivity.class);

        stub.ok(PATH + "dnhConfirmRepayment", "{\"channelType\":2,\"repaymentId\":\"R9\",\"repayAmount\":\"1200.00\","
                + "\"bankCardId\":7,\"channel\":\"CH1\"}");
        BfRepayActivity repay = Robolectric.buildActivity(BfRepayActivity.class, toRepay).setup().get();
        tap(repay, "确认还款");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PlatformPayDialogNew
                && laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认付款"));
        return repay;
    }

    private static Intent waitForStarted(Class<?> type) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = nextStarted(type)) != null);
        return found[0];
    }
}
