package cn.prilafen.android.media.tencent.record;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.media.tencent.R;
import cn.prilafen.android.media.tencent.record.view.BFComposeRecordBtn;

/**
 * Video / photo recorder opened by the image picker. The extras give the duration limits (ms),
 * the mode (1 photo, 2 video) and whether the user may switch modes. The result carries
 * key_output_video_mode, key_video_output_path and key_cover_output_path.
 * <p>
 * The camera engine (Tencent UGC record) is not part of this build, so the record button only
 * shows its state and the screen ends without a result.
 */
public class BFVideoRecordActivity extends Activity {

    private BFComposeRecordBtn recordBtn;
    private TextView tipView;
    private boolean recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_video_record);
        recordBtn = (BFComposeRecordBtn) findViewById(R.id.btn_compose_record);
        tipView = (TextView) findViewById(R.id.tv_record_tip);
        int maxDuration = getIntent().getIntExtra("record_config_max_duration", 0);
        tipView.setText(getString(R.string.media_record_max_duration, maxDuration / 1000));
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRecord();
            }
        });
        findViewById(R.id.btn_record_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void toggleRecord() {
        recording = !recording;
        if (recording) {
            recordBtn.expand();
            tipView.setText(R.string.media_record_unavailable);
        } else {
            recordBtn.reset();
        }
    }
}
