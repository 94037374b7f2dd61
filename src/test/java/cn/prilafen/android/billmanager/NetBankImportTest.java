package cn.prilafen.android.billmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.billmanager.common.widget.edittext.BmUserInputEditText;
import cn.prilafen.android.billmanager.model.importer.BillImportManager;
import cn.prilafen.android.billmanager.model.importer.NetBankImportManager;
import cn.prilafen.android.billmanager.model.importer.bean.BankImportConfig;
import cn.prilafen.android.billmanager.model.importer.event.ImportProgressEvent;
import cn.prilafen.android.billmanager.view.activity.BankListActivity;
import cn.prilafen.android.billmanager.view.netbankimport.BmNetBankImportActivity;
import cn.prilafen.android.billmanager.view.netbankimport.verifycode.VerifyCodeDialog;
import cn.prilafen.android.billmanager.view.recombine.BfBillListActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.billmanager.BillTestSupport.*;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Net-bank import (survey job 13): a bank chosen on the bank list opens the net-bank page, which
 * shows the bank's login ways; the login starts an import task whose verify code, progress and
 * end the page follows; a card's bill is refreshed through its existing task.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetBankImportTest {

    private static final String LOGIN_WAYS = "{\"bankName\":\"招商银行\",\"abbr\":\"CMB\",\"list\":["
            + "{\"loginType\":\"IDCARD\",\"userNameRegex\":\"\\\\d{17}[\\\\dX]\",\"passwordDesc\":\"查询密码\",\"passwordRegex\":\"\\\\d{6}\"},"
            + "{\"loginType\":\"CARDNO\",\"passwordDesc\":\"查询密码\"}]}";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;
    private final List<ImportProgressEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.setLoggedIn(true);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        NetBankImportManager.getInstance().reset();
        BillImportManager.getInstance().reset();
        LoginFacade.setLoggedIn(false);
        stub.stop();
    }

    @Subscribe
    public void onImport(ImportProgressEvent event) {
        events.add(event);
    }

    @Test
    public void aBankFromTheListLogsInTakesTheCodeAndImports() throws Exception {
        BmNetBankImportActivity page = openImportPageFromBankList();
        final View root = page.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "身份证") && showsText(root, "信用卡卡号"));
        assertEquals("CMB", sent(stub, PATH + "bankLoginMode").getString("bankId"));

        stub.ok(PATH + "bankTasks", "{\"taskId\":\"T1\"}");
        stub.ok(PATH + "bankTasksStatus", "{\"taskId\":\"T1\",\"phase\":\"LOGIN\",\"phaseStatus\":\"WAIT_CODE\","
                + "\"refreshEnabled\":true,\"input\":{\"type\":\"sms\",\"waitSeconds\":60}}");
        input(page, R.id.bm_input_id_card).setValue("11010119900101123X");
        input(page, R.id.bm_input_password).setValue("123456");
        tap(page, "我已阅读并同意");
        tap(page, "开始导入");
        waitFor(() -> stub.last(PATH + "bankTasks") != null);
        JSONObject login = sent(stub, PATH + "bankTasks").getJSONObject("params");
        assertEquals("11010119900101123X", login.getString("account"));
        assertEquals("123456", login.getString("password"));
        assertEquals("IDCARD", login.getString("loginType"));
        assertEquals("CMB", login.getString("bankCode"));

        final Dialog[] shown = new Dialog[1];
        waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof VerifyCodeDialog && shown[0].isShowing());
        View dialog = shown[0].getWindow().getDecorView();
        assertTrue(showsText(dialog, "已向您绑定的手机号发送验证码"));
        assertTrue(showsText(dialog, "招商银行"));

        stub.ok(PATH + "bankTasksInput", "{}");
        stub.ok(PATH + "bankTasksStatus", "{\"taskId\":\"T1\",\"phase\":\"RECEIVE\",\"phaseStatus\":\"DOING\",\"progress\":50}");
        ((EditText) shown[0].findViewById(R.id.bm_et_code)).setText("8866");
        tap(dialog, "提交");
        waitFor(() -> !shown[0].isShowing());
        JSONObject code = sent(stub, PATH + "bankTasksInput");
        assertEquals("T1", code.getString("taskId"));
        assertEquals("8866", code.getString("inputCode"));
        waitFor(() -> showsText(root, "30%"));

        stub.ok(PATH + "bankTasksStatus", "{\"taskId\":\"T1\",\"phase\":\"DONE\",\"phaseStatus\":\"DONE_SUCC\",\"progress\":100}");
        stub.ok(PATH + "userImportStatus", "{\"importStatus\":0}");
        waitFor(() -> showsText(root, "100%"));
        waitFor(() -> nextStarted(BfBillListActivity.class) != null);
        assertTrue(events.get(events.size() - 1).success);
    }

    @Test
    public void aFailedLoginShowsWhyAndTheRetryAsksForTheLoginWaysAgain() throws Exception {
        BmNetBankImportActivity page = openImportPageFromBankList();
        final View root = page.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "身份证"));

        stub.ok(PATH + "bankTasks", "{\"taskId\":\"T2\"}");
        stub.ok(PATH + "bankTasksStatus", "{\"taskId\":\"T2\",\"phase\":\"LOGIN\",\"phaseStatus\":\"DONE_FAIL\",\"desc\":\"查询密码错误\"}");
        input(page, R.id.bm_input_id_card).setValue("11010119900101123X");
        input(page, R.id.bm_input_password).setValue("654321");
        tap(page, "我已阅读并同意");
        tap(page, "开始导入");
        waitFor(() -> "查询密码错误".equals(toast()));

        int asked = stub.requests(PATH + "bankLoginMode").size();
        tap(page, "刷新");
        waitFor(() -> stub.requests(PATH + "bankLoginMode").size() == asked + 1 && showsText(root, "身份证"));
    }

    @Test
    public void theLoginIsNotSentWithoutTheAgreement() throws Exception {
        BmNetBankImportActivity page = openImportPageFromBankList();
        final View root = page.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "身份证"));
        input(page, R.id.bm_input_id_card).setValue("11010119900101123X");
        input(page, R.id.bm_input_password).setValue("123456");
        tap(page, "开始导入");
        assertEquals("请阅读并同意用户授权协议", toast());
        assertNull(stub.last(PATH + "bankTasks"));
    }

    @Test
    public void aCardsBillIsRefreshedThroughItsTask() throws Exception {
        stub.ok(PATH + "setUserImportStatus", "{}");
        stub.ok(PATH + "userImportStatus", "{\"importStatus\":0}");
        stub.ok(PATH + "bankTasksRefreshBill", "{\"taskId\":\"T3\"}");
        stub.ok(PATH + "bankTasksStatus", "{\"taskId\":\"T3\",\"phase\":\"DONE\",\"phaseStatus\":\"DONE_SUCC\",\"progress\":100}");
        BillImportManager.getInstance().setBillQueue(new ArrayList<>(Collections.singletonList(refreshOf(88))));
        BillImportManager.getInstance().startImport();

        waitFor(() -> stub.last(PATH + "bankTasksRefreshBill") != null && !events.isEmpty() && events.get(events.size() - 1).finished);
        assertEquals(88, sent(stub, PATH + "bankTasksRefreshBill").getLong("bankId"));
        assertTrue(events.get(events.size() - 1).success);
        assertEquals(100, events.get(events.size() - 2).percent);
    }

    @Test
    public void aRefreshTheBankRefusesOpensTheNetBankPage() throws Exception {
        stub.ok(PATH + "setUserImportStatus", "{}");
        stub.fail(PATH + "bankTasksRefreshBill", "1", "需重新登录");
        Activity host = Robolectric.buildActivity(BankListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankListActivity.class)).setup().get();
        BillImportManager.getInstance().setBillQueue(new ArrayList<>(Collections.singletonList(refreshOf(89))));
        BillImportManager.getInstance().startImport();

        final Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = nextStarted(BmNetBankImportActivity.class)) != null);
        assertEquals("CMB", ((cn.prilafen.android.billmanager.model.bean.type.BillTypeBean)
                opened[0].getSerializableExtra("bankInfo")).abbr);
        assertNotNull(host);
    }

    /** A bill's import config as a card's bill carries it (its bank and bill). */
    private static BankImportConfig refreshOf(long billId) {
        BankImportConfig config = new BankImportConfig(0, "CMB", "招商银行", "1234");
        config.billId = billId;
        return config;
    }

    /** The bank list of the add-bill page, a tap on the bank, and the net-bank page it opens. */
    private BmNetBankImportActivity openImportPageFromBankList() throws Exception {
        stub.ok(PATH + "commonAbbrDetailList", "[{\"id\":1,\"abbr\":\"CMB\",\"name\":\"招商银行\"}]");
        stub.ok(PATH + "setUserImportStatus", "{}");
        stub.ok(PATH + "bankLoginMode", LOGIN_WAYS);
        BankListActivity list = Robolectric.buildActivity(BankListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankListActivity.class)
                        .putExtra("Target", "ImportBankBill")).setup().get();
        final ListView banks = (ListView) list.findViewById(R.id.bm_lv_netbanks);
        waitFor(() -> showsText(banks, "招商银行"));
        tap(banks, "招商银行");

        final Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = nextStarted(BmNetBankImportActivity.class)) != null);
        return Robolectric.buildActivity(BmNetBankImportActivity.class, opened[0]).setup().get();
    }

    private static BmUserInputEditText input(Activity page, int id) {
        return (BmUserInputEditText) page.findViewById(id);
    }
}
