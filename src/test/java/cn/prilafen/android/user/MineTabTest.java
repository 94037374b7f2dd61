package cn.prilafen.android.user;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.android.user.activity.BlackCardActivity;
import cn.prilafen.android.user.activity.PrilaFenQuotaActivity;
import cn.prilafen.android.user.activity.SettingActivity;
import cn.prilafen.android.user.activity.UserCenterActivity;
import cn.prilafen.android.user.member.activity.MemberRightsMainActivity;
import cn.prilafen.android.user.member.activity.StagesMemberPrivilegeActivity;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.config.PageRouter;

import static cn.prilafen.android.user.AccountTest.loggedIn;
import static cn.prilafen.android.user.UserTestSupport.shown;
import static cn.prilafen.android.user.UserTestSupport.started;
import static cn.prilafen.host.HostTestSupport.tabPage;
import static cn.prilafen.android.user.UserTestSupport.tapIcon;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 7: the mine tab of the main page (UserCenterActivity), the black card page, the member
 * privileges page and the member rights page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineTabTest {

    static final String USER = "{\"base\":{\"memberId\":\"1001\",\"nickName\":\"小鱼\",\"userName\":\"13800001234\"}}";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        loggedIn(true);
        LoginFacade.saveUserInfo("{}");
        MainActivity.pendingJump = null;
    }

    @After
    public void tearDown() throws Exception {
        UserTestSupport.settle();
        stub.stop();
        LoginFacade.logout();
    }

    @Test
    public void theMineTabShowsTheUsersNicknameAndOpensTheSettings() throws Exception {
        stub.ok("/tnp/app/member/userCenter", USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup content = (ViewGroup) main.findViewById(cn.prilafen.host.R.id.content);
        final RecyclerView tabs = (RecyclerView) main.findViewById(cn.prilafen.host.R.id.bottom_navigation);
        waitFor(() -> tabs.getChildCount() == 3);

        tap(main, "我");

        waitFor(() -> tabPage(content) instanceof UserCenterActivity);
        final UserCenterActivity mine = (UserCenterActivity) tabPage(content);
        waitFor(() -> shown(mine, "小鱼") != null);
        assertEquals("1001", LoginFacade.getUserId());

        // the settings icon (no word)
        tap(mine.findViewById(R.id.iv_user_settings_head));
        started(SettingActivity.class);
    }

    @Test
    public void aRecommendedItemPricedWithAUnitShowsUnderTheMineTabs() throws Exception {
        stub.ok("/tnp/app/tfs/query", "{\"MYPAGE_TAB\":[{\"name\":\"推荐\",\"tabId\":\"1\"}]}");
        stub.ok("/tnp/app/recommend/item", "[{\"recItemId\":\"1\",\"recType\":\"product\",\"title\":\"蓝牙耳机\",\"price\":\"99\",\"priceBase\":\"起\"},"
                + "{\"recItemId\":\"2\",\"title\":\"手表\",\"seniorActivityType\":\"GPPRODUCT\",\"seniorActivityPrice\":\"89\",\"priceBase\":\"起\"}]");
        final UserCenterActivity mine = Robolectric.buildActivity(UserCenterActivity.class).setup().get();

        waitFor(() -> shown(mine, "蓝牙耳机") != null && shown(mine, "99起") != null && shown(mine, "89起") != null);
    }

    @Test
    public void aTabTheServerDropsLeavesTheNextTabInView() throws Exception {
        stub.ok("/tnp/app/member/userCenter", USER);
        stub.ok("/tnp/app/tfs/query", "{\"MYPAGE_TAB\":[{\"name\":\"推荐\",\"tabId\":\"1\"},{\"name\":\"精选\",\"tabId\":\"2\"}]}");
        stub.ok("/tnp/app/recommend/item", "[]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup content = (ViewGroup) main.findViewById(cn.prilafen.host.R.id.content);
        final RecyclerView tabs = (RecyclerView) main.findViewById(cn.prilafen.host.R.id.bottom_navigation);
        waitFor(() -> tabs.getChildCount() == 3);
        tap(main, "我");
        waitFor(() -> tabPage(content) instanceof UserCenterActivity);
        final UserCenterActivity mine = (UserCenterActivity) tabPage(content);
        waitFor(() -> stub.requests("/tnp/app/recommend/item").size() == 2);

        // The server drops the first tab; tapping the shown tab again reloads the page.
        stub.ok("/tnp/app/tfs/query", "{\"MYPAGE_TAB\":[{\"name\":\"精选\",\"tabId\":\"2\"}]}");
        tap(main, "我");
        waitFor(() -> stub.requests("/tnp/app/member/orderStatus").size() == 2 && stub.last("/tnp/app/member/orderStatus").answered
                && stub.requests("/tnp/app/tfs/query").stream().allMatch(r -> r.answered));
        // the replies reach the page a moment later, and the refresh header closes
        Thread.sleep(300);
        HostTestSupport.advance(1000);
        // Once more: the tab that stays now has an item, and it is the tab in view.
        stub.ok("/tnp/app/recommend/item", "[{\"recItemId\":\"2\",\"title\":\"手表\",\"price\":\"89\"}]");
        tap(main, "我");
        waitFor(() -> {
            TextView watch = shown(mine, "手表");
            int[] at = new int[2];
            if (watch != null) {
                watch.getLocationInWindow(at);
            }
            return watch != null && at[0] < mine.getWindow().getDecorView().getWidth();
        });
        // the dropped tab is gone: only the tab that stays loaded again
        assertEquals(5, stub.requests("/tnp/app/recommend/item").size());
    }

    @Test
    public void theBlackCardTabShowsTheAccount() throws Exception {
        stub.ok("/tnp/app/member/getMyInfo", USER);
        assertEquals(BlackCardActivity.class.getName(), PageRouter.PageRoute.resolveActivity(PageRouter.PageRoute.BLACK_CARD.id));
        final BlackCardActivity blackCard = Robolectric.buildActivity(BlackCardActivity.class).setup().get();

        // The card names the logged-in account (its nickname when one is stored, else the phone).
        waitFor(() -> stub.last("/tnp/app/member/getMyInfo") != null && shown(blackCard, "13800001234") != null);

        // its link to the profile, once the card has its size (set with the user's reply)
        waitFor(() -> blackCard.findViewById(R.id.rl_header_bg).getHeight() > 0);
        tap(blackCard, "个人资料");
        assertTrue(started(BFWebviewActivity.class).getStringExtra("h5_url").endsWith("m/user"));
    }

    @Test
    public void aUsableQuotaOnTheBlackCardOpensTheQuotaPage() throws Exception {
        stub.ok("/tnp/app/member/getMyInfo", USER);
        stub.ok("/tnp/app/member/getMemberQuota", "{\"totalAmount\":\"20000\",\"totalAvailableAmount\":\"15000\",\"xfdQuota\":{\"status\":5}}");
        final BlackCardActivity blackCard = Robolectric.buildActivity(BlackCardActivity.class).setup().get();
        waitFor(() -> shown(blackCard, "总额度 20000") != null);

        // the card, by the total it shows
        tap(blackCard, "总额度 20000");

        Intent toQuota = started(PrilaFenQuotaActivity.class);
        assertEquals("20000", toQuota.getStringExtra("quota_amount"));
        PrilaFenQuotaActivity quota = Robolectric.buildActivity(PrilaFenQuotaActivity.class, toQuota).setup().get();
        tapIcon(quota.findViewById(R.id.iv_quota_back));
        assertTrue(quota.isFinishing());
    }

    @Test
    public void aQuotaOver50000BeatsAtMost99Percent() throws Exception {
        Intent toQuota = new Intent().putExtra("quota_amount", "60000");
        final PrilaFenQuotaActivity quota = Robolectric.buildActivity(PrilaFenQuotaActivity.class, toQuota).setup().get();
        waitFor(() -> shown(quota, "您的额度击败了99%的用户") != null);
    }

    @Test
    public void theMemberPrivilegesPageShowsTheChannelsAsTabs() throws Exception {
        stub.ok("/shop-web/member/selection", "{}");
        stub.ok("/shop-web/member/channel", "{}");
        stub.ok("/shop-web/member/tab", "{\"channelList\":[{\"channelId\":1,\"channelName\":\"精选\"},{\"channelId\":2,\"channelName\":\"数码\"}]}");
        // Stages opens this page (its part is not joined yet): by its class.
        ActivityController<StagesMemberPrivilegeActivity> controller = Robolectric.buildActivity(StagesMemberPrivilegeActivity.class).setup();
        final StagesMemberPrivilegeActivity privileges = controller.get();

        waitFor(() -> shown(privileges, "精选") != null && shown(privileges, "数码") != null);

        // A logout reloads the tabs; the second channel is now another one.
        stub.ok("/shop-web/member/tab", "{\"channelList\":[{\"channelId\":1,\"channelName\":\"精选\"},{\"channelId\":3,\"channelName\":\"家电\"}]}");
        LoginFacade.logout();
        waitFor(() -> shown(privileges, "家电") != null);
        tap(privileges, "家电");

        waitFor(() -> UserTestSupport.sent(stub, "/shop-web/member/channel").getInt("channelId") == 3);
        // Leaving the page drops its login listener (a later login reloads no gone page).
        controller.pause().stop().destroy();
    }

    @Test
    public void memberRightsOpensTheVipPageByRouteAndByTab() throws Exception {
        assertEquals(MemberRightsMainActivity.class.getName(), PageRouter.PageRoute.resolveActivity(PageRouter.PageRoute.MEMBER_RIGHT.id));
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/page/user/memberRightsMain"));

        Intent rights = started(MemberRightsMainActivity.class);
        assertTrue(rights.getStringExtra("h5_url").endsWith("m/vip"));
        assertNotNull(Robolectric.buildActivity(MemberRightsMainActivity.class, rights).setup().get());
    }
}
