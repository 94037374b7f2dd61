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
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.stages.aftersale.activity.AfterSaleDetailActivity;
import cn.prilafen.android.stages.aftersale.activity.ApplyAfterSaleActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.stages.StagesTestSupport.api;
import static cn.prilafen.android.stages.StagesTestSupport.route;
import static cn.prilafen.android.stages.StagesTestSupport.sent;
import static cn.prilafen.android.stages.StagesTestSupport.waitShows;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Job 9: the after-sale application from its route shows the order's product and refuses an
 * application without a reason; the after-sale detail from its route shows the application.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AfterSaleTest {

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
    public void anApplicationWithoutAReasonIsRefused() throws Exception {
        stub.ok(api("afterSale/readyApply"), "{\"orderId\":66,\"productName\":\"蓝牙耳机\",\"productSpec\":\"{}\",\"afterSalesReasonList\":[],\"refundTrialList\":[],"
                + "\"afterSalesTypeList\":[1,2],\"productBackWayList\":[2]}");
        ApplyAfterSaleActivity page = route("prilafen://hybrid/page/stages/service/after/sale?parameters="
                + "{\"orderId\":66,\"productId\":7,\"productNum\":1}", ApplyAfterSaleActivity.class);
        waitShows(page, "蓝牙耳机");
        assertEquals(66, sent(stub, api("afterSale/readyApply")).getLong("orderId"));

        page.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> page.getString(R.string.stages_apply_after_sale_reason_incomplete)
                .equals(((TextView) ToastUtils.getToast().getView()).getText().toString()));
        assertNull(stub.last(api("afterSale/apply")));
    }

    @Test
    public void theDetailShowsTheApplication() throws Exception {
        stub.ok(api("afterSale/detail"), "{\"applyId\":31,\"afterSalesType\":1,\"afterSalesStatus\":2,"
                + "\"afterSalesStatusName\":\"审核中\",\"afterSalesReason\":\"质量问题\",\"afterSalesReasonDetail\":\"左耳无声\","
                + "\"productName\":\"蓝牙耳机\",\"spec\":\"{}\",\"productPrice\":199,\"productQuantity\":1,\"productBackWay\":2}");
        AfterSaleDetailActivity page = route("prilafen://hybrid/page/stages/afterSaleDetail?parameters={\"applyId\":31}",
                AfterSaleDetailActivity.class);
        waitShows(page, "审核中", "蓝牙耳机", "质量问题", "左耳无声");
        assertEquals(31, sent(stub, api("afterSale/detail")).getLong("applyId"));
    }
}
