package cn.prilafen.android.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import com.intsig.ccrengine.ISCardScanActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.user.activity.bank.AddBankCardActivity;
import cn.prilafen.android.user.activity.bank.BankCardActivity;
import cn.prilafen.android.user.activity.bank.DefaultBankCardListActivity;
import cn.prilafen.android.user.activity.bank.DepositCardInfoActivity;
import cn.prilafen.android.user.activity.bank.PayPwdActivity;
import cn.prilafen.android.user.activity.bank.SupportedBankListActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.user.AccountTest.loggedIn;
import static cn.prilafen.android.user.PayPasswordTest.typePayPassword;
import static cn.prilafen.android.user.UserTestSupport.sent;
import static cn.prilafen.android.user.UserTestSupport.shown;
import static cn.prilafen.android.user.UserTestSupport.started;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the bank cards. The mybankcard list opens a card's page, which unbinds it or makes it the
 * auto-repay card after the pay password (PayPwdActivity's result); the supported banks; adding a
 * card by the addBankCard route.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BankCardTest {

    static final String CARDS = "/tnp/app/bankCard/queryBankCards";
    static final String CHECK_PAY_PWD = "/tnp/app/member/pay-pwd/check";
    static final String CARD = "{\"bankCardId\":11,\"bankCardNumber\":\"6222000011112222\",\"bankName\":\"招商银行\","
            + "\"cardType\":1,\"colorType\":1,\"cardBizCode\":\"QUICKPASS\",\"transactionLimit\":5000,\"dayLimit\":20000}";
    static final String CARD2 = "{\"bankCardId\":12,\"bankCardNumber\":\"6217000033334444\",\"bankName\":\"建设银行\","
            + "\"cardType\":1,\"colorType\":2,\"cardBizCode\":\"WITHHOLDING\"}";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;
    private FragmentActivity caller;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok(CARDS, "{\"debitList\":[" + CARD + "," + CARD2 + "],\"creditList\":[]}");
        stub.ok(CHECK_PAY_PWD, "null");
        loggedIn(true);
        LoginFacade.setPayPwdSet(true);
        caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        UserTestSupport.settle();
        stub.stop();
        LoginFacade.logout();
    }

    /** mybankcard, then a tap on the card of this bank: its page. */
    private DepositCardInfoActivity openCard(String bankName) throws Exception {
        UrlRouter.open(caller, "prilafen://hybrid/page/user/mybankcard");
        final BankCardActivity list = Robolectric.buildActivity(BankCardActivity.class, started(BankCardActivity.class)).setup().get();
        waitFor(() -> shown(list, bankName) != null);
        tap(list, bankName);
        Intent toCard = started(DepositCardInfoActivity.class);
        return Robolectric.buildActivity(DepositCardInfoActivity.class, toCard).setup().get();
    }

    /** The pay-password page the card page opened for a result, its answer handed back. */
    private void answerPayPassword(Activity cardPage, int requestCode) throws Exception {
        ShadowActivity.IntentForResult forResult = null;
        for (int i = 0; i < 50 && forResult == null; i++) {
            ShadowActivity.IntentForResult next = shadowOf(cardPage).getNextStartedActivityForResult();
            if (next != null && PayPwdActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                forResult = next;
            }
            HostTestSupport.advance(20);
        }
        assertNotNull(forResult);
        assertEquals(requestCode, forResult.requestCode);
        PayPwdActivity payPwd = Robolectric.buildActivity(PayPwdActivity.class, forResult.intent).setup().get();
        typePayPassword(payPwd, "135792");
        assertTrue(payPwd.isFinishing());
        shadowOf(cardPage).receiveResult(forResult.intent, shadowOf(payPwd).getResultCode(), shadowOf(payPwd).getResultIntent());
    }

    @Test
    public void aCardIsUnboundAfterThePayPassword() throws Exception {
        stub.ok("/tnp/app/bankCard/unbindCard", "null");
        final DepositCardInfoActivity card = openCard("招商银行");

        tap(card, "解除绑定");
        answerPayPassword(card, 98);

        waitFor(() -> card.isFinishing());
        assertEquals(3, sent(stub, CHECK_PAY_PWD).getInt("checkType"));
        assertEquals(11, sent(stub, "/tnp/app/bankCard/unbindCard").getInt("bankCardId"));
    }

    @Test
    public void unbindingTheWithholdingCardNamesTheCardThatTakesOver() throws Exception {
        DepositCardInfoActivity card = openCard("建设银行");

        tap(card, "解除绑定");

        TextView warning = ShadowDialog.getLatestDialog().findViewById(R.id.lib_tv_dialog_message);
        assertEquals("这是您的代扣卡，解绑后将由招商银行尾号2222的卡代扣，确定解绑吗？", warning.getText().toString());
    }

    @Test
    public void aCardBecomesTheAutoRepayCardAfterThePayPassword() throws Exception {
        stub.ok("/tnp/app/bankCard/signCheck", "{\"signFlag\":false}");
        stub.ok("/tnp/app/bankCard/autoRepay", "null");
        final DepositCardInfoActivity card = openCard("招商银行");

        tap(card, "设为自动还款卡");
        answerPayPassword(card, 99);

        waitFor(() -> card.isFinishing());
        assertEquals(4, sent(stub, CHECK_PAY_PWD).getInt("checkType"));
        assertTrue(stub.last("/tnp/app/bankCard/autoRepay") != null);
    }

    @Test
    public void theCardsAreListedWhenTheReplyHasNoCreditList() throws Exception {
        stub.ok(CARDS, "{\"debitList\":[" + CARD + "]}");
        UrlRouter.open(caller, "prilafen://hybrid/page/user/mybankcard");
        final BankCardActivity list = Robolectric.buildActivity(BankCardActivity.class, started(BankCardActivity.class)).setup().get();

        waitFor(() -> shown(list, "招商银行") != null);
    }

    @Test
    public void theDefaultCardListAddsACardWhenCardsAreListed() throws Exception {
        stub.ok("/tnp/app/bankCard/bankCardList", "{\"debitList\":[" + CARD + "]}");
        final DefaultBankCardListActivity list = Robolectric.buildActivity(DefaultBankCardListActivity.class).setup().get();
        waitFor(() -> shown(list, "招商银行") != null);

        tap(list, "添加储蓄卡");

        assertTrue(started(AddBankCardActivity.class).getBooleanExtra("param_is_deposit_card", false));
    }

    @Test
    public void bankcardOcrOpensTheCardScan() throws Exception {
        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/action/user/bankcardOcr"));

        ShadowActivity.IntentForResult scan = shadowOf(caller).getNextStartedActivityForResult();
        while (scan != null && !ISCardScanActivity.class.getName().equals(scan.intent.getComponent().getClassName())) {
            scan = shadowOf(caller).getNextStartedActivityForResult();
        }
        assertNotNull(scan);
        assertEquals(3001, scan.requestCode);
    }

    @Test
    public void theSupportedBanksAreListed() throws Exception {
        stub.ok("/tnp/app/bankCard/querySupportBank", "{\"rows\":[{\"bankName\":\"工商银行\",\"firstLetter\":\"G\","
                + "\"transactionLimitShow\":\"5万\",\"dayLimitShow\":\"20万\"}]}");
        SupportedBankListActivity.start(caller, true, 1);
        final SupportedBankListActivity banks = Robolectric.buildActivity(SupportedBankListActivity.class, started(SupportedBankListActivity.class)).setup().get();

        waitFor(() -> shown(banks, "工商银行") != null);
        // The deposit and the credit tab each ask for their banks.
        waitFor(() -> stub.requests("/tnp/app/bankCard/querySupportBank").size() == 2);
    }

    @Test
    public void addBankCardAddsACardWithTheSmsCode() throws Exception {
        stub.ok("/tnp/app/bankCard/memberInfo", "{\"realName\":\"张三\",\"idNumber\":\"1101**********1234\"}");
        stub.ok("/tnp/app/bankCard/bankInfo", "{\"bankName\":\"招商银行\"}");
        stub.ok("/tnp/app/bankCard/addBankCard", "{}");
        stub.ok("/tnp/app/bankCard/confirmAddBankCard", "{}");
        UrlRouter.open(caller, "prilafen://hybrid/page/user/addBankCard?parameters={\"isDepositCard\":true,\"autoRepay\":true,\"bizCode\":3}");
        final AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, started(AddBankCardActivity.class)).setup().get();
        waitFor(() -> "张三".equals(((TextView) add.findViewById(R.id.tv_card_holder)).getText().toString()));

        ((EditText) add.findViewById(R.id.et_card_no)).setText("6222000011112222");
        waitFor(() -> "招商银行".equals(((TextView) add.findViewById(R.id.tv_bank_name)).getText().toString()));
        ((EditText) add.findViewById(R.id.et_phone_no)).setText("13800001234");
        tap(add, "获取验证码");
        waitFor(() -> add.findViewById(R.id.et_sms_code).isShown());
        ((EditText) add.findViewById(R.id.et_sms_code)).setText("333333");
        tap(add, "确认添加");

        waitFor(() -> add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("6222000011112222", sent(stub, "/tnp/app/bankCard/confirmAddBankCard").getString("bankCardNumber"));
        assertEquals("333333", sent(stub, "/tnp/app/bankCard/confirmAddBankCard").getString("smsCode"));
        assertTrue(sent(stub, "/tnp/app/bankCard/confirmAddBankCard").getBoolean("autoRepay"));
    }
}
