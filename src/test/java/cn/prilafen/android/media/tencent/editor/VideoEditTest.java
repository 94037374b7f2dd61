package cn.prilafen.android.media.tencent.editor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.LocalMedia;
import cn.prilafen.android.media.tencent.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.prilafen.app.photoselect_library.ImagePickerTest;
import com.prilafen.app.photoselect_library.activity.ImagePickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoEditTest {

    /**
     * A video chosen in the picker goes to the editor; the editor keeps it, and the picker returns
     * it as its single result. (Playing, recording and uploading need the LiteAV engine, whose
     * stand-ins play, record and upload nothing.)
     */
    @Test
    public void chosenVideoPassesTheEditorAndIsReturned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseConfig.setScreenWidth(1080);
        SoLoader.setInTestMode();
        Fresco.initialize(app);
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        File video = new File(app.getFilesDir(), "DCIM/Camera/clip.mp4");
        video.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[]{0, 0, 0, 24});
        out.close();
        ImagePickerTest.rows = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Video.Media.DURATION});
        ImagePickerTest.rows.addRow(new Object[]{video.getAbsolutePath(), "video/mp4", 5000L});
        Robolectric.setupContentProvider(ImagePickerTest.FakeMediaStore.class, "media");

        Intent pick = new Intent(app, ImagePickerActivity.class).putExtra("camera_preview", false).putExtra("KEY_SELECT_MODE", 3);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_picture_list);
        long end = System.currentTimeMillis() + 10000;
        while (grid.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).findViewById(R.id.fl_item_select).performClick();
        picker.findViewById(R.id.tv_send_image).performClick();

        Intent edit = shadowOf(picker).getNextStartedActivityForResult().intent;
        BFVideoEditerActivity editor = Robolectric.buildActivity(BFVideoEditerActivity.class, edit).setup().get();
        editor.findViewById(R.id.btn_editor_confirm).performClick();
        ShadowActivity edited = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, edited.getResultCode());
        shadowOf(picker).receiveResult(edit, edited.getResultCode(), edited.getResultIntent());

        List<LocalMedia> chosen = (List<LocalMedia>) shadowOf(picker).getResultIntent().getSerializableExtra("select_image_paths");
        assertEquals(1, chosen.size());
        assertEquals(video.getAbsolutePath(), chosen.get(0).getPath());
        assertEquals(1, chosen.get(0).getMimeType());
    }
}
