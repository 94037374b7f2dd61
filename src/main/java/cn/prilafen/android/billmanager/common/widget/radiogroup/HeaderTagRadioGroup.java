package cn.prilafen.android.billmanager.common.widget.radiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 一排标签页（如网银登录方式），单选；选中某项时以其位置回调。
 */
public class HeaderTagRadioGroup extends RadioGroup {

    private OnTagCheckedListener listener;

    public HeaderTagRadioGroup(Context context) {
        this(context, null);
    }

    public HeaderTagRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 标签的 id 为其位置 + 1
                if (listener != null && checkedId > 0) {
                    listener.onTagChecked(checkedId - 1);
                }
            }
        });
    }

    /**
     * 以 titles 重建标签，位置与 titles 下标一致
     */
    public void setTag(List<String> titles, OnTagCheckedListener listener) {
        this.listener = null;
        clearCheck();
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(i + 1);
            button.setText(titles.get(i));
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        this.listener = listener;
    }

    public void checkTag(int position) {
        check(position + 1);
    }

    public interface OnTagCheckedListener {
        void onTagChecked(int position);
    }
}
