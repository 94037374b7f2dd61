package cn.prilafen.android.user.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The six-digit SMS code field: each change is told, and a full code is handed on.
 */
public class VerificationCodeEditTextView extends EditText {

    private static final int CODE_LENGTH = 6;

    public interface OnInputChangedListener {
        void inputChanged();
    }

    public interface OnVerificationCompletedListener {
        void onCompleted(String code);
    }

    private OnInputChangedListener inputChangedListener;
    private OnVerificationCompletedListener completedListener;

    public VerificationCodeEditTextView(Context context) {
        this(context, null);
    }

    public VerificationCodeEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputChangedListener != null) {
                    inputChangedListener.inputChanged();
                }
                if (s.length() == CODE_LENGTH && completedListener != null) {
                    completedListener.onCompleted(s.toString());
                }
            }
        });
    }

    public void setOnInputChangedListener(OnInputChangedListener listener) {
        this.inputChangedListener = listener;
    }

    public void setOnVerificationCompletedListener(OnVerificationCompletedListener listener) {
        this.completedListener = listener;
    }

    public void clearPwd() {
        setText("");
    }

    /**
     * A field that is not editable takes no typing until a code has been asked for.
     */
    public void setEditable(boolean editable) {
        setEnabled(editable);
        setFocusable(editable);
        setFocusableInTouchMode(editable);
    }
}
