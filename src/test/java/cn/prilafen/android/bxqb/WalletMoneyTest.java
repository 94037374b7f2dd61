package cn.prilafen.android.bxqb;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.bxqb.activity.CPurseBalanceActivity;
import cn.prilafen.android.bxqb.activity.CPurseCashBackRedPacketActivity;
import cn.prilafen.android.bxqb.activity.CPurseMainActivity;
import cn.prilafen.android.bxqb.activity.CPurseRechargeWithdrawActivity;
import cn.prilafen.android.bxqb.activity.CPurseTakeOutEarnActivity;
import cn.prilafen.android.bxqb.activity.CPurseTranResultActivity;
import cn.prilafen.android.bxqb.activity.CPurseZHCActivity;
import cn.prilafen.android.bxqb.dialog.FinishConfrimDialogFragment;
import cn.prilafen.android.bxqb.fragment.HomeFragment;
import cn.prilafen.android.bxqb.fragment.TranEarnSuccessFragment;
import cn.prilafen.android.bxqb.fragment.TranRechargeSuccessFragment;
import cn.prilafen.android.bxqb.model.TradeType;
import cn.prilafen.android.lib.base.activity.PayPasswordVerifyActivity;
import cn.prilafen.host.HostTestSupport;
import com.prilafen.keyboard.edittext.SafeEditText;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Money in the wallet, from its home: the balance, the cash-back red packet, a recharge and a
 * transfer into the product, each after the pay password, ending on the transaction result.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WalletMoneyTest {

    static final String CARD_INFO = "/tnp/app/cpurse/queryRechargeCardInfo";
    static final String TRAN = "/tnp/app/cpurse/tran";
    static final String TXN_RESULT = "/tnp/app/cpurse/queryTxnResult";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok(WalletHomeTest.PRE_CHECK, "{\"baixinStatus\":2,\"memberLevel\":1}");
        stub.ok(WalletHomeTest.BASE_INFO, "{\"totalBalance\":1234.5,\"balance\":1000,\"redEnvelopeBalance\":8.8,"
                + "\"productList\":[{\"productCode\":\"P1\",\"productName\":\"智慧存\",\"productRate\":\"3.20\",\"maxLimitAmt\":-1,\"minLimitAmt\":-1}]}");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** The wallet home with its account loaded. */
    private static CPurseMainActivity home() throws Exception {
        final CPurseMainActivity wallet = WalletHomeTest.openWallet();
        waitFor(() -> {
            Fragment f = wallet.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            return f instanceof HomeFragment && "1,000.00".equals(((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());
        });
        return wallet;
    }

    private static <T extends Activity> T open(Class<T> type) throws Exception {
        final Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = nextStarted(type)) != null);
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** The password page the screen opened answers verified. */
    private static void passwordVerified(Activity screen) {
        Intent password = nextStarted(PayPasswordVerifyActivity.class);
        assertNotNull(password);
        shadowOf(screen).receiveResult(password, Activity.RESULT_OK, null);
    }

    @Test
    public void theBalanceShowsItsAmountAndLeadsToAWithdraw() throws Exception {
        HostTestSupport.tap(home(), "余额");
        CPurseBalanceActivity balance = open(CPurseBalanceActivity.class);
        assertEquals("1,000.00", ((TextView) balance.findViewById(R.id.tv_balance)).getText().toString());
        HostTestSupport.tap(balance, "提现");
        Intent withdraw = nextStarted(CPurseRechargeWithdrawActivity.class);
        assertEquals(TradeType.WITHDRAW, withdraw.getSerializableExtra("tran_type"));
    }

    @Test
    public void theCashBackShowsTheRedPacketAndWithdrawsIt() throws Exception {
        HostTestSupport.tap(home(), "返现红包");
        CPurseCashBackRedPacketActivity cashBack = open(CPurseCashBackRedPacketActivity.class);
        assertEquals("8.80", ((TextView) cashBack.findViewById(R.id.tv_my_amount)).getText().toString());
        HostTestSupport.tap(cashBack, "提现到钱包余额");
        Intent withdraw = nextStarted(CPurseRechargeWithdrawActivity.class);
        assertEquals(TradeType.RED_PACKET_WITHDRAW, withdraw.getSerializableExtra("tran_type"));
    }

    @Test
    public void aRechargeAfterThePayPasswordEndsOnItsResult() throws Exception {
        stub.ok(CARD_INFO, "{\"cardList\":[{\"bankName\":\"招商银行\",\"cardNo\":\"6222000011112222\",\"singleLimit\":5000,\"dailyLimit\":20000}]}");
        stub.ok(TRAN, "{\"txnType\":\"CZ\",\"status\":\"S\",\"txnAmount\":100}");
        HostTestSupport.tap(home(), "充值");
        final CPurseRechargeWithdrawActivity recharge = open(CPurseRechargeWithdrawActivity.class);
        waitFor(() -> "招商银行(2222)".equals(((TextView) recharge.findViewById(R.id.tv_name)).getText().toString()));

        ((EditText) recharge.findViewById(R.id.set_amount)).setText("100");
        HostTestSupport.tap(recharge, "下一步");
        passwordVerified(recharge);
        waitFor(() -> stub.requests(TRAN).size() == 1 && recharge.isFinishing());
        assertTrue(stub.last(TRAN).body.contains("\"txnType\":\"CZ\""));

        final CPurseTranResultActivity result = open(CPurseTranResultActivity.class);
        waitFor(() -> result.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof TranRechargeSuccessFragment);
        assertEquals("招商银行(2222)", ((TextView) result.findViewById(R.id.tv_tran_target)).getText().toString());
    }

    @Test
    public void aTransferInThatIsProcessingIsPolledUntilItSucceeds() throws Exception {
        stub.ok(TRAN, "{\"txnType\":\"SG\",\"status\":\"P\",\"txnAmount\":50,\"productCode\":\"P1\",\"txnJournalSeq\":\"J1\"}");
        HostTestSupport.tap(home(), "智慧存");
        CPurseZHCActivity zhc = open(CPurseZHCActivity.class);
        HostTestSupport.advance(600);
        HostTestSupport.tap(zhc, "转入");
        final CPurseTakeOutEarnActivity earn = open(CPurseTakeOutEarnActivity.class);

        // the amount is typed on the safe keyboard and the agreement ticked: the page turns its button on
        SafeEditText amount = (SafeEditText) earn.findViewById(R.id.set_amount);
        amount.append(4096 + 5);
        amount.append(4096);
        HostTestSupport.tap(earn.findViewById(R.id.cb_agreement));
        assertTrue(earn.findViewById(R.id.btn_next).isEnabled());
        HostTestSupport.tap(earn, earn.getString(R.string.cp_confirm_earn));
        passwordVerified(earn);
        waitFor(() -> stub.requests(TRAN).size() == 1);
        String sent = stub.last(TRAN).body;
        assertTrue(sent, sent.contains("\"txnType\":\"SG\"") && sent.contains("\"productCode\":\"P1\"") && sent.contains("\"txnAmt\":\"50\""));

        final CPurseTranResultActivity result = open(CPurseTranResultActivity.class);
        stub.ok(TXN_RESULT, "{\"txnType\":\"SG\",\"status\":\"S\",\"txnAmount\":50}");
        HostTestSupport.advance(3100);
        waitFor(() -> result.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof TranEarnSuccessFragment);
        assertTrue(stub.last(TXN_RESULT).body.contains("\"txnJournalSeq\":\"J1\""));
    }

    /**
     * A transfer-in whose account comes back with no product still goes on to the password, and
     * leaving it still asks first.
     */
    @Test
    public void aTransferInWithNoProductGoesOnAndAsksBeforeLeaving() throws Exception {
        stub.ok(WalletHomeTest.BASE_INFO, "{\"balance\":1000,\"productList\":[]}");
        final CPurseTakeOutEarnActivity earn = Robolectric.buildActivity(CPurseTakeOutEarnActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CPurseTakeOutEarnActivity.class)
                        .putExtra("tran_type", TradeType.EARN)).setup().get();
        waitFor(() -> ((TextView) earn.findViewById(R.id.tv_desc)).getText().toString().contains("1000.00"));

        SafeEditText amount = (SafeEditText) earn.findViewById(R.id.set_amount);
        amount.append(4096 + 5);
        amount.append(4096);
        HostTestSupport.tap(earn.findViewById(R.id.cb_agreement));
        HostTestSupport.tap(earn, earn.getString(R.string.cp_confirm_earn));
        assertNotNull(nextStarted(PayPasswordVerifyActivity.class));

        earn.onBackPressed();
        final Fragment[] ask = new Fragment[1];
        waitFor(() -> (ask[0] = earn.getSupportFragmentManager()
                .findFragmentByTag(FinishConfrimDialogFragment.class.getName())) != null && ask[0].getView() != null);
        assertEquals("", ((TextView) ask[0].getView().findViewById(R.id.tv_dialog_message)).getText().toString());
    }
}
