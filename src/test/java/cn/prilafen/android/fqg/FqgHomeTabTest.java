package cn.prilafen.android.fqg;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.fqg.ui.fragment.FqgHomeFragment;
import cn.prilafen.android.lib.base.storage.UpgradeStorage;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.host.MainActivity;
import cn.prilafen.host.home.BFTabHomeActivity;

import com.prilafen.app.ui.R;

import static cn.prilafen.android.fqg.FqgTestSupport.showsText;
import static cn.prilafen.host.HostTestSupport.tabPage;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The mall home tab: the "分期购" top tab of the home page shows FqgHomeFragment with the mall's home
 * data from the backend; with nothing to show, or on an error, it shows the error page, whose
 * refresh button loads again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FqgHomeTabTest {

    private static final String HOME = "/tnp/app/fqg/home";

    private static final String DATA = "{\"bannerList\":[{\"pictureUrl\":\"\",\"goUrl\":\"prilafen://hybrid/page/host/main\"}],"
            + "\"entranceList\":[{\"categoryName\":\"手机\",\"pictureUrl\":\"\",\"goUrl\":\"\"},{\"categoryName\":\"电脑\",\"pictureUrl\":\"\",\"goUrl\":\"\"}],"
            + "\"installmentRecommend\":[{\"recommendType\":2,\"recommendName\":\"分期精选\",\"recommendData\":[{\"pictureUrl\":\"\",\"goUrl\":\"\"},{\"pictureUrl\":\"\",\"goUrl\":\"\"}]}],"
            + "\"otherList\":[{\"floorName\":\"数码\",\"goUrl\":\"\",\"floorData\":[{\"title\":\"手机A\",\"salesPrice\":\"1999\",\"periodPrice\":\"166.58\",\"period\":\"12\",\"goUrl\":\"\"}]}]}";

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
        UpgradeStorage.setUpgradeFinished(true);
        MainActivity.hasTabIntent = false;
        backend.ok("/tnp/app/tfs/query", "{\"HOME_TOPBAR_5.0.0\":[{\"id\":1,\"name\":\"推荐\",\"value\":\"/page/home/recommend\"},"
                + "{\"id\":2,\"name\":\"分期购\",\"value\":\"prilafen://hybrid/page/fqg/home?parameters={\\\"showTopBar\\\":\\\"0\\\"}\"}]}");
    }

    @Test
    public void theMallTabShowsTheMallHomeData() throws Exception {
        backend.ok(HOME, DATA);
        final int asked = backend.requests(HOME).size();
        final RecyclerView list = openMallTab();

        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);
        // six sections, the floor and the footer; the entrances and the recommend grid are shown
        waitFor(() -> showsText(list, "手机") && showsText(list, "分期精选"));
        assertEquals(asked + 1, backend.requests(HOME).size());
    }

    @Test
    public void withoutContentTheErrorPageShowsAndItsButtonLoadsAgain() throws Exception {
        backend.ok(HOME, "{}");
        final int asked = backend.requests(HOME).size();
        final RecyclerView list = openMallTab();
        final View page = (View) list.getParent().getParent();
        final View errorPage = page.findViewById(R.id.id_epv);

        waitFor(() -> errorPage.getVisibility() == View.VISIBLE);
        assertTrue(showsText(errorPage, "暂无数据"));

        backend.ok(HOME, DATA);
        HostTestSupport.tap(errorPage, "刷新");
        waitFor(() -> errorPage.getVisibility() == View.GONE && list.getAdapter().getItemCount() == 8);
        assertEquals(asked + 2, backend.requests(HOME).size());
    }

    /** Opens the home page, turns to its second top tab and returns the mall tab's list. */
    private static RecyclerView openMallTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup content = (ViewGroup) main.findViewById(R.id.content);
        waitFor(() -> content.getChildCount() == 1);
        final BFTabHomeActivity home = (BFTabHomeActivity) tabPage(content);
        final ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        final RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FqgHomeFragment && fragment.getView() != null) {
                    list[0] = (RecyclerView) fragment.getView().findViewById(R.id.rv_content);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }
}
