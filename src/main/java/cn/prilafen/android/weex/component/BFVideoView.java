/*
 * Wraps a VideoPlayerWrapView as a Weex component. Attributes are applied when the host view is
 * built, through the same setters setProperty uses later; each setter updates one shared
 * ControllerParams and pushes it to the player when a value actually changes. JavaScript can call
 * play, stop, pause and resume. Player state and progress callbacks become "statusChanged" and
 * "progressChanged" events when those are registered. Autoplay starts 200 ms after layout
 * finishes, and activity pause and resume pause and resume playback.
 */
package cn.prilafen.android.weex.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import cn.prilafen.android.weex.component.player.VideoPlayerWrapView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXLogUtils;
import com.taobao.weex.utils.WXUtils;

import java.util.HashMap;
import java.util.Map;

public class BFVideoView extends WXComponent implements VideoPlayerWrapView.StateListener {

    private VideoPlayerWrapView mPlayerView;

    /**
     * One params object is changed in place and sent whole to the player after each change.
     */
    private VideoPlayerWrapView.ControllerParams mCtlParams = new VideoPlayerWrapView.ControllerParams();

    private final static String KEY_SRC = "src";
    private final static String KEY_COVER = "cover";

    private final static String KEY_PLAYSTATUS = "status";
    private final static String KEY_PROGRESS = "current";
    private final static String KEY_DURATION = "duration";

    private final static String EVENT_PROGRESS = "progressChanged";
    private final static String EVENT_PLAYSTATUS = "statusChanged";

    private final static String PROPERTY_VIDEO = "video";
    private final static String PROPERTY_AUTOPLAY = "autoPlay";
    private final static String PROPERTY_MUTE = "mute";
    private final static String PROPERTY_REPEAT = "autoRepeat";
    private final static String PROPERTY_RESIZE = "resize";

    /**
     * The last URLs sent to the player, kept so a repeated value is not sent again.
     */
    private String mVideoProperty;
    private String mCoverProperty;

    /**
     * A single instance, so destroy can remove a pending autoplay from the view's queue.
     */
    private final Runnable mAutoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            play();
        }
    };

    public BFVideoView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public BFVideoView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        if (WXEnvironment.isApkDebugable()) {
            WXLogUtils.d("BFVideo", "initComponentHostView");
        }
        mPlayerView = new VideoPlayerWrapView(context);
        mPlayerView.setStateListener(this);
        // Must run after mPlayerView is assigned, because every setter sends to the player.
        initControlParams();
        mPlayerView.setControllerParams(mCtlParams);
        return mPlayerView;
    }

    @Override
    protected void onHostViewInitialized(View host) {
        super.onHostViewInitialized(host);
        if (WXEnvironment.isApkDebugable()) {
            WXLogUtils.d("BFVideo", "onHostViewInitialized");
        }
    }

    @Override
    protected void onFinishLayout() {
        super.onFinishLayout();
        if (mCtlParams.autoPlay) {
            // Posted each time layout finishes while autoPlay is on, giving the view 200 ms before
            // playback starts.
            getHostView().postDelayed(mAutoPlayRunnable, 200);

        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (WXEnvironment.isApkDebugable()) {
            WXLogUtils.d("BFVideo", "destroy");
        }
        if (mPlayerView != null) {
            // The pending autoplay is cancelled before stopping, so playback cannot start after
            // destroy.
            mPlayerView.removeCallbacks(mAutoPlayRunnable);
            mPlayerView.stop();
            // Detaching the listener stops state and progress events from reaching a destroyed
            // component.
            mPlayerView.clearStateListener();
        }
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        if (WXEnvironment.isApkDebugable()) {
            WXLogUtils.d("BFVideo", "setProperty:" + key + ", " + param);
        }
        switch (key) {
            case PROPERTY_VIDEO:
                // Defaults mirror initControlParams: empty video, false for the flags and "cover"
                // for resize.
                setVideo(WXUtils.getString(param, ""));
                return true;
            case PROPERTY_AUTOPLAY:
                setAutoPlay(WXUtils.getBoolean(param, false));
                return true;
            case PROPERTY_MUTE:
                setMute(WXUtils.getBoolean(param, false));
                return true;
            case PROPERTY_REPEAT:
                setRepeat(WXUtils.getBoolean(param, false));
                return true;
            case PROPERTY_RESIZE:
                setResizeMode(WXUtils.getString(param, "cover"));
                return true;
        }
        return super.setProperty(key, param);
    }

    @WXComponentProp(name = PROPERTY_VIDEO)
    public void setVideo(String video) {
        if (WXEnvironment.isApkDebugable()) {
            WXLogUtils.d("BFVideo", "setVideo" + video);
        }
        // The "video" attribute is a JSON string with "src" and "cover" keys. Each URL is sent to
        // the player only when it differs from the previous one; the cover URL ignores case. A missing key
        // keeps the earlier value.
        JSONObject videoObj = JSONObject.parseObject(video);
        if (videoObj != null) {
            String videoUrl = videoObj.getString(KEY_SRC);
            String coverUrl = videoObj.getString(KEY_COVER);
            if (videoUrl != null && !videoUrl.equals(mVideoProperty)) {
                mVideoProperty = videoUrl;
                mPlayerView.setVideoUrl(mVideoProperty);
            }
            if (coverUrl != null && !coverUrl.equalsIgnoreCase(mCoverProperty)) {
                mCoverProperty = coverUrl;
                mPlayerView.setCoverUrl(mCoverProperty);
            }
        }
    }

    @WXComponentProp(name = PROPERTY_AUTOPLAY)
    public void setAutoPlay(boolean autoPlay) {
        // Each flag setter sends params only when the value differs from what ControllerParams
        // already holds.
        if (autoPlay != mCtlParams.autoPlay) {
            mCtlParams.autoPlay = autoPlay;
            mPlayerView.setControllerParams(mCtlParams);
        }
    }

    @WXComponentProp(name = PROPERTY_MUTE)
    public void setMute(boolean mute) {
        if (mute != mCtlParams.muted) {
            mCtlParams.muted = mute;
            mPlayerView.setControllerParams(mCtlParams);
        }
    }

    @WXComponentProp(name = PROPERTY_REPEAT)
    public void setRepeat(boolean repeat) {
        if (repeat != mCtlParams.looping) {
            mCtlParams.looping = repeat;
            mPlayerView.setControllerParams(mCtlParams);
        }
    }

    @WXComponentProp(name = PROPERTY_RESIZE)
    public void setResizeMode(String resize) {
        // Only "cover" and "contain" are accepted; any other string leaves the current scale mode.
        if (("cover".equals(resize) || "contain".equals(resize)) && !resize.equals(mCtlParams.scaleMode)) {
            mCtlParams.scaleMode = resize;
            mPlayerView.setControllerParams(mCtlParams);
        }
    }

    private void initControlParams() {
        // Reads the initial attributes with the same defaults setProperty uses for later changes.
        setVideo(WXUtils.getString(getAttrs().get(PROPERTY_VIDEO), ""));
        setAutoPlay(WXUtils.getBoolean(getAttrs().get(PROPERTY_AUTOPLAY), false));
        setMute(WXUtils.getBoolean(getAttrs().get(PROPERTY_MUTE), false));
        setRepeat(WXUtils.getBoolean(getAttrs().get(PROPERTY_REPEAT), false));
        setResizeMode(WXUtils.getString(getAttrs().get(PROPERTY_RESIZE), "cover"));
    }

    @JSMethod(uiThread = true)
    public void play() {
        if (WXEnvironment.isApkDebugable()) {
            WXLogUtils.d("BFVideo", "play");
        }
        // Player exceptions are printed and swallowed, so a failing call does not propagate to the
        // caller.
        try {
            if (mPlayerView != null) {
                mPlayerView.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JSMethod(uiThread = true)
    public void stop() {
        if (WXEnvironment.isApkDebugable()) {
            WXLogUtils.d("BFVideo", "stop");
        }
        try {
            if (mPlayerView != null) {
                mPlayerView.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JSMethod(uiThread = true)
    public void pause() {
        if (WXEnvironment.isApkDebugable()) {
            WXLogUtils.d("BFVideo", "pause");
        }
        try {
            if (mPlayerView != null) {
                mPlayerView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JSMethod(uiThread = true)
    public void resume() {
        if (WXEnvironment.isApkDebugable()) {
            WXLogUtils.d("BFVideo", "resume");
        }
        try {
            if (mPlayerView != null) {
                mPlayerView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStateChanged(String state) {
        notifyPlayState(state);
    }

    @Override
    public void onProgressChanged(long current, long duration) {
        notifyProgress(current, duration);
    }

    private void notifyPlayState(String status) {
        // Built and fired only when a "statusChanged" listener is registered.
        if (getEvents().contains(EVENT_PLAYSTATUS)) {
            Map<String, Object> params = new HashMap<>();
            params.put(KEY_PLAYSTATUS, status);
            fireEvent(EVENT_PLAYSTATUS, params);
            if (WXEnvironment.isApkDebugable()) {
                WXLogUtils.d("BFVideo", "notifyPlayState:" + status);
            }
        }
    }

    private void notifyProgress(long current, long duration) {
        if (getEvents().contains(EVENT_PROGRESS)) {
            Map<String, Object> params = new HashMap<>();
            // The payload carries "duration" and "current" as given by the player.
            params.put(KEY_DURATION, duration);
            params.put(KEY_PROGRESS, current);
            fireEvent(EVENT_PROGRESS, params);
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        // Leaving the activity pauses playback; returning resumes it whatever the prior state.
        pause();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        resume();
    }
}
