package cn.prilafen.android.fqg;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.net.URLDecoder;

import backend.BackendStub;
import cn.prilafen.android.fqg.model.bean.ProductListParam;
import cn.prilafen.android.fqg.ui.activity.FqgGoodsListActivity;

import com.prilafen.app.ui.R;

import static cn.prilafen.android.fqg.FqgTestSupport.showsText;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods list: one tab per brand of the categories asked for, each tab listing that brand's
 * goods from the backend.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FqgGoodsListTest {

    private static final String TITLES = "/tnp/app/fqg/goods/titles";
    private static final String GOODS = "/tnp/app/fqg/goods/list";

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
    public void theListShowsABrandTabPerBrandAndTheFirstBrandsGoods() throws Exception {
        backend.ok(TITLES, "{\"brand\":[{\"brandId\":\"b1\",\"name\":\"品牌一\"},{\"brandId\":\"b2\",\"name\":\"品牌二\"}]}");
        backend.ok(GOODS, "{\"products\":[{\"title\":\"手机A\",\"salesPrice\":\"1999\",\"periodPrice\":\"166.58\",\"period\":\"12\",\"goUrl\":\"\"}]}");

        FqgGoodsListActivity.launch(RuntimeEnvironment.getApplication(), new ProductListParam("手机", "11,12"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final FqgGoodsListActivity activity = Robolectric.buildActivity(FqgGoodsListActivity.class, started).setup().get();

        final ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager_goods);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertTrue(query(TITLES).contains("\"categoryIds\":\"11,12\""));

        waitFor(() -> backend.requests(GOODS).size() == 1);
        String asked = query(GOODS);
        assertTrue(asked.contains("\"brandId\":\"b1\"") && asked.contains("\"categoryIds\":\"11,12\""));
        final View list = activity.findViewById(R.id.rv_goods);
        waitFor(() -> showsText(list, "手机A"));
        // the gradient header, the goods row and the footer
        assertEquals(3, ((RecyclerView) list).getAdapter().getItemCount());
    }

    private static String query(String path) throws Exception {
        return URLDecoder.decode(backend.last(path).query, "UTF-8");
    }
}
