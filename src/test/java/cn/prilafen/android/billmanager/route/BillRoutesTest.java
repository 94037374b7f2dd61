package cn.prilafen.android.billmanager.route;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import cn.prilafen.android.billmanager.BillTestSupport;
import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BmCommonDialog;
import cn.prilafen.android.billmanager.view.BmMainActivity;
import cn.prilafen.android.billmanager.view.activity.AddCreditBillMainActivity;
import cn.prilafen.android.billmanager.view.graceperiod.BillNoFeeListDialog;
import cn.prilafen.android.billmanager.view.recombine.BfBillListActivity;
import cn.prilafen.android.lib.base.beans.user.MyBillOutput;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.billmanager.BillTestSupport.PATH;
import static cn.prilafen.host.HostTestSupport.showsPicture;
import static cn.prilafen.android.billmanager.BillTestSupport.showsText;
import static cn.prilafen.android.billmanager.BillTestSupport.viewWithText;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The bill manager's routes that other parts open: the bill home, the "my bill" summary action
 * and the interest-free cards.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BillRoutesTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        LoginFacade.setLoggedIn(true);
    }

    @After
    public void tearDown() {
        LoginFacade.setLoggedIn(false);
        stub.stop();
    }

    @Test
    public void theHomeRouteOpensTheBillHome() {
        assertTrue(UrlRouter.open(BillTestSupport.caller(), "prilafen://hybrid/page/billmanager/home"));
        assertNotNull(nextStarted(BmMainActivity.class));
    }

    @Test
    public void theMyBillActionHandsTheSummaryToItsCaller() throws Exception {
        stub.ok(PATH + "billTotalInfoCurrentAndNext", "{\"errorCode\":0}");
        final MyBillOutput[] got = new MyBillOutput[1];
        UrlRouter.openForResult(BillTestSupport.caller(), "prilafen://hybrid/action/billmanager/billDetail",
                (PageResultCallback<MyBillOutput>) result -> got[0] = result);
        waitFor(() -> got[0] != null);
        assertEquals(0, got[0].errorCode);
    }

    /** 7000017 reaches the caller as an output holding that code; any other failure as null. */
    @Test
    public void theSummaryPassesOnlyItsOwnErrorCode() throws Exception {
        final Object[] got = {"none", "none"};
        stub.fail(PATH + "billTotalInfoCurrentAndNext", "7000017", "未导入账单");
        UrlRouter.openForResult(BillTestSupport.caller(), "prilafen://hybrid/action/billmanager/billDetail",
                (PageResultCallback<MyBillOutput>) result -> got[0] = result);
        waitFor(() -> got[0] != "none");
        assertEquals(7000017, ((MyBillOutput) got[0]).errorCode);

        stub.fail(PATH + "billTotalInfoCurrentAndNext", "500", "系统繁忙");
        UrlRouter.openForResult(BillTestSupport.caller(), "prilafen://hybrid/action/billmanager/billDetail",
                (PageResultCallback<MyBillOutput>) result -> got[1] = result);
        waitFor(() -> got[1] != "none");
        assertNull(got[1]);
    }

    private Activity billPage() throws Exception {
        stub.ok(PATH + "billUserBillListPrilaFen", "{\"list\":[]}");
        BfBillListActivity.launcher.start(BillTestSupport.caller(), false);
        return Robolectric.buildActivity(BfBillListActivity.class, nextStarted(BfBillListActivity.class)).setup().get();
    }

    @Test
    public void theInterestFreeCardsAreListed() throws Exception {
        stub.ok(PATH + "billUserGracePeriodList", "[{\"bankName\":\"招商银行\",\"cardNumber\":\"6225881234\",\"name\":\"张三\","
                + "\"balance\":\"8000\",\"bankNo\":\"CMB\",\"gracePeriod\":50}]");
        Activity page = billPage();
        assertTrue(UrlRouter.open(page, "prilafen://hybrid/page/billmanager/billNoFeeList"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BillNoFeeListDialog);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> showsText(dialog.getWindow().getDecorView(), "招商银行 1234 张三")
                && showsText(dialog.getWindow().getDecorView(), "50"));
    }

    @Test
    public void withoutInterestFreeCardsTheDialogOffersToAddABill() throws Exception {
        stub.ok(PATH + "billUserGracePeriodList", "[]");
        Activity page = billPage();
        UrlRouter.open(page, "prilafen://hybrid/page/billmanager/billNoFeeList");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BmCommonDialog);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> viewWithText(dialog.getWindow().getDecorView(), "添加账单") != null);
        assertTrue(showsPicture(dialog.findViewById(R.id.bm_img_cancel)));
        HostTestSupport.tap(page, "添加账单");
        Intent add = nextStarted(AddCreditBillMainActivity.class);
        assertNotNull(add);
    }
}
