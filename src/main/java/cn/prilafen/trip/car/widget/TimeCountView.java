/*
 * Draws a seconds timer that counts up: a grey ring, a yellow arc growing clockwise from the top,
 * a small ball at the arc's tip and the elapsed seconds as bold text in the centre. Counting runs
 * as a chain. A Handler message starts a one-second ObjectAnimator that raises swipeAngle by
 * ARC_UNIT degrees. When that animator finishes, its listener increments mTimeCount and posts the
 * next message. stop(), detach and attach cut or resume this chain, and mStopCount decides whether
 * a queued step still starts an animator.
 */
package cn.prilafen.trip.car.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.trip.car.utils.Utils;

/**
 * 计时View
 */
public class TimeCountView extends View {

    private final String TAG = "TimeCountView";

    private Paint mPaint;

    private RectF mArcRectF;

    private Paint mTextPaint;

    /* 文字高度 */
    private float mTextHeight;

    /* 画笔宽度 */
    private int PAINT_WIDTH_PX;

    /**
     * Elapsed seconds shown as text; from 60 onward the whole ring is drawn in the front colour.
     */
    private int mTimeCount = 0;

    // 背景圆边颜色
    private int BG_COLOR = Color.parseColor("#ffe1e1e1");

    //前景扇形颜色起始颜色
    private int FRONT_START_COLOR = Color.parseColor("#FFFECD15");

    // 前景扇形颜色结束颜色
    private int FRONT_END_COLOR = Color.parseColor("#FFF0AF05");

    // 旋转弧，和角之间的速率
    private float ARC_UNIT = 6;

    // 旋转角度,初始角度为0
    private float swipeAngle = 0;

    private Path mArcPath;

    private Path mCirclePath;

    private float mBallRadius = 8;

    private ObjectAnimator arcAnimator;

    /**
     * Message code for one one-second step of the chain.
     */
    private static final int UPDATE = 1001;

    /**
     * Checked by the handler, so a step that is already queued does nothing after stop().
     */
    private boolean mStopCount = false;

    private boolean isFull = false;

    private PathMeasure mPathMeasure;

    private float[] mBallPosition = new float[2];

    /**
     * Set on detach when a count was in progress, so that attaching again restarts it.
     */
    private boolean mResumeOnAttach = false;

    /**
     * Posts the first step only if no animator is running and no step is queued, so repeated calls
     * never start parallel chains that would tick twice per second.
     */
    public void startCount() {
        mStopCount = false;
        if ((arcAnimator != null && arcAnimator.isRunning()) || mHandler.hasMessages(UPDATE)) {
            return;
        }
        mHandler.sendEmptyMessage(UPDATE);

    }

    /**
     * If end() makes the listener post another step, the handler ignores it, because mStopCount is
     * already true by the time the handler runs.
     */
    public void stop() {
        mHandler.removeMessages(UPDATE);
        if (arcAnimator != null) {
            arcAnimator.end();
            arcAnimator = null;
        }
        mStopCount = true;
    }

    /**
     * The ObjectAnimator calls this setter on each frame through the property name "swipeAngle",
     * which redraws the arc.
     */
    public void setSwipeAngle(float angle) {
        mStopCount = false;
        swipeAngle = angle;
        invalidate();
    }

    /**
     * 开始计时
     *
     * @param count count * 6 实质上是旋转的角度
     */
    public void startCount(int count) {
        mTimeCount = count;
        // For example, count 15 gives 15 * 6 = 90 degrees, a quarter arc.
        swipeAngle = count * ARC_UNIT;
        startCount();
    }

    public TimeCountView(Context context) {
        this(context, null);
    }

    public TimeCountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        PAINT_WIDTH_PX = DensityUtil.dp2px(getContext(), 2f);
        mPaint.setStrokeWidth(PAINT_WIDTH_PX);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(Utils.sp2px(getContext(), 14));
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(FRONT_END_COLOR);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so the sum is negative too. With ascent -30 and descent 8 it is -22,
        // and onDraw puts the baseline 11 px below centre to centre the text vertically.
        mTextHeight = fm.descent + fm.ascent;
        mArcPath = new Path();
        mCirclePath = new Path();
        mBallRadius = DensityUtil.dp2px(getContext(), 5f);
        // onDraw points this at the rebuilt arc path again on every frame.
        mPathMeasure = new PathMeasure(mArcPath, false);
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE:
                    if (!mStopCount) {
                        // Animates from the current angle to six degrees more over 1000 ms.
                        arcAnimator = ObjectAnimator.ofFloat(TimeCountView.this, "swipeAngle",
                                swipeAngle, swipeAngle + ARC_UNIT);
                        arcAnimator.setDuration(1000);
                        arcAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // The fraction is 1 only on the final frame, so each finished
                                // second counts once and then queues the next step.
                                if (animation.getAnimatedFraction() == 1) {
                                    mTimeCount++;
                                    mHandler.sendEmptyMessage(UPDATE);
                                }
                            }
                        });
                        arcAnimator.start();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeOnAttach) {
            mResumeOnAttach = false;
            startCount();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Resume only if the count was not stopped and a step was either animating or queued.
        mResumeOnAttach = !mStopCount && (arcAnimator != null || mHandler.hasMessages(UPDATE));
        mHandler.removeMessages(UPDATE);
        if (arcAnimator != null) {
            arcAnimator.cancel();
            arcAnimator = null;
            // cancel() leaves the angle part of the way through a step, so snap it back to the
            // angle of the whole seconds counted.
            swipeAngle = mTimeCount * ARC_UNIT;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // Always call this super method
        // The size is left to super; the mode is only logged.
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST:           //wrap_content
                Logger.log(TAG, "测量模式 = AT_MOST");
                break;
            case MeasureSpec.EXACTLY:           // match_parent，具体数值
                Logger.log(TAG, "测量模式 = EXACTLY");
                break;
            case MeasureSpec.UNSPECIFIED:
                Logger.log(TAG, "测量模式 = UNSPECIFIED");
                break;
            default:
                break;

        }
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas); // Always call the superclass method first
        int x_x = getMeasuredWidth() / 2;
        int y_y = getMeasuredHeight() / 2;
        // The inset of half the stroke plus the ball radius keeps the stroke and the ball inside
        // the view; it is based on height alone.
        float circle_radius = y_y - PAINT_WIDTH_PX / 2 - mBallRadius;
        // The rectangle and the circle path are built once, from the size at the first draw.
        if (mArcRectF == null) {
            mArcRectF = new RectF(
                    PAINT_WIDTH_PX / 2 + mBallRadius,
                    PAINT_WIDTH_PX / 2 + mBallRadius,
                    getWidth() - PAINT_WIDTH_PX / 2 - mBallRadius,
                    getHeight() - PAINT_WIDTH_PX / 2 - mBallRadius);

            mCirclePath.addCircle(x_x, y_y, circle_radius, Path.Direction.CW);
        }

        mArcPath.reset();

        // An angle of -90 starts the arc at the top. The modulo wraps the sweep, so 366 becomes 6,
        // and 360 gives an empty arc.
        mArcPath.addArc(mArcRectF, -90, swipeAngle % 360);
        // Below 60 seconds the grey ring goes under the arc; from 60 on, the ring is drawn fully
        // in the front colour.
        if (mTimeCount < 60) {
            mPaint.setColor(BG_COLOR);
            canvas.drawCircle(x_x, y_y, circle_radius, mPaint);
            mPaint.setColor(FRONT_END_COLOR);
            canvas.drawPath(mArcPath, mPaint);
        } else {
            mPaint.setColor(FRONT_END_COLOR);
            canvas.drawCircle(x_x, y_y, circle_radius, mPaint);
        }
        // The text reads like "15s" and is centred horizontally by its measured width.
        float width = mTextPaint.measureText(String.format("%ss", mTimeCount));
        canvas.drawText(String.format("%ss", mTimeCount), x_x - width / 2,
                y_y - mTextHeight / 2, mTextPaint);
        mPathMeasure.setPath(mArcPath, false);
        // The position at the full path length is the arc's leading tip.
        mPathMeasure.getPosTan(mPathMeasure.getLength(), mBallPosition, null);

        // The ball is drawn with the stroke paint, which still holds the front colour, at a fixed
        // 6 px radius.
        canvas.drawCircle(mBallPosition[0], mBallPosition[1], 6, mPaint);
    }
}
