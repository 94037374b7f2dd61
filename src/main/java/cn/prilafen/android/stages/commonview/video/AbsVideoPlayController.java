package cn.prilafen.android.stages.commonview.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * 视频播放器上的控制层：跟随播放器的状态与模式，播放时每秒刷新进度
 */
public abstract class AbsVideoPlayController extends FrameLayout {

    protected IVideoView mVideoPlayView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, 1000);
        }
    };

    public AbsVideoPlayController(Context context) {
        super(context);
    }

    public void setVideoPlayView(IVideoView videoPlayView) {
        this.mVideoPlayView = videoPlayView;
    }

    protected void startUpdateTimer() {
        cancelUpdateTimer();
        handler.post(updater);
    }

    protected void cancelUpdateTimer() {
        handler.removeCallbacks(updater);
    }

    public abstract void onPlayStateChanged(int playState);

    public abstract void onPlayModeChanged(int playMode);

    protected abstract void updateProgress();
}
