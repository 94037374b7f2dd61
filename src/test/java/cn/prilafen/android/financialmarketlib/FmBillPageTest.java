package cn.prilafen.android.financialmarketlib;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.billmanager.view.recombine.fragment.BillListFragment;
import cn.prilafen.android.financialmarketlib.view.bfbill.FmPrilafenBillActivity;
import cn.prilafen.host.HostTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The marketplace's bill page: its first tab is the bill manager's credit bill list, the second the loan orders.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FmBillPageTest {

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
    public void theBillPageHoldsTheCreditBillListThenTheLoanOrders() {
        FmPrilafenBillActivity page = Robolectric.buildActivity(FmPrilafenBillActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(page.isFinishing());
        ViewPager pager = page.findViewById(AppResources.Id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof BillListFragment);
    }
}
