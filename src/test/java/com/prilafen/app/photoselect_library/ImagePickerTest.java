package com.prilafen.app.photoselect_library;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.LocalMedia;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import cn.prilafen.android.media.tencent.editor.BFVideoEditerActivity;
import com.prilafen.app.photoselect_library.activity.ImagePickerActivity;
import com.prilafen.app.photoselect_library.activity.PictureVideoPlayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImagePickerTest {

    /** Rows the media store holds: the images the test placed on disk. */
    public static MatrixCursor rows;

    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private File bigPhoto;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what the application sets at start; the grid sizes its tiles from it
        BaseConfig.init(app, "xhy", "示例应用", "cn.prilafen.host.fileProvider");
        BaseConfig.setScreenWidth(app.getResources().getDisplayMetrics().widthPixels);
        // no native libraries here: Fresco's loader is put in test mode before Fresco starts
        SoLoader.setInTestMode();
        Fresco.initialize(app);
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        File dir = new File(app.getFilesDir(), "DCIM/Camera");
        dir.mkdirs();
        bigPhoto = placeImage(dir, "big.jpg");
        File secondPhoto = placeImage(dir, "second.jpg");
        File smallPhoto = placeImage(dir, "small.jpg");
        rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT});
        rows.addRow(new Object[]{bigPhoto.getAbsolutePath(), "image/jpeg", 1080, 1920});
        rows.addRow(new Object[]{secondPhoto.getAbsolutePath(), "image/jpeg", 1920, 1080});
        // shorter side under 480 px: left out of every album
        rows.addRow(new Object[]{smallPhoto.getAbsolutePath(), "image/jpeg", 320, 240});
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    private static File placeImage(File dir, String name) throws Exception {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        return file;
    }

    /** Opens the picker, waits for its grid, chooses the first tile and sends the choice. */
    private static ImagePickerActivity chooseFirst(Intent intent, int expectedTiles) throws Exception {
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_picture_list);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertEquals(expectedTiles, grid.getAdapter().getItemCount());

        // the tile's select box (a circle, no word)
        tap(grid.getChildAt(0).findViewById(R.id.fl_item_select));
        tap(activity, "发送");
        return activity;
    }

    @Test
    public void placedImagesAreListedAndTheChoiceIsReturned() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class);
        intent.putExtra("camera_preview", false);
        ImagePickerActivity activity = chooseFirst(intent, 2);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        List<LocalMedia> chosen = (List<LocalMedia>) shadow.getResultIntent().getSerializableExtra("select_image_paths");
        assertEquals(1, chosen.size());
        assertEquals(bigPhoto.getAbsolutePath(), chosen.get(0).getPath());
    }

    /**
     * A video chosen in the picker goes to the editor; the editor keeps it, and the picker returns
     * it as its single result. (Playing, recording and uploading need the LiteAV engine, whose
     * stand-ins play, record and upload nothing.)
     */
    @Test
    public void chosenVideoPassesTheEditorAndIsReturned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getFilesDir(), "DCIM/Camera/clip.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[]{0, 0, 0, 24});
        out.close();
        rows = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Video.Media.DURATION});
        rows.addRow(new Object[]{video.getAbsolutePath(), "video/mp4", 5000L});

        Intent pick = new Intent(app, ImagePickerActivity.class).putExtra("camera_preview", false).putExtra("KEY_SELECT_MODE", 3);
        ImagePickerActivity picker = chooseFirst(pick, 1);

        Intent edit = shadowOf(picker).getNextStartedActivityForResult().intent;
        BFVideoEditerActivity editor = Robolectric.buildActivity(BFVideoEditerActivity.class, edit).setup().get();
        waitFor(() -> editor.findViewById(cn.prilafen.android.media.tencent.R.id.btn_editor_confirm).getHeight() > 0);
        tap(editor, "完成");
        ShadowActivity edited = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, edited.getResultCode());
        shadowOf(picker).receiveResult(edit, edited.getResultCode(), edited.getResultIntent());

        List<LocalMedia> chosen = (List<LocalMedia>) shadowOf(picker).getResultIntent().getSerializableExtra("select_image_paths");
        assertEquals(1, chosen.size());
        assertEquals(video.getAbsolutePath(), chosen.get(0).getPath());
        assertEquals(1, chosen.get(0).getMimeType());
    }

    /** A dialog over the player pauses it; back on the player, the video plays on. */
    @Test
    public void videoPlaysAgainAfterAPauseWithoutStop() {
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PictureVideoPlayActivity.class)
                .putExtra("select_image_paths", new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4").getAbsolutePath());
        PictureVideoPlayActivity player = Robolectric.buildActivity(PictureVideoPlayActivity.class, play).setup().pause().resume().get();
        assertTrue(((android.widget.VideoView) player.findViewById(R.id.video_view)).isPlaying());
    }
}
