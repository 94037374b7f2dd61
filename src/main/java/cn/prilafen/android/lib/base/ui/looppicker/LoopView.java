package cn.prilafen.android.lib.base.ui.looppicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: the selected item sits between two lines in the middle with its neighbours
 * above and below. Dragging turns the wheel one item per item height; on release the wheel rests
 * on the nearest item and, if it changed, tells the listener. Items show their toString().
 * With loop on, the wheel wraps around at both ends.
 */
public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 7;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float itemHeight;

    private List<?> items = new ArrayList<>();
    private int selectedIndex;
    private boolean loop = true;
    private float dragOffset;
    private float lastY;
    private int touchStartIndex;
    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#AFAFAF"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(textSize * 1.1f);
        selectedPaint.setColor(Color.parseColor("#313131"));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#D5D5D5"));
        itemHeight = textSize * 2.4f;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    public void setItems(List<?> items) {
        this.items = items == null ? new ArrayList<>() : items;
        selectedIndex = clampIndex(selectedIndex);
        dragOffset = 0;
        invalidate();
    }

    public List<?> getItems() {
        return items;
    }

    /**
     * Both set the selected index without telling the listener.
     */
    public void setInitPosition(int position) {
        setCurrentPosition(position);
    }

    public void setCurrentPosition(int position) {
        selectedIndex = clampIndex(position);
        dragOffset = 0;
        invalidate();
    }

    /**
     * The selected item, or null when the wheel is empty.
     */
    @SuppressWarnings("unchecked")
    public <T> T getSelectedData() {
        if (items.isEmpty()) {
            return null;
        }
        return (T) items.get(clampIndex(selectedIndex));
    }

    private int clampIndex(int index) {
        if (items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    /**
     * The item index at offset steps from index, or -1 beyond an end of a wheel that does not
     * loop.
     */
    private int indexAt(int index, int offset) {
        int size = items.size();
        int target = index + offset;
        if (loop) {
            target %= size;
            return target < 0 ? target + size : target;
        }
        return target < 0 || target >= size ? -1 : target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int wanted = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (items.isEmpty()) {
            return;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            int index = indexAt(selectedIndex, offset);
            if (index < 0) {
                continue;
            }
            float itemCenter = centerY + offset * itemHeight + dragOffset;
            Paint paint = Math.abs(itemCenter - centerY) < itemHeight / 2 ? selectedPaint : textPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = itemCenter - (metrics.top + metrics.bottom) / 2;
            canvas.drawText(String.valueOf(items.get(index)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                touchStartIndex = selectedIndex;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                turnByDrag();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // rest on the nearest item
                if (dragOffset > itemHeight / 2) {
                    step(-1);
                } else if (dragOffset < -itemHeight / 2) {
                    step(1);
                }
                dragOffset = 0;
                invalidate();
                if (selectedIndex != touchStartIndex && listener != null) {
                    listener.onItemSelected(selectedIndex, getId());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moving the finger down by one item height shows the previous item, up the next one.
     */
    private void turnByDrag() {
        while (dragOffset >= itemHeight) {
            if (!step(-1)) {
                dragOffset = Math.min(dragOffset, itemHeight / 2);
                return;
            }
            dragOffset -= itemHeight;
        }
        while (dragOffset <= -itemHeight) {
            if (!step(1)) {
                dragOffset = Math.max(dragOffset, -itemHeight / 2);
                return;
            }
            dragOffset += itemHeight;
        }
    }

    private boolean step(int delta) {
        int next = indexAt(selectedIndex, delta);
        if (next < 0) {
            return false;
        }
        selectedIndex = next;
        return true;
    }
}
