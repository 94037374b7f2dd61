package cn.prilafen.android.cert;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.cert.activity.CertIdCardActivity;
import cn.prilafen.android.cert.activity.CertOtherActivity;
import cn.prilafen.android.cert.activity.CheckFaceActivity;
import cn.prilafen.android.cert.customview.PersonalEditItemView;
import cn.prilafen.android.cert.megvii.idcardlib.IDCardScanNewActivity;
import cn.prilafen.android.cert.megvii.livenesslib.LivenessActivity;
import cn.prilafen.android.lib.base.cert.FaceScanCallback;
import cn.prilafen.android.lib.base.cert.model.FaceScanOutput;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.cert.CertTestSupport.STEPS;
import static cn.prilafen.android.cert.CertTestSupport.caller;
import static cn.prilafen.android.cert.CertTestSupport.item;
import static cn.prilafen.android.cert.CertTestSupport.open;
import static cn.prilafen.android.cert.CertTestSupport.sent;
import static cn.prilafen.android.cert.CertTestSupport.shows;
import static cn.prilafen.android.cert.CertTestSupport.started;
import static cn.prilafen.android.cert.CertTestSupport.steps;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Identity: the ID card page, the megvii scan and liveness screens (their licence is refused), other ID
 * types and the face check of the login.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CertIdentityTest {

    private static final String REFUSED = "识别服务未获授权，暂时无法识别";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        CertTestSupport.forgetSteps();
        stub.ok(STEPS, steps(item(3, "身份认证", 0, 0)));
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void idCardPageAsksForTheFrontFirstAndShowsTheShootingHintOnce() throws Exception {
        final CertIdCardActivity page = open(caller(), "prilafen://hybrid/page/cert/id", CertIdCardActivity.class);

        tap(page, "提交");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cert_finish_id_front), CertTestSupport.toast());
        tap(page.findViewById(R.id.iv_id_card_back));
        assertTrue(CertTestSupport.dialogShowing(RuntimeEnvironment.getApplication().getString(R.string.cert_id_front_auth_unfinished_hint)) != null);

        tap(page.findViewById(R.id.iv_id_card_front));
        tap(CertTestSupport.dialogShowing("请将身份证平放，保证四角完整、光线充足、无反光").getWindow().getDecorView(), "去拍摄");
        // the camera permission the page asks for has a hidden name: no scan screen opens
        assertNull(HostTestSupport.nextStarted(IDCardScanNewActivity.class));
        tap(page.findViewById(R.id.iv_id_card_front));
        assertNull(CertTestSupport.dialogShowing(RuntimeEnvironment.getApplication().getString(R.string.cert_id_op_hint)));
    }

    @Test
    public void scanRoutesStopAtTheRefusedLicence() throws Exception {
        FragmentActivity caller = caller();
        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/page/cert/scanIdCard"));
        Intent toScan = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(0, toScan.getIntExtra("side", -1));
        IDCardScanNewActivity scan = Robolectric.buildActivity(IDCardScanNewActivity.class, toScan).create().get();
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());

        final List<FaceScanOutput> results = new ArrayList<>();
        results.add(new FaceScanOutput());
        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/action/cert/faceScan", new FaceScanCallback() {
            @Override
            public void onScanCallback(FaceScanOutput output) {
                results.set(0, output);
            }
        }));
        LivenessActivity liveness = Robolectric.buildActivity(LivenessActivity.class,
                shadowOf(caller).getNextStartedActivity()).create().get();
        assertTrue(liveness.isFinishing());
        assertNull(results.get(0));
    }

    @Test
    public void otherIdTypeIsCertifiedWithItsNumberRule() throws Exception {
        stub.ok("/tnp/app/configuration/query", "{\"configList\":["
                + "{\"configurationKey\":\"idType\",\"configurationValue\":[{\"cfgId\":1,\"cfgValue\":\"身份证\"},{\"cfgId\":2,\"cfgValue\":\"护照\"}]},"
                + "{\"configurationKey\":\"idTypeRule\",\"configurationValue\":[{\"cfgId\":2,\"cfgValue\":\"[A-Z0-9]\"}]}]}");
        stub.ok("/tnp/app/auth/specialCard", "{}");
        final CertIdCardActivity idPage = open(caller(), "prilafen://hybrid/page/cert/id", CertIdCardActivity.class);
        waitFor(() -> shows(idPage, RuntimeEnvironment.getApplication().getString(R.string.cert_other_id)));

        tap(idPage, RuntimeEnvironment.getApplication().getString(R.string.cert_other_id));
        final CertOtherActivity other = started(idPage, CertOtherActivity.class);
        waitFor(() -> other.findViewById(R.id.piv_other_cert_type).findViewById(R.id.tv_item_value).hasOnClickListeners());
        tap(other.findViewById(R.id.piv_other_cert_type).findViewById(R.id.tv_item_value));
        waitFor(() -> CertTestSupport.dialogShowing("完成") != null);
        Dialog picker = CertTestSupport.dialogShowing("完成");
        tap(picker.getWindow().getDecorView(), "完成");
        assertTrue(shows(other, "护照"));
        ((PersonalEditItemView) other.findViewById(R.id.piv_other_cert_name)).setValue("张三");
        ((PersonalEditItemView) other.findViewById(R.id.piv_other_cert_id_no)).setValue("e1234567");

        tap(other, "提交");
        assertEquals("护照号码格式不正确", CertTestSupport.toast());

        ((PersonalEditItemView) other.findViewById(R.id.piv_other_cert_id_no)).setValue("E1234567");
        tap(other, "提交");
        tap(CertTestSupport.dialogShowing("请确认护照信息无误，提交后不可修改").getWindow().getDecorView(), "继续认证");
        waitFor(() -> other.isFinishing());
        assertEquals("护照认证成功", CertTestSupport.toast());
        assertEquals(2, sent(stub, "/tnp/app/auth/specialCard").getInt("idType"));
        assertEquals("E1234567", sent(stub, "/tnp/app/auth/specialCard").getString("idNumber"));
        assertTrue(idPage.isFinishing());
    }

    @Test
    public void otherIdSubmitTakesATouchWhenTheNameIsFilledInLast() throws Exception {
        stub.ok("/tnp/app/configuration/query", "{\"configList\":["
                + "{\"configurationKey\":\"idType\",\"configurationValue\":[{\"cfgId\":1,\"cfgValue\":\"身份证\"},{\"cfgId\":2,\"cfgValue\":\"护照\"}]},"
                + "{\"configurationKey\":\"idTypeRule\",\"configurationValue\":[{\"cfgId\":2,\"cfgValue\":\"[A-Z0-9]\"}]}]}");
        final CertIdCardActivity idPage = open(caller(), "prilafen://hybrid/page/cert/id", CertIdCardActivity.class);
        waitFor(() -> shows(idPage, RuntimeEnvironment.getApplication().getString(R.string.cert_other_id)));
        tap(idPage, RuntimeEnvironment.getApplication().getString(R.string.cert_other_id));
        final CertOtherActivity other = started(idPage, CertOtherActivity.class);
        waitFor(() -> other.findViewById(R.id.piv_other_cert_type).findViewById(R.id.tv_item_value).hasOnClickListeners());
        tap(other.findViewById(R.id.piv_other_cert_type).findViewById(R.id.tv_item_value));
        waitFor(() -> CertTestSupport.dialogShowing("完成") != null);
        tap(CertTestSupport.dialogShowing("完成").getWindow().getDecorView(), "完成");
        ((PersonalEditItemView) other.findViewById(R.id.piv_other_cert_id_no)).setValue("E1234567");
        ((PersonalEditItemView) other.findViewById(R.id.piv_other_cert_name)).setValue("张三");

        HostTestSupport.touch(other, other.findViewById(R.id.tv_get_quota));
        assertTrue(CertTestSupport.dialogShowing("请确认护照信息无误，提交后不可修改") != null);
    }

    @Test
    public void faceCheckOfTheLoginOpensLivenessWhichStopsAtTheRefusedLicence() throws Exception {
        FragmentActivity caller = caller();
        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/page/cert/checkface?parameters={\"phoneNum\":\"13800000000\"}"));
        org.robolectric.shadows.ShadowActivity.IntentForResult toCheck = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(100, toCheck.requestCode);
        final CheckFaceActivity check = Robolectric.buildActivity(CheckFaceActivity.class, toCheck.intent).setup().get();
        assertEquals("13800000000", check.getIntent().getStringExtra("GET_PHONE_NUMBER"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        tap(check, "去拍摄");
        LivenessActivity liveness = started(check, LivenessActivity.class);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertTrue(liveness.isFinishing());
        assertEquals(0, stub.requests("/tnp/app/member/checkLiving").size());
    }
}
