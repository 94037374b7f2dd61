/*
 * Callbacks a view implements so the one shared player can hand it the video surface, cover,
 * loading, state and progress updates.
 */
package cn.prilafen.android.weex.component.player;

import android.view.View;

public interface PlayerCallback {
    void addVideoView(View videoView);

    void setLoading(boolean isLoading);

    void showCover();

    void hideCover();

    void dispatchState(String event);

    void onProgress(int position, int duration, int playable);

    void onBufferChanged(int position, int playable);
}
