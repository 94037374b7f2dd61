package cn.prilafen.android.stages;

import android.content.Intent;
import android.widget.TextView;

import com.prilafen.app.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.stages.aftersale.activity.AfterSaleDetailActivity;
import cn.prilafen.android.stages.aftersale.activity.ApplyAfterSaleActivity;
import cn.prilafen.android.stages.aftersale.activity.PictureListActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.stages.StagesTestSupport.api;
import static cn.prilafen.android.stages.StagesTestSupport.route;
import static cn.prilafen.android.stages.StagesTestSupport.sent;
import static cn.prilafen.android.stages.StagesTestSupport.waitShows;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 9: the after-sale application from its route shows the order's product and refuses an
 * application without a reason, and uploads a photo taken for it; the after-sale detail from its route
 * shows the application.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AfterSaleTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
        // FileProvider keeps the roots it resolved (this test's storage folders) for later tests: forget them
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    static final String READY = "{\"orderId\":66,\"productName\":\"蓝牙耳机\",\"productSpec\":\"{}\",\"afterSalesReasonList\":[],\"refundTrialList\":[],"
            + "\"afterSalesTypeList\":[1,2],\"productBackWayList\":[2]}";

    @Test
    public void anApplicationWithoutAReasonIsRefused() throws Exception {
        stub.ok(api("afterSale/readyApply"), READY);
        ApplyAfterSaleActivity page = route("prilafen://hybrid/page/stages/service/after/sale?parameters="
                + "{\"orderId\":66,\"productId\":7,\"productNum\":1}", ApplyAfterSaleActivity.class);
        waitShows(page, "蓝牙耳机");
        assertEquals(66, sent(stub, api("afterSale/readyApply")).getLong("orderId"));

        HostTestSupport.tap(page, page.getString(R.string.stages_after_sale_submit));
        waitFor(() -> page.getString(R.string.stages_apply_after_sale_reason_incomplete)
                .equals(((TextView) ToastUtils.getToast().getView()).getText().toString()));
        assertNull(stub.last(api("afterSale/apply")));
    }

    @Test
    public void theDetailShowsTheApplication() throws Exception {
        stub.ok(api("afterSale/detail"), "{\"applyId\":31,\"afterSalesType\":1,\"afterSalesStatus\":2,"
                + "\"afterSalesStatusName\":\"审核中\",\"afterSalesReason\":\"质量问题\",\"afterSalesReasonDetail\":\"左耳无声\","
                + "\"productName\":\"蓝牙耳机\",\"spec\":\"{}\",\"productPrice\":199,\"productQuantity\":1,\"productBackWay\":2,"
                + "\"imgUrlList\":[\"https://img.mall.example/as/1.jpg\",\"https://img.mall.example/as/2.jpg\"]}");
        AfterSaleDetailActivity page = route("prilafen://hybrid/page/stages/afterSaleDetail?parameters={\"applyId\":31}",
                AfterSaleDetailActivity.class);
        waitShows(page, "审核中", "蓝牙耳机", "质量问题", "左耳无声");
        assertEquals(31, sent(stub, api("afterSale/detail")).getLong("applyId"));

        // a picture opens the picture page at it, under its title bar whose back leaves it
        android.support.v7.widget.RecyclerView images = page.findViewById(R.id.img_recycler_view);
        waitFor(() -> images.getChildCount() == 2);
        HostTestSupport.tap(images.getChildAt(1).findViewById(R.id.img));
        Intent opened = HostTestSupport.nextStarted(PictureListActivity.class);
        assertEquals(1, opened.getIntExtra("position", 0));
        PictureListActivity pictures = StagesTestSupport.start(PictureListActivity.class, opened);
        waitShows(pictures, page.getString(R.string.stages_title_browser_picture_after_sale2));
        HostTestSupport.tap(pictures.findViewById(R.id.lib_tv_back));
        waitFor(() -> pictures.isFinishing());
    }

    @Test
    public void aPhotoTakenForTheApplicationIsUploaded() throws Exception {
        stub.ok(api("afterSale/readyApply"), READY);
        stub.put(api("afterSale/uploadFile"), "{\"data\":{\"imgUrl\":\"https://img.mall.example/as/1.jpg\"}}");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ApplyAfterSaleActivity page = route("prilafen://hybrid/page/stages/service/after/sale?parameters="
                + "{\"orderId\":66,\"productId\":7,\"productNum\":1}", ApplyAfterSaleActivity.class);
        waitShows(page, "蓝牙耳机");

        // the add tile, then "拍照" in the picker
        android.support.v7.widget.RecyclerView images = page.findViewById(R.id.img_recycler_view);
        waitFor(() -> images.getChildCount() > 0);
        HostTestSupport.tap(images.getChildAt(images.getChildCount() - 1));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.support.v4.app.Fragment picker = page.getSupportFragmentManager().findFragmentByTag("");
        HostTestSupport.tap(picker.getView(), "拍照");
        Intent camera = org.robolectric.Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // the camera writes the photo to the file the page named (images/ on external storage)
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg",
                new java.io.File(android.os.Environment.getExternalStorageDirectory(), "images/" + output.getLastPathSegment()));
        org.robolectric.Shadows.shadowOf(page).receiveResult(camera, android.app.Activity.RESULT_OK, null);

        waitFor(() -> stub.last(api("afterSale/uploadFile")) != null);
        assertTrue(stub.last(api("afterSale/uploadFile")).body.contains("name=\"img\""));
        assertEquals(2, images.getAdapter().getItemCount());
    }

    @Test
    public void aDeletedPictureLeavesOnlyTheOthersInTheApplication() throws Exception {
        stub.ok(api("afterSale/readyApply"), READY.replace("\"afterSalesReasonList\":[]", "\"afterSalesReasonList\":[{\"afterSalesReason\":\"质量问题\"}],"
                + "\"contactsName\":\"张三\",\"contactsPhone\":\"13800001234\""));
        stub.ok(api("afterSale/apply"), "{}");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ApplyAfterSaleActivity page = route("prilafen://hybrid/page/stages/service/after/sale?parameters="
                + "{\"orderId\":66,\"productId\":7,\"productNum\":1}", ApplyAfterSaleActivity.class);
        waitShows(page, "蓝牙耳机");
        android.support.v7.widget.RecyclerView images = page.findViewById(R.id.img_recycler_view);
        // two photos: the first one's upload gives no address, the second one's does
        for (String answer : new String[] {"{}", "{\"data\":{\"imgUrl\":\"https://img.mall.example/as/2.jpg\"}}"}) {
            stub.put(api("afterSale/uploadFile"), answer);
            int uploads = stub.requests(api("afterSale/uploadFile")).size();
            waitFor(() -> images.getChildCount() == uploads + 1);
            HostTestSupport.tap(images.getChildAt(uploads));
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            HostTestSupport.tap(page.getSupportFragmentManager().findFragmentByTag("").getView(), "拍照");
            Intent camera = org.robolectric.Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
            android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg",
                    new java.io.File(android.os.Environment.getExternalStorageDirectory(), "images/" + output.getLastPathSegment()));
            org.robolectric.Shadows.shadowOf(page).receiveResult(camera, android.app.Activity.RESULT_OK, null);
            waitFor(() -> stub.requests(api("afterSale/uploadFile")).size() > uploads && stub.last(api("afterSale/uploadFile")).answered);
        }
        // the first photo is deleted; the application carries the second one's address
        HostTestSupport.tap(images.getChildAt(0).findViewById(R.id.delete_iv));
        HostTestSupport.tap(page.findViewById(R.id.reason_tv));
        waitShows(page, "质量问题");
        HostTestSupport.tap(page, "质量问题");
        ((TextView) page.findViewById(R.id.reason_detail_et)).setText("左耳无声");
        HostTestSupport.tap(page, page.getString(R.string.stages_after_sale_submit));
        waitFor(() -> stub.last(api("afterSale/apply")) != null);
        org.json.JSONArray sentImages = sent(stub, api("afterSale/apply")).getJSONArray("imgUrlList");
        assertEquals(1, sentImages.length());
        assertEquals("https://img.mall.example/as/2.jpg", sentImages.getString(0));
    }
}
