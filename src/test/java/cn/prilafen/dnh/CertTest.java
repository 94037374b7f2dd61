package cn.prilafen.dnh;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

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

import backend.BackendStub;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.dnh.ui.activity.CertListActivity;
import cn.prilafen.dnh.ui.activity.CertResultBaseActivity;
import cn.prilafen.dnh.ui.activity.SummonCreditLineResultBaseActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.dnh.DnhTestSupport.*;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The certification list opened by its route, and the certification result that summons the
 * credit line and shows it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CertTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void theRouteListsBasicAndSupplementCertsAndOpensTheFirstUnfinished() throws Exception {
        stub.ok(AUTH_STATUS_LIST, "{\"statusLists\":[{\"code\":5,\"step\":2,\"grade\":1,\"authState\":0,\"name\":\"芝麻信用\",\"message\":\"未认证\"},"
                + "{\"code\":3,\"step\":1,\"grade\":0,\"authState\":1,\"name\":\"身份认证\",\"message\":\"已认证\"}]}");

        UrlRouter.open(RuntimeEnvironment.getApplication(), "prilafen://hybrid/page/dnh/certList");
        Intent started = nextStarted(CertListActivity.class);
        assertNotNull(started);
        CertListActivity list = Robolectric.buildActivity(CertListActivity.class, started).setup().get();
        final View root = list.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "基础认证") && showsText(root, "身份认证")
                && showsText(root, "补充认证") && showsText(root, "芝麻信用"));
        assertTrue(showsText(root, "去认证"));

        tap(list, "去认证");
        assertTrue(list.isFinishing());
    }

    @Test
    public void summoningTheCreditLineShowsTheGrantedQuota() throws Exception {
        stub.ok(AUTH_CALLBACK, "{\"needMore\":1,\"remindMsg\":\"完成授权可提高额度\",\"authList\":[{\"authType\":0,\"remark\":\"最高提额5000\"}]}");
        stub.ok(QUERY_LOAN_AMOUNT, "{\"status\":1,\"credit\":\"10,000.00\",\"minQuotaBody\":\"500.00\",\"dictum\":\"信用让生活更好\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertResultBaseActivity.class);
        intent.putExtra("creditSummonType", "申请额度");
        CertResultBaseActivity result = Robolectric.buildActivity(CertResultBaseActivity.class, intent).setup().get();
        final View root = result.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "完成授权可提高额度") && showsText(root, "最高提额5000"));
        assertFalse(result.findViewById(R.id.rl_house_fund).isShown());

        tap(result, "召唤额度");
        Intent toSummon = waitStarted(SummonCreditLineResultBaseActivity.class);
        assertEquals(1, new JSONObject(stub.last(QUERY_LOAN_AMOUNT).body).getJSONObject("bizParams").getInt("forceSummon"));
        assertTrue(result.isFinishing());

        SummonCreditLineResultBaseActivity summon = Robolectric.buildActivity(SummonCreditLineResultBaseActivity.class, toSummon).setup().get();
        View summonRoot = summon.findViewById(android.R.id.content);
        assertTrue(showsText(summonRoot, "10,000.00") && showsText(summonRoot, "信用让生活更好"));
        assertFalse(summon.findViewById(R.id.ll_fail).isShown());
    }

    @Test
    public void aPendingSummonPollsAgainAfterTheIntervalWithoutHoldingThePage() throws Exception {
        stub.ok(AUTH_CALLBACK, "{\"needMore\":1,\"authList\":[]}");
        stub.ok(QUERY_LOAN_AMOUNT, "{\"status\":2,\"queryTimes\":2,\"queryInterval\":3}");
        stub.ok("/dnh/app/dnh/quota/summonResult", "{\"status\":2}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertResultBaseActivity.class);
        intent.putExtra("creditSummonType", "认证结果");
        CertResultBaseActivity result = Robolectric.buildActivity(CertResultBaseActivity.class, intent).setup().get();
        waitFor(() -> result.findViewById(R.id.btn_confirm1).isShown());

        tap(result, "召唤额度");
        waitFor(() -> stub.requests("/dnh/app/dnh/quota/summonResult").size() == 1);
        long first = SystemClock.uptimeMillis();
        waitFor(() -> stub.requests("/dnh/app/dnh/quota/summonResult").size() == 2);
        // the second poll waits 3 s on the page's clock, which runs on while the page is free
        assertTrue(SystemClock.uptimeMillis() - first >= 3000);
    }

    @Test
    public void aRefusedSummonShowsTheFailurePage() throws Exception {
        stub.ok(AUTH_CALLBACK, "{\"needMore\":1,\"authList\":[]}");
        stub.ok(QUERY_LOAN_AMOUNT, "{\"status\":4,\"url\":\"https://m.app.example/dnh/help\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertResultBaseActivity.class);
        intent.putExtra("creditSummonType", "认证结果");
        CertResultBaseActivity result = Robolectric.buildActivity(CertResultBaseActivity.class, intent).setup().get();
        waitFor(() -> stub.last(AUTH_CALLBACK) != null && result.findViewById(R.id.btn_confirm1).isShown());

        tap(result, "召唤额度");
        Intent toSummon = waitStarted(SummonCreditLineResultBaseActivity.class);
        assertFalse(toSummon.getBooleanExtra("result", true));
        SummonCreditLineResultBaseActivity summon = Robolectric.buildActivity(SummonCreditLineResultBaseActivity.class, toSummon).setup().get();
        assertTrue(summon.findViewById(R.id.ll_fail).isShown());
        assertFalse(summon.findViewById(R.id.ll_success).isShown());
    }
}
