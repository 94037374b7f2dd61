package cn.prilafen.android.stages.commonview.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.prilafen.android.stages.event.NetworkEvent;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 商品视频：腾讯点播播放器加默认控制层。播放器的事件（开始、缓冲、结束、出错）换成 IVideoView 的状态
 */
public class VideoPlayView extends FrameLayout implements IVideoView {

    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    private static final int PLAY_EVT_PLAY_LOADING = 2007;
    private static final int PLAY_EVT_PLAY_END = 2006;
    private static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;

    private final TXCloudVideoView videoView;
    private final DefaultVideoPlayController controller;
    private TXVodPlayer player;
    private String url;
    private int state = STATE_IDLE;
    private int mode = MODE_NORMAL;
    private long position;
    private long duration;
    private float bufferPercentage;
    private OnPlayStateChangedListener listener;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new DefaultVideoPlayController(context);
        controller.setVideoPlayView(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setVideoURI(String url) {
        this.url = url;
    }

    @Override
    public void start() {
        if (url == null) {
            return;
        }
        if (player == null) {
            player = new TXVodPlayer(getContext());
            player.setPlayerView(videoView);
            player.setVodListener(new ITXVodPlayListener() {
                @Override
                public void onPlayEvent(TXVodPlayer p, int event, Bundle param) {
                    onPlayerEvent(event, param);
                }

                @Override
                public void onNetStatus(TXVodPlayer p, Bundle status) {
                }
            });
        }
        setState(STATE_PREPARING);
        if (player.startPlay(url) != 0) {
            setState(STATE_ERROR);
        }
    }

    private void onPlayerEvent(int event, Bundle param) {
        switch (event) {
            case PLAY_EVT_VOD_PLAY_PREPARED:
                setState(STATE_PREPARED);
                break;
            case PLAY_EVT_PLAY_BEGIN:
                setState(STATE_PLAYING);
                break;
            case PLAY_EVT_PLAY_LOADING:
                setState(STATE_BUFFERING);
                break;
            case PLAY_EVT_PLAY_PROGRESS:
                if (param != null) {
                    position = param.getInt("EVT_PLAY_PROGRESS_MS");
                    duration = param.getInt("EVT_PLAY_DURATION_MS");
                    long playable = param.getInt("EVT_PLAYABLE_DURATION_MS");
                    bufferPercentage = duration > 0 ? (float) playable / duration : 0;
                }
                break;
            case PLAY_EVT_PLAY_END:
                setState(STATE_COMPLETED);
                break;
            default:
                if (event < 0) {
                    setState(STATE_ERROR);
                }
                break;
        }
    }

    private void setState(int state) {
        this.state = state;
        controller.onPlayStateChanged(state);
        if (listener != null) {
            listener.onPlayStateChange(state);
        }
    }

    @Override
    public boolean pause() {
        if (player != null && (state == STATE_PLAYING || state == STATE_BUFFERING)) {
            player.pause();
            setState(state == STATE_PLAYING ? STATE_PAUSED : STATE_BUFFERING_PAUSED);
            return true;
        }
        return false;
    }

    @Override
    public void restart() {
        if (player != null && (state == STATE_PAUSED || state == STATE_BUFFERING_PAUSED)) {
            player.resume();
            setState(STATE_PLAYING);
        } else if (state == STATE_COMPLETED || state == STATE_ERROR || state == STATE_IDLE) {
            start();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stopPlay(true);
        }
        setState(STATE_COMPLETED);
    }

    @Override
    public void release() {
        if (player != null) {
            player.stopPlay(true);
            player = null;
        }
        position = 0;
        state = STATE_IDLE;
    }

    @Override
    public void destroy() {
        release();
    }

    @Override
    public void seekTo(long position) {
        this.position = position;
    }

    @Override
    public void setVolume(int volume) {
        if (player != null) {
            player.setMute(volume <= 0);
        }
    }

    @Override
    public void enterScreenMode(int mode) {
        if (this.mode == mode) {
            return;
        }
        this.mode = mode;
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.setRequestedOrientation(mode == MODE_FULL_SCREEN
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 全屏时把视频从首图区移到页面内容之上铺满屏幕，退出时放回原处
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (mode == MODE_FULL_SCREEN) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                normalParent = (ViewGroup) getParent();
                normalIndex = normalParent.indexOfChild(this);
                normalParams = getLayoutParams();
                normalParent.removeView(this);
                content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else if (normalParent != null) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                content.removeView(this);
                normalParent.addView(this, normalIndex, normalParams);
                normalParent = null;
            }
        }
        controller.onPlayModeChanged(mode);
        if (listener != null) {
            listener.onPlayModeChange(mode);
        }
    }

    /**
     * 断网时暂停
     */
    public void onNetworkChange(NetworkEvent event) {
        if (event != null && !event.isConnected()) {
            pause();
        }
    }

    @Override
    public int getCurrentMode() {
        return mode;
    }

    @Override
    public int getCurrentState() {
        return state;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public float getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public void setOnPlayStateChangedListener(OnPlayStateChangedListener listener) {
        this.listener = listener;
    }
}
