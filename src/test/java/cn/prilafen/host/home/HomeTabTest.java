package cn.prilafen.host.home;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.lib.base.storage.UpgradeStorage;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.fragment.HostUserSurveyFragment;
import cn.prilafen.host.view.HomeHotWordSwitcher;
import cn.prilafen.host.HostTestSupport;

import com.prilafen.app.ui.R;

import static cn.prilafen.host.HostTestSupport.advance;
import static cn.prilafen.host.HostTestSupport.shownText;
import static cn.prilafen.host.HostTestSupport.tabPage;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home tab: top tabs, hot words, float ball and message dot from the backend (HomePresenter2), and
 * the recommend feed of its first page (HomeDataPresenter).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeTabTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStub.startAndPoint();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void serve() {
        UpgradeStorage.setUpgradeFinished(true); // the launcher's upgrade check is over: popups may show
        MainActivity.hasTabIntent = false; // and the main page was not opened on another tab
        backend.ok("/tnp/app/tfs/query", "{\"HOME_TOPBAR_5.0.0\":[{\"id\":1,\"name\":\"推荐\",\"value\":\"/page/home/recommend\"}],"
                + "\"HOME_BALL\":[{\"id\":2,\"name\":\"签到\",\"value\":\"prilafen://hybrid/page/host/main\"}],"
                + "\"HOME_POPUP\":[{\"id\":234,\"name\":\"调研\",\"value\":\"\",\"displayTimes\":0}],"
                + "\"HOME_5ICONS\":[{\"id\":3,\"name\":\"商城\",\"value\":\"prilafen://hybrid/page/stages/home\"}]}");
        backend.ok("/shop-web/hotsearch/queryall", "{\"inputSearchWordList\":[{\"searchWord\":\"手机\",\"linkUrl\":\"\"}]}");
        backend.ok("/tnp/app/message/hasNewMessage", "2");
        backend.ok("/tnp/app/member/questionCountsByCateId", "{\"count\":1}");
        StringBuilder items = new StringBuilder("[");
        for (int i = 0; i < 4; i++) {
            items.append(i == 0 ? "" : ",").append("{\"recItemId\":\"").append(i)
                    .append("\",\"recType\":\"product\",\"title\":\"商品").append(i).append("\",\"price\":\"99\",\"suggestPrice\":\"199\"}");
        }
        backend.ok("/tnp/app/recommend/item", items.append("]").toString());
    }

    @Test
    public void theHomeTabShowsTheBackendsData() throws Exception {
        final int surveyQueries = backend.requests("/tnp/app/member/questionCountsByCateId").size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup content = (ViewGroup) main.findViewById(R.id.content);
        waitFor(() -> content.getChildCount() == 1);
        final BFTabHomeActivity home = (BFTabHomeActivity) tabPage(content);

        final HomeHotWordSwitcher hotWord = (HomeHotWordSwitcher) home.findViewById(R.id.tv_search_keyword);
        waitFor(() -> hotWord.getCurrentHotWord() != null
                && home.findViewById(R.id.float_ball).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.tv_home_message_num_small).getVisibility() == View.VISIBLE);
        assertEquals("手机", hotWord.getCurrentHotWord().searchWord);
        // the survey popup asks how often it was answered, and, answered once, is not shown
        waitFor(() -> backend.requests("/tnp/app/member/questionCountsByCateId").size() == surveyQueries + 1);

        // the recommend page is the only top tab; its feed shows the four items as two full rows
        waitFor(() -> recommendList(home) != null && recommendList(home).getAdapter().getItemCount() > 4);
        assertTrue(backend.last("/tnp/app/recommend/item").body.contains("\"pageSize\":20"));
    }

    @Test
    public void dislikingARecommendTellsTheBackendWhy() throws Exception {
        backend.ok("/tnp/app/recommend/chooseTag", "null");
        StringBuilder items = new StringBuilder("[");
        for (int i = 0; i < 4; i++) {
            items.append(i == 0 ? "" : ",").append("{\"recItemId\":\"4").append(i)
                    .append("\",\"recType\":\"product\",\"title\":\"商品").append(i).append("\",\"price\":\"99\",\"suggestPrice\":\"199\",")
                    .append("\"recTagList\":[{\"id\":5,\"name\":\"已经买过了\"},{\"id\":6,\"name\":\"不喜欢这类商品\"}]}");
        }
        backend.ok("/tnp/app/recommend/item", items.append("]").toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup content = (ViewGroup) main.findViewById(R.id.content);
        waitFor(() -> content.getChildCount() == 1);
        final BFTabHomeActivity home = (BFTabHomeActivity) tabPage(content);
        waitFor(() -> recommendList(home) != null && recommendList(home).getAdapter().getItemCount() > 4);
        // the user scrolls the feed down, a little at a time, to the first recommend row under the card and the menu
        waitFor(() -> scrolledToRows(home) && closeIcon(home) != null);

        // the first row's close icon (an icon, no word)
        tap(closeIcon(home));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getHeight() > 0);
        tap(main, "已经买过了");
        tap(main, "确定");

        waitFor(() -> backend.requests("/tnp/app/recommend/chooseTag").size() == 1);
        String body = backend.last("/tnp/app/recommend/chooseTag").body;
        assertTrue(body.contains("\"40\"") && body.contains("5"));
        // a floor whose reply comes after the rows (the films) pushes them down: the user scrolls on
        waitFor(() -> scrolledToRows(home) && !rowTitles(home).contains("商品0") && rowTitles(home).contains("商品1"));
    }

    @Test
    public void aRecommendPricedWithAUnitShowsIt() throws Exception {
        backend.ok("/tnp/app/recommend/item", "[{\"recItemId\":\"1\",\"recType\":\"product\",\"title\":\"耳机\",\"price\":\"99\",\"isShowQi\":true},"
                + "{\"recItemId\":\"2\",\"title\":\"手表\",\"seniorActivityType\":\"GPPRODUCT\",\"seniorActivityPrice\":\"89\",\"isShowQi\":true}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup content = (ViewGroup) main.findViewById(R.id.content);
        waitFor(() -> content.getChildCount() == 1);
        final BFTabHomeActivity home = (BFTabHomeActivity) tabPage(content);
        waitFor(() -> recommendList(home) != null && recommendList(home).getAdapter().getItemCount() > 2);
        waitFor(() -> scrolledToRows(home) && shownText(recommendList(home), "99起") != null
                && shownText(recommendList(home), "89起") != null);
    }

    @Test
    public void sendingTheSurveyWithoutARatingKeepsItOpen() throws Exception {
        backend.ok("/tnp/app/member/questionCountsByCateId", "{\"count\":0}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup content = (ViewGroup) main.findViewById(R.id.content);
        waitFor(() -> content.getChildCount() == 1);
        final BFTabHomeActivity home = (BFTabHomeActivity) tabPage(content);
        waitFor(() -> surveyShown(home));

        tap(home, "提交");
        advance(1000);
        assertTrue(surveyShown(home));
        assertEquals(0, backend.requests("/tnp/app/member/addQuestionContent/layout").size());
    }

    private static boolean surveyShown(BFTabHomeActivity home) {
        Fragment survey = home.getSupportFragmentManager().findFragmentByTag(HostUserSurveyFragment.class.getSimpleName());
        return survey instanceof HostUserSurveyFragment && ((HostUserSurveyFragment) survey).getDialog() != null
                && ((HostUserSurveyFragment) survey).getDialog().isShowing();
    }

    @Test
    public void aFilmsWantCountWithoutADecimalPointIsShown() throws Exception {
        backend.ok("/tnp/app/recommend/homeConfig",
                "[{\"type\":101,\"title\":\"电影\",\"evnetNewId\":\"1010\",\"elementList\":[{\"title\":\"影片\",\"peopleNum\":\"1234\"}]}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup content = (ViewGroup) main.findViewById(R.id.content);
        waitFor(() -> content.getChildCount() == 1);
        final BFTabHomeActivity home = (BFTabHomeActivity) tabPage(content);
        // the film row shows its want count, a whole number the backend sends without ".0"
        waitFor(() -> recommendList(home) != null && shownText(recommendList(home), "1234人想看") != null);
    }

    @Test
    public void theBackendsActivityPictureIsShownAtTheTop() throws Exception {
        backend.ok("/tnp/app/tfs/query", "{\"HOME_CARD\":[{\"id\":4,\"name\":\"活动\",\"selectImg\":\"http://127.0.0.1/a.png\","
                + "\"value\":\"prilafen://hybrid/page/stages/home\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup content = (ViewGroup) main.findViewById(R.id.content);
        waitFor(() -> content.getChildCount() == 1);
        final BFTabHomeActivity home = (BFTabHomeActivity) tabPage(content);
        waitFor(() -> recommendList(home) != null && recommendList(home).findViewById(R.id.iv_avtivity_bg) != null
                && recommendList(home).findViewById(R.id.iv_avtivity_bg).isShown());
    }

    /** Scrolls the feed down a step while no recommend row shows; whether one shows. */
    private static boolean scrolledToRows(BFTabHomeActivity home) {
        if (rowTitles(home).isEmpty()) {
            recommendList(home).scrollBy(0, 100);
        }
        return !rowTitles(home).isEmpty();
    }

    /** The close icon of the first shown recommend row, or null. */
    private static View closeIcon(BFTabHomeActivity home) {
        RecyclerView list = recommendList(home);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View icon = list.getChildAt(i).findViewById(R.id.iv_recommend_close);
            if (icon != null && icon.isShown() && icon.getWidth() > 0) {
                return icon;
            }
        }
        return null;
    }

    /** The titles of the shown recommend rows. */
    private static List<String> rowTitles(BFTabHomeActivity home) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = recommendList(home);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tv_detail_title);
            if (title instanceof TextView && title.isShown()) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        return titles;
    }

    private static RecyclerView recommendList(BFTabHomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BFHomePageFragment && fragment.getView() != null) {
                return (RecyclerView) fragment.getView().findViewById(R.id.rv_home_list);
            }
        }
        return null;
    }
}
