package cn.prilafen.android.fqg;

import android.content.Intent;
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
import cn.prilafen.android.fqg.ui.activity.FqgCategoryListActivity;
import cn.prilafen.host.HostTestSupport;

import com.prilafen.app.ui.R;

import static cn.prilafen.android.fqg.FqgTestSupport.showsText;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The category screen: the categories on the left, the chosen category's banner, sub-categories
 * and goods on the right, each from the backend.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FqgCategoryListTest {

    private static final String LIST = "/tnp/app/fqg/classify/list";
    private static final String DETAIL = "/tnp/app/fqg/category/detail";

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
    public void theListShowsTheCategoriesAndTheChosenOnesDetail() throws Exception {
        backend.ok(LIST, "[{\"classicId\":\"c1\",\"name\":\"手机数码\"},{\"classicId\":\"c2\",\"name\":\"家用电器\"}]");
        backend.ok(DETAIL, "{\"topBrand\":{\"pictureUrl\":\"http://img.example/b.png\"},"
                + "\"categoryList\":[{\"categoryId\":\"11\",\"categoryName\":\"手机\"},{\"categoryId\":\"12\",\"categoryName\":\"平板\"}],"
                + "\"floorData\":[{\"title\":\"手机A\",\"salesPrice\":\"1999\",\"periodPrice\":\"166.58\",\"period\":\"12\",\"goUrl\":\"\"}]}");
        final FqgCategoryListActivity activity = start();

        final View categories = activity.findViewById(R.id.rv_category);
        final View content = activity.findViewById(R.id.rv_category_content);
        final View goods = activity.findViewById(R.id.rv_goods_brand);
        waitFor(() -> showsText(categories, "手机数码") && showsText(categories, "家用电器"));
        waitFor(() -> showsText(content, "平板") && showsText(goods, "手机A"));
        assertTrue(query(DETAIL).contains("\"classicId\":\"c1\""));

        // choosing the second category asks for its detail and shows it
        backend.ok(DETAIL, "{\"categoryList\":[{\"categoryId\":\"21\",\"categoryName\":\"冰箱\"}]}");
        HostTestSupport.tap(activity, "家用电器");
        waitFor(() -> showsText(content, "冰箱"));
        assertTrue(query(DETAIL).contains("\"classicId\":\"c2\""));
    }

    @Test
    public void anEmptyListShowsTheEmptyPageAndAsksForNoDetail() throws Exception {
        backend.ok(LIST, "[]");
        final FqgCategoryListActivity activity = start();

        final View empty = activity.findViewById(R.id.epv_no_data);
        waitFor(() -> showsText(empty, "暂无分类"));
        assertTrue(backend.requests(DETAIL).isEmpty());
    }

    private static FqgCategoryListActivity start() {
        FqgCategoryListActivity.launch(RuntimeEnvironment.getApplication(), null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FqgCategoryListActivity.class, started).setup().get();
    }

    private static String query(String path) throws Exception {
        return URLDecoder.decode(backend.last(path).query, "UTF-8");
    }
}
