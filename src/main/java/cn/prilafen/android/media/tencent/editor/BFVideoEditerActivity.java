package cn.prilafen.android.media.tencent.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.media.tencent.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Video editor opened by the image picker with editor_vieo_path and the duration limits (ms). The
 * video editing engine is not part of this build: the video is kept as it is and its first frame
 * becomes the cover. The result carries key_video_output_path and key_cover_output_path.
 */
public class BFVideoEditerActivity extends Activity {

    private String videoPath;
    private Bitmap cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_video_editor);
        videoPath = getIntent().getStringExtra("editor_vieo_path");
        long maxDuration = getIntent().getIntExtra("editor_video_max_duration", 0);
        cover = readFirstFrame(videoPath);
        if (cover != null) {
            ((ImageView) findViewById(R.id.iv_editor_cover)).setImageBitmap(cover);
        }
        ((TextView) findViewById(R.id.tv_editor_info)).setText(getString(R.string.media_editor_max_duration, maxDuration / 1000));
        findViewById(R.id.btn_editor_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        findViewById(R.id.btn_editor_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private static Bitmap readFirstFrame(String path) {
        if (path == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void confirm() {
        if (videoPath == null || !new File(videoPath).exists()) {
            Toast.makeText(this, R.string.media_editor_no_video, Toast.LENGTH_SHORT).show();
            return;
        }
        String coverPath = "";
        if (cover != null) {
            File coverFile = new File(getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(coverFile)) {
                cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
                coverPath = coverFile.getAbsolutePath();
            } catch (IOException ignored) {
            }
        }
        Intent data = new Intent();
        data.putExtra("key_video_output_path", videoPath);
        data.putExtra("key_cover_output_path", coverPath);
        setResult(RESULT_OK, data);
        finish();
    }
}
