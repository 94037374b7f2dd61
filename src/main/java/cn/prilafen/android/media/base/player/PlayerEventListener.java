package cn.prilafen.android.media.base.player;

/**
 * Playback events, called on the main thread. Times are in milliseconds.
 */
public interface PlayerEventListener {

    void onPrepared();

    /**
     * The first frame is on screen.
     */
    void onRenderStart();

    void onPlay();

    void onComplete();

    void onLoadingStart();

    void onLoadingEnd();

    void onProgress(int position, int duration, int playable);

    void onBufferChanged(int leftProgress, int rightProgress);
}
