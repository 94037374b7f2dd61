package cn.prilafen.android.bxqb;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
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
import cn.prilafen.android.bxqb.activity.CPurseMainActivity;
import cn.prilafen.android.bxqb.activity.CPurseZHCActivity;
import cn.prilafen.android.bxqb.fragment.GuideFragment;
import cn.prilafen.android.bxqb.fragment.HomeFragment;
import cn.prilafen.android.bxqb.fragment.OpenFailFragment;
import cn.prilafen.android.bxqb.fragment.OpeningFragment;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The wallet home (CPurseMainActivity, started by its intent as the host may start it): the page
 * its PRE_CHECK status asks for, the opening page's polling and the home's balance.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WalletHomeTest {

    static final String PRE_CHECK = "/tnp/app/cpurse/preCheck";
    static final String OPEN_STATUS = "/tnp/app/cpurse/queryOpenStatus";
    static final String BASE_INFO = "/tnp/app/cpurse/queryBaseInfo";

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

    static CPurseMainActivity openWallet() {
        return Robolectric.buildActivity(CPurseMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CPurseMainActivity.class)).setup().get();
    }

    private static Fragment shown(CPurseMainActivity wallet) {
        return wallet.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    @Test
    public void anOpenedWalletShowsItsHomeWithTheBalance() throws Exception {
        stub.ok(PRE_CHECK, "{\"baixinStatus\":2,\"memberLevel\":1}");
        stub.ok(BASE_INFO, "{\"totalBalance\":1234.5,\"balance\":1000,\"redEnvelopeBalance\":8.8,\"totalPrincipal\":225.7,"
                + "\"yesterdayTotalProfit\":0.12,\"productList\":[{\"productName\":\"智慧存\",\"productRate\":\"3.20\"}]}");
        final CPurseMainActivity wallet = openWallet();

        waitFor(() -> shown(wallet) instanceof HomeFragment);
        final TextView total = (TextView) wallet.findViewById(R.id.tv_my_amount);
        waitFor(() -> "1,234.50".equals(total.getText().toString()));
        assertEquals("1,000.00", ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("8.80", ((TextView) wallet.findViewById(R.id.tv_cash_back_amount)).getText().toString());
        assertTrue(stub.last(BASE_INFO).body.contains("\"memberLevel\":1"));
        // the title stands out from the home's top bar
        TextView title = (TextView) wallet.findViewById(R.id.cp_tv_title);
        assertEquals("我的钱包", title.getText().toString());
        for (int colour : ((GradientDrawable) wallet.findViewById(R.id.cp_rl_title).getBackground()).getColors()) {
            assertTrue(Math.abs(Color.luminance(colour) - Color.luminance(title.getCurrentTextColor())) > 0.5f);
        }

        // the first product's card, with no link of its own, opens the product page
        HostTestSupport.tap(wallet, "3.20%");
        assertNotNull(HostTestSupport.nextStarted(CPurseZHCActivity.class));
    }

    @Test
    public void aWalletNotOpenedShowsTheGuideAndAFailedOneItsReason() throws Exception {
        stub.ok(PRE_CHECK, "{\"baixinStatus\":0,\"isFinishAuth\":true,\"havePayPassword\":true}");
        final CPurseMainActivity guide = openWallet();
        waitFor(() -> shown(guide) instanceof GuideFragment);

        stub.ok(PRE_CHECK, "{\"baixinStatus\":3,\"errorMsg\":\"身份信息不符\"}");
        final CPurseMainActivity failed = openWallet();
        waitFor(() -> shown(failed) instanceof OpenFailFragment);
        assertEquals("身份信息不符", ((TextView) failed.findViewById(R.id.tv_error_msg)).getText().toString());
    }

    @Test
    public void theOpeningPagePollsUntilTheWalletIsOpened() throws Exception {
        stub.ok(PRE_CHECK, "{\"baixinStatus\":1}");
        stub.ok(OPEN_STATUS, "{\"baixinStatus\":1}");
        final CPurseMainActivity wallet = openWallet();
        waitFor(() -> shown(wallet) instanceof OpeningFragment);

        HostTestSupport.advance(3100);
        waitFor(() -> stub.requests(OPEN_STATUS).size() == 1);
        stub.ok(OPEN_STATUS, "{\"baixinStatus\":2}");
        stub.ok(BASE_INFO, "{\"totalBalance\":1}");
        HostTestSupport.advance(3100);
        waitFor(() -> shown(wallet) instanceof HomeFragment
                && "1.00".equals(((TextView) wallet.findViewById(R.id.tv_my_amount)).getText().toString()));
        // no product, no product card
        assertFalse(wallet.findViewById(R.id.tv_interest_rate).isShown());
    }
}
