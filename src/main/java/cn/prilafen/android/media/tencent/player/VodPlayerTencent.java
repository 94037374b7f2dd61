/*
 * Adapts the Tencent TXVodPlayer to the app's PlayerController interface by forwarding playback,
 * configuration and render calls to one SDK player created in the constructor. The same instance
 * is that player's VOD listener, so onPlayEvent receives its event codes, logs them and turns
 * selected ones into PlayerEventListener callbacks once setPlayerListener has supplied a listener.
 * setConfig copies the app's PlayConfig into a new TXVodPlayConfig, and setPlayerView finds or
 * creates a TXCloudVideoView inside a container and binds it to the player.
 */
package cn.prilafen.android.media.tencent.player;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.media.base.log.MediaLog;
import cn.prilafen.android.media.base.player.PlayerController;
import cn.prilafen.android.media.base.player.PlayConfig;
import cn.prilafen.android.media.base.player.PlayerEventListener;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 腾讯播放器实现
 */

public class VodPlayerTencent
        implements PlayerController, ITXVodPlayListener {

    /**
     * Used only to get the application context when setPlayerView has to create a video view.
     */
    private Context context;
    /**
     * The single SDK player, created in the constructor; every control method delegates to it, so
     * its state is this object's playback state.
     */
    private TXVodPlayer player;
    private PlayConfig playConfig;
    private TXCloudVideoView videoView;
    /**
     * Null until setPlayerListener runs, which is why onPlayEvent checks it before each callback.
     */
    private PlayerEventListener eventListener;

    /**
     * Registers itself as the VOD listener so this player's events reach onPlayEvent; the context
     * is kept for building a video view in setPlayerView.
     */
    public VodPlayerTencent(Context ctx) {
        player = new TXVodPlayer(ctx);
        player.setVodListener(this);
        this.context = ctx;
    }

    @Override
    public boolean enableHardwareDecode(boolean mode) {
        // Returns the SDK's boolean result unchanged; nothing here falls back to software decoding
        // when it is false.
        return player.enableHardwareDecode(mode);
    }

    @Override
    public void setLoop(boolean loop) {
        player.setLoop(loop);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void resume() {
        player.resume();
    }

    /**
     * 设置播放开始模式
     *
     * @param autoPlay 是否自动播放
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    /**
     * 开始播放
     *
     * @param url 播放地址
     * @return 播放器 startPlay 的返回值
     */
    @Override
    public int startPlay(String url) {
        // The SDK return code is passed back untouched, so callers must read success or failure
        // from it themselves.
        int ret = player.startPlay(url);
        return ret;
    }

    /**
     * 停止播放
     *
     * @param clearLastImg 是否清除最后一帧画面
     */
    @Override
    public int stopPlay(boolean clearLastImg) {
        return player.stopPlay(clearLastImg);
    }

    @Override
    public void setConfig(PlayConfig config) {
        // The field keeps the caller's PlayConfig, while the local of the same name is the SDK
        // config built from it; below this line playConfig means the local.
        this.playConfig = config;
        TXVodPlayConfig playConfig = new TXVodPlayConfig();
        // 缓存目录设置
        playConfig.setCacheFolderPath(config.getCacheFolderPath());
        // 自定义HTTP请求的header字段
        if (config.getHeaders() != null) {
            // Headers are copied only when present, so a null map leaves the new config's headers
            // unset.
            playConfig.setHeaders(config.getHeaders());
        }
        // 重试次数
        playConfig.setConnectRetryCount(config.getConnectRetryCount());
        // 重试间隔
        playConfig.setConnectRetryInterval(config.getConnectRetryInterval());
        // 最大缓存大小
        playConfig.setMaxBufferSize(config.getMaxBufferSize());
        // 最大缓存项数
        playConfig.setMaxCacheItems(config.getMaxCacheItems());
        // socket超时设置
        playConfig.setTimeout(config.getTimeout());
        // The player type is passed straight through, with no mapping between the app's values and
        // the SDK's.
        playConfig.setPlayerType(config.getPlayerType());
        //播放进度回调，200为回调间隔
        playConfig.setProgressInterval(200);

        // Values are copied at this point, so later changes to the PlayConfig object reach the
        // player only if setConfig is called again.
        player.setConfig(playConfig);
    }

    /**
     * 是否静音
     *
     * @param mute 是否静音
     */
    @Override
    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    /**
     * 设置播放速率
     *
     * @param speedLevel 播放速率
     */
    @Override
    public void setRate(float speedLevel) {
        player.setRate(speedLevel);
    }

    /**
     * 设置画面渲染模式，0 为铺满，其它值为适应
     *
     * @param fillMode 填充模式
     */
    @Override
    public void setRenderModeFlag(int fillMode) {
        // Any nonzero value, for example 5, collapses to 1, whereas setRenderMode below passes its
        // mode through unchanged.
        if (fillMode == 0) {
            player.setRenderMode(0);
        } else {
            player.setRenderMode(1);
        }
    }

    @Override
    public void setRenderRotation(int rotation) {
        player.setRenderRotation(rotation);
    }

    /**
     * 设置画面渲染模式
     *
     * @param mode  渲染模式
     */
    @Override
    public void setRenderMode(int mode) {
        player.setRenderMode(mode);
    }

    /**
     * 连接到容器
     *
     * @param container 宿主容器
     */
    @Override
    public void setPlayerView(ViewGroup container) {
        TXCloudVideoView videoView = null;
        // 查找已经添加的videoView
        for (int index = 0; index < container.getChildCount(); index++) {
            View child = container.getChildAt(index);
            if (child instanceof TXCloudVideoView) {
                videoView = (TXCloudVideoView) child;
                break;
            }
        }
        // 如果未添加则生成一个指定给播放器
        if (videoView == null) {
            // The new view is built with the application context rather than the context given to
            // the constructor.
            videoView = new TXCloudVideoView(context.getApplicationContext());
            // Index 0 puts the view first among the container's children, so any existing children
            // draw over it, and it fills the container in both directions.
            container.addView(videoView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }
        this.videoView = videoView;
        player.setPlayerView(videoView);
    }

    @Override
    public void setPlayerListener(PlayerEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        // 进度事件过于频繁，不打印
        if (event != 2005) {
            // Event 2005 is left out of the log because it is the progress event and arrives every
            // progress interval, 200 ms as set in setConfig. The bundle must be non-null here.
            MediaLog.info("VodPlayerTencent",
                    "receive event: " + event + ", " + bundle.getString("EVT_MSG"));
        }
        // Every listener call is guarded, so events arriving before setPlayerListener are dropped
        // rather than queued. Events not listed get only the log line above.
        switch (event) {
            // A successful connection is only logged; the listener is not told.
            case 2001:
                MediaLog.info("VodPlayerTencent", "video connect success.");
                break;
            case 2004:
                if (eventListener != null) {
                    eventListener.onPlay();
                }
                break;
            case 2006:
                if (eventListener != null) {
                    eventListener.onComplete();
                }
                break;
            case 2007:
                if (eventListener != null) {
                    eventListener.onLoadingStart();
                }
                break;
            case 2003:
                if (eventListener != null) {
                    eventListener.onRenderStart();
                }
                break;
            case 2013:
                if (eventListener != null) {
                    eventListener.onPrepared();
                }
                break;
            case 2014:
                if (eventListener != null) {
                    eventListener.onLoadingEnd();
                }
                break;
            case 2010:
                String coverUrl = bundle.getString("EVT_PLAY_COVER_URL");
                String videoUrl = bundle.getString("EVT_PLAY_URL");
                break;
            // Progress, duration and playable duration come from the bundle as millisecond ints,
            // so a callback might carry 30000, 120000 and 45000.
            case 2005:
                int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                int duration = bundle.getInt("EVT_PLAY_DURATION_MS");
                int packet = bundle.getInt("EVT_PLAYABLE_DURATION_MS");
                if (eventListener != null) {
                    eventListener.onProgress(progress, duration, packet);
                }
                break;
            // These three error codes are only logged; the listener gets no error callback for
            // them.
            case -2301:
                MediaLog.error("VodPlayerTencent", "video network disconnected.");
                break;
            case -2303:
                MediaLog.error("VodPlayerTencent", "video file not found.");
                break;
            case -2305:
                MediaLog.error("VodPlayerTencent", "error hls key.");
                break;
            case 2103:
                MediaLog.warn("VodPlayerTencent", "warning video reconnect.");
                break;
            case 2009:
                // Both values are forwarded as download size and cost exactly as read; a missing
                // key gives 0 from Bundle.getInt.
                int downloadSize = bundle.getInt("EVT_PARAM1");
                int downloadCost = bundle.getInt("EVT_PARAM2");
                if (eventListener != null) {
                    eventListener.onBufferChanged(downloadSize, downloadCost);
                }
                break;
        }
    }

    /**
     * Network status reports from the SDK are received and ignored.
     */
    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
    }

}
