package cn.prilafen.cloan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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
import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.cloan.ui.activity.LoanMoreProductActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.cloan.CloanTestSupport.MORE_PRODUCT;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * More products: the backend's products listed, a tapped one opened at its page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoanMoreProductTest {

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
    public void theProductsAreListedAndATappedOneOpensItsPage() throws Exception {
        stub.ok(MORE_PRODUCT, "{\"adItems\":[{\"imgPath\":\"\",\"nativePage\":\"https://m.shop.example/p/1\"},"
                + "{\"imgPath\":\"\",\"nativePage\":\"https://m.shop.example/p/2\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanMoreProductActivity.class);
        LoanMoreProductActivity page = Robolectric.buildActivity(LoanMoreProductActivity.class, intent).setup().get();

        final RecyclerView products = (RecyclerView) page.findViewById(R.id.product_recycler);
        waitFor(() -> products.getChildCount() == 2);
        products.getChildAt(1).performClick();

        Intent opened = nextStarted(BFWebviewActivity.class);
        assertEquals("https://m.shop.example/p/2", opened.getStringExtra("h5_url"));
    }
}
