package cn.prilafen.android.financialmarketlib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选组：其中的 RadioButton 可以嵌在子布局里（RadioGroup 只认直接子项），同一时刻只选中一个
 */
public class EnhanceRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(EnhanceRadioGroup group, int checkedId);
    }

    private final List<RadioButton> buttons = new ArrayList<>();
    private OnCheckedChangeListener listener;
    private boolean updating;

    public EnhanceRadioGroup(Context context) {
        super(context);
    }

    public EnhanceRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collect(this);
        for (final RadioButton button : buttons) {
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                    if (!isChecked || updating) {
                        return;
                    }
                    updating = true;
                    for (RadioButton other : buttons) {
                        if (other != button) {
                            other.setChecked(false);
                        }
                    }
                    updating = false;
                    if (listener != null) {
                        listener.onCheckedChanged(EnhanceRadioGroup.this, button.getId());
                    }
                }
            });
        }
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                buttons.add((RadioButton) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }
}
