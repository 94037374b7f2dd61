/*
 * Draws a scanner viewfinder over a camera preview: a dimmed mask outside a square, four corner
 * brackets, and a scan line that slides down the square. Each onDraw recomputes the square from
 * the display size and records its bottom edge for getFrameTopOffset. It then schedules another
 * draw, so the scan line moves one step per redraw. Result points from ScanFrameCallback are kept
 * separately in a bounded list.
 */
package zxinglibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import cn.prilafen.android.resource.color.ColorRes2;
import cn.prilafen.android.lib.base.common.util.DensityUtils;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

import zxinglibrary.camera.CameraManager;

/**
 * 扫码框 View — 框外遮罩 + 四角取景框 + 扫描线
 */
public final class ScanFrameView extends View {

    /**
     * Serves both as the zero coordinate and as the fully transparent end color of the scan line
     * gradient.
     */
    private final int zeroValue = 0x00000000;
    private final Paint paint;
    private CameraManager cameraManager;
    private Paint scanLinePaint;
    private final int maskColor;
    private final int statusTextColor;
    private final int scanLineColor = 0x88FECD15;
    private final int cornerColor;
    private List<ResultPoint> possibleResultPoints;
    private List<ResultPoint> previousResultPoints;
    /**
     * Top y of the scan line in pixels; 0 means it has not started, so the next draw puts it at
     * the frame top.
     */
    private int laserLinePosition;
    /**
     * Assigned only inside getPreviewFrame, so it reads 0 until the first onDraw has run.
     */
    private int frameTopOffset;

    public ScanFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 扫描线渐变
        scanLinePaint = new Paint();
        LinearGradient linearGradient = new LinearGradient(0, 0, 80, 0,
                getResources().getColor(ColorRes2.lib_scp_scan_corner),
                getResources().getColor(ColorRes2.base_ui_transparent), Shader.TileMode.CLAMP);
        scanLinePaint.setShader(linearGradient);
        Resources resources = getResources();
        maskColor = resources.getColor(ColorRes2.lib_scp_viewfinder_mask);
        statusTextColor = resources.getColor(ColorRes2.lib_scp_status_text);
        cornerColor = resources.getColor(ColorRes2.lib_scp_scan_corner);
        possibleResultPoints = new ArrayList<>(10);
        previousResultPoints = null;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * The delayed invalidate at the end restarts this method after 80 ms for only the frame area
     * plus 6 px, which drives the scan line animation.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = getPreviewFrame();
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 四周遮罩（框外区域）
        paint.setColor(maskColor);
        // The side and bottom strips start one pixel past frame.right and frame.bottom, so the
        // column at frame.right and the row at frame.bottom stay unmasked.
        canvas.drawRect(zeroValue, zeroValue, width, frame.top, paint);
        canvas.drawRect(zeroValue, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(zeroValue, frame.bottom + 1, width, height, paint);

        // 四角线
        drawCorners(canvas, frame);

        // 扫描线
        drawScanLine(canvas, frame);

        // 延迟刷新
        postInvalidateDelayed(80, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
    }

    private void drawCorners(Canvas canvas, Rect frame) {
        paint.setColor(cornerColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(DensityUtils.dp2px(getContext(), 0.5f));
        // For a 648 px frame: length 51 and width 6; the width is capped at 15 on large frames.
        int cornerLength = (int) (frame.width() * 0.08);
        int cornerWidth = (int) (cornerLength * 0.12);
        cornerWidth = cornerWidth > 15 ? 15 : cornerWidth;
        // 左上
        canvas.drawRect(frame.left + cornerWidth, frame.top, frame.left, frame.top + cornerLength, paint);
        // Each corner is a vertical and a horizontal bar; this bar starts after cornerWidth so it
        // does not overlap the vertical one.
        canvas.drawRect(frame.left + cornerWidth, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        // 右上
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right - cornerWidth, frame.top + cornerWidth, paint);
        // 左下
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom - cornerWidth, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        // 右下
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom - cornerWidth, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
    }

    private void drawScanLine(Canvas canvas, Rect frame) {
        int scanLineSize = 15;
        // The line steps 15 px per draw and wraps to frame.top once the next step would reach the
        // bottom. For example, with top 254 and bottom 902 it goes 254, 269, and so on.
        if (laserLinePosition == 0 || laserLinePosition + scanLineSize >= frame.bottom) {
            laserLinePosition = frame.top;
        } else {
            laserLinePosition += scanLineSize;
        }
        Rect scanLineRect = new Rect(frame.left, laserLinePosition,
                frame.right, Math.min(laserLinePosition + 80, frame.bottom));
        // Equal x values give a vertical gradient, semi-transparent at the lower edge and fading
        // to transparent toward laserLinePosition; the height is clipped to frame.bottom.
        LinearGradient linearGradient = new LinearGradient(zeroValue,
                Math.min(laserLinePosition + 80, frame.bottom),
                zeroValue, laserLinePosition,
                scanLineColor, zeroValue,
                Shader.TileMode.CLAMP);
        scanLinePaint.setShader(linearGradient);
        canvas.drawRect(scanLineRect, scanLinePaint);
    }

    /**
     * 返回取景框底部到屏幕顶部的距离
     */
    public int getFrameTopOffset() {
        return frameTopOffset;
    }

    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        // Adds and trims under the list's own lock, so concurrent adds never interleave.
        synchronized (points) {
            points.add(point);
            int size = points.size();
            // When the 21st point arrives, size - 10 = 11 of the oldest are removed, leaving the
            // newest 10.
            if (size > 20) {
                // trim it
                points.subList(0, size - 10).clear();
            }
        }
    }

    /**
     * 取景框为正方形，宽高 = 屏幕宽 * 0.6，居中偏上
     */
    private Rect getPreviewFrame() {
        // The square uses display pixels, while the mask in onDraw spans the canvas size.
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // 正方形取景框
        int frameSize = (int) (width * 0.6);
        int left = (width - frameSize) / 2;
        // For a 1080 by 1920 display: size 648, left 216, top 254, and frameTopOffset 902.
        int top = (height - frameSize) / 5;
        frameTopOffset = top + frameSize;
        return new Rect(left, top, left + frameSize, top + frameSize);
    }
}
