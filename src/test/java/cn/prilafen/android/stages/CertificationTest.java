package cn.prilafen.android.stages;

import com.prilafen.app.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.cert.activity.CertBankCardActivity;
import cn.prilafen.android.stages.cert.CertListActivity;
import cn.prilafen.android.stages.cert.CertWaitingActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.stages.StagesTestSupport.api;
import static cn.prilafen.android.stages.StagesTestSupport.route;
import static cn.prilafen.android.stages.StagesTestSupport.waitShows;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Job 10: the credit certification steps (certList) show each item's state and open the cert part's
 * page of an item still to do; the review wait page (certResult) leads to the first pending item.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CertificationTest {

    private static final String ITEMS = "{\"items\":[{\"code\":\"1\",\"name\":\"手机认证\",\"authState\":1},"
            + "{\"code\":\"3\",\"name\":\"身份认证\",\"authState\":4},{\"code\":\"2\",\"name\":\"银行卡认证\",\"authState\":0}]}";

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
    public void certListShowsEachStepAndOpensTheOneToDo() throws Exception {
        stub.ok(api("cert/status"), ITEMS);
        CertListActivity page = route("prilafen://hybrid/page/stages/certList", CertListActivity.class);
        waitShows(page, "手机认证    已认证", "身份认证    审核中", "银行卡认证    去认证");

        HostTestSupport.tap(page, "手机认证    已认证");
        assertNull(nextStarted(CertBankCardActivity.class));
        HostTestSupport.tap(page, "银行卡认证    去认证");
        assertNotNull(nextStarted(CertBankCardActivity.class));
    }

    @Test
    public void reviewWaitLeadsToTheFirstPendingStep() throws Exception {
        stub.ok(api("cert/status"), ITEMS);
        stub.ok(api("cert/entry"), "{}");
        final CertWaitingActivity page = route("prilafen://hybrid/page/stages/certResult", CertWaitingActivity.class);
        waitFor(() -> stub.last(api("cert/entry")) != null
                && page.findViewById(R.id.cert_more).getVisibility() == android.view.View.VISIBLE);

        HostTestSupport.tap(page, page.getString(R.string.stages_cert_state_todo));
        assertNotNull(nextStarted(CertBankCardActivity.class));
    }
}
