package cn.prilafen.host.pontos;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.host.pontos.recommend.PontosHomeRecommendFragment;
import cn.prilafen.host.HostTestSupport;

import com.prilafen.app.ui.R;

import static cn.prilafen.host.HostTestSupport.waitFor;

/**
 * CMS pages: the recommend block of a CMS page shows the backend's recommend items.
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
    public void theRecommendBlockListsTheBackendsItems() throws Exception {
        backend.ok("/tnp/app/recommend/item", "[{\"recItemId\":\"1\",\"recType\":\"product\",\"title\":\"耳机\",\"price\":\"99\",\"isShowQi\":true},"
                + "{\"recItemId\":\"2\",\"recType\":\"product\",\"title\":\"手表\",\"price\":\"199\","
                + "\"seniorActivityType\":\"GPPRODUCT\",\"seniorActivityPrice\":\"189\",\"isShowQi\":true}]");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PontosHomeRecommendFragment fragment = new PontosHomeRecommendFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_home_list);
        // each price with its unit ("起": from this price up)
        waitFor(() -> shows(list, "耳机") && shows(list, "手表") && shows(list, "99起") && shows(list, "189起"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
