package cn.prilafen.android.stages;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.prilafen.app.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStub;
import cn.prilafen.android.lib.base.beans.LocalMedia;
import cn.prilafen.android.stages.activity.StagesPublishFeelingActivity;
import cn.prilafen.android.stages.publish.PublishManager;
import cn.prilafen.android.stages.publish.PublishTask;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.android.stages.StagesTestSupport.api;
import static cn.prilafen.android.stages.StagesTestSupport.route;
import static cn.prilafen.android.stages.StagesTestSupport.sent;
import static cn.prilafen.android.stages.StagesTestSupport.waitShows;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11: a buyer-show post from /page/buyerShow/publish: the picked image goes up to the backend,
 * the post is published with the image's address, and the publish queue reports it finished to its
 * listeners (the host's BFBuyerShow Weex module listens the same way).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuyerShowPostTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;
    private final AtomicReference<Boolean> finished = new AtomicReference<>();
    private final PublishManager.Listener listener = new PublishManager.Listener() {
        @Override
        public void onProgress(PublishTask task) {
        }

        @Override
        public void onFinish(boolean success, PublishTask task) {
            finished.set(success);
        }
    };

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        PublishManager.getInstance().addListener(listener);
    }

    @After
    public void tearDown() {
        PublishManager.getInstance().removeListener(listener);
        stub.stop();
    }

    @Test
    public void aPostUploadsItsImageAndIsPublished() throws Exception {
        stub.ok(api("buyerShow/uploadImage"), "{\"url\":\"https://img.mall.example/show/1.png\"}");
        stub.ok(api("buyerShow/publish"), "{\"contentId\":501}");
        File image = File.createTempFile("show", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }

        // the picker the page opens at start hands back one image
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        StagesPublishFeelingActivity page = post(media, "音质很好，佩戴舒适");

        assertTrue(finished.get());
        assertNotNull(stub.last(api("buyerShow/uploadImage")));
        assertEquals("https://img.mall.example/show/1.png",
                sent(stub, api("buyerShow/publish")).getJSONArray("imageUrls").getString(0));
        assertEquals("66", sent(stub, api("buyerShow/publish")).getString("orderId"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPostShowsTheProductsSpecEvenWithNumbers() throws Exception {
        StagesPublishFeelingActivity page = route("prilafen://hybrid/page/buyerShow/publish?parameters={\"orderId\":\"67\","
                + "\"skuId\":\"8\",\"productTitle\":\"运动短袖\",\"productDesc\":\"{\\\"颜色\\\":\\\"黑色\\\",\\\"尺码\\\":42}\"}",
                StagesPublishFeelingActivity.class);
        waitShows(page, "运动短袖", "颜色: 黑色 尺码: 42");
    }

    @Test
    public void aVideoPostTheUploadRefusesIsReportedFailed() throws Exception {
        File video = File.createTempFile("show", ".mp4");
        File cover = File.createTempFile("cover", ".png");

        // the picker hands back one recorded video with its cover
        LocalMedia media = new LocalMedia();
        media.setMimeType(1);
        media.setPath(video.getPath());
        media.setCompressPath(cover.getPath());
        // the video service refuses the upload: the queue reports the post failed, nothing is published
        post(media, "画质清晰，做工不错");

        assertFalse(finished.get());
        assertNull(stub.last(api("buyerShow/publish")));
    }

    /**
     * Opens the post page of order 66, takes this media from the picker it opens, writes the text and
     * posts, then waits for the publish queue's end.
     */
    private StagesPublishFeelingActivity post(LocalMedia media, String content) throws Exception {
        StagesPublishFeelingActivity page = route("prilafen://hybrid/page/buyerShow/publish?parameters="
                + "{\"orderId\":\"66\",\"skuId\":\"7\",\"productTitle\":\"蓝牙耳机\"}", StagesPublishFeelingActivity.class);
        waitShows(page, "蓝牙耳机");
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(picker);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("select_image_paths", picked));

        ((EditText) page.findViewById(R.id.et_content)).setText(content);
        HostTestSupport.tap(page, page.getString(R.string.stages_done));
        waitFor(() -> finished.get() != null);
        return page;
    }
}
