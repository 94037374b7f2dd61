package cn.prilafen.android.loan.haier;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.loan.haier.model.bean.EventBeanRefreshBankCard;
import cn.prilafen.android.loan.haier.ui.activity.AddBankCardActivity;
import cn.prilafen.android.loan.haier.ui.activity.SupportedBanksActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.loan.haier.HaierTestSupport.BANK_CARD_BIN;
import static cn.prilafen.android.loan.haier.HaierTestSupport.BANK_CARD_INFO;
import static cn.prilafen.android.loan.haier.HaierTestSupport.SIGN_APPLY;
import static cn.prilafen.android.loan.haier.HaierTestSupport.SIGN_SUBMIT;
import static cn.prilafen.android.loan.haier.HaierTestSupport.sent;
import static cn.prilafen.android.loan.haier.HaierTestSupport.showsText;
import static cn.prilafen.android.loan.haier.HaierTestSupport.text;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Adding a bank card through the add-card route: the card's bank, the SMS code of the reserved
 * phone, the signing; and the banks supported.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BankCardTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.onLoginSuccess("13800000000", "tk-1", "alias-1");
    }

    @After
    public void tearDown() {
        LoginFacade.clearLoginInfo();
        stub.stop();
    }

    /**
     * The card number shows its bank; the code is sent to the reserved phone and the signing with
     * it closes the page and tells the pages that show cards.
     */
    @Test
    public void addCardSignsItWithTheSmsCode() throws Exception {
        stub.ok(BANK_CARD_INFO, "{\"userName\":\"张三\",\"supportBankInfos\":[{\"name\":\"招商银行\"},{\"name\":\"工商银行\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/page/haier/addBankCard"));
        AddBankCardActivity page = Robolectric.buildActivity(AddBankCardActivity.class, nextStarted(AddBankCardActivity.class)).setup().get();
        waitFor(() -> text(page.findViewById(R.id.tv_user_name)).equals("张三"));
        assertFalse(sent(stub, BANK_CARD_INFO).has("cardId"));

        // the banks supported, as the page got them
        HostTestSupport.tap(page, "查看支持的银行");
        Intent banks = nextStarted(SupportedBanksActivity.class);
        SupportedBanksActivity list = Robolectric.buildActivity(SupportedBanksActivity.class, banks).setup().get();
        waitFor(() -> showsText(list.findViewById(R.id.rv_banks), "工商银行"));
        assertEquals(1, stub.requests(BANK_CARD_INFO).size());

        stub.ok(BANK_CARD_BIN, "{\"bankName\":\"招商银行\"}");
        ((EditText) page.findViewById(R.id.et_card_no)).setText("6222021234561234");
        waitFor(() -> page.findViewById(R.id.rl_bank_card_info).getVisibility() == View.VISIBLE);
        assertEquals("招商银行", text(page.findViewById(R.id.tv_bank_name)));
        assertEquals("6222021234561234", sent(stub, BANK_CARD_BIN).getString("cardNo"));

        ((EditText) page.findViewById(R.id.et_phone)).setText("13900000000");
        stub.ok(SIGN_APPLY, "{\"signSeq\":\"S1\"}");
        HostTestSupport.tap(page, "获取验证码");
        waitFor(() -> !page.findViewById(R.id.tv_verify_value).isEnabled());
        assertEquals("13900000000", sent(stub, SIGN_APPLY).getString("phone"));

        Received received = new Received();
        EventBus.getDefault().register(received);
        try {
            stub.ok(SIGN_SUBMIT, "{\"result\":1}");
            ((EditText) page.findViewById(R.id.et_verify_code)).setText("654321");
            HostTestSupport.tap(page, "确认绑定");
            waitFor(page::isFinishing);
        } finally {
            EventBus.getDefault().unregister(received);
        }
        JSONObject sign = sent(stub, SIGN_SUBMIT);
        assertEquals("S1", sign.getString("signSeq"));
        assertEquals("654321", sign.getString("verifyCode"));
        assertEquals("6222021234561234", sign.getString("cardNo"));
        assertEquals(1, received.count);
    }

    /** A signing the bank refuses keeps the page open with the bank's reason. */
    @Test
    public void refusedSigningKeepsThePage() throws Exception {
        stub.ok(BANK_CARD_INFO, "{\"userName\":\"张三\"}");
        AddBankCardActivity page = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        waitFor(() -> text(page.findViewById(R.id.tv_user_name)).equals("张三"));
        HostTestSupport.tap(page, "确认绑定");
        HaierTestSupport.waitForToast(page.getString(R.string.haier_tip_send_code_first));
        assertTrue(stub.requests(SIGN_SUBMIT).isEmpty());

        stub.ok(SIGN_APPLY, "{\"signSeq\":\"S2\"}");
        HostTestSupport.tap(page, "获取验证码");
        waitFor(() -> !page.findViewById(R.id.tv_verify_value).isEnabled());
        stub.ok(SIGN_SUBMIT, "{\"result\":2,\"toastInfo\":\"验证码错误\"}");
        HostTestSupport.advance(600);
        HostTestSupport.tap(page, "确认绑定");
        HaierTestSupport.waitForToast("验证码错误");
        assertEquals(1, stub.requests(SIGN_SUBMIT).size());
        assertFalse(page.isFinishing());
    }

    /** Counts the bank-card change events. */
    public static class Received {
        int count;

        @Subscribe
        public void on(EventBeanRefreshBankCard event) {
            count++;
        }
    }
}
