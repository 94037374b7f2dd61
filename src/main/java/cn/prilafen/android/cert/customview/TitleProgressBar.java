/*
 * Draws a horizontal bar of equal segments separated by gaps, filling the segments already passed
 * in one colour and giving the current one a gradient. The static attachTo builds the view, pins
 * it to the bottom of a RelativeLayout and sets its segment count and progress. A one-shot
 * pre-draw listener waits for the view's real size, then computes the segment geometry and builds
 * both paints. onDraw then repaints every segment from that state, so the step count and progress
 * must be set before the first draw.
 */
package cn.prilafen.android.cert.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.lib.base.common.util.DensityUtils;

public class TitleProgressBar extends View {
    private static final int BG_COLOR = Color.parseColor("#F8F8F8");
    private static final int PBAR_COLOR_TODO = Color.parseColor("#EDEDED");
    private static final int PBAR_COLOR_DONE = Color.parseColor("#FECD15");

    private int mTotalLength;
    private int mStrokeWidth;

    private float mStepWidth;
    private int mInnerPadding;
    private int mSteps;
    private Paint mPaintPbar;
    private Paint mPaintDoing;

    private float mProgress;

    /**
     * The third argument becomes the segment count and half the second becomes the progress, so
     * attachTo(root, 3, 4) gives four segments with progress 1.5.
     */
    public static void attachTo(RelativeLayout rootView, int mSteps, int doSteps) {
        TitleProgressBar titleProgress = new TitleProgressBar(rootView.getContext());
        titleProgress.setTotalStep(doSteps);
        int height = rootView.getContext().getResources().getDimensionPixelSize(AppResources.dimen.h_dp2);
        RelativeLayout.LayoutParams barParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        barParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleProgress.setBackgroundColor(Color.TRANSPARENT);
        titleProgress.setLayoutParams(barParam);
        titleProgress.setProgress(mSteps / 2.0F);
        rootView.addView(titleProgress);
    }

    public TitleProgressBar(Context context) {
        this(context, null);
    }

    public TitleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setProgress(float progress) {
        mProgress = progress;
    }

    private void setTotalStep(int step) {
        mSteps = step;
    }

    /**
     * getWidth and getHeight are zero until layout, so measuring waits for the first pre-draw
     * pass; removing the listener keeps the paints and gradient from being rebuilt on later
     * frames.
     */
    protected void init() {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                initBeforeDraw();
                return true;
            }
        });
    }

    private void initBeforeDraw() {
        mTotalLength = getWidth();
        mStrokeWidth  = getHeight();
        mInnerPadding = DensityUtils.dp2px(getContext(), 5);
        // The gaps are taken out of the width before dividing, e.g. a width of 300 with four steps
        // and 10px padding gives (300 - 30) / 4 = 67.5 per segment.
        mStepWidth = (mTotalLength - (mSteps - 1) * mInnerPadding) / (float)mSteps;

        mPaintPbar = new Paint();
        mPaintPbar.setAntiAlias(true);
        mPaintPbar.setColor(PBAR_COLOR_DONE);
        mPaintPbar.setStrokeWidth(mStrokeWidth);
        mPaintPbar.setFilterBitmap(true);

        mPaintDoing = new Paint();
        mPaintDoing.setAntiAlias(true);
        mPaintDoing.setStrokeWidth(mStrokeWidth);
        mPaintDoing.setFilterBitmap(true);
        // gradient over the first half of the step currently in progress
        float itemWidth = mStepWidth + mInnerPadding;
        // The gradient is fixed from mProgress at this moment, so its position does not follow
        // later setProgress calls.
        float startX = itemWidth * (float)Math.floor(mProgress);
        float endX = startX + mStepWidth / 2f;
        LinearGradient lg = new LinearGradient(startX, 0, endX, 0, PBAR_COLOR_DONE, PBAR_COLOR_TODO, Shader.TileMode.CLAMP);
        mPaintDoing.setShader(lg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is as thick as the view is tall, so centring it vertically fills the whole
        // height.
        float y = mStrokeWidth / 2f;
        for (int i = 0; i < mSteps; i++) {
            float fromX = (mStepWidth + mInnerPadding) * i;
            float toX = fromX + mStepWidth;
            mPaintPbar.setColor(PBAR_COLOR_TODO);
            canvas.drawLine(fromX, y, toX, y, mPaintPbar);

            if (mProgress > i) {
                // With progress 1.5, segment 0 (difference 1.5) is drawn fully done and segment 1
                // (difference 0.5) gets the gradient; a difference of 0.4 or less is drawn fully
                // done.
                if (mProgress - i > 0.4f && mProgress - i < 1) {
                    canvas.drawLine(fromX, y, toX, y, mPaintDoing);
                } else {
                    mPaintPbar.setColor(PBAR_COLOR_DONE);
                    canvas.drawLine(fromX, y, toX, y, mPaintPbar);
                }
            }

            // Only the space between segments is painted in the background colour; nothing follows
            // the last one.
            if (i < mSteps - 1) {
                mPaintPbar.setColor(BG_COLOR);
                canvas.drawLine(toX, y, toX + mInnerPadding, y, mPaintPbar);
            }
        }
    }
}
