package cn.prilafen.cloan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import com.alletor.apm.store.database.DataBaseHandler;
import com.alletor.apm.store.database.ReadDataBaseAccess;
import com.alletor.apm.store.database.WriteDataBaseAccess;
import com.alletor.apm.store.RecordData;
import com.alletor.jarvis.messages.AppEventRawSchema;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendStub;
import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.cloan.ui.activity.LoanMoreProductActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.cloan.CloanTestSupport.MORE_PRODUCT;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * More products: the backend's products listed, a tapped one opened at its page and its click kept
 * in the APM store.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoanMoreProductTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    /**
     * The APM store keeps its database for the process, while each test runs in a new app: the
     * store starts afresh before the app of this test starts it.
     */
    @BeforeClass
    public static void freshApmStore() throws Exception {
        for (String name : new String[] {"readHandler", "writeHandler"}) {
            ReflectionHelpers.setStaticField(DataBaseHandler.class, name, null);
        }
        ReflectionHelpers.setStaticField(WriteDataBaseAccess.class, "writeAccess", null);
    }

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
        // a product shows only its picture (none here), so its row is tapped as a view
        tap(products.getChildAt(1));

        Intent opened = nextStarted(BFWebviewActivity.class);
        assertEquals("https://m.shop.example/p/2", opened.getStringExtra("h5_url"));

        RecordData click = ReadDataBaseAccess.Companion.shareInstance(page).loadAll().get(0);
        AppEventRawSchema.AppEventRawMessage message = (AppEventRawSchema.AppEventRawMessage) click.getData();
        assertEquals("12", message.getBizLine());
        assertEquals("更多分期页广告", message.getParams());
    }
}
