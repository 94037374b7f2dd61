/*
 * Wraps one VodPlayerTencent that renders into a full-size FrameLayout, which getView hands out so
 * the surface can move between views. The constructor configures the player and routes its events
 * to the given listener. Two flags shape the control calls: sendState clears stopped and stop sets
 * it, while pause sets playRequested and resume clears it. As a result, resume restarts the player
 * only if pause ran since the last resume and no stop ran since the last sendState.
 */
package cn.prilafen.android.weex.component.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.prilafen.android.media.base.player.PlayConfig;
import cn.prilafen.android.media.base.player.PlayerController;
import cn.prilafen.android.media.base.player.PlayerEventListener;
import cn.prilafen.android.media.tencent.player.VodPlayerTencent;
import cn.prilafen.android.weex.config.PlayerCacheConfig;

public class PlayerCore {
    protected Context context;
    private boolean useCache = false;
    // set by pause(), so resume() only restarts a paused player
    private boolean playRequested;
    /**
     * True after stop until the next sendState; while true, pause and resume leave the player
     * alone.
     */
    private boolean stopped;
    private PlayerController player;
    protected ViewGroup container;

    public PlayerCore(Context context, PlayerEventListener controllerListener) {
        this.context = context;
        container = new FrameLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        setupPlayer(controllerListener);
    }

    public View getView() {
        return container;
    }

    /**
     * Called once from the constructor; every control method still null-checks player before using
     * it.
     */
    private void setupPlayer(PlayerEventListener controllerListener) {
        player = new VodPlayerTencent(context);
        player.setPlayerView(container);
        player.setPlayerListener(controllerListener);
        player.setRate(1.0f);
        player.setAutoPlay(false);
        player.setRenderRotation(0);
        player.setRenderMode(0);
        player.setLoop(false);
        player.enableHardwareDecode(true);

        PlayConfig config = new PlayConfig();
        if (useCache) {
            config.setCacheFolderPath(PlayerCacheConfig.getCacheDir());
            config.setMaxCacheItems(10);
        } else {
            config.setCacheFolderPath(null);
        }

        config.setProgressInterval(100);
        config.setConnectRetryCount(0);
        player.setConfig(config);
    }

    /**
     * Clears stopped before starting, so later pause and resume calls reach the player again.
     */
    public void sendState(String url) {
        stopped = false;
        if (player != null) {
            player.startPlay(url);
        }
    }

    public void stop() {
        stopped = true;
        if (player != null) {
            player.stopPlay(false);
        }
    }

    public void resume() {
        if (player != null) {
            if (playRequested && !stopped) {
                player.resume();
            }
        }
        // Cleared even when nothing resumed: pause, resume, resume resumes once, and pause after
        // stop followed by resume resumes nothing.
        playRequested = false;
    }

    public void pause() {
        playRequested = true;
        if (!stopped) {
            if (player != null) {
                player.pause();
            }
        }
    }

    public void setMuted(boolean muted) {
        if (player != null) {
            player.setMute(muted);
        }
    }

    public void setLooping(boolean loop) {
        if (player != null) {
            player.setLoop(loop);
        }
    }

    public void setRenderMode(int renderMode) {
        if (player != null) {
            player.setRenderMode(renderMode);
        }
    }
}
