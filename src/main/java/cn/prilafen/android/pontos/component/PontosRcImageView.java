package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * 圆角图片组件：圆角半径取 radius（dp），默认 6dp
 */
public class PontosRcImageView extends PontosImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public PontosRcImageView(Context context) {
        super(context);
        radius = CellData.dp(context, 6);
    }

    public PontosRcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = CellData.dp(context, 6);
    }

    @Override
    public void postBindView(BaseCell cell) {
        radius = CellData.dp(getContext(), 6);
        String value = CellData.optString(cell, "radius");
        if (!TextUtils.isEmpty(value)) {
            try {
                radius = CellData.dp(getContext(), Float.parseFloat(value));
            } catch (NumberFormatException e) {
                // keep the default radius
            }
        }
        super.postBindView(cell);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
