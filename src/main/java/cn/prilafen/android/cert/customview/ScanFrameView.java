/*
 * Draws a scanner overlay: a translucent mask over everything outside a centered frame and four
 * L-shaped corner marks on the frame. The frame is recomputed from the display size on every draw,
 * and each draw schedules a redraw of the frame area 80 ms later, so the view repaints
 * continuously while shown. getFrameTopOffset exposes the frame's bottom edge, stored as a side
 * effect of that computation.
 */
package cn.prilafen.android.cert.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import cn.prilafen.android.lib.base.common.util.DensityUtils;

public final class ScanFrameView extends View {
    private static final int SCAN_VELOCITY = 15;
    private static final int SCAN_LIGHT_HEIGHT = 80;
    private static final long ANIMATION_DELAY = 80L;
    private static final int MAX_RESULT_POINTS = 20;
    private static final int POINT_SIZE = 6;
    private final int TRSNPARANT;
    private final int YELLOW;
    private final int MASK;
    private final Paint paint;

    private int scanLineTop;
    private int mTopOffset;

    /**
     * Only the attribute constructor exists, so the view is built from a layout or with attrs
     * supplied.
     */
    public ScanFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TRSNPARANT = 0x00000000;
        YELLOW = 0x88FECD15;

        MASK = 0xA0333333;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        Rect frame = getPreviewFrame();
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(MASK);
        // Four rectangles above, left of, right of and below the frame; the +1 offsets leave the
        // frame's right and bottom edge lines unmasked.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
                paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        drawFrameBounds(canvas, frame);


        // The scheduled redraw covers only the frame grown by POINT_SIZE pixels on each side.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left - POINT_SIZE,
                frame.top - POINT_SIZE, frame.right + POINT_SIZE,
                frame.bottom + POINT_SIZE);
    }

    //画四脚
    private void drawFrameBounds(Canvas canvas, Rect frame) {

        paint.setColor(YELLOW);
        paint.setStyle(Paint.Style.FILL);

        paint.setStrokeWidth(DensityUtils.dip2px(getContext(), 0.5f));

        //宽度的8%,拐角部分，正方形
        int angleLength = (int) (frame.width() * 0.08);
        //拐角部分，边宽
        int angleWidth = (int) (angleLength * 0.12);
        if (angleWidth > 15) {
            angleWidth = 15;
        }
        //左上
        canvas.drawRect(frame.left, frame.top, frame.left + angleWidth, frame.top + angleLength, paint);
        canvas.drawRect(frame.left + angleWidth, frame.top, frame.left + angleLength, frame.top + angleWidth, paint);

        //右上
        canvas.drawRect(frame.right - angleWidth, frame.top, frame.right, frame.top + angleLength, paint);
        canvas.drawRect(frame.right - angleLength, frame.top, frame.right - angleWidth, frame.top + angleWidth, paint);

        //左下
        canvas.drawRect(frame.left, frame.bottom - angleLength, frame.left + angleWidth, frame.bottom - angleWidth, paint);
        canvas.drawRect(frame.left, frame.bottom - angleWidth, frame.left + angleLength, frame.bottom, paint);

        //右下
        canvas.drawRect(frame.right - angleWidth, frame.bottom - angleLength, frame.right, frame.bottom - angleWidth, paint);
        canvas.drawRect(frame.right - angleLength, frame.bottom - angleWidth, frame.right, frame.bottom, paint);

    }

    public void drawViewfinder() {
        invalidate();
    }

    /**
     * Offsets are raw pixels, not dp. On a 1080 × 1920 display: width 830, height 1320, left 125,
     * top (1920 − 1320) / 3 = 200, so the frame is (125, 200, 955, 1520) and mTopOffset becomes
     * 1520.
     */
    private Rect getPreviewFrame() {
        //屏幕宽
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        int leftOffset = 125;
        int topOffset = 300;

        int newWidth = width - leftOffset * 2;
        int newHeight = height - topOffset * 2;

        // 计算最终的扫描框的左上角的位置
        int left = (width - newWidth) / 2;
        int top = (height - newHeight) / 3;
        mTopOffset = newHeight + top;
        Rect rect = new Rect(left, top, left + newWidth, top + newHeight);
        return rect;
    }

    /**
     * 返回扫描框底部的位置
     */
    public int getFrameTopOffset() {
        // Returns 0 until the first onDraw has run getPreviewFrame.
        return mTopOffset;
    }
}
