/*
 * Checkable button that, when checked, paints a solid bar along its bottom edge. The bar's color
 * and thickness come from resources at construction and can be changed afterwards. The default
 * check-mark drawable is replaced by a background resource.
 */
package cn.prilafen.host.view.uc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.prilafen.app.ui.R;

public class UCTabTextItem extends CompoundButton {

    private Paint mBarPaint;

    private float height;

    public UCTabTextItem(Context context) {
        super(context);
        init();
    }

    private void init() {
        mBarPaint = new Paint();
        mBarPaint.setColor(getResources().getColor(R.color.host_uc_tab));
        height = getResources().getDimension(R.dimen.host_h_dp2);

        setButtonDrawable(R.drawable.host_default_status_bar_bg);
    }

    /**
     * The value goes straight to Paint.setColor, so it is taken as a color, not a resource id.
     */
    public void setTabColor(int resId) {
        mBarPaint.setColor(resId);

        invalidate();
    }

    /**
     * The value is used as pixels as given; for example, 4 on a 48-pixel-tall item draws the bar
     * from y=44 to y=48.
     */
    public void setTabHeight(int resId) {
        this.height = resId;

        invalidate();
    }

    public UCTabTextItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UCTabTextItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isChecked()) {
            canvas.drawRect(0.0f, getHeight() - height, (float) getWidth(), (float) getHeight(), mBarPaint);
        }
    }
}
