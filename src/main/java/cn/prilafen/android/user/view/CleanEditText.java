package cn.prilafen.android.user.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field of the verify pages that shows what it holds by its card type: an ID number (0,
 * 18 characters), a phone number in groups of 3-4-4 (51) or a bank card number in fours (61).
 * Each change is told to the TextChangeListener.
 */
public class CleanEditText extends EditText {

    public static final int TYPE_ID_CARD = 0;
    public static final int TYPE_PHONE = 51;
    public static final int TYPE_BANK_CARD = 61;

    /**
     * The text changed (after any grouping).
     */
    public interface TextChangeListener {
        void textChange(Editable text);
    }

    private int cardType = -1;
    private boolean formatting;
    private TextChangeListener textChangeListener;

    public CleanEditText(Context context) {
        this(context, null);
    }

    public CleanEditText(Context context, AttributeSet attrs) {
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
                if (cardType == TYPE_PHONE || cardType == TYPE_BANK_CARD) {
                    String grouped = SpacedText.group(s, cardType == TYPE_PHONE);
                    if (!grouped.equals(s.toString())) {
                        formatting = true;
                        s.replace(0, s.length(), grouped);
                        formatting = false;
                    }
                }
                if (textChangeListener != null) {
                    textChangeListener.textChange(s);
                }
            }
        });
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
        if (cardType == TYPE_PHONE) {
            setInputType(InputType.TYPE_CLASS_PHONE);
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        } else if (cardType == TYPE_BANK_CARD) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
        } else if (cardType == TYPE_ID_CARD) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        }
    }

    public void setMyTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }
}
