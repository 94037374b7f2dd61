package cn.prilafen.android.stages;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.app.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.ui.dialog.TitleMenuDialogFragment;
import cn.prilafen.android.stages.activity.StagesDetailActivity;
import cn.prilafen.android.stages.home.StagesMainActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.stages.StagesTestSupport.api;
import static cn.prilafen.android.stages.StagesTestSupport.route;
import static cn.prilafen.android.stages.StagesTestSupport.sent;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.android.stages.StagesTestSupport.waitShows;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 3: product detail from the productDetail route (pontos and the mall lists open it so), its
 * pictures, price and share menu, and collecting the product; a product with a video opened from the
 * mall home; an off-sale product's similar goods; drawing a coupon and adding to the cart; the long
 * share image its share sheet asks for.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProductDetailTest {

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

    static final String DETAIL = "{\"baseInfo\":{\"productId\":\"1001\",\"supplierId\":5,\"name\":\"Apple iPhone 13 128G\","
            + "\"salesPrice\":5199,\"salesPriceStr\":\"5199.00\",\"status\":4,\"supplierSaleStatus\":1,\"canShare\":false,"
            + "\"shareUrl\":\"https://h5.mall.example/p/1001\"},"
            + "\"imgList\":[{\"path\":\"https://img.mall.example/p/1001.png\"},{\"path\":\"https://img.mall.example/p/1001-2.png\"}]}";

    @Test
    public void detailShowsTheProductItWasOpenedFor() throws Exception {
        stub.ok(api("product/detail"), DETAIL.replace("\"canShare\":false", "\"canShare\":true"));
        stub.ok(api("product/similar"), "{\"recommendList\":[{\"productId\":\"1002\",\"title\":\"华为 MateBook 14\",\"price\":\"4599\",\"imgUrl\":\"\"}]}");

        StagesDetailActivity page = route("prilafen://hybrid/page/stages/productDetail?parameters={\"productId\":\"1001\"}",
                StagesDetailActivity.class);
        // its name with the price under it, over its pictures (the first of two)
        waitShows(page, "Apple iPhone 13 128G", "¥5199.00", "1/2");
        assertEquals("1001", sent(stub, api("product/detail")).getString("productId"));
        assertShown(page.findViewById(R.id.iv_product_img));

        // 分享 opens the share menu with the share apps installed (QQ here)
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        tap(page.findViewById(R.id.bm_ll_info));
        waitFor(() -> shareMenu(page) != null);
        waitShows(shareMenu(page).getDialog().getWindow().getDecorView(), "QQ");
    }

    private static TitleMenuDialogFragment shareMenu(StagesDetailActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TitleMenuDialogFragment && ((TitleMenuDialogFragment) fragment).getDialog() != null) {
                return (TitleMenuDialogFragment) fragment;
            }
        }
        return null;
    }

    private static void assertShown(View view) {
        assertNotNull(view);
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    /**
     * From the mall home's recommendations, a product with a video: its first page plays the video, whose
     * controls go full screen, covering the window, with 退出播放 (ending the play brings its thumb and play icon back); its
     * 图片 tab turns to the pictures.
     */
    @Test
    public void fromTheMallAProductPlaysItsVideoAndShowsItsPictures() throws Exception {
        stub.ok(api("home/index"), "{\"recommend\":{\"title\":\"为你推荐\",\"productList\":["
                + "{\"productId\":\"1001\",\"title\":\"Apple iPhone 13\",\"buyPrice\":\"5199\",\"price\":5199,\"saleable\":true},"
                + "{\"productId\":\"1002\",\"title\":\"华为 MateBook 14\",\"buyPrice\":\"4599\",\"price\":4599,\"saleable\":true}]}}");
        stub.ok(api("product/detail"), DETAIL.replace("\"imgList\"",
                "\"productAttributeResult\":{\"videoUrl\":\"https://video.mall.example/1001.mp4\"},\"imgList\""));
        com.tencent.rtmp.TXVodPlayer.setPlays(true);
        try {
            StagesMainActivity home = route("prilafen://hybrid/page/stages/home", StagesMainActivity.class);
            waitShows(home, "Apple iPhone 13", "华为 MateBook 14");
            tap(home, "Apple iPhone 13");
            Intent opened = HostTestSupport.nextStarted(StagesDetailActivity.class);
            assertEquals("1001", opened.getStringExtra("product_id"));
            final StagesDetailActivity page = StagesTestSupport.start(StagesDetailActivity.class, opened);
            waitShows(page, "Apple iPhone 13 128G", "¥5199.00", page.getString(R.string.stages_detail_tab_video));

            // the video plays at once (its thumb leaves); a tap on it shows its controls
            final ViewGroup video = page.findViewById(R.id.vp_detail_video);
            waitFor(() -> !page.findViewById(R.id.iv_video_thumb).isShown());
            assertShown(video);
            tap(video.getChildAt(1));
            final View fullScreen = page.findViewById(R.id.iv_full_screen);
            waitFor(() -> fullScreen.isShown() && fullScreen.getWidth() > 0);
            // 全屏: the video covers the window, over the page's title icons; 退出播放 puts it back in the head
            final int headHeight = video.getHeight();
            final View window = page.getWindow().getDecorView();
            tap(fullScreen);
            waitShows(page, page.getString(R.string.stages_video_exit));
            waitFor(() -> video.getWidth() == window.getWidth() && video.getHeight() == window.getHeight());
            tap(page, page.getString(R.string.stages_video_exit));
            waitFor(() -> page.findViewById(R.id.iv_video_thumb).isShown() && page.findViewById(R.id.iv_start_video).isShown());
            waitFor(() -> video.getParent() == page.findViewById(R.id.iv_video_thumb).getParent() && video.getHeight() == headHeight);
            assertFalse(StagesTestSupport.shows(page, page.getString(R.string.stages_video_exit)));

            // the 图片 tab turns to the picture after the video's thumb
            tap(page, page.getString(R.string.stages_detail_tab_pic));
            waitShows(page, "1/1");
            assertEquals(1, ((android.support.v4.view.ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
        } finally {
            com.tencent.rtmp.TXVodPlayer.setPlays(false);
        }
    }

    @Test
    public void aSignedInUserCollectsTheProduct() throws Exception {
        LoginFacade.setLoggedIn(true);
        try {
            stub.ok(api("product/detail"), DETAIL);
            stub.ok(api("collection/status"), "false");
            stub.ok(api("collection/add"), "1");
            final StagesDetailActivity page = route("prilafen://hybrid/page/stages/productDetail?parameters={\"productId\":\"1001\"}",
                    StagesDetailActivity.class);
            waitShows(page, "Apple iPhone 13 128G");
            waitFor(() -> stub.last(api("collection/status")) != null);

            // the favourite is an icon in the title bar
            HostTestSupport.tap(page.findViewById(R.id.fl_detail_collection));
            waitFor(() -> page.getString(R.string.stages_have_collected)
                    .equals(((TextView) ToastUtils.getToast().getView()).getText().toString()));
            assertEquals("1001", sent(stub, api("collection/add")).getString("productId"));
        } finally {
            LoginFacade.setLoggedIn(false);
        }
    }

    static final String ADDRESS = "{\"list\":[{\"id\":7,\"name\":\"张三\",\"provinceCode\":110000,\"cityCode\":110100,\"districtCode\":\"110105\"}]}";

    /** The detail of a signed-in user with an address: stock, spec and VIP answers let the bottom bar show. */
    private void signedInDetail(String detail) {
        LoginFacade.setLoggedIn(true);
        stub.ok(api("product/detail"), detail);
        stub.ok(api("address/list"), ADDRESS);
        stub.ok(api("product/stock"), "{\"stockStateId\":33}");
        stub.ok(api("product/spec"), "{\"1001\":{\"productId\":\"1001\",\"status\":4,\"supplierSaleStatus\":1,\"stockStateId\":33,\"remainNum\":10,\"salesPrice\":5199,\"salesPriceStr\":\"5199.00\"}}");
        stub.ok(api("vip/queryVipInfo"), "{\"vip\":false}");
    }

    @Test
    public void anOffSaleProductShowsSimilarGoods() throws Exception {
        try {
            signedInDetail(DETAIL.replace("\"status\":4", "\"status\":5"));
            stub.ok(api("product/similar"), "{\"recommendList\":[{\"productId\":\"1002\",\"title\":\"华为 MateBook 14\",\"price\":\"4599\",\"suggestPriceStr\":\"4999\",\"imgUrl\":\"\"}]}");
            StagesDetailActivity page = route("prilafen://hybrid/page/stages/productDetail?parameters={\"productId\":\"1001\"}",
                    StagesDetailActivity.class);
            // the tip under the bottom bar points to the similar goods, which its strip holds
            final android.widget.AdapterView<?> similar = page.findViewById(R.id.hlv_recommend_goods);
            waitFor(() -> similar.getAdapter() != null && similar.getAdapter().getCount() == 1);
            waitShows(page, "Apple iPhone 13 128G", "商品已下架，看看相似商品");
            assertEquals("华为 MateBook 14", ((cn.prilafen.android.stages.bean.SimilarGoodsInfo) similar.getAdapter().getItem(0)).title);
            assertEquals("1001", sent(stub, api("product/similar")).getString("prodId"));
        } finally {
            LoginFacade.setLoggedIn(false);
        }
    }

    @Test
    public void aSignedInUserDrawsACouponAndAddsTheProductToTheCart() throws Exception {
        try {
            signedInDetail(DETAIL.replace("\"imgList\"", "\"attribute\":[],\"imgList\""));
            stub.ok(api("product/promotionInfo"), "{\"couponInfo\":{\"title\":\"领券\",\"rpInfos\":[{\"rpCode\":\"RP9\",\"rpType\":1,"
                    + "\"label\":\"数码满1000减50\",\"labelDisplay\":\"全场可用\",\"discountValueDisplay\":\"50\",\"displayValue\":\"满1000减50\",\"ticketStatus\":0},"
                    + "{\"rpCode\":\"RP8\",\"rpType\":1,\"label\":\"数码满2000减100\",\"labelDisplay\":\"全场可用\",\"discountValueDisplay\":\"100\","
                    + "\"displayValue\":\"满2000减100\",\"ticketStatus\":0}]}}");
            stub.ok(api("coupon/draw"), "{}");
            stub.ok(api("cart/add"), "{\"toast\":\"已加入购物车\"}");
            stub.ok(api("cart/tip"), "\"1\"");
            final StagesDetailActivity page = route("prilafen://hybrid/page/stages/productDetail?parameters={\"productId\":\"1001\"}",
                    StagesDetailActivity.class);
            waitShows(page, "满1000减50");

            // the coupon row opens the coupons, tapping one draws it
            tap(page, "满1000减50");
            waitShows(page, "数码满1000减50", "数码满2000减100");
            assertFalse(StagesTestSupport.shows(page, "null"));
            tap(page, "数码满1000减50");
            waitFor(() -> stub.last(api("coupon/draw")) != null);
            assertEquals("RP9", sent(stub, api("coupon/draw")).getString("rpCode"));
            waitFor(() -> "领取成功".equals(((TextView) ToastUtils.getToast().getView()).getText().toString()));

            // add to cart from the bottom bar: the spec panel with its quantity, then its 确定
            waitShows(page, page.getString(R.string.stages_detail_add_cart));
            tap(page, page.getString(R.string.stages_detail_add_cart));
            waitShows(page, page.getString(R.string.stages_number));
            tap(page, page.getString(R.string.stages_app_confirm));
            waitFor(() -> "已加入购物车".equals(((TextView) ToastUtils.getToast().getView()).getText().toString()));
            assertEquals("1001", sent(stub, api("cart/add")).getString("productId"));
            assertEquals(1, sent(stub, api("cart/add")).getInt("productNum"));
        } finally {
            LoginFacade.setLoggedIn(false);
        }
    }

    @Test
    public void buyingNowHandsTheOrderTheProductsMemberCashback() throws Exception {
        try {
            signedInDetail(DETAIL.replace("\"canShare\"", "\"cashbackAmountTotal\":\"10\",\"cashbackVipAmountTotal\":\"30\",\"canShare\"")
                    .replace("\"imgList\"", "\"attribute\":[],\"imgList\""));
            final StagesDetailActivity page = route("prilafen://hybrid/page/stages/productDetail?parameters={\"productId\":\"1001\"}",
                    StagesDetailActivity.class);
            // 立即购买 from the bottom bar: the spec panel, then its 确定 opens the confirm-order page
            waitShows(page, "Apple iPhone 13 128G", page.getString(R.string.stages_buy_immediately));
            tap(page, page.getString(R.string.stages_buy_immediately));
            waitShows(page, page.getString(R.string.stages_number));
            tap(page, page.getString(R.string.stages_app_confirm));
            Intent order = HostTestSupport.nextStarted(cn.prilafen.android.stages.order.SubmitOrderActivity.class);
            assertNotNull(order);
            @SuppressWarnings("unchecked")
            java.util.List<cn.prilafen.android.stages.model.OrderBean> products =
                    (java.util.List<cn.prilafen.android.stages.model.OrderBean>) order.getSerializableExtra("product_info_list");
            assertEquals("10", products.get(0).cashbackAmountTotal);
            assertEquals("30", products.get(0).cashbackVipAmountTotal);
        } finally {
            LoginFacade.setLoggedIn(false);
        }
    }

    /**
     * The quantity in the buy panel of a product sold two at a time and at most two: a finger on its
     * − or + at either end is told why the quantity stays.
     */
    @Test
    public void aQuantityAtItsLimitSaysWhyItStays() throws Exception {
        try {
            signedInDetail(DETAIL.replace("\"imgList\"", "\"attribute\":[],\"imgList\""));
            stub.ok(api("product/spec"), "{\"1001\":{\"productId\":\"1001\",\"status\":4,\"supplierSaleStatus\":1,\"stockStateId\":33,"
                    + "\"remainNum\":10,\"limitBuyNum\":2,\"salesPrice\":5199,\"salesPriceStr\":\"5199.00\","
                    + "\"startSalesInfo\":{\"startSalesNum\":2,\"startSalesMessage\":\"2件起售\",\"startSalesToastMessage\":\"该商品2件起售\"}}}");
            final StagesDetailActivity page = route("prilafen://hybrid/page/stages/productDetail?parameters={\"productId\":\"1001\"}",
                    StagesDetailActivity.class);
            waitShows(page, "Apple iPhone 13 128G", page.getString(R.string.stages_buy_immediately));
            tap(page, page.getString(R.string.stages_buy_immediately));
            waitShows(page, page.getString(R.string.stages_number), "2件起售");
            View panel = page.findViewById(R.id.sccv_number_choose);

            HostTestSupport.touch(page, StagesTestSupport.find(panel, "+"));
            waitFor(() -> ToastUtils.getToast() != null && page.getString(R.string.stages_detail_max_num_tip, 2)
                    .equals(((TextView) ToastUtils.getToast().getView()).getText().toString()));
            HostTestSupport.touch(page, StagesTestSupport.find(panel, "−"));
            waitFor(() -> "该商品2件起售".equals(((TextView) ToastUtils.getToast().getView()).getText().toString()));
            assertEquals("2", StagesTestSupport.find(panel, "2").getText().toString());
        } finally {
            LoginFacade.setLoggedIn(false);
        }
    }

    /**
     * In the buy panel, a colour whose product has no spec on sale is not bought as the product shown
     * before: its 确定 says the product can't be bought and opens no order.
     */
    @Test
    public void aChosenSpecWithNoProductIsNotOrderedAsTheOneBefore() throws Exception {
        try {
            signedInDetail(DETAIL.replace("\"imgList\"", "\"attribute\":[{\"saleName\":\"颜色\",\"saleAttrList\":["
                    + "{\"saleValue\":\"黑色\",\"isEnable\":true,\"productIds\":[1001]},"
                    + "{\"saleValue\":\"白色\",\"isEnable\":true,\"productIds\":[1003]}]}],\"imgList\""));
            final StagesDetailActivity page = route("prilafen://hybrid/page/stages/productDetail?parameters={\"productId\":\"1001\"}",
                    StagesDetailActivity.class);
            waitShows(page, "Apple iPhone 13 128G", page.getString(R.string.stages_buy_immediately));
            tap(page, page.getString(R.string.stages_buy_immediately));
            waitShows(page, "黑色", "白色");
            tap(page, "白色");
            tap(page, page.getString(R.string.stages_app_confirm));
            waitFor(() -> ToastUtils.getToast() != null && page.getString(R.string.stages_detail_product_not_valid)
                    .equals(((TextView) ToastUtils.getToast().getView()).getText().toString()));
            assertNull(HostTestSupport.nextStarted(cn.prilafen.android.stages.order.SubmitOrderActivity.class));
        } finally {
            LoginFacade.setLoggedIn(false);
        }
    }

    /**
     * The long share image from its route: the poster is laid out, drawn into a bitmap and handed back
     * through PageCompletion. Robolectric's bitmap decoding ignores the reused bitmap Fresco decodes
     * into (Fresco then fails the fetch), so the product image is the one already in Fresco's memory
     * cache, as after the detail page showed it.
     */
    @Test
    public void shareLongImageHandsBackThePosterDrawn() throws Exception {
        String image = "https://img.mall.example/p/1001.png";
        com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder
                .newBuilderWithSource(android.net.Uri.parse(image)).setProgressiveRenderingEnabled(true).build();
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().getBitmapMemoryCache().cache(
                com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance().getBitmapCacheKey(request, null),
                com.facebook.common.references.CloseableReference.<com.facebook.imagepipeline.image.CloseableImage>of(
                        new com.facebook.imagepipeline.image.CloseableStaticBitmap(android.graphics.Bitmap.createBitmap(40, 40,
                                android.graphics.Bitmap.Config.ARGB_8888), com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser.getInstance(),
                                com.facebook.imagepipeline.image.ImmutableQualityInfo.FULL_QUALITY, 0)));
        final java.util.List<Object> back = new java.util.concurrent.CopyOnWriteArrayList<>();
        cn.prilafen.android.lib.base.router.UrlRouter.open(StagesTestSupport.caller(),
                "prilafen://hybrid/action/stages/shareProductLongImage?parameters={\"type\":2,\"name\":\"Apple iPhone 13\","
                        + "\"sharePriceStr\":\"5199\",\"path\":\"" + image + "\"}",
                (cn.prilafen.android.lib.base.router.PageCompletion<Object>) back::add);
        waitFor(() -> !back.isEmpty());
        android.graphics.Bitmap poster = (android.graphics.Bitmap) back.get(0);
        assertEquals(cn.prilafen.android.lib.base.common.util.DensityUtils.dpToPx(RuntimeEnvironment.getApplication(), 375f), poster.getWidth());
    }

    /**
     * The save-money share image for the timeline (any type but 1 and 2) whose product picture can't be
     * fetched: the poster is still drawn, without the picture, and handed back, so the caller's wait ends.
     */
    @Test
    public void aSaveMoneyShareImageIsHandedBackWhenItsPictureFailsToLoad() throws Exception {
        final java.util.List<Object> back = new java.util.concurrent.CopyOnWriteArrayList<>();
        cn.prilafen.android.lib.base.router.UrlRouter.open(StagesTestSupport.caller(),
                "prilafen://hybrid/action/stages/shareProductLongImage?parameters={\"type\":3,\"name\":\"Apple iPhone 13\","
                        + "\"salesPriceStr\":\"5199\",\"vipPriceStr\":\"5099\",\"path\":\"https://img.mall.example/p/1002.png\","
                        + "\"infoBean\":{\"shareDesc\":\"性价比高\",\"shareRemark\":\"热卖\"}}",
                (cn.prilafen.android.lib.base.router.PageCompletion<Object>) back::add);
        waitFor(() -> !back.isEmpty());
        android.graphics.Bitmap poster = (android.graphics.Bitmap) back.get(0);
        assertEquals(cn.prilafen.android.lib.base.common.util.DensityUtils.dpToPx(RuntimeEnvironment.getApplication(), 375f), poster.getWidth());
    }

    /**
     * A product without buyer shows: the publish button its buyer was let in for leaves when the page
     * comes back and the buyer is no longer let in.
     */
    @Test
    public void thePublishButtonLeavesWhenTheBuyerIsNoLongerLetIn() throws Exception {
        stub.ok(api("product/detail"), DETAIL);
        stub.ok(api("product/whiteList"), "{\"inWhiteList\":true}");
        assertTrue(cn.prilafen.android.lib.base.router.UrlRouter.open(StagesTestSupport.caller(),
                "prilafen://hybrid/page/stages/productDetail?parameters={\"productId\":\"1001\"}"));
        org.robolectric.android.controller.ActivityController<StagesDetailActivity> controller = org.robolectric.Robolectric
                .buildActivity(StagesDetailActivity.class, HostTestSupport.nextStarted(StagesDetailActivity.class)).setup();
        final StagesDetailActivity page = controller.get();
        final String publish = page.getString(R.string.stages_buyer_show_publish);
        waitShows(page, "Apple iPhone 13 128G");
        waitFor(() -> stub.last(api("product/whiteList")) != null);
        // the user swipes the list up to the buyer shows
        View list = StagesTestSupport.find(page.getWindow().getDecorView(), "Apple iPhone 13 128G");
        while (!(list instanceof android.support.v7.widget.RecyclerView)) {
            list = (View) list.getParent();
        }
        for (int i = 0; i < 5 && !StagesTestSupport.shows(page, publish); i++) {
            StagesTestSupport.swipeUp(page, list);
            HostTestSupport.advance(500);
        }
        waitShows(page, publish);

        // back on the page, the answer on buyer shows comes after the one on the publish list
        stub.ok(api("product/whiteList"), "{\"inWhiteList\":false}");
        stub.hold(api("product/videoList"));
        controller.pause().stop().restart().start().resume();
        waitFor(() -> stub.requests(api("product/whiteList")).size() == 2);
        waitFor(() -> !StagesTestSupport.shows(page, publish));
    }

    /**
     * The long share image of a product with a poster title image: the poster shows that image before
     * the name (a red one here, drawn into the poster).
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void shareLongImageDrawsThePosterTitleImage() throws Exception {
        String image = "https://img.mall.example/p/1001.png";
        String title = "https://img.mall.example/t/1001.png";
        android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        red.eraseColor(android.graphics.Color.RED);
        cacheImage(image, android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888));
        cacheImage(title, red);
        final java.util.List<Object> back = new java.util.concurrent.CopyOnWriteArrayList<>();
        cn.prilafen.android.lib.base.router.UrlRouter.open(StagesTestSupport.caller(),
                "prilafen://hybrid/action/stages/shareProductLongImage?parameters={\"type\":2,\"name\":\"Apple iPhone 13\","
                        + "\"sharePriceStr\":\"5199\",\"path\":\"" + image + "\",\"posterTitleImgUrl\":\"" + title + "\"}",
                (cn.prilafen.android.lib.base.router.PageCompletion<Object>) back::add);
        waitFor(() -> !back.isEmpty());
        android.graphics.Bitmap poster = (android.graphics.Bitmap) back.get(0);
        int[] pixels = new int[poster.getWidth() * poster.getHeight()];
        poster.getPixels(pixels, 0, poster.getWidth(), 0, 0, poster.getWidth(), poster.getHeight());
        boolean shown = false;
        for (int pixel : pixels) {
            shown |= pixel == android.graphics.Color.RED;
        }
        assertTrue(shown);
    }

    /** Puts a picture in Fresco's memory cache for the url, as after a page showed it. */
    private static void cacheImage(String url, android.graphics.Bitmap bitmap) {
        com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder
                .newBuilderWithSource(android.net.Uri.parse(url)).setProgressiveRenderingEnabled(true).build();
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().getBitmapMemoryCache().cache(
                com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance().getBitmapCacheKey(request, null),
                com.facebook.common.references.CloseableReference.<com.facebook.imagepipeline.image.CloseableImage>of(
                        new com.facebook.imagepipeline.image.CloseableStaticBitmap(bitmap, com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser.getInstance(),
                                com.facebook.imagepipeline.image.ImmutableQualityInfo.FULL_QUALITY, 0)));
    }
}
