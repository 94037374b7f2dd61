package cn.prilafen.android.billmanager.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 同心圆弧进度：每个 Model 一圈（底色 + 进度色），animateProgress 时各圈从当前显示值动画到其 progress（0~100）。
 */
public class ArcProgressStackView extends View {

    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final List<Model> models = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long animationDuration = 350;
    private boolean showProgress = true;
    private ValueAnimator animator;

    public ArcProgressStackView(Context context) {
        this(context, null);
    }

    public ArcProgressStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setModels(List<Model> models) {
        this.models.clear();
        this.models.addAll(models);
        invalidate();
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setIsShadowed(boolean isShadowed) {
        if (isShadowed) {
            paint.setShadowLayer(4, 0, 2, 0x33000000);
        } else {
            paint.clearShadowLayer();
        }
        invalidate();
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        invalidate();
    }

    public void animateProgress() {
        if (animator != null) {
            animator.cancel();
        }
        final float[] from = new float[models.size()];
        for (int i = 0; i < from.length; i++) {
            from[i] = models.get(i).shownProgress;
        }
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                for (int i = 0; i < from.length && i < models.size(); i++) {
                    Model model = models.get(i);
                    model.shownProgress = from[i] + (model.progress - from[i]) * fraction;
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0 || models.isEmpty()) {
            return;
        }
        float stroke = size / (4f * models.size() + 4);
        paint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            float radius = size / 2f - stroke * (1.5f * i + 1);
            bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setColor(model.bgColor);
            canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, paint);
            paint.setColor(model.color);
            canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE * model.shownProgress / 100f, false, paint);
            if (showProgress) {
                textPaint.setTextSize(stroke);
                textPaint.setColor(model.color);
                canvas.drawText(model.title + (int) model.shownProgress + "%", cx, bounds.top + stroke / 3, textPaint);
            }
        }
    }

    public static class Model {
        private String title;
        private float progress;
        private float shownProgress;
        private int bgColor;
        private int color;

        public Model(String title, float progress, int bgColor, int color) {
            this.title = title;
            this.progress = progress;
            this.shownProgress = progress;
            this.bgColor = bgColor;
            this.color = color;
        }

        public void setProgress(float progress) {
            this.progress = Math.max(0, Math.min(100, progress));
        }
    }
}
