/*
 * A RelativeLayout that shows a Glide-loaded cover over a container for the shared video surface,
 * with an optional progress bar. Tapping the cover, or calling play, asks PlayerManager to attach
 * the player here and start videoUrl with the current ControllerParams. resume, pause and stop
 * also go through PlayerManager. As a PlayerCallback it receives surface, cover, loading, progress
 * and state updates, and passes state strings and progress on to an optional StateListener.
 * setControllerParams must come before play, since PlayerManager and the finish handling both read
 * it.
 */
package cn.prilafen.android.weex.component.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class VideoPlayerWrapView extends RelativeLayout implements View.OnClickListener, PlayerCallback {
    private ControllerParams controllerParams;
    private boolean progressEnabled = false;
    private String coverUrl;
    private String videoUrl;
    private ViewGroup container;
    private ImageView coverView;
    private ProgressBar progressBar;
    private StateListener stateListener;

    public VideoPlayerWrapView(Context context) {
        super(context);
        initView();
    }

    public VideoPlayerWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoPlayerWrapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(cn.prilafen.android.weex.R.layout.weex_view_video_play_wrap, this);
        container = (ViewGroup) findViewById(cn.prilafen.android.weex.R.id.video_container);
        coverView = (ImageView) findViewById(cn.prilafen.android.weex.R.id.cover);
        coverView.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(cn.prilafen.android.weex.R.id.video_progress_view);
        progressBar.setMax(100);
        progressBar.setVisibility(progressEnabled ? VISIBLE : GONE);
    }

    /**
     * Also cleared by clearStateListener; while it is null, state and progress notices are
     * dropped.
     */
    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public void setCoverUrl(String url) {
        coverUrl = url;
        loadCover();
    }

    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    public void setControllerParams(ControllerParams params) {
        controllerParams = params;
    }

    private void loadCover() {
        if (coverView.getVisibility() != VISIBLE) {
            coverView.setVisibility(VISIBLE);
        }
        // Clearing first keeps the previous cover from showing while Glide loads the new one.
        coverView.setImageDrawable(null);
        Glide.with(this).load(coverUrl).into(coverView);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading && progressEnabled) {
            progressBar.setVisibility(GONE);
        }
    }

    @Override
    public void dispatchState(String event) {
        // The listener hears every event first; for finish it then also hears stop.
        notifyState(event);
        switch (event) {
            case "finish":
                // without looping, a finished video goes back to its cover
                if (!controllerParams.looping) {
                    notifyState("stop");
                    showCover();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgress(int position, int duration, int playable) {
        if (progressEnabled) {
            progressBar.setVisibility(VISIBLE);
            if (duration != 0) {
                // Integer percent on the 0 to 100 bar: position 30000 of duration 120000 gives 25.
                // A zero duration leaves the bar unchanged.
                progressBar.setProgress(100 * position / duration);
            }
        }
        if (stateListener != null) {
            stateListener.onProgressChanged(position, duration);
        }
    }

    @Override
    public void hideCover() {
        if (coverView != null && coverView.getVisibility() == VISIBLE) {
            // INVISIBLE rather than GONE, so the cover keeps its space in the layout.
            coverView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void addVideoView(View videoView) {
        if (videoView != null) {
            ViewParent parent = videoView.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                // The single video view moves here from the view that held it before; if it is
                // already in this container, nothing changes.
                if (group != container) {
                    group.removeView(videoView);
                    container.addView(videoView);
                }
            } else {
                container.addView(videoView);
            }
        }
    }

    @Override
    public void onBufferChanged(int position, int playable) {

    }

    @Override
    public void showCover() {
        // Does not touch the player; PlayerManager.stop stops it separately after calling this.
        coverView.setVisibility(VISIBLE);
        if (progressEnabled) {
            progressBar.setProgress(0);
            progressBar.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == cn.prilafen.android.weex.R.id.cover) {
            play();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void play() {
        // An empty or null URL makes a tap on the cover do nothing.
        if (!TextUtils.isEmpty(videoUrl)) {
            PlayerManager.getInstance(getContext()).play(this, videoUrl, controllerParams);
        }
    }

    public void resume() {
        // The listener is told even when another view holds the player. When this view holds it,
        // PlayerManager dispatches the same state back through dispatchState, so the listener
        // hears it again.
        notifyState("resume");
        PlayerManager.getInstance(getContext()).resume(this);
    }

    public void pause() {
        notifyState("pause");
        PlayerManager.getInstance(getContext()).pause(this);
    }

    public void stop() {
        notifyState("stop");
        PlayerManager.getInstance(getContext()).stop(this);
    }

    public void clearStateListener() {
        stateListener = null;
    }

    private void notifyState(String state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    public interface StateListener {
        void onStateChanged(String event);

        void onProgressChanged(long position, long duration);
    }

    /**
     * Playback options read by PlayerManager.play when this view starts the player; looping also
     * decides in dispatchState whether finish returns to the cover.
     */
    public static class ControllerParams {
        public String scaleMode = "cover";
        public boolean looping;
        public boolean autoPlay;
        public boolean muted;
    }
}
