/*
 * Draws a scratch-off mask over whatever lies beneath the view: finger strokes clear pixels in the
 * mask bitmap, and once enough of it is cleared the view hides itself. Touch events build a
 * smoothed path. onDraw first shows the mask and then, if enabled, burns the current path into the
 * mask with a transparent DST_IN paint. Each finger release starts a background thread that counts
 * fully transparent mask pixels; past scratchPercent it sets isComplete, and the next draw makes
 * the view GONE.
 */
package cn.prilafen.android.billmanager.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.prilafen.android.billmanager.AppResources;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ScratchCard extends View {

    /**
     * Threshold compared against the whole-number percentage of cleared pixels; the value must be
     * exceeded, not just reached.
     */
    int scratchPercent = 30;
    private Bitmap mBGBitmap;
    private Bitmap mFGBitmap;
    private Canvas mCanvas;
    private Paint mPaint;
    private Path mPath;
    private static final int MIN_MOVE_DIS = 5;
    private float perX;
    private float perY;
    private boolean isComplete = false;
    private boolean enable = false;

    public ScratchCard(Context context) {
        super(context, null);
        init(context);
    }

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isComplete) {
            canvas.drawBitmap(mFGBitmap, 0, 0, null);
            // The path is drawn into the mask after the mask is shown, so each stroke becomes
            // visible on the next frame. Strokes stay in mFGBitmap even after mPath is reset for a
            // new gesture.
            if (enable) mCanvas.drawPath(mPath, mPaint);
        } else {
            this.setVisibility(GONE);
        }
    }

    private void init(Context context) {
        mPath = new Path();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // With DST_IN, the result keeps the destination scaled by the paint's alpha, so an alpha
        // of 0 turns every pixel under the stroke fully transparent.
        mPaint.setARGB(0, 0, 0, 0);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth((int)getResources().getDimension(AppResources.DimenIds.x50));

        // The mask size comes from two dimension resources, and the decoded image is drawn at the
        // origin without scaling.
        mFGBitmap = Bitmap.createBitmap((int)getResources().getDimension(AppResources.DimenIds.x750),
            (int)getResources().getDimension(AppResources.DimenIds.x400), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mFGBitmap);
        Bitmap tmpBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), AppResources.DrawableRes2.bg_mask_scratch_card);
        mCanvas.drawBitmap(tmpBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(x, y);
                perX = x;
                perY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - perX);
                float dy = Math.abs(y - perY);
                // Moves under 5 px on both axes are skipped, which keeps the path from growing
                // with tiny segments.
                if (dx >= MIN_MOVE_DIS || dy >= MIN_MOVE_DIS) {
                    // Uses the previous point as the control and the midpoint as the end for
                    // smoothing: from (10, 10) to (20, 10), the curve ends at (15, 10).
                    mPath.quadTo(perX, perY, (x + perX) / 2, (y + perY) / 2);
                    perX = x;
                    perY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                new Thread(mRunnable).start();
                break;
        }
        invalidate();
        // Every event is consumed even when scratching is disabled; in that case the path is built
        // but never drawn into the mask.
        return true;
    }

    private Runnable mRunnable = new Runnable() {

        private int[] mPixels;

        @Override
        public void run() {
            // The measured view size is used as the pixel region and row stride, so getPixels
            // needs that region to fit inside mFGBitmap.
            int w = ScratchCard.this.getMeasuredWidth();
            int h = ScratchCard.this.getMeasuredHeight();

            float wipeArea = 0;
            float totalArea = w * h;

            Bitmap bitmap = mFGBitmap;
            mPixels = new int[w * h];

            bitmap.getPixels(mPixels, 0, w, 0, 0, w, h);

            for (int i = 0; i < w; i++) {
                for (int j = 0; j < h; j++) {
                    int index = i + j * w;
                    // Only pixels whose whole ARGB value is 0 count as cleared, and those are
                    // exactly what the DST_IN stroke produces.
                    if (mPixels[index] == 0) {
                        wipeArea++;
                    }
                }
            }

            if (wipeArea > 0 && totalArea > 0) {
                // The percentage is truncated: in a 750×400 region (300000 pixels), 100000 cleared
                // pixels give 33, which passes 30, while 92700 give 30.9 → 30, which does not.
                int percent = (int) (wipeArea * 100 / totalArea);
                if (percent > scratchPercent) {
                    isComplete = true;
                    // Runs on the worker thread, so the redraw is requested with postInvalidate;
                    // onDraw then applies the GONE visibility.
                    postInvalidate();
                }
            }
        }
    };
}
