package cn.prilafen.android.user.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field that can show a phone number in groups (138 1234 5678); getText keeps the spaces.
 */
public class ClearEditText extends EditText {

    private boolean showMobileType;
    private boolean formatting;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!showMobileType || formatting) {
                    return;
                }
                String grouped = SpacedText.group(s, true);
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    public void setShowMobileType(boolean showMobileType) {
        this.showMobileType = showMobileType;
    }
}
