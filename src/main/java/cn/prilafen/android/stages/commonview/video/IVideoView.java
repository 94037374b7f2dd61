package cn.prilafen.android.stages.commonview.video;

/**
 * 商品视频播放器。状态：-1 出错，0 空闲，1 准备中，2 已准备，3 播放中，4 暂停，5 缓冲中，
 * 6 缓冲时暂停，7 播放完成；模式：1001 全屏，1002 小窗
 */
public interface IVideoView {

    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PREPARED = 2;
    int STATE_PLAYING = 3;
    int STATE_PAUSED = 4;
    int STATE_BUFFERING = 5;
    int STATE_BUFFERING_PAUSED = 6;
    int STATE_COMPLETED = 7;
    int MODE_FULL_SCREEN = 1001;
    int MODE_NORMAL = 1002;

    interface OnPlayStateChangedListener {
        void onPlayStateChange(int state);

        void onPlayModeChange(int mode);
    }

    void setVideoURI(String url);

    void start();

    /**
     * @return 正在播放并且暂停了
     */
    boolean pause();

    void restart();

    void stop();

    void release();

    void destroy();

    void seekTo(long position);

    void setVolume(int volume);

    void enterScreenMode(int mode);

    int getCurrentMode();

    int getCurrentState();

    long getCurrentPosition();

    long getDuration();

    float getBufferPercentage();

    void setOnPlayStateChangedListener(OnPlayStateChangedListener listener);
}
