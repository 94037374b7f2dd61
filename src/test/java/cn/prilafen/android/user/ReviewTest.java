package cn.prilafen.android.user;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.user.activity.EvaluateDetailActivity;
import cn.prilafen.android.user.activity.EvaluateInputActivity;
import cn.prilafen.android.user.activity.EvaluateNewOrderActivity;
import cn.prilafen.android.user.activity.EvaluateSuccessActivity;
import cn.prilafen.android.user.activity.UserImagePagePreviewActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.user.AccountTest.loggedIn;
import static cn.prilafen.android.user.UserTestSupport.sent;
import static cn.prilafen.android.user.UserTestSupport.shown;
import static cn.prilafen.android.user.UserTestSupport.started;
import static cn.prilafen.android.user.UserTestSupport.toastText;
import static cn.prilafen.android.user.UserTestSupport.tapIcon;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 10: reviews. The review list (EvaluateNewOrderActivity, opened by its class: nothing in the
 * tree routes to it) shows the orders to review and the reviews written; an order is rated and
 * reviewed (EvaluateInputActivity) and the succeeded page follows; a written review opens its
 * detail.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReviewTest {

    static final String PUBLISH = "/tnp/app/comment/publishReview";
    static final String NOT_COMMENTED = "/tnp/app/comment/getNotCommentedInfo";
    static final String COMMENTED = "/tnp/app/comment/v2/getCommented";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok(NOT_COMMENTED, "{\"total\":2,\"list\":[{\"skuName\":\"保温杯\",\"orderId\":501,"
                + "\"spuId\":601,\"skuId\":701,\"price\":\"59.00\",\"businessType\":1},{\"skuName\":\"雨伞\",\"orderId\":502,"
                + "\"spuId\":602,\"skuId\":702,\"price\":\"39.00\",\"businessType\":1}]}");
        stub.ok(COMMENTED, "{\"total\":2,\"list\":[{\"productName\":\"台灯\",\"commentId\":\"c9\",\"businessType\":1},"
                + "{\"productName\":\"书架\",\"commentId\":\"c8\",\"businessType\":1}]}");
        stub.ok("/tnp/app/notice/queryJsmText", "{\"order_list_icon\":\"写评价\"}");
        loggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        UserTestSupport.settle();
        stub.stop();
        LoginFacade.logout();
    }

    private EvaluateNewOrderActivity openList() throws Exception {
        final EvaluateNewOrderActivity list = Robolectric.buildActivity(EvaluateNewOrderActivity.class).setup().get();
        waitFor(() -> shown(list, "保温杯") != null && shown(list, "写评价") != null);
        return list;
    }

    private static void rate(View page, int ratingBarId) {
        // the fifth star (a picture, no word)
        tap(page.findViewById(ratingBarId).findViewById(R.id.eva_star5));
    }

    @Test
    public void anOrderIsRatedReviewedAndTheSucceededPageFollows() throws Exception {
        stub.ok(PUBLISH, "{\"coinAmount\":5,\"commentShareUrl\":\"https://h5.app.example/share\"}");
        EvaluateNewOrderActivity list = openList();

        tap(list, "保温杯");

        Intent toInput = started(EvaluateInputActivity.class);
        assertEquals("501", toInput.getStringExtra("order_id"));
        final EvaluateInputActivity input = Robolectric.buildActivity(EvaluateInputActivity.class, toInput).setup().get();
        View content = input.getWindow().getDecorView();
        rate(content, R.id.rating_goods);
        rate(content, R.id.rating_express);
        rate(content, R.id.rating_express_speed);
        rate(content, R.id.rating_express_peo);
        HostTestSupport.advance(1500);
        ((EditText) input.findViewById(R.id.et_evaluate_content)).setText("保温效果很好");
        tap(input, "发布评价");

        Intent succeeded = started(EvaluateSuccessActivity.class);
        assertEquals(5, succeeded.getIntExtra("coin_amount", 0));
        assertEquals("501", sent(stub, PUBLISH).getString("orderId"));
        assertEquals("保温效果很好", sent(stub, PUBLISH).getString("commentContent"));
        assertEquals(4, sent(stub, PUBLISH).getJSONArray("commentStarList").length());
        stub.ok("/tnp/app/comment/queryMallShareInfo", "{}");
        stub.ok("/tnp/app/comment/getMallRecommendOrders", "{}");
        stub.ok("/tnp/app/comment/getOtherRecommendOrders", "{}");
        Robolectric.buildActivity(EvaluateSuccessActivity.class, succeeded).setup();
        waitFor(() -> stub.last("/tnp/app/comment/getMallRecommendOrders") != null);
        HostTestSupport.advance(500);
    }

    @Test
    public void aReviewWithoutStarsIsNotSent() throws Exception {
        EvaluateNewOrderActivity list = openList();
        tap(list, "保温杯");
        EvaluateInputActivity input = Robolectric.buildActivity(EvaluateInputActivity.class, started(EvaluateInputActivity.class)).setup().get();
        ((EditText) input.findViewById(R.id.et_evaluate_content)).setText("保温效果很好");

        tap(input, "发布评价");

        HostTestSupport.advance(500);
        assertTrue(stub.requests(PUBLISH).isEmpty());
        assertFalse(input.isFinishing());
        assertTrue(toastText() != null && !toastText().isEmpty());
    }

    @Test
    public void theReviewedTabCountsTheReviewsThoughTheyAnswerLast() throws Exception {
        stub.hold(NOT_COMMENTED);
        stub.hold(COMMENTED);
        // The page asks for its counts twice at once (initData, then onResume).
        final EvaluateNewOrderActivity list = Robolectric.buildActivity(EvaluateNewOrderActivity.class).setup().get();
        waitFor(() -> stub.requests(NOT_COMMENTED).size() == 2 && stub.requests(COMMENTED).size() == 2);

        // The orders to review answer both asks first, the reviews last.
        stub.release(NOT_COMMENTED);
        waitFor(() -> stub.requests(NOT_COMMENTED).stream().filter(r -> r.answered).count() >= 2);
        stub.release(COMMENTED);

        waitFor(() -> shown(list, "待评价(2)") != null && shown(list, "已评价(2)") != null);
    }

    @Test
    public void aWrittenReviewOpensItsDetail() throws Exception {
        stub.ok("/tnp/app/comment/queryInfoByCommentId", "{\"businessType\":1,\"comment\":{\"nickName\":\"小鱼\","
                + "\"commentTime\":\"2024-05-01\",\"commentContent\":\"灯光柔和\","
                + "\"largeImagePath\":[\"http://img.example/a.jpg\",\"http://img.example/b.jpg\"]}}");
        EvaluateNewOrderActivity list = openList();
        waitFor(() -> shown(list, "已评价(2)") != null);
        tap(list, "已评价(2)");
        waitFor(() -> shown(list, "台灯") != null);

        tap(list, "台灯");

        Intent toDetail = started(EvaluateDetailActivity.class);
        assertEquals("c9", toDetail.getStringExtra("commentId"));
        final EvaluateDetailActivity detail = Robolectric.buildActivity(EvaluateDetailActivity.class, toDetail).setup().get();
        waitFor(() -> shown(detail, "灯光柔和") != null);

        // its second photo opens the preview there, and the preview's back closes it
        tap(((ViewGroup) detail.findViewById(R.id.ll_eva_photo_list)).getChildAt(1));
        final UserImagePagePreviewActivity preview = Robolectric.buildActivity(UserImagePagePreviewActivity.class,
                started(UserImagePagePreviewActivity.class)).setup().get();
        assertNotNull(shown(preview, "2/2"));
        tapIcon(preview.findViewById(R.id.iv_photo_pre_back));
        assertTrue(preview.isFinishing());
    }
}
