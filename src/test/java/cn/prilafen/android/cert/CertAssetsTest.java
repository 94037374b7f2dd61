package cn.prilafen.android.cert;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.cert.activity.CertCarActivity;
import cn.prilafen.android.cert.activity.CertHouseFundActivity;
import cn.prilafen.android.cert.activity.CertHouseLandActivity;
import cn.prilafen.android.cert.activity.CertHouseListActivity;
import cn.prilafen.android.cert.activity.CertTransparentActivity;
import cn.prilafen.android.cert.activity.CertWeChatActivity;
import cn.prilafen.android.cert.activity.SupportCityActivity;
import cn.prilafen.android.cert.utils.CertStatusManager;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.activity.TakePicActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.cert.CertTestSupport.CONTRACT;
import static cn.prilafen.android.cert.CertTestSupport.CONTRACT_REPLY;
import static cn.prilafen.android.cert.CertTestSupport.STEPS;
import static cn.prilafen.android.cert.CertTestSupport.caller;
import static cn.prilafen.android.cert.CertTestSupport.item;
import static cn.prilafen.android.cert.CertTestSupport.open;
import static cn.prilafen.android.cert.CertTestSupport.sent;
import static cn.prilafen.android.cert.CertTestSupport.shows;
import static cn.prilafen.android.cert.CertTestSupport.started;
import static cn.prilafen.android.cert.CertTestSupport.steps;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Assets and outside proofs: the house fund with its cities, house and car papers photographed through the
 * take-picture route, the transparent H5 certs and the WeChat poster.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CertAssetsTest {

    private static final String FUND_TYPES = "/tnp/app/auth/getLoginElement";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        CertTestSupport.forgetSteps();
        stub.ok(STEPS, steps(item(7, "公积金认证", 0, 1), item(10, "淘宝认证", 0, 1), item(12, "房产认证", 0, 1)));
        stub.ok(CONTRACT, CONTRACT_REPLY);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void houseFundOfAChosenCityOpensItsLoginPage() throws Exception {
        stub.ok("/tnp/app/auth/getUsableCity", "{\"list\":[{\"channelList\":[{\"channelCode\":\"SH01\",\"channelAttr\":\"上海\"},"
                + "{\"channelCode\":\"BJ01\",\"channelAttr\":\"北京\"}]}]}");
        stub.ok(FUND_TYPES, "{\"cityList\":[{\"areaCode\":\"A1\",\"label\":\"个人账户\",\"labelDesc\":\"使用账号登录\"}]}");
        final CertHouseFundActivity fund = open(caller(), "prilafen://hybrid/action/auth/auth?parameters={\"code\":7}",
                CertHouseFundActivity.class);
        waitFor(() -> shows(fund, "个人账户"));

        tap(fund, "选择城市");
        final SupportCityActivity cities = started(fund, SupportCityActivity.class);
        final RecyclerView list = (RecyclerView) cities.findViewById(R.id.rv_container);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        waitFor(() -> shows(cities, "北京") && shows(cities, "上海"));
        // grouped by the pinyin of the city: B before S
        assertTrue(list.getAdapter().getItemCount() == 4);
        tap(cities, "北京");
        assertTrue(cities.isFinishing());
        shadowOf(fund).receiveResult(new Intent(fund, SupportCityActivity.class), Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        waitFor(() -> stub.requests(FUND_TYPES).size() == 2 && shows(fund, "北京"));
        assertEquals("BJ01", sent(stub, FUND_TYPES).getString("channelCode"));

        tap(fund, "提交");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cert_house_fund_choose_type), CertTestSupport.toast());
        waitFor(() -> ((ListView) fund.findViewById(R.id.lv_fund_type)).getChildCount() == 1);
        tap(fund, "个人账户");
        tap(fund, "提交");
        Intent login = shadowOf(fund).getNextStartedActivity();
        assertTrue(login.getStringExtra("h5_url").contains("channelCode=BJ01&fundType=A1"));
    }

    @Test
    public void housePapersArePhotographedAndSubmitted() throws Exception {
        stub.ok("/tnp/app/auth/house", "{}");
        FragmentActivity caller = caller();
        final CertHouseListActivity houses = open(caller, "prilafen://hybrid/action/auth/auth?parameters={\"code\":12}",
                CertHouseListActivity.class);
        tap(houses, "不动产权证");
        final CertHouseLandActivity land = started(houses, CertHouseLandActivity.class);
        assertTrue(shows(land, "第一步：拍摄不动产权证首页"));

        tap(land, "请拍摄证件信息页");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cert_hose_fisrt_step_hint), CertTestSupport.toast());
        for (String step : new String[]{"请拍摄证件首页", "请拍摄证件信息页", "请拍摄证件附记页"}) {
            tap(land, step);
            takePhoto(land);
        }
        tap(land, "提交");
        waitFor(() -> stub.requests("/tnp/app/auth/house").size() == 1);
        assertTrue(sent(stub, "/tnp/app/auth/house").getString("housingCertificateImageExcursus").length() > 0);
        assertEquals(2, sent(stub, "/tnp/app/auth/house").getInt("authType"));
        waitFor(() -> land.isFinishing());
        assertEquals("房产认证资料已提交", CertTestSupport.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(land).getResultCode());
    }

    @Test
    public void carPapersNeedAllThreePhotos() throws Exception {
        final CertCarActivity car = open(caller(), "prilafen://hybrid/action/auth/auth?parameters={\"code\":11}", CertCarActivity.class);
        assertTrue(shows(car, "第一步：拍摄行驶证主页"));

        tap(car, "请拍摄证件首页");
        takePhoto(car);
        tap(car, "提交");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cert_car_second_step_hint), CertTestSupport.toast());
        assertEquals(0, stub.requests("/tnp/app/auth/car").size());
    }

    @Test
    public void transparentCertOpensItsH5PageAndFinishesTheItemWhenTheCallbackReturns() throws Exception {
        FragmentActivity caller = caller();
        assertTrue(cn.prilafen.android.lib.base.router.UrlRouter.open(caller,
                "prilafen://hybrid/action/auth/auth?parameters={\"code\":10}"));
        Intent toTransparent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CertTransparentActivity.class.getName(), toTransparent.getComponent().getClassName());
        ActivityController<CertTransparentActivity> controller = Robolectric.buildActivity(CertTransparentActivity.class, toTransparent).setup();
        final CertTransparentActivity transparent = controller.get();
        Intent h5 = shadowOf(transparent).getNextStartedActivity();
        assertTrue(h5.getStringExtra("h5_url").endsWith("/m/cert/taobaoAuth"));

        // the H5 page routes back here when the proof is done
        waitFor(() -> CertStatusManager.getConfig() != null);
        controller.newIntent(new Intent());
        assertEquals("淘宝认证成功", CertTestSupport.toast());
        waitFor(() -> transparent.isFinishing());
    }

    @Test
    public void weChatPosterPollsTheMemberAndOffersTheShare() throws Exception {
        stub.ok("/tnp/app/member/getMyInfo", "{\"base\":{\"memberLevel\":0}}");
        final CertWeChatActivity weChat = Robolectric.buildActivity(CertWeChatActivity.class,
                new Intent().putExtra("CERT_BIZ_TYPE", 0)).setup().get();
        waitFor(() -> stub.requests("/tnp/app/member/getMyInfo").size() >= 1);

        tap(weChat, "分享");
        // the share panel lists the installed apps: the WeChat stand-in is not installed
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lib_sso_share_app), CertTestSupport.toast());
    }

    /** What the camera page does: it hands the photo it took to the page that asked for it. */
    private static void takePhoto(Activity page) {
        assertNotNull(HostTestSupport.nextStarted(TakePicActivity.class));
        CommonBaseActivity.sPageCompletion.onPageComplete(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        CommonBaseActivity.sPageCompletion = null;
    }
}
