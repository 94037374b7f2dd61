// Stand-in for the Tencent LiteAV VOD player (not served): a player that plays nothing and sends no events.
// Only a test's own call to setPlays makes the next players start (they send the begin event).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private static volatile boolean plays;
    private ITXVodPlayListener listener;

    public TXVodPlayer(Context context) {
    }

    /** For tests only: whether the players started next begin playing. */
    public static void setPlays(boolean value) {
        plays = value;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    /** No hardware decoder here. */
    public boolean enableHardwareDecode(boolean enable) {
        return false;
    }

    public void setLoop(boolean loop) {
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setMute(boolean mute) {
    }

    public void setRate(float rate) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    /** No decoder here: playback does not start (-1), unless a test set it to play (begin event 2004). */
    public int startPlay(String playUrl) {
        if (!plays) {
            return -1;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPlayEvent(this, 2004, new Bundle());
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        return 0;
    }

    public boolean isPlaying() {
        return false;
    }

    public void pause() {
    }

    public void resume() {
    }
}
