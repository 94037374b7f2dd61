package cn.prilafen.android.stages;

import android.widget.TextView;

import com.prilafen.app.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.stages.activity.StagesDetailActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.stages.StagesTestSupport.api;
import static cn.prilafen.android.stages.StagesTestSupport.route;
import static cn.prilafen.android.stages.StagesTestSupport.sent;
import static cn.prilafen.android.stages.StagesTestSupport.waitShows;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Job 3: product detail from the productDetail route (pontos and the mall lists open it so), and
 * collecting the product.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProductDetailTest {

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

    static final String DETAIL = "{\"baseInfo\":{\"productId\":\"1001\",\"supplierId\":5,\"name\":\"Apple iPhone 13 128G\","
            + "\"salesPrice\":5199,\"salesPriceStr\":\"5199.00\",\"status\":4,\"supplierSaleStatus\":1,\"canShare\":false},"
            + "\"imgList\":[{\"path\":\"https://img.mall.example/p/1001.png\"}]}";

    @Test
    public void detailShowsTheProductItWasOpenedFor() throws Exception {
        stub.ok(api("product/detail"), DETAIL);
        stub.ok(api("product/similar"), "{\"recommendList\":[{\"productId\":\"1002\",\"title\":\"华为 MateBook 14\",\"price\":\"4599\",\"imgUrl\":\"\"}]}");

        StagesDetailActivity page = route("prilafen://hybrid/page/stages/productDetail?parameters={\"productId\":\"1001\"}",
                StagesDetailActivity.class);
        waitShows(page, "Apple iPhone 13 128G");
        assertEquals("1001", sent(stub, api("product/detail")).getString("productId"));
    }

    @Test
    public void aSignedInUserCollectsTheProduct() throws Exception {
        LoginFacade.setLoggedIn(true);
        try {
            stub.ok(api("product/detail"), DETAIL);
            stub.ok(api("collection/status"), "false");
            stub.ok(api("collection/add"), "1");
            final StagesDetailActivity page = route("prilafen://hybrid/page/stages/productDetail?parameters={\"productId\":\"1001\"}",
                    StagesDetailActivity.class);
            waitShows(page, "Apple iPhone 13 128G");
            waitFor(() -> stub.last(api("collection/status")) != null);

            page.findViewById(R.id.fl_detail_collection).performClick();
            waitFor(() -> page.getString(R.string.stages_have_collected)
                    .equals(((TextView) ToastUtils.getToast().getView()).getText().toString()));
            assertEquals("1001", sent(stub, api("collection/add")).getString("productId"));
        } finally {
            LoginFacade.setLoggedIn(false);
        }
    }
}

