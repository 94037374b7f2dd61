/*
 * Process-wide singleton that lends one PlayerCore to whichever PlayerCallback view last called
 * play. attachView creates the core lazily and moves its view into the new caller, after telling
 * the previous owner to stop and show its cover. resume, pause and stop act only when the caller
 * is the current owner. The PlayerEventListener methods forward player events to that owner alone,
 * as state strings, cover and loading changes. attachView does not stop the core itself; play
 * starts the new URL right after it.
 */
package cn.prilafen.android.weex.component.player;

import android.content.Context;

import cn.prilafen.android.media.base.player.PlayerEventListener;

public class PlayerManager implements PlayerEventListener {
    private Context context;
    private PlayerCore playerCore;
    private PlayerCallback viewCallback;

    /**
     * Created once, from the first caller's application context, so later context arguments are
     * ignored.
     */
    private static PlayerManager instance;

    public static PlayerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager(context);
                }
            }
        }
        return instance;
    }

    private PlayerManager(Context context) {
        // Keeping the application context stops the long-lived singleton from holding on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    // The player is shared: the view that held it before is stopped and shows its cover again.
    private void attachView(PlayerCallback viewCallback) {
        if (playerCore == null) {
            playerCore = new PlayerCore(context, this);
        }
        // This also runs when the same view calls play again: that view gets stop and its cover,
        // then addVideoView finds the surface already in its container.
        if (this.viewCallback != null) {
            this.viewCallback.dispatchState("stop");
            this.viewCallback.showCover();
        }
        this.viewCallback = viewCallback;
        this.viewCallback.addVideoView(playerCore.getView());
    }

    /**
     * params must not be null; muted, looping and scaleMode are applied before the URL starts, so
     * the new clip begins with them.
     */
    public void play(PlayerCallback callback, String url, VideoPlayerWrapView.ControllerParams params) {
        attachView(callback);
        setMuted(params.muted);
        setLooping(params.looping);
        setScaleMode(params.scaleMode);
        dispatchState(url);
    }

    public void resume(PlayerCallback callback) {
        if (callback != null) {
            // Reference check: a view that has lost the player to another view cannot resume,
            // pause or stop it.
            if (viewCallback == callback) {
                callback.dispatchState("resume");
                resumePlayer();
            }
        }
    }

    public void pause(PlayerCallback callback) {
        if (callback != null) {
            if (viewCallback == callback) {
                callback.dispatchState("pause");
                pausePlayer();
            }
        }
    }

    public void stop(PlayerCallback callback) {
        if (callback != null) {
            if (viewCallback == callback) {
                callback.dispatchState("stop");
                callback.showCover();
                stopPlayer();
            }
        }
    }

    private void dispatchState(String url) {
        if (playerCore != null) {
            playerCore.sendState(url);
        }
    }

    private void resumePlayer() {
        if (playerCore != null) {
            playerCore.resume();
        }
    }

    private void pausePlayer() {
        if (playerCore != null) {
            playerCore.pause();
        }
    }

    private void stopPlayer() {
        if (playerCore != null) {
            playerCore.stop();
        }
    }

    private void setMuted(boolean muted) {
        if (playerCore != null) {
            playerCore.setMuted(muted);
        }
    }

    private void setLooping(boolean looping) {
        if (playerCore != null) {
            playerCore.setLooping(looping);
        }
    }

    // "contain" selects render mode 1, anything else mode 0
    private void setScaleMode(String scaleMode) {
        if (playerCore != null) {
            int renderMode = "contain".equals(scaleMode) ? 1 : 0;
            playerCore.setRenderMode(renderMode);
        }
    }

    /**
     * Every listener method below drops the event when no view has played yet.
     */
    @Override
    public void onPrepared() {
        if (viewCallback != null) {
            viewCallback.dispatchState("prepared");
        }
    }

    @Override
    public void onRenderStart() {
        if (viewCallback != null) {
            viewCallback.hideCover();
        }
    }

    @Override
    public void onPlay() {
        if (viewCallback != null) {
            viewCallback.dispatchState("play");
        }
    }

    @Override
    public void onComplete() {
        if (viewCallback != null) {
            viewCallback.dispatchState("finish");
        }
    }

    @Override
    public void onLoadingStart() {
        if (viewCallback != null) {
            viewCallback.setLoading(true);
        }
    }

    @Override
    public void onLoadingEnd() {
        if (viewCallback != null) {
            viewCallback.setLoading(false);
        }
    }

    @Override
    public void onProgress(int position, int duration, int playable) {
        if (viewCallback != null) {
            viewCallback.onProgress(position, duration, playable);
        }
    }

    @Override
    public void onBufferChanged(int leftProgress, int rightProgress) {
        if (viewCallback != null) {
            viewCallback.onBufferChanged(leftProgress, rightProgress);
        }
    }
}
