package cn.prilafen.android.pontos;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.pontos.component.PontosTextView;
import cn.prilafen.android.pontos.constants.PontosKeys;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PontosPageTest {

    private static final String PAGE_DSL = "/tnp/app/pontos/page/dsl";
    private static final String PAGE_DATA = "/tnp/app/pontos/page/data";

    private BackendStub stub;
    private org.robolectric.android.controller.ActivityController<PontosFragmentActivity> pageController;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        Application app = RuntimeEnvironment.getApplication();
        BaseConfig.init(app, "xhy", "示例应用", "cn.prilafen.host.fileProvider");
        PontosManager.getInstance(app).initTangram();
    }

    @After
    public void tearDown() {
        pageController.pause().stop().destroy();
        stub.stop();
    }

    /**
     * The page's DSL is requested for its page id; each component gets its data from dataInfos
     * through its "load" key and is built as a card of the page. A paged card asks PAGE_DATA for
     * its next page once the list scrolls to it, and the answer's items are added to the card.
     */
    @Test
    public void pageDslIsRequestedAndItsCardsBuilt() throws Exception {
        JSONObject text = new JSONObject().put("type", "component-text").put("load", "greeting");
        JSONObject column = new JSONObject().put("type", "container-oneColumn").put("items", new JSONArray().put(text));
        JSONArray firstGoods = new JSONArray();
        for (int i = 0; i < 6; i++) {
            firstGoods.put(goods("g" + i));
        }
        JSONObject hotSale = new JSONObject().put("type", "hot-sale-goods-list").put("load", "hot")
                .put("loadType", 1).put("loaded", true).put("hasMore", true).put("items", firstGoods);
        JSONObject dsl = new JSONObject().put("pageId", "cms-7").put("pageName", "cms")
                .put("items", new JSONArray().put(column).put(hotSale));
        JSONObject data = new JSONObject().put("dsl", dsl.toString())
                .put("dataInfos", new JSONObject().put("greeting", new JSONObject().put("text", "今日好物")));
        stub.ok(PAGE_DSL, data.toString());
        stub.ok(PAGE_DATA, new JSONObject().put("hot", new JSONArray().put(goods("n1")).put(goods("n2"))).toString());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PontosFragmentActivity.class);
        intent.putExtra(PontosKeys.KEY_PAGE_ID, "7");
        PontosFragmentActivity activity = (pageController = Robolectric.buildActivity(PontosFragmentActivity.class, intent).setup()).get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.main_view);

        PontosTextView card = waitForTextCard(list);

        BackendStub.Recorded sent = stub.last(PAGE_DSL);
        assertNotNull(sent);
        assertTrue(sent.body, sent.body.contains("\"pageId\":7"));
        assertNotNull(card);
        assertEquals("今日好物", card.getText().toString());

        // card paging is switched on 3 s after the page starts; the list, kept shorter than its
        // cards whatever their images give them, then scrolls to the paged card
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        long end = System.currentTimeMillis() + 15000;
        while (list.getAdapter().getItemCount() < 9 && System.currentTimeMillis() < end) {
            list.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.layout(0, 0, 1080, 300);
        }
        BackendStub.Recorded page = stub.requests(PAGE_DATA).get(0);
        assertTrue(page.body, page.body.contains("\"load\":\"hot\"") && page.body.contains("\"pageNo\":2"));
        // the text card and six goods, then the goods of the pages that came back
        assertTrue(list.getAdapter().getItemCount() >= 9);
    }

    /**
     * A component that follows an item with items of its own (a scroll menu) in the same
     * container still gets its data through its "load" key.
     */
    @Test
    public void aComponentAfterAScrollMenuGetsItsData() throws Exception {
        JSONObject menu = new JSONObject().put("type", "scroll-menu")
                .put("items", new JSONArray().put(new JSONObject().put("title", "机票")));
        JSONObject text = new JSONObject().put("type", "component-text").put("load", "greeting");
        JSONObject column = new JSONObject().put("type", "container-oneColumn")
                .put("items", new JSONArray().put(menu).put(text));
        JSONObject dsl = new JSONObject().put("pageId", "cms-8").put("pageName", "cms")
                .put("items", new JSONArray().put(column));
        stub.ok(PAGE_DSL, new JSONObject().put("dsl", dsl.toString())
                .put("dataInfos", new JSONObject().put("greeting", new JSONObject().put("text", "今日好物"))).toString());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PontosFragmentActivity.class);
        intent.putExtra(PontosKeys.KEY_PAGE_ID, "8");
        PontosFragmentActivity activity = (pageController = Robolectric.buildActivity(PontosFragmentActivity.class, intent).setup()).get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.main_view);

        PontosTextView card = waitForTextCard(list);

        assertNotNull(card);
        assertEquals("今日好物", card.getText().toString());
    }

    /** Lays the page's list out on a phone's screen until its text card shows, for at most 15 s. */
    private static PontosTextView waitForTextCard(RecyclerView list) {
        PontosTextView card = null;
        long end = System.currentTimeMillis() + 15000;
        while (card == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            card = findText(list);
        }
        return card;
    }

    private static JSONObject goods(String id) throws Exception {
        return new JSONObject().put("type", "hot-sale-item").put("productId", id).put("productName", "商品" + id)
                .put("price", "9.90");
    }

    private static PontosTextView findText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PontosTextView) {
                return (PontosTextView) child;
            }
            if (child instanceof ViewGroup) {
                PontosTextView found = findText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
