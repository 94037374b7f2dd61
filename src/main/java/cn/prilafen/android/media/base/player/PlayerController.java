package cn.prilafen.android.media.base.player;

import android.view.ViewGroup;

/**
 * A video player as the players of the app (weex PlayerCore) drive it.
 */
public interface PlayerController {

    /**
     * Puts the video view into the container.
     */
    void setPlayerView(ViewGroup container);

    void setPlayerListener(PlayerEventListener listener);

    void setConfig(PlayConfig config);

    boolean enableHardwareDecode(boolean enable);

    void setAutoPlay(boolean autoPlay);

    void setLoop(boolean loop);

    void setMute(boolean mute);

    void setRate(float rate);

    void setRenderRotation(int rotation);

    void setRenderMode(int mode);

    /**
     * 0 fills the view, any other value fits the video into it.
     */
    void setRenderModeFlag(int fillMode);

    int startPlay(String url);

    int stopPlay(boolean clearLastFrame);

    void pause();

    void resume();
}
