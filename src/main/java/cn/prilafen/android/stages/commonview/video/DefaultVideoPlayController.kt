/*
 * Overlays playback controls on the player held in mVideoPlayView: a loading spinner or play/pause
 * button, a seek bar with elapsed and total time, and volume, full-screen, back and exit buttons.
 * The player drives it through onPlayStateChanged, onPlayModeChanged and updateProgress. The
 * controller's own listeners call back into the player to pause, restart, seek, stop, set volume
 * or switch screen mode. Panel visibility is shared state: a tap toggles it, and a reusable
 * three-second CountDownTimer hides it again unless disallowDismissSelf reports a seek drag or
 * state 4, 6 or -1.
 */
package cn.prilafen.android.stages.commonview.video

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar

import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.util.TimeFormatter
import cn.prilafen.android.stages.util.DensityUtil

import kotlinx.android.synthetic.main.stages_product_detail_video_default_controller_view.view.*

class DefaultVideoPlayController : AbsVideoPlayController {

    // init runs here, so the layout is inflated before any synthetic view reference is used, and
    // the panel starts out hidden.
    constructor(context: Context) : super(context) {
        init()
    }

    // True from the start to the end of a seek-bar drag; disallowDismissSelf reads it so the panel
    // is not hidden mid-drag.
    private var inSeek = false
    private var mDismissTimer: CountDownTimer? = null
    private var mVolume = 0
    // minVolume and maxVolume are the only two levels updateVolume passes to setVolume.
    private var minVolume = 0
    private val dismissTime = 3000L
    private var isVisible = true
    // Starts true, so the first updateVolume call (state 2 or reset) mutes the player and shows
    // the disabled-volume icon.
    private var isMute = true
    private val maxVolume = 100
    // Progress runs from 0 to 10000; updateProgress and the seek listener both convert through
    // this scale.
    private val max = 10000f //seekbar最大进度

    /**
     * 横竖屏切换
     */
    private var mCurrentPlayMode = 1002

    /**
     * 播放状态改变
     *
     * @param playState
     */
    override fun onPlayStateChanged(playState: Int) {
        // Each state code gets a fixed set of UI changes; codes not listed leave the controls
        // untouched.
        when (playState) {
            -1 -> {
                cancelUpdateTimer()
                reset()
                ToastUtils.showToast(context, context.resources.getString(R.string.stages_video_error_tip))
            }
            1 -> {
                //显示loading并隐藏播放按钮
                showLoadingAndHidePlay()
            }
            2 -> {
                // Applies the stored mute choice to the player before the progress timer starts.
                updateVolume()
                startUpdateTimer()
                iv_play.visibility = View.VISIBLE
            }
            3 -> {
                //播放，并开始隐藏计时
                hideLoadingAndShowPlay(R.drawable.stages_product_video_pause)
                startDismissSelf()
            }
            4 -> {
                //暂停，并取消隐藏计时
                hideLoadingAndShowPlay(R.drawable.stages_product_video_play)
                // States 4 and 6 also block hiding in disallowDismissSelf, so cancelling here
                // keeps the panel on screen.
                cancelDismissSelf()
            }
            5 -> {
                //缓冲中，并开始隐藏计时
                showLoadingAndHidePlay()
                startDismissSelf()
            }
            6 -> {
                //显示播放按钮，并取消隐藏计时
                hideLoadingAndShowPlay(R.drawable.stages_product_video_play)
                cancelDismissSelf()
            }
            7 -> {
                //复位控制器控件并停止计时，退出全屏后释放播放器
                cancelUpdateTimer()
                reset()
                // In mode 1001 the player is first switched to 1002, so release runs only after
                // that switch.
                if (mVideoPlayView != null && mVideoPlayView!!.currentMode == 1001) {
                    mVideoPlayView?.enterScreenMode(1002)
                }
                mVideoPlayView?.release()
            }

        }
    }

    /**
     * 更新进度
     */
    override fun updateProgress() {
        tv_play_time.text = TimeFormatter.format(mVideoPlayView!!.currentPosition)
        tv_total_time.text = TimeFormatter.format(mVideoPlayView!!.duration)
        // Example: position 30000 of duration 120000 gives 10000 * 30000 / 120000 = 2500.
        sb_stages_video_play.progress = (max * mVideoPlayView!!.currentPosition / mVideoPlayView!!.duration).toInt()
        sb_stages_video_play.secondaryProgress = (max * mVideoPlayView!!.bufferPercentage).toInt()
    }

    /**
     * 初始化
     */
    private fun init() {
        // attachToRoot is true, so the layout becomes this view's child and the ids below resolve
        // against it.
        LayoutInflater.from(context).inflate(cn.prilafen.android.stages.R.layout.stages_product_detail_video_default_controller_view, this, true)
        sb_stages_video_play.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser && mVideoPlayView != null) {
                    // Inverse of updateProgress: progress 2500 with duration 120000 seeks to
                    // 120000 * 2500 / 10000 = 30000.
                    mVideoPlayView!!.seekTo((mVideoPlayView!!.duration * sb_stages_video_play.progress / max).toLong())
                }

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                inSeek = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                inSeek = false
                // Restarts the hide countdown that disallowDismissSelf blocked while inSeek was
                // true.
                startDismissSelf()
            }
        })
        sb_stages_video_play.setPadding(DensityUtil.dip2px(context, 12f), 0, DensityUtil.dip2px(context, 12f), 0)
        iv_full_screen.setOnClickListener {
            val currentMode = mVideoPlayView?.currentMode
            // Toggles between the two modes; a null player or any other mode does nothing.
            when (currentMode) {
                1001 -> mVideoPlayView?.enterScreenMode(1002)
                1002 -> mVideoPlayView?.enterScreenMode(1001)
            }
        }
        iv_play.setOnClickListener {
            val currentState = mVideoPlayView?.currentState
            when (currentState) {
                // States 5 and 3 pause; 4, -1 and 6 restart; any other state, such as 1, 2 or 7,
                // ignores the tap.
                5, 3 -> //正在播放，则暂停
                    mVideoPlayView?.pause()
                4, -1, 6 -> {
                    //其他可播放状态：按网络情况进行提示
                    //无网络
                    if (!DensityUtils.isNetworkAvailable(context)) {
                        ToastUtils.showToast(context, context.resources.getString(R.string.stages_video_no_network))
                    }
                    //网络类型不为0或1时进行提示
                    if (DensityUtils.getNetworkType(context) != 1 && DensityUtils.getNetworkType(context) != 0) {
                        ToastUtils.showToast(context, context.resources.getString(R.string.stages_video_not_wifi_tip))
                    }
                    //播放
                    mVideoPlayView?.restart()
                }
            }
        }
        iv_volume_control.setOnClickListener {
            // The choice persists in isMute and is reapplied on state 2 and on reset.
            isMute = !isMute
            updateVolume()
        }
        tv_exit_video.setOnClickListener {
            if (mVideoPlayView != null) {
                mVideoPlayView!!.stop()
            }
        }
        tv_exit_video.visibility = View.GONE
        // Tapping the controller toggles the panel; showing it starts the hide countdown.
        setOnClickListener{
            setSelfVisibility(!isVisible)
        }
        cl_video_controller_root.setOnTouchListener { v, ev ->
            var isHandled = false
            val hitRect = Rect()
            sb_stages_video_play.getHitRect(hitRect)
            // Touches up to 100 px above or below the seek bar and horizontally within it are
            // forwarded to the bar, enlarging its touch target. Example: with hitRect top 500 and
            // bottom 540, a touch at y 430 qualifies and is delivered at y 520, the bar's vertical
            // middle.
            if (ev.y >= hitRect.top - 100 && ev.y <= hitRect.bottom + 100
                    && ev.x >= hitRect.left && ev.x <= hitRect.right) {
                val y = hitRect.top + hitRect.height() / 2
                // Converts to the seek bar's own coordinates, as its onTouchEvent expects, and
                // keeps x between 0 and the bar's width.
                var x = ev.x - hitRect.left
                if (x < 0) {
                    x = 0f
                } else if (x > hitRect.width()) {
                    x = hitRect.width().toFloat()
                }
                val evt = MotionEvent.obtain(ev.downTime, ev.eventTime,
                        ev.action,
                        x,
                        y.toFloat(),
                        ev.metaState)
                isHandled = sb_stages_video_play.onTouchEvent(evt);
            }
            // Returning the seek bar's result lets the root claim the gesture only when the bar
            // accepted it.
            isHandled
        }

        iv_back.setOnClickListener{
            // In mode 1001 back switches to 1002; otherwise it finishes the host, and the cast
            // requires the context to be an Activity.
            if (1001 == mCurrentPlayMode){
                mVideoPlayView?.enterScreenMode(1002)
            } else {
                (context as Activity).finish()
            }

        }
        iv_back.visibility = View.GONE

        registerReceiver()

        // Also cancels any timer, since setSelfVisibility(false) calls cancelDismissSelf.
        setSelfVisibility(false)

    }

    private fun registerReceiver() {}


    /**
     * 延时隐藏自己
     */
    private fun startDismissSelf() {
        if (disallowDismissSelf()) {
            //若处于拖动中或不允许隐藏的播放状态，则不计时
            return
        }
        if (mDismissTimer == null) {
            // Interval equals the total, so onTick has no work and only onFinish matters; the
            // timer is created once and reused.
            mDismissTimer = object : CountDownTimer(dismissTime, dismissTime) {
                override fun onTick(l: Long) {

                }

                override fun onFinish() {
                    //时间到了若仍允许隐藏，则隐藏
                    if (!disallowDismissSelf()) {
                        setSelfVisibility(false)
                    }
                }
            }
        }
        mDismissTimer?.start()
    }

    /**
     * 是否不能隐藏自己
     *
     * @return
     */
    private fun disallowDismissSelf(): Boolean {
        // && binds tighter than ||, so each clause pairs a null check with one state comparison.
        return inSeek
                || mVideoPlayView != null && 4 == mVideoPlayView!!.currentState
                || mVideoPlayView != null && 6 == mVideoPlayView!!.currentState
                || mVideoPlayView != null && -1 == mVideoPlayView!!.currentState
    }

    /**
     * 取消隐藏计时
     */
    private fun cancelDismissSelf() {
        mDismissTimer?.cancel()

    }

    private fun setSelfVisibility(isVisible: Boolean) {
        // Stored so the root click listener can toggle from the current value.
        this.isVisible = isVisible
        if (this.isVisible) {
            cl_video_controller_root.visibility = View.VISIBLE
            startDismissSelf()
        } else {
            cl_video_controller_root.visibility = View.GONE
            cancelDismissSelf()
        }
    }


    /**
     * 隐藏loading，显示播放按钮
     *
     * @param playResId
     */
    private fun hideLoadingAndShowPlay(playResId: Int) {
        iv_loading.visibility = View.GONE
        // Stops the spinner animation as well as hiding it.
        iv_loading.cancelAnimation()
        iv_play.visibility = View.VISIBLE
        iv_play.setImageResource(playResId)
    }

    /**
     * 显示loading，隐藏播放按钮
     */
    private fun showLoadingAndHidePlay() {
        // Counterpart of hideLoadingAndShowPlay, used for states 1 and 5.
        iv_loading.playAnimation()
        iv_play.visibility = View.GONE
        iv_loading.visibility = View.VISIBLE
    }

    /**
     * 更新声音
     */
    fun updateVolume() {
        if (isMute) {
            iv_volume_control.setImageResource(R.drawable.stages_product_video_disable_volume)
            if (mVideoPlayView != null) {
                mVideoPlayView!!.setVolume(minVolume)
            }
        } else {
            iv_volume_control.setImageResource(R.drawable.stages_product_video_able_volume)
            if (mVideoPlayView != null) {
                mVideoPlayView!!.setVolume(maxVolume)
            }
        }
    }

    /**
     * 复位控制器
     */
    fun reset() {
        // Returns the controls to their idle look; the total-time label and secondary progress
        // keep their last values.
        updateVolume()
        iv_loading.visibility = View.GONE
        iv_play.visibility = View.VISIBLE
        iv_play.setImageResource(R.drawable.stages_product_video_play)
        tv_play_time.text = context.resources.getString(R.string.stages_video_start_zero)
        sb_stages_video_play.progress = 0
        iv_full_screen.setImageResource(R.drawable.stages_product_video_enter_full_screen)
    }

    /**
     * 播放模式（全屏/普通）改变
     *
     * @param playMode
     */
    override fun onPlayModeChanged(playMode: Int) {
        // Stored so the back button can tell the current mode without asking the player.
        mCurrentPlayMode = playMode
        when (playMode) {
            1002 -> {
                resumeAnimation()
                iv_full_screen.setImageResource(R.drawable.stages_product_video_enter_full_screen)
                iv_back.visibility = View.GONE
                tv_exit_video.visibility = View.GONE
            }
            1001 -> {
                resumeAnimation()
                iv_full_screen.setImageResource(R.drawable.stages_product_video_escape_full_screen)
                iv_back.visibility = View.VISIBLE
                tv_exit_video.visibility = View.VISIBLE

            }
        }
    }

    private fun resumeAnimation() {
        // Restarts the spinner when the mode changes in state 5 or 1, the states that call
        // showLoadingAndHidePlay.
        if (mVideoPlayView != null && 5 == mVideoPlayView!!.currentState || mVideoPlayView != null && 1 == mVideoPlayView!!.currentState) {
            iv_loading.playAnimation()
        }
    }

}
