package cn.prilafen.android.cert.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.prilafen.android.cert.R;

/**
 * 带清除图标的输入框。setCardType 决定输入时的分段：51 手机号（3 4 4），61 银行卡号（每 4 位），
 * 其他不分段。文字变化和焦点变化通过 setMyTextChangeListener / setMyFocusChangeListener 回调。
 */
public class CleanEditText extends EditText {
    public static final int TYPE_PHONE = 51;
    public static final int TYPE_BANK_CARD = 61;

    private Drawable clearDrawable;
    private int cardType;
    private boolean formatting;
    private TextChangeListener textChangeListener;
    private FocusChangeListener focusChangeListener;

    public interface TextChangeListener {
        void textChange(Editable editable);
    }

    public interface FocusChangeListener {
        void focusChange(boolean hasFocus);
    }

    public CleanEditText(Context context) {
        this(context, null);
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = getResources().getDrawable(R.drawable.cert_icon_circle_delete);
        int size = (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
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
                format(s);
                setClearIconVisible(hasFocus() && s.length() > 0);
                if (textChangeListener != null) {
                    textChangeListener.textChange(s);
                }
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setClearIconVisible(hasFocus && getText().length() > 0);
                if (focusChangeListener != null) {
                    focusChangeListener.focusChange(hasFocus);
                }
            }
        });
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setMyTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setMyFocusChangeListener(FocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible && isEnabled() ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 按卡类型重新分段，光标放到末尾
     */
    private void format(Editable s) {
        if (cardType != TYPE_PHONE && cardType != TYPE_BANK_CARD) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            boolean gap = cardType == TYPE_PHONE ? (i == 3 || i == 7) : (i > 0 && i % 4 == 0);
            if (gap) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        if (!sb.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), sb.toString());
            formatting = false;
            setSelection(getText().length());
        }
    }
}
