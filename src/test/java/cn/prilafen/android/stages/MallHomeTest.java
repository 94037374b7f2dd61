package cn.prilafen.android.stages;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.stages.activity.ChannelHomeActivity;
import cn.prilafen.android.stages.classify.ClassifyHomeActivity;
import cn.prilafen.android.stages.home.StagesMainActivity;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.host.config.PageRouter;

import static cn.prilafen.android.stages.StagesTestSupport.api;
import static cn.prilafen.android.stages.StagesTestSupport.route;
import static cn.prilafen.android.stages.StagesTestSupport.shows;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Job 1: the mall home (the start route, also PageRouter's STAGE) and its entry tiles, category browse
 * (CLASSIFY) and a channel page with its recommendations, each from its route against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MallHomeTest {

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
    public void homeShowsChannelsAndRecommendedGoods() throws Exception {
        stub.ok(api("home/index"), "{\"searchTip\":\"分期买手机\",\"targetListShowPolicy\":\"8\","
                + "\"bannerList\":[{\"imgUrl\":\"https://img.mall.example/b.png\",\"linkUrl\":\"\"}],"
                + "\"targetList\":[{\"title\":\"手机\",\"imgUrl\":\"\",\"linkUrl\":\"\"},{\"title\":\"电脑\",\"imgUrl\":\"\","
                + "\"linkUrl\":\"prilafen://hybrid/page/stages/categoryHome?parameters={\\\"targetId\\\":12}\"}],"
                + "\"recommend\":{\"title\":\"为你推荐\",\"productList\":[{\"productId\":\"1001\",\"title\":\"Apple iPhone 13\","
                + "\"buyPrice\":\"5199\",\"price\":5199,\"saleable\":true}]}}");
        assertEquals("cn.prilafen.android.stages.home.StagesMainActivity",
                PageRouter.PageRoute.resolveActivity(PageRouter.PageRoute.STAGE.id));

        final StagesMainActivity home = route("prilafen://hybrid/page/stages/home", StagesMainActivity.class);
        waitFor(() -> shows(home, "为你推荐") && shows(home, "Apple iPhone 13"));
        assertEquals(true, shows(home, "手机"));
        assertEquals(true, shows(home, "分期买手机"));

        // an entry tile opens its link
        HostTestSupport.tap(home, "电脑");
        assertEquals(12, HostTestSupport.nextStarted(ChannelHomeActivity.class).getIntExtra("targetId", 0));
    }

    @Test
    public void categoryBrowseShowsTheFirstCategorysGroups() throws Exception {
        stub.ok(api("classify/list"), "[{\"channelId\":7,\"title\":\"数码\"},{\"channelId\":8,\"title\":\"家电\"}]");
        stub.ok(api("classify/detail"), "{\"list\":[{\"name\":\"手机通讯\",\"isOnlyImg\":true,\"list\":[{\"title\":\"智能手机\",\"imgUrl\":\"\",\"linkUrl\":\"\"}]}]}");

        final ClassifyHomeActivity page = route("prilafen://hybrid/page/stages/classify", ClassifyHomeActivity.class);
        StagesTestSupport.waitShows(page, "手机通讯", "智能手机");
        assertEquals(true, shows(page, "家电"));
        assertEquals(7, StagesTestSupport.sent(stub, api("classify/detail")).getInt("channelId"));
    }

    @Test
    public void channelPageShowsItsTargetsAndRecommendations() throws Exception {
        stub.ok(api("channel/home"), "{\"targetList\":[{\"title\":\"轻薄本\",\"imgUrl\":\"\",\"linkUrl\":\"\"},"
                + "{\"title\":\"游戏本\",\"imgUrl\":\"\",\"linkUrl\":\"\"}],\"recommend\":{\"title\":\"为你推荐\"}}");
        stub.ok(api("channel/recommend"), "{\"recommendClassId\":\"5\",\"recommendList\":[{\"productId\":\"3001\",\"title\":\"联想小新\","
                + "\"price\":4999,\"imgUrl\":\"\"},{\"productId\":\"3002\",\"title\":\"华为MateBook\",\"price\":5999,\"imgUrl\":\"\"}]}");

        final ChannelHomeActivity page = route("prilafen://hybrid/page/stages/categoryHome?parameters="
                + "{\"targetId\":12,\"targetName\":\"电脑\"}", ChannelHomeActivity.class);
        StagesTestSupport.waitShows(page, "轻薄本", "游戏本", "为你推荐", "联想小新", "华为MateBook");
        assertEquals(true, shows(page, "电脑"));
        assertEquals(12, StagesTestSupport.sent(stub, api("channel/home")).getInt("targetId"));
        assertEquals("12", StagesTestSupport.sent(stub, api("channel/recommend")).getString("channelId"));
    }
}
