/*
 * Plays one local video whose path arrives in the "select_image_paths" extra, under a standard
 * MediaController, and can delete that file. Playback starts in onStart. onPause saves the
 * position and releases the player, and onResume reopens the video and seeks back to that
 * position. Back returns RESULT_CANCELED, delete removes the file and returns RESULT_OK, and a
 * play button shown on completion restarts the video.
 */
package com.prilafen.app.photoselect_library.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;

import com.prilafen.app.photoselect_library.R;
import com.prilafen.app.photoselect_library.util.FileUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class PictureVideoPlayActivity extends CommonBaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener {
    private ImageView backButton;
    private VideoView videoView;
    private MediaController mediaController;
    private ImageView playButton;
    /**
     * Replaced by the intent extra in getIntentData.
     */
    private String videoPath = "";
    private boolean showDeleteButton = false;
    /**
     * -1 means there is no position to restore.
     */
    private int savedPosition = -1;

    @Override
    protected int getContentLayout() {
        return R.layout.picture_activity_video_play;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        videoPath = getIntent().getStringExtra("select_image_paths");
        showDeleteButton = getIntent().getBooleanExtra("KEY_SHOW_DELETE_ACTION", false);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        backButton = (ImageView) findViewById(R.id.picture_left_back);
        videoView = (VideoView) findViewById(R.id.video_view);
        // The black background covers the view until the first frame renders; onPrepared's info
        // listener then clears it.
        videoView.setBackgroundColor(Color.BLACK);
        playButton = (ImageView) findViewById(R.id.iv_play);
        mediaController = new MediaController(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setMediaController(mediaController);
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        ImageView deleteButton = (ImageView) findViewById(R.id.picture_delete_iv);
        deleteButton.setOnClickListener(this);
        // The delete button shows only when the caller sets KEY_SHOW_DELETE_ACTION.
        deleteButton.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        // The path is set and playback starts each time the activity becomes visible.
        videoView.setVideoPath(videoPath);
        videoView.start();
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.prilafen.app.photoselect_library.activity.PictureVideoPlayActivity");
    }

    @Override
    public void onPause() {
        // The position is read before stopPlayback releases the player, because it is needed on
        // resume.
        savedPosition = videoView.getCurrentPosition();
        videoView.stopPlayback();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References are dropped after super.onDestroy.
        mediaController = null;
        videoView = null;
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        // onPause released the player, so it is opened and started again before seeking back.
        // It is reset to -1 so a saved position is restored only once.
        if (savedPosition >= 0) {
            videoView.setVideoPath(videoPath);
            videoView.start();
            videoView.seekTo(savedPosition);
            savedPosition = -1;
        }
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.prilafen.app.photoselect_library.activity.PictureVideoPlayActivity");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Tapping the play button starts the video again and hides the button.
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.picture_left_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.iv_play) {
            videoView.start();
            playButton.setVisibility(View.INVISIBLE);
        } else if (id == R.id.picture_delete_iv) {
            // Playback stops before the file is deleted, and RESULT_OK tells the caller the file
            // is gone.
            videoView.stopPlayback();
            FileUtil.deleteFile(videoPath);
            setResult(RESULT_OK);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // 音频服务从 Application Context 获取
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                // Only AUDIO_SERVICE lookups are redirected to the application context; every
                // other service name goes through the wrapped context.
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // 视频准备好了就显示出来
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Once rendering starts, the black background is made transparent so the video
                // shows; other info codes return false.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * These lifecycle overrides only add instrumentation tracing around the super calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
