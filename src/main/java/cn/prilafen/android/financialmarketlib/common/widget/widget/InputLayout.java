package cn.prilafen.android.financialmarketlib.common.widget.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 一行输入框：提示文字、输入类型（"PASSWORD" 为密码），getValueStr 取输入
 */
public class InputLayout extends LinearLayout {

    private final EditText input;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public void setInputType(String type) {
        input.setInputType("PASSWORD".equals(type)
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
    }

    public EditText getEditText() {
        return input;
    }

    public String getValueStr() {
        return input.getText().toString();
    }
}
