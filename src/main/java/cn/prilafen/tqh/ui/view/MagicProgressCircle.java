/*
 * Draws a circular progress indicator made of a scaled background bitmap, a thin full ring, a
 * thick round-capped arc and a dot bitmap. The arc starts at the bottom of the ring and sweeps
 * clockwise by the current fraction, and the dot is carried to the arc's end. init reads
 * attributes for the starting fraction, stroke width and colours. onMeasure then fixes the arc
 * bounds and the dot rectangle in pixels, onSizeChanged drops the cached background, and onDraw
 * rebuilds it and draws everything from the shared percent field. setPercent stores a clamped
 * fraction at once, while the smooth setters hand this view to a SmoothHandler that is created on
 * first use and holds the view only through a weak reference.
 */
package cn.prilafen.tqh.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.prilafen.tqh.TqhResources;

import java.lang.ref.WeakReference;

public class MagicProgressCircle extends View implements ISmoothTarget {
    /**
     * Bounds of the progress arc, inset 35dp from every edge in onMeasure and reused on each draw.
     */
    private final RectF percentRectF = new RectF();

    // 共用整体画笔
    private Paint mBitPaint;
    // 背景
    private Bitmap mBitmap;
    private Bitmap mDotBitmap;
    // 进度条圆弧画笔
    private Paint percentPaint;
    // 空心圆画笔
    private Paint circlePaint;
    // 起点小圆画笔
    private Paint startPaint;
    // 终点小圆画笔
    private Paint endPaint;

    // 百分比
    private float percent;
    /**
     * Arc stroke in pixels; the ring drawn by circlePaint uses a third of it.
     */
    private int strokeWidth;

    private int startColor;
    private int endColor;
    private int defaultColor;

    private int mTotalWidth;
    private int mTotalHeight;
    /**
     * Background bitmap scaled to the view size; null until the first draw after a size change.
     */
    private Bitmap mScaleBitmap;

    private SmoothHandler smoothHandler;
    private Resources mResources;

    // arc渐变色
    private int[] fullColors;

    // 目标
    private Rect mDstRect = new Rect();

    public MagicProgressCircle(Context context) {
        super(context);
        init(context, null);
    }

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MagicProgressCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public MagicProgressCircle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * 初始化绘图相关参数
     */
    private void init(Context context, AttributeSet attrs) {
        mResources = getResources();
        // Stays -1 unless the mpc_percent attribute sets it, and is 0.6 in the layout editor so
        // the preview shows a partial arc.
        float mPercent = -1;
        if (isInEditMode()) {
            mPercent = 0.6f;
        }
        // 默认线条宽度为10dp
        int mStrokeWidth = (int) (getResources().getDisplayMetrics().density * 10 + 0.5f);

        // Attribute values override the defaults; the else branch applies the same default colours
        // when there is no context or attribute set.
        if (context != null && attrs != null) {
            TypedArray a = null;
            try {
                a = context.obtainStyledAttributes(attrs, TqhResources.Styleables.MagicProgressCircle);
                // getDimension returns pixels and the cast truncates, so 4.7px becomes 4.
                mPercent = a.getFloat(TqhResources.Styleables.MagicProgressCircle_mpc_percent, mPercent);
                mStrokeWidth = (int) a.getDimension(TqhResources.Styleables.MagicProgressCircle_mpc_stroke_width, mStrokeWidth);
                startColor = a.getColor(TqhResources.Styleables.MagicProgressCircle_mpc_start_color, getResources().getColor(TqhResources.Colors.white));
                endColor = a.getColor(TqhResources.Styleables.MagicProgressCircle_mpc_end_color, getResources().getColor(TqhResources.Colors.white));
                defaultColor = a.getColor(TqhResources.Styleables.MagicProgressCircle_mpc_default_color, getResources().getColor(TqhResources.Colors.yellow_FEE058));
            } finally {
                if (a != null) {
                    // Recycled in finally so the TypedArray is returned even if a lookup throws.
                    a.recycle();
                }
            }
            // The casts require both drawables to be bitmap drawables; onDraw scales the first to
            // the view and fits the second into mDstRect.
            mBitmap = ((BitmapDrawable) this.mResources.getDrawable(TqhResources.Drawables.tqh_bg_dot_circle)).getBitmap();
            mDotBitmap = ((BitmapDrawable) this.mResources.getDrawable(TqhResources.Drawables.tqh_icon_dot)).getBitmap();
        } else {
            startColor = getResources().getColor(TqhResources.Colors.white);
            endColor = getResources().getColor(TqhResources.Colors.white);
            defaultColor = getResources().getColor(TqhResources.Colors.yellow_FEE058);
        }
        mBitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitPaint.setFilterBitmap(true);
        mBitPaint.setDither(true);
        // 初始化画笔
        percentPaint = new Paint();
        percentPaint.setAntiAlias(true);
        percentPaint.setStrokeWidth(mStrokeWidth);
        percentPaint.setStyle(Paint.Style.STROKE);
        percentPaint.setStrokeJoin(Paint.Join.ROUND);// 设置线条为圆角
        percentPaint.setStrokeCap(Paint.Cap.ROUND);
        percentPaint.setColor(startColor);

        // 初始化空心圆画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        // Integer division: a 30px arc stroke gives a 10px ring, and 20px gives 6.
        circlePaint.setStrokeWidth(mStrokeWidth / 3);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(defaultColor);

        // 初始化起点，终点小圆画笔
        startPaint = new Paint();
        startPaint.setColor(startColor);
        startPaint.setAntiAlias(true);
        startPaint.setStyle(Paint.Style.FILL);

        endPaint = new Paint();
        endPaint.setAntiAlias(true);
        endPaint.setStyle(Paint.Style.FILL);
        strokeWidth = mStrokeWidth;
        percent = mPercent;
        // Two-colour array kept in step by setStartColor and setEndColor.
        fullColors = new int[]{startColor, endColor};
    }

    /**
     * 设置进度
     *
     * @param percent 进度
     */
    @Override
    public void setPercent(float percent) {
        // Clamps to [0,1], so 1.4 becomes 1 and -0.2 becomes 0.
        float finalPercent = Math.max(0, Math.min(1, percent));
        // A handler that already exists is told the new value; none is created here.
        if (smoothHandler != null) {
            smoothHandler.commitPercent(finalPercent);
        }
        // Redraws only when the clamped value differs, so repeating the same value costs nothing.
        if (this.percent != finalPercent) {
            this.percent = finalPercent;
            invalidate();
        }
    }

    @Override
    public void setSmoothPercent(float percent) {
        getSmoothHandler().loopSmooth(percent);
    }

    @Override
    public void setSmoothPercent(float percent, long duration) {
        getSmoothHandler().loopSmooth(percent, duration);
    }

    /**
     * Created once and shared by both smooth setters; the weak reference lets the view be
     * collected while the handler lives on.
     */
    private SmoothHandler getSmoothHandler() {
        if (smoothHandler == null) {
            smoothHandler = new SmoothHandler(new WeakReference<ISmoothTarget>(this));
        }
        return smoothHandler;
    }

    @Override
    public float getPercent() {
        return percent;
    }

    /**
     * 设置圆弧颜色
     *
     * @param startColor 起始颜色
     */
    public void setStartColor(int startColor) {
        // The start colour drives the arc, the start-dot paint and the first gradient slot
        // together.
        if (this.startColor != startColor) {
            this.startColor = startColor;
            startPaint.setColor(this.startColor);
            percentPaint.setColor(this.startColor);
            fullColors[0] = startColor;
            invalidate();
        }
    }

    public int getStartColor() {
        return this.startColor;
    }

    /**
     * Unlike setStartColor, no paint is updated; only the field and fullColors[1] change.
     */
    public void setEndColor(int endColor) {
        if (this.endColor != endColor) {
            this.endColor = endColor;
            fullColors[1] = endColor;
            invalidate();
        }
    }

    public int getEndColor() {
        return this.endColor;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The dot rectangle is a 20dp square centred horizontally on the point 35dp above the
        // bottom edge, which is where the rotated arc starts. At density 2 on a 400px-tall view,
        // top is 400-70-20 = 310 and bottom is 400-70+20 = 350.
        this.mDstRect.left = getMeasuredWidth() / 2 - getRealNum(10);
        this.mDstRect.top = getMeasuredHeight() - getRealNum(35) - getRealNum(10);
        this.mDstRect.right = getMeasuredWidth() / 2 + getRealNum(10);
        this.mDstRect.bottom = getMeasuredHeight() - getRealNum(35) + getRealNum(10);

        // On a 300px square at density 2, the arc bounds run from 70 to 230 on both axes.
        percentRectF.left = getRealNum(35);
        percentRectF.top = getRealNum(35);
        percentRectF.right = getMeasuredWidth() - getRealNum(35);
        percentRectF.bottom = getMeasuredHeight() - getRealNum(35);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTotalWidth = w;
        mTotalHeight = h;
        // Clearing the cache makes the next onDraw rescale the background to the new w and h.
        mScaleBitmap = null;
    }

    private int getRealNum(int num) {
        // Converts dp to px, rounded to the nearest pixel: 35dp at density 3 gives (int)105.5 =
        // 105.
        return (int) (num * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 绘制图形
     */
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Saved so that restoreToCount at the end undoes every transform left by the nested
        // save/restore pairs.
        int count = canvas.save();

        // 中心点
        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;
        //半径
        float radius = getMeasuredWidth() / 2f - getRealNum(35);

        float percent = this.percent;
        canvas.drawColor(Color.TRANSPARENT);

        // Scaled once and cached until the size changes.
        if (mScaleBitmap == null)
            mScaleBitmap = Bitmap.createScaledBitmap(this.mBitmap, mTotalWidth, mTotalHeight, true);
        // Scaled to the mTotalWidth and mTotalHeight recorded by onSizeChanged.
        canvas.drawBitmap(mScaleBitmap, 0, 0, mBitPaint);
        // 画空的圆
        canvas.save();

        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        canvas.restore();

        // 画进度圆弧
        canvas.save();
        // drawArc puts 0° at three o'clock; rotating 90° clockwise about the centre moves the
        // arc's start to the bottom, under the dot's resting place.
        canvas.rotate(90, centerX, centerY);
        // The sweep is a fraction of a full turn, so 0.25 draws 90°.
        canvas.drawArc(percentRectF, 0, 360 * this.percent, false, percentPaint);

        canvas.restore();

        // 矫正位置
        canvas.save();
        // Rotating the canvas moves mDstRect around the centre to the arc's end. At 0 or below the
        // dot stays at the bottom, and at 1 or above a full 360° turn brings it back to the
        // bottom.
        if (percent <= 0) {
            canvas.rotate(0, centerX, centerY);
        } else if (percent >= 1) {
            canvas.rotate(360, centerX, centerY);
        } else {
            // The extra 3° places the dot just past the arc's end: 0.25 gives floor(90) + 3 = 93°.
            canvas.rotate((int) Math.floor(percent * 360) + 3, centerX, centerY);
        }

        canvas.drawBitmap(this.mDotBitmap, null, this.mDstRect, mBitPaint);

        canvas.restore();

        // Balances the save taken before drawing.
        canvas.restoreToCount(count);
    }
}
