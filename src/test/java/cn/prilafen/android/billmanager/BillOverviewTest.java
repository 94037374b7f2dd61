package cn.prilafen.android.billmanager;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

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
import cn.prilafen.android.billmanager.helper.BillOverviewHelper;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.view.main.BmCreditBillDetailActivity;
import cn.prilafen.android.billmanager.view.overview.BmBillOverviewActivity;
import cn.prilafen.android.billmanager.view.overview.BmHiddenCardsManagerActivity;
import cn.prilafen.android.billmanager.view.stage.entrance.BmStageEntrance;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.billmanager.BillTestSupport.*;
import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.showsPicture;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The bill overview the billOverviewList route opens through BillOverviewHelper, and the hidden
 * cards its title icon opens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BillOverviewTest {

    private static final String TYPES = "[{\"value\":1,\"name\":\"全部\"},{\"value\":2,\"name\":\"信用卡\"}]";
    private static final String CARD = "{\"billClass\":2,\"billId\":88,\"bankName\":\"招商银行\",\"bankNo\":\"CMB\","
            + "\"cardNumber\":\"6225880012341234\",\"userName\":\"张三\",\"billClassMsg\":\"本期应还\",\"currentRepayment\":\"520.5\"}";
    private static final String STAGE = "{\"billClass\":6,\"billId\":89,\"bankName\":\"商城分期\"}";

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

    /** What the route handler does for prilafen://hybrid/page/billmanager/billOverviewList from a page. */
    private FragmentActivity openOverviewFromAPage() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new BillOverviewHelper(page).loadOverview();
        return page;
    }

    private BmBillOverviewActivity startOverview() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(BmBillOverviewActivity.class)) != null);
        return Robolectric.buildActivity(BmBillOverviewActivity.class, started[0]).setup().get();
    }

    @Test
    public void theOverviewListsTheBillsOfTheFirstTypeAndOpensACardsDetail() throws Exception {
        stub.ok(PATH + "billOverviewTypeList", TYPES);
        stub.ok(PATH + "billUserCollectBillList", "{\"list\":[" + CARD + "," + STAGE + "],\"info\":{\"isDestroyExist\":false}}");
        openOverviewFromAPage();
        BmBillOverviewActivity overview = startOverview();
        assertEquals(1, sent(stub, PATH + "billUserCollectBillList").getInt("type"));

        final View root = overview.getWindow().getDecorView();
        HostTestSupport.advance(100);
        assertTrue(showsText(root, "招商银行 1234 张三"));
        assertTrue(showsText(root, "商城分期"));
        assertTrue(showsText(root, "全部") && showsText(root, "信用卡"));

        tap(overview, "招商银行 1234 张三");
        Intent detail = nextStarted(BmCreditBillDetailActivity.class);
        assertNotNull(detail);
        BillInfo billInfo = detail.getParcelableExtra("billInfo");
        assertEquals("6225880012341234", billInfo.cardNumber);
        assertEquals("CMB", billInfo.bankNo);
        assertEquals(88, billInfo.billId);

        tap(overview, "商城分期");
        assertEquals(4, nextStarted(BmStageEntrance.class).getIntExtra("billType", 0));
    }

    @Test
    public void choosingAnotherTypeLoadsItsBills() throws Exception {
        stub.ok(PATH + "billOverviewTypeList", TYPES);
        stub.ok(PATH + "billUserCollectBillList", "{\"list\":[" + CARD + "],\"info\":{}}");
        openOverviewFromAPage();
        BmBillOverviewActivity overview = startOverview();
        HostTestSupport.advance(100);

        stub.ok(PATH + "billUserCollectBillList", "{\"list\":[],\"info\":{}}");
        tap(overview, "信用卡");
        final View empty = overview.findViewById(R.id.bm_ll_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(2, sent(stub, PATH + "billUserCollectBillList").getInt("type"));

        // the types' filter shows its state: on and off look apart
        View filter = overview.findViewById(R.id.bm_cb_drop);
        assertTrue(showsPicture(filter));
        Object on = ((ImageView) filter).getDrawable().getCurrent();
        tap(filter);
        assertNotSame(on, ((ImageView) filter).getDrawable().getCurrent());
        final View types = overview.findViewById(R.id.bm_gv_tabs);
        waitFor(() -> laidOut(types, "信用卡"));
    }

    @Test
    public void withNoBillsTheHelperOffersToAddOne() throws Exception {
        stub.ok(PATH + "billOverviewTypeList", TYPES);
        stub.ok(PATH + "billUserCollectBillList", "{\"list\":[],\"info\":{\"isDestroyExist\":false}}");
        openOverviewFromAPage();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(showsText(dialog, "您还没有账单，快去添加吧！"));
        assertTrue(showsText(dialog, "添加账单") && showsText(dialog, "取消"));
        assertEquals(null, nextStarted(BmBillOverviewActivity.class));
    }

    @Test
    public void aFailedTypeListIsToastedAndNothingOpens() throws Exception {
        stub.fail(PATH + "billOverviewTypeList", "500", "系统繁忙");
        openOverviewFromAPage();
        waitFor(() -> "系统繁忙".equals(toast()));
        assertEquals(null, nextStarted(BmBillOverviewActivity.class));
    }

    @Test
    public void withOnlyHiddenCardsTheOverviewOpensAndLoadsItself() throws Exception {
        stub.ok(PATH + "billOverviewTypeList", TYPES);
        stub.ok(PATH + "billUserCollectBillList", "{\"list\":[],\"info\":{\"isDestroyExist\":true}}");
        openOverviewFromAPage();
        BmBillOverviewActivity overview = startOverview();
        final View empty = overview.findViewById(R.id.bm_ll_empty);
        waitFor(() -> stub.requests(PATH + "billOverviewTypeList").size() == 2 && empty.getVisibility() == View.VISIBLE);
    }

    /** The overview's own type list coming back empty leaves the page open instead of crashing it. */
    @Test
    public void anEmptyTypeListLeavesTheOverviewOpen() throws Exception {
        stub.ok(PATH + "billOverviewTypeList", TYPES);
        stub.ok(PATH + "billUserCollectBillList", "{\"list\":[],\"info\":{\"isDestroyExist\":true}}");
        openOverviewFromAPage();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(BmBillOverviewActivity.class)) != null);
        stub.ok(PATH + "billOverviewTypeList", "[]");
        BmBillOverviewActivity overview = Robolectric.buildActivity(BmBillOverviewActivity.class, started[0]).setup().get();
        waitFor(() -> stub.requests(PATH + "billOverviewTypeList").size() == 2);
        HostTestSupport.advance(500);
        assertFalse(overview.isFinishing());
    }

    @Test
    public void aHiddenCardIsShownAgain() throws Exception {
        stub.ok(PATH + "billOverviewTypeList", TYPES);
        stub.ok(PATH + "billUserCollectBillList", "{\"list\":[" + CARD + "],\"info\":{\"isDestroyExist\":true}}");
        stub.ok(PATH + "destroyCardList", "[{\"bankId\":77,\"bankName\":\"招商银行\",\"cardNumber\":\"6225880012345678\",\"userName\":\"张三\"},"
                + "{\"bankId\":78,\"bankName\":\"工商银行\",\"cardNumber\":\"6222020012349999\",\"userName\":\"张三\"}]");
        stub.ok(PATH + "hideBill", "{}");
        openOverviewFromAPage();
        BmBillOverviewActivity overview = startOverview();
        // the title's right icon opens the hidden cards
        tap(overview.findViewById(R.id.bm_img_right));
        BmHiddenCardsManagerActivity hidden = Robolectric.buildActivity(BmHiddenCardsManagerActivity.class,
                nextStarted(BmHiddenCardsManagerActivity.class)).setup().get();
        final View root = hidden.getWindow().getDecorView();
        waitFor(() -> showsText(root, "招商银行 5678") && showsText(root, "工商银行 9999"));

        stub.ok(PATH + "destroyCardList", "[]");
        View first = viewWithText(root, "招商银行 5678");
        while (!(first.getParent() instanceof RecyclerView)) {
            first = (View) first.getParent();
        }
        tap(first, "恢复显示");
        final View empty = hidden.findViewById(R.id.bm_ll_empty);
        waitFor(() -> stub.last(PATH + "hideBill") != null && empty.getVisibility() == View.VISIBLE);
        assertEquals(77, sent(stub, PATH + "hideBill").getLong("monthBillId"));
        assertEquals(0, sent(stub, PATH + "hideBill").getInt("showStatus"));
    }
}
