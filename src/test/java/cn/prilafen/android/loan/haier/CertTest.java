package cn.prilafen.android.loan.haier;

import android.content.Intent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.loan.haier.model.bean.EventBeanRefreshBankCard;
import cn.prilafen.android.loan.haier.ui.activity.CertCenterActivity;
import cn.prilafen.android.loan.haier.ui.activity.CertResultActivity;
import cn.prilafen.android.loan.haier.ui.fragment.CertProcessingFragment;
import cn.prilafen.android.loan.haier.ui.fragment.CertSuccessFragment;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.loan.haier.HaierTestSupport.APPLY_QUOTA;
import static cn.prilafen.android.loan.haier.HaierTestSupport.AUTH_LIST;
import static cn.prilafen.android.loan.haier.HaierTestSupport.AUTH_RESULT;
import static cn.prilafen.android.loan.haier.HaierTestSupport.sent;
import static cn.prilafen.android.loan.haier.HaierTestSupport.shown;
import static cn.prilafen.android.loan.haier.HaierTestSupport.text;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The certification centre: with every required item certified and the protocol agreed, the
 * quota is applied for and the result page shows the outcome.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CertTest {

    private static final String CERTIFIED = "{\"tips\":\"最高可借5万\",\"necessary\":[{\"name\":\"实名认证\",\"status\":1},"
            + "{\"name\":\"绑定银行卡\",\"status\":1}],\"contractInfos\":[{\"contractName\":\"额度合同\",\"contractType\":\"101\","
            + "\"contractTemplateId\":\"T1\",\"contractSource\":1},{\"contractName\":\"征信授权\",\"contractType\":\"102\","
            + "\"contractTemplateId\":\"T2\",\"contractSource\":2},{\"contractName\":\"个人信息授权\",\"contractType\":\"103\","
            + "\"contractTemplateId\":\"T3\",\"contractSource\":1}]}";

    private static final String GRANTED = "{\"result\":1,\"applSeq\":\"A1\",\"details\":{\"title\":\"恭喜您获得额度\","
            + "\"availableQuota\":\"50,000\",\"expiryDate\":\"2027-01-01\",\"noticeInfo\":{\"title\":\"借款须知\",\"notices\":[\"按时还款\"]},"
            + "\"buttonInfo\":{\"text\":\"去借款\",\"url\":\"https://h5.app.example/haier/loan\"}}}";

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

    /** Agreeing to the protocol turns the button on; applying sends the templates to sign and ends on the granted quota. */
    @Test
    public void applyQuotaShowsTheGrantedResult() throws Exception {
        CertCenterActivity center = openCenter();
        View submit = center.findViewById(R.id.tv_submit);
        assertFalse(submit.isEnabled());
        HostTestSupport.tap(center.findViewById(R.id.cb_protocol));
        assertTrue(submit.isEnabled());

        stub.ok(APPLY_QUOTA, GRANTED);
        HostTestSupport.tap(center, "申请额度");
        waitFor(center::isFinishing);
        assertEquals("T1,T3", sent(stub, APPLY_QUOTA).getString("contractTemplateIds"));

        CertResultActivity result = Robolectric.buildActivity(CertResultActivity.class, nextStarted(CertResultActivity.class)).setup().get();
        waitFor(() -> shown(result, CertSuccessFragment.class) != null);
        View page = shown(result, CertSuccessFragment.class).getView();
        assertEquals("恭喜您获得额度", text(page.findViewById(R.id.tv_state_desc)));
        assertEquals(result.getString(R.string.haier_rmb_arg, "50000.00"), text(page.findViewById(R.id.tv_amount)));
        assertEquals("借款须知\n按时还款", text(page.findViewById(R.id.tv_tips)));
        assertEquals("去借款", text(page.findViewById(R.id.tv_go_to_loan)));
    }

    /** Agreeing before the last item is certified: the list reloaded on coming back turns the button on. */
    @Test
    public void agreedProtocolTurnsTheButtonOnWhenTheReloadedListIsAllCertified() throws Exception {
        stub.ok(AUTH_LIST, CERTIFIED.replace("\"绑定银行卡\",\"status\":1", "\"绑定银行卡\",\"status\":0"));
        ActivityController<CertCenterActivity> controller = Robolectric.buildActivity(CertCenterActivity.class).setup();
        CertCenterActivity center = controller.get();
        waitFor(() -> center.findViewById(R.id.rl_root_layout).getVisibility() == View.VISIBLE);
        HostTestSupport.tap(center.findViewById(R.id.cb_protocol));
        View submit = center.findViewById(R.id.tv_submit);
        assertFalse(submit.isEnabled());

        stub.ok(AUTH_LIST, CERTIFIED);
        EventBus.getDefault().post(new EventBeanRefreshBankCard());
        controller.pause().resume();
        waitFor(() -> stub.requests(AUTH_LIST).size() == 2);
        waitFor(submit::isEnabled);
    }

    /**
     * An application still under review is asked about again after 3 s; a result still pending
     * shows the processing page, whose refresh asks again and shows the outcome.
     */
    @Test
    public void pendingApplicationIsAskedAgainAndRefreshed() throws Exception {
        CertCenterActivity center = openCenter();
        HostTestSupport.tap(center.findViewById(R.id.cb_protocol));
        stub.ok(APPLY_QUOTA, "{\"result\":4,\"applSeq\":\"A9\"}");
        stub.ok(AUTH_RESULT, "{\"result\":4,\"applSeq\":\"A9\",\"details\":{\"title\":\"审核中\"}}");
        HostTestSupport.tap(center, "申请额度");
        waitFor(() -> stub.requests(APPLY_QUOTA).size() == 1);
        HostTestSupport.advance(2900);
        assertTrue(stub.requests(AUTH_RESULT).isEmpty());
        waitFor(center::isFinishing);
        assertEquals("A9", sent(stub, AUTH_RESULT).getString("applSeq"));

        Intent intent = nextStarted(CertResultActivity.class);
        CertResultActivity result = Robolectric.buildActivity(CertResultActivity.class, intent).setup().get();
        waitFor(() -> shown(result, CertProcessingFragment.class) != null);
        assertEquals("审核中", text(shown(result, CertProcessingFragment.class).getView().findViewById(R.id.tv_state_desc)));

        stub.ok(AUTH_RESULT, GRANTED);
        HostTestSupport.tap(result, "刷新结果");
        waitFor(() -> shown(result, CertSuccessFragment.class) != null);
        assertEquals(2, stub.requests(AUTH_RESULT).size());
        assertNotNull(shown(result, CertSuccessFragment.class).getView().findViewById(R.id.tv_go_to_loan));
    }

    private CertCenterActivity openCenter() throws Exception {
        stub.ok(AUTH_LIST, CERTIFIED);
        CertCenterActivity center = Robolectric.buildActivity(CertCenterActivity.class).setup().get();
        waitFor(() -> center.findViewById(R.id.rl_root_layout).getVisibility() == View.VISIBLE);
        return center;
    }
}
