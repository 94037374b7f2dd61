package cn.prilafen.dnh;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.dnh.ui.activity.CreateLoanActivity;
import com.prilafen.keyboard.edittext.SafeEditText;

/**
 * The loan application, opened by its route: the available quota, the amount and the terms the
 * backend offers, and an amount typed on the in-app keys.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CreateLoanTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.startAndPoint();
        LoginFacade.setLoggedIn(true);
    }

    @After
    public void tearDown() {
        LoginFacade.setLoggedIn(false);
        backend.stop();
    }

    @Test
    public void theRouteOpensTheApplicationAndTheAmountTypedAgainIsTheOneQueried() throws Exception {
        backend.ok("/dnh/app/dnh/quota/query", "{\"status\":1,\"bindCreditCard\":true,\"availableCredit\":\"8,000.00\","
                + "\"minQuotaBody\":\"500\",\"stagedNum\":6}");
        backend.ok("/dnh/app/dnh/loan/repayFee", "{\"loanPlans\":[{\"stagedNum\":3,\"monthRepay\":\"2700.00\"},"
                + "{\"stagedNum\":6,\"monthRepay\":\"1380.00\",\"selected\":true,\"couponNumbers\":0}]}");

        UrlRouter.open(RuntimeEnvironment.getApplication(), "prilafen://hybrid/page/dnh/home");
        Intent started = nextStarted(CreateLoanActivity.class);
        assertNotNull(started);
        final CreateLoanActivity activity = Robolectric.buildActivity(CreateLoanActivity.class, started).setup().get();

        final TextView quota = (TextView) activity.findViewById(R.id.tv_available_quota);
        waitFor(() -> quota.getText().toString().contains("8,000.00"));
        final GridView terms = (GridView) activity.findViewById(R.id.gv_terms);
        waitFor(() -> terms.getAdapter().getCount() == 2);
        assertEquals("8000.00", ((TextView) activity.findViewById(R.id.et_amount)).getText().toString());
        assertTrue(backend.last("/dnh/app/dnh/loan/repayFee").body.contains("\"stagedNum\":6"));

        // 9000 is over the quota: the field falls back to 8000.00; then the user touches it again and types 3000
        final SafeEditText amount = (SafeEditText) activity.findViewById(R.id.et_amount);
        DnhTestSupport.retype(activity, amount, "9000");
        assertEquals("8000.00", amount.getText().toString());
        Thread.sleep(1100); // the page takes one 完成 a second (by the wall clock)
        DnhTestSupport.retype(activity, amount, "3000");
        waitFor(() -> "3000.00".equals(amount.getText().toString())
                && backend.last("/dnh/app/dnh/loan/repayFee").body.contains("\"loanAmount\":\"3000.00\""));
    }
}
