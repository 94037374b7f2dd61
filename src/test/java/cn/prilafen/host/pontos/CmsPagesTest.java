package cn.prilafen.host.pontos;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.pontos.constants.PontosKeys;
import cn.prilafen.host.pontos.recommend.PontosHomeRecommendFragment;
import cn.prilafen.host.HostTestSupport;

import com.prilafen.app.ui.R;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

/**
 * CMS pages: the tab page asks the backend for its page DSL (PAGE_DSL), and the recommend block of a
 * CMS page lists the backend's recommend items.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CmsPagesTest {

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

    @Test
    public void aCmsTabAsksForItsPage() throws Exception {
        backend.ok("/tnp/app/pontos/page/dsl", "{\"dsl\":\"[]\",\"dataInfos\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BFPontosHomePageActivity.class)
                .putExtra(PontosKeys.KEY_PAGE_ID, "26").putExtra(PontosKeys.KEY_PAGE_USE_CACHE, false);
        Robolectric.buildActivity(BFPontosHomePageActivity.class, intent).setup();

        waitFor(() -> backend.requests("/tnp/app/pontos/page/dsl").size() == 1);
        assertTrue(backend.last("/tnp/app/pontos/page/dsl").body.contains("26"));
    }

    @Test
    public void theRecommendBlockListsTheBackendsItems() throws Exception {
        backend.ok("/tnp/app/recommend/item", "[{\"recItemId\":\"1\",\"recType\":\"product\",\"title\":\"耳机\",\"price\":\"99\"},"
                + "{\"recItemId\":\"2\",\"recType\":\"product\",\"title\":\"手表\",\"price\":\"199\"}]");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PontosHomeRecommendFragment fragment = new PontosHomeRecommendFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_home_list);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
    }
}
