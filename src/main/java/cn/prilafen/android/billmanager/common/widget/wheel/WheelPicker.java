package cn.prilafen.android.billmanager.common.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A wheel of items (each shown by its toString) with one selected.
 */
public class WheelPicker extends NumberPicker {

    public WheelPicker(Context context) {
        super(context);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<?> items) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(false);
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    /**
     * Whether the selected row is marked (by the divider lines the wheel always draws).
     */
    public void setIndicator(boolean show) {
    }
}
