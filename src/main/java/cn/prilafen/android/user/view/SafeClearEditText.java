package cn.prilafen.android.user.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.prilafen.keyboard.edittext.SafeEditText;

/**
 * A field typed on the app's own keyboard. It shows digits in groups: a phone as 3-4-4 when
 * showMobileType is on, other numbers in fours; showType off keeps the text as typed (ID numbers).
 * The text is cut at maxLength.
 */
public class SafeClearEditText extends SafeEditText {

    private boolean showType = true;
    private boolean showMobileType;
    private boolean formatting;

    public SafeClearEditText(Context context) {
        this(context, null);
    }

    public SafeClearEditText(Context context, AttributeSet attrs) {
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
                if (formatting) {
                    return;
                }
                CharSequence kept = getMaxLength() > 0 && s.length() > getMaxLength() ? s.subSequence(0, getMaxLength()) : s;
                String shown = showType ? SpacedText.group(kept, showMobileType) : kept.toString();
                if (getMaxLength() > 0 && shown.length() > getMaxLength()) {
                    shown = shown.substring(0, getMaxLength());
                }
                if (!shown.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), shown);
                    formatting = false;
                }
            }
        });
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    public void setShowMobileType(boolean showMobileType) {
        this.showMobileType = showMobileType;
    }
}
