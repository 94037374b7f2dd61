package cn.prilafen.android.billmanager.common.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel of the repayment reminder dialog (how many days before the repayment day).
 */
public class RemindWheelPicker extends WheelPicker {
    public RemindWheelPicker(Context context) {
        super(context);
    }

    public RemindWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
