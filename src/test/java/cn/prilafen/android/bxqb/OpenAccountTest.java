package cn.prilafen.android.bxqb;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.bxqb.activity.CPurseMainActivity;
import cn.prilafen.android.bxqb.activity.CPurseOpenActivity;
import cn.prilafen.android.bxqb.activity.CPurseOpenResultActivity;
import cn.prilafen.android.bxqb.activity.CPurseSupportBankActivity;
import cn.prilafen.android.bxqb.activity.CPurseUploadIDCardActivity;
import cn.prilafen.android.bxqb.fragment.GuideFragment;
import cn.prilafen.android.bxqb.widget.FormEditLayout;
import cn.prilafen.android.lib.base.activity.TakePicActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening the wallet account from the guide page's "open" action: the ID images already
 * uploaded, the default card, the SMS code, the open request and its result; the supported banks;
 * without uploaded images, the ID photo page and its camera permission.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OpenAccountTest {

    static final String UPLOAD_RESULT = "/tnp/app/cpurse/queryUploadResult";
    static final String PERSON = "/tnp/app/member/getPersonInfo";
    static final String DEFAULT_CARD = "/tnp/app/cpurse/queryDefaultCard";
    static final String SMS = "/tnp/app/cpurse/obtainSmsCode";
    static final String OPEN = "/tnp/app/cpurse/openAccount";
    static final String BANKS = "/tnp/app/cpurse/queryBankList";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok(WalletHomeTest.PRE_CHECK, "{\"baixinStatus\":0,\"isFinishAuth\":true,\"havePayPassword\":true}");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** The guide of a wallet not opened yet, its page asking to open. */
    private static void openFromGuide() throws Exception {
        final CPurseMainActivity wallet = WalletHomeTest.openWallet();
        waitFor(() -> wallet.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof GuideFragment);
        Fragment guide = wallet.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        ((GuideFragment) guide).interceptRequestUrl(null, "prilafen://hybrid/action/bxw/openAccount");
    }

    private static FormEditLayout field(CPurseOpenActivity page, int id) {
        return (FormEditLayout) page.findViewById(id);
    }

    @Test
    public void theAccountOpensWithTheDefaultCardAndTheSmsCode() throws Exception {
        stub.ok(UPLOAD_RESULT, "{\"fileNo\":\"F1\"}");
        stub.ok(PERSON, "{\"realName\":\"张三\",\"idNumber\":\"110101199001011234\"}");
        stub.ok(DEFAULT_CARD, "{\"haveDefaultCard\":true,\"cardNo\":\"6222000011112222\",\"bankCode\":\"CMB\",\"bankName\":\"招商银行\"}");
        stub.ok(SMS, "{\"smsId\":\"S1\",\"queryId\":\"Q1\",\"fileNo\":\"F1\"}");
        stub.ok(OPEN, "{}");
        openFromGuide();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(CPurseOpenActivity.class)) != null);
        assertEquals("F1", started[0].getStringExtra("file_no"));
        final CPurseOpenActivity page = Robolectric.buildActivity(CPurseOpenActivity.class, started[0]).setup().get();
        waitFor(() -> "张三".equals(field(page, R.id.fel_name).getContentValue())
                && "6222000011112222".equals(field(page, R.id.fel_bank_no).getContentValue()));

        field(page, R.id.fel_phone_no).setContent("13800000000");
        field(page, R.id.fel_address).setContent("广东省 深圳市");
        HostTestSupport.tap(page, "获取验证码");
        waitFor(() -> stub.requests(SMS).size() == 1);
        String sms = stub.last(SMS).body;
        assertTrue(sms, sms.contains("13800000000") && sms.contains("\"fileNo\":\"F1\"") && sms.contains("110101199001011234"));
        waitFor(() -> page.findViewById(R.id.tv_get_verify_code).getTag() != null);

        // the page's buttons drop a second click within 500 ms
        HostTestSupport.advance(600);
        field(page, R.id.fel_verify_code).setContent("123456");
        HostTestSupport.tap(page.findViewById(R.id.cb_agreement));
        assertTrue(page.findViewById(R.id.btn_submit).isEnabled());
        // the form's button, under the title that reads the same
        HostTestSupport.tap((View) page.findViewById(R.id.btn_submit).getParent(), page.getString(R.string.cp_tile_open));
        // the card can't be changed once bound: the user confirms it
        waitFor(() -> {
            for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof cn.prilafen.android.bxqb.dialog.AlertDialog && shown.isShowing()) {
                    return true;
                }
            }
            return false;
        });
        HostTestSupport.tap(page, "确定");
        waitFor(() -> stub.requests(OPEN).size() == 1);
        String open = stub.last(OPEN).body;
        assertTrue(open, open.contains("\"smsId\":\"S1\"") && open.contains("\"bankId\":\"CMB\"") && open.contains("\"address\":\"广东省深圳市\""));
        final Intent[] result = new Intent[1];
        waitFor(() -> (result[0] = nextStarted(CPurseOpenResultActivity.class)) != null);
        assertEquals(0, result[0].getIntExtra("open_result", -1));
    }

    /** The ID photo page the guide opens when no ID images were uploaded; the user chooses to photograph the front. */
    private static CPurseUploadIDCardActivity takeFrontPhotoFromGuide(BackendStub stub) throws Exception {
        stub.fail(UPLOAD_RESULT, "1", "未上传");
        openFromGuide();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(CPurseUploadIDCardActivity.class)) != null);
        CPurseUploadIDCardActivity page = Robolectric.buildActivity(CPurseUploadIDCardActivity.class, started[0]).setup().get();
        HostTestSupport.tap(page.findViewById(R.id.iv_id_card_front));
        HostTestSupport.advance(100);
        HostTestSupport.tap(page, "拍照");
        return page;
    }

    /** The user answers the system's permission prompt the page raised. */
    private static void answerPrompt(Activity page, boolean grant) {
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(page.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    @Test
    public void withTheCameraGrantedTheIdPageTakesAPhoto() throws Exception {
        CPurseUploadIDCardActivity page = takeFrontPhotoFromGuide(stub);
        answerPrompt(page, true);
        // the photo is saved to storage, asked for next
        answerPrompt(page, true);
        Intent camera = nextStarted(TakePicActivity.class);
        assertNotNull(camera);
        assertTrue(camera.getStringExtra("parameters").contains("\"type\":1"));
    }

    @Test
    public void withTheCameraDeniedTheIdPageSaysWhereToAllowIt() throws Exception {
        CPurseUploadIDCardActivity page = takeFrontPhotoFromGuide(stub);
        answerPrompt(page, false);
        HostTestSupport.advance(100);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.text_content);
        assertEquals("请在设置中允许使用相机", message.getText().toString());
        HostTestSupport.tap(page, "我知道了");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted(TakePicActivity.class));
    }

    @Test
    public void supportedBanksAreListed() throws Exception {
        stub.ok(BANKS, "[{\"bankName\":\"招商银行\"},{\"bankName\":\"工商银行\"}]");
        CPurseOpenActivity page = Robolectric.buildActivity(CPurseOpenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CPurseOpenActivity.class).putExtra("file_no", "F1")).setup().get();
        HostTestSupport.tap(page, "支持的银行");
        CPurseSupportBankActivity banks = Robolectric.buildActivity(CPurseSupportBankActivity.class,
                nextStarted(CPurseSupportBankActivity.class)).setup().get();
        final RecyclerView list = (RecyclerView) banks.findViewById(R.id.rv_container);
        // each bank under the initial of its pinyin, the initials in order
        waitFor(() -> list.getChildCount() == 4);
        assertEquals(Arrays.asList("G", "工商银行", "Z", "招商银行"), rowTexts(list));
    }

    /** The text each row of the list shows, top to bottom. */
    private static List<String> rowTexts(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.tv_bank_name);
            texts.add(text.getText().toString());
        }
        return texts;
    }
}
