package cn.prilafen.tqh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.tqh.model.beans.BankCardInfo;
import cn.prilafen.tqh.model.response.RepayPreviewOutput;
import cn.prilafen.tqh.ui.activity.TqhAddBankCardActivity;
import cn.prilafen.tqh.ui.activity.TqhContractActivity;
import cn.prilafen.tqh.ui.activity.TqhPaySdkActivity;
import cn.prilafen.tqh.ui.activity.TqhSupportBankActivity;

import com.prilafen.app.ui.R;
import com.prilafen.keyboard.edittext.SafeEditText;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Adding a repay card, from the pay screen's "new card": card detail, bank check, SMS code,
 * contract, add; and the supported banks grouped by initial.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TqhBankCardTest {

    static final String CARD_DETAIL = "/tnp/app/tqh/bankCard/detail";
    static final String CHECK = "/tnp/app/tqh/bankCard/check";
    static final String SMS = "/tnp/app/tqh/bankCard/sendSmsCode";
    static final String CONTRACT = "/tnp/app/tqh/contract/query";
    static final String ADD = "/tnp/app/tqh/bankCard/add";
    static final String BANKS = "/tnp/app/tqh/bankCard/supportBanks";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;
    private TqhPaySdkActivity pay;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok(CARD_DETAIL, "{\"userName\":\"张三\",\"userNameDisplay\":\"*三\",\"identityId\":\"110101199001011234\","
                + "\"identityIdDisplay\":\"1101**********1234\",\"bankCardNo\":\"6222000011112222\","
                + "\"bankCardNoDisplay\":\"6222 **** **** 2222\",\"phoneNo\":\"13800000000\",\"phoneNoDisplay\":\"138****0000\","
                + "\"contracts\":{\"name\":\"《代扣协议》\",\"templateId\":\"T1\"}}");
        stub.ok(CHECK, "{\"isFixed\":1,\"bankName\":\"工商银行\",\"bankLogo\":\"\"}");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** The pay screen's pay way, then its "use a new card", opens the add-card page. */
    private TqhAddBankCardActivity openAddCard() throws Exception {
        RepayPreviewOutput preview = new RepayPreviewOutput();
        preview.total = "520.00";
        preview.bankInfo = new BankCardInfo();
        preview.bankInfo.bankNameDetail = "招商银行(1234)";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TqhPaySdkActivity.class);
        intent.putExtra("repay_preview", preview);
        pay = Robolectric.buildActivity(TqhPaySdkActivity.class, intent).setup().get();
        HostTestSupport.advance(100);
        tap(pay, "付款方式");
        HostTestSupport.advance(100);
        tap(pay, "使用新卡还款");
        Intent started = nextStarted(TqhAddBankCardActivity.class);
        assertNotNull(started);
        final TqhAddBankCardActivity page = Robolectric.buildActivity(TqhAddBankCardActivity.class, started).setup().get();
        final TextView name = (TextView) page.findViewById(TqhResources.Ids.tv_name_content);
        waitFor(() -> "*三".equals(name.getText().toString())
                && page.findViewById(TqhResources.Ids.ll_current_bank).getVisibility() == View.VISIBLE);
        return page;
    }

    /** The pay way row of the pay screen's confirm page. */
    private View payWay() {
        return pay.getSupportFragmentManager().getFragments().get(0).getView().findViewById(TqhResources.Ids.li_pay_way_change);
    }

    /** Touches the field as a user does: it takes the focus and opens the safe keyboard. */
    private static void touch(Activity page, final View field) throws Exception {
        HostTestSupport.touch(page, field);
        waitFor(() -> field.isFocused() && ((SafeEditText) field).isKeyboardShowing());
    }

    /** Taps the keys of the page's safe keyboard. */
    private static void type(Activity page, String keys) {
        for (char key : keys.toCharArray()) {
            tap(page, String.valueOf(key));
        }
    }

    @Test
    public void aTypedCardIsCheckedGetsItsSmsCodeAndIsAdded() throws Exception {
        stub.ok(SMS, "{\"senderFlag\":\"F1\",\"uniqueCode\":\"U1\"}");
        stub.ok(CONTRACT, "{\"htmlStr\":\"<p>代扣</p>\"}");
        stub.ok(ADD, "{}");
        stub.ok(TqhRepayTest.BANK_CARD_INFO, "{\"bankNameDetail\":\"工商银行(4444)\",\"bankIcon\":\"\"}");
        final TqhAddBankCardActivity page = openAddCard();
        assertEquals("工商银行", ((TextView) page.findViewById(TqhResources.Ids.tv_current_card_bank)).getText().toString());
        // the card-scan button shows its whole picture
        ImageView scan = (ImageView) page.findViewById(TqhResources.Ids.iv_bank_ocr);
        RectF picture = new RectF(scan.getDrawable().getBounds());
        scan.getImageMatrix().mapRect(picture);
        assertTrue(scan.isShown() && picture.left >= 0 && picture.top >= 0
                && picture.right <= scan.getWidth() && picture.bottom <= scan.getHeight());

        tap(page, "我已阅读并同意《代扣协议》");
        final Intent[] contract = new Intent[1];
        waitFor(() -> (contract[0] = nextStarted(TqhContractActivity.class)) != null);
        assertEquals("<p>代扣</p>", contract[0].getStringExtra("contract_content"));
        assertEquals("《代扣协议》", contract[0].getStringExtra("h5_title"));

        // another card and phone are typed on the safe keyboard; each field shows what is typed
        final TextView card = (TextView) page.findViewById(TqhResources.Ids.et_card_no);
        touch(page, card);
        type(page, "6217000033334444");
        assertEquals("6217 0000 3333 4444", card.getText().toString());
        TextView phone = (TextView) page.findViewById(TqhResources.Ids.et_phone_no);
        touch(page, phone);
        // the card field, left, has the typed card checked
        waitFor(() -> stub.requests(CHECK).size() == 2);
        String check = stub.last(CHECK).body + stub.last(CHECK).query;
        assertTrue(check, check.contains("6217000033334444"));
        type(page, "13912345678");
        assertEquals("139 1234 5678", phone.getText().toString());

        tap(page, "获取验证码");
        waitFor(() -> stub.requests(SMS).size() == 1);
        String sms = stub.last(SMS).body + stub.last(SMS).query;
        assertTrue(sms, sms.contains("6217000033334444") && sms.contains("13912345678"));

        touch(page, page.findViewById(TqhResources.Ids.et_verify_code));
        type(page, "123456");
        HostTestSupport.tap(page.findViewById(TqhResources.Ids.cb_protocol));
        waitFor(() -> page.findViewById(TqhResources.Ids.btn_submit).isClickable());
        tap(page, "确认添加");
        waitFor(() -> stub.requests(ADD).size() == 1 && page.isFinishing());
        String add = stub.last(ADD).body + stub.last(ADD).query;
        assertTrue(add, add.contains("6217000033334444") && add.contains("13912345678")
                && add.contains("123456") && add.contains("F1") && add.contains("U1"));

        // the pay screen fetches the added card and pays with it
        TextView chosen = (TextView) payWay().findViewById(R.id.tv_single_line_right);
        waitFor(() -> "工商银行(4444)".equals(chosen.getText().toString()));
    }

    @Test
    public void aCardTheBankCheckRefusesGetsNoSmsCode() throws Exception {
        TqhAddBankCardActivity page = openAddCard();
        stub.ok(CHECK, "{\"isFixed\":0,\"bankName\":\"某银行\"}");
        tap(page, "获取验证码");
        // the check's answer refuses the card
        final String refused = page.getString(TqhResources.string.tqh_bank_card_not_support);
        waitFor(() -> stub.requests(CHECK).size() >= 2 && ToastUtils.getToast() != null
                && refused.equals(((TextView) ToastUtils.getToast().getView()).getText().toString()));
        assertEquals(0, stub.requests(SMS).size());
    }

    @Test
    public void supportedBanksAreGroupedByInitial() throws Exception {
        stub.ok(BANKS, "[{\"bankName\":\"招商银行\"},{\"bankName\":\"工商银行\"},{\"bankName\":\"中国银行\"}]");
        TqhAddBankCardActivity page = openAddCard();
        tap(page, "支持的储蓄卡");
        HostTestSupport.advance(100);
        TqhSupportBankActivity banks = Robolectric.buildActivity(TqhSupportBankActivity.class,
                nextStarted(TqhSupportBankActivity.class)).setup().get();
        final RecyclerView list = (RecyclerView) banks.findViewById(TqhResources.Ids.rv_container);
        // G, 工商银行, Z, 招商银行, 中国银行
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertEquals(1, list.getAdapter().getItemViewType(2));
    }
}
