package cn.prilafen.android.user.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.prilafen.android.user.R;

/**
 * A login password field of 6 to 16 characters, hidden as dots until its eye shows it.
 */
public class PasswordEditView extends LinearLayout {

    private static final int MIN_LENGTH = 6;
    private static final int MAX_LENGTH = 16;

    /**
     * The field gained or lost the focus.
     */
    public interface OnFocusChangeListener {
        void onFocusChange(boolean focused);
    }

    /**
     * The password as typed so far.
     */
    public interface OnPasswordEditListener {
        void onEditing(@NonNull String password);
    }

    private final EditText input;
    private final ImageView eye;
    private boolean shown;
    private OnPasswordEditListener editListener;

    public PasswordEditView(Context context) {
        this(context, null);
    }

    public PasswordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setId(R.id.user_password_input);
        input.setSingleLine(true);
        input.setBackground(null);
        input.setHint(R.string.user_pwd_empty_error);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        eye = new ImageView(context);
        eye.setImageResource(R.drawable.user_eye_close);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(eye, new LayoutParams(size, size));
        eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown = !shown;
                input.setInputType(InputType.TYPE_CLASS_TEXT | (shown ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                input.setSelection(input.length());
                eye.setImageResource(shown ? R.drawable.user_eye_open : R.drawable.user_eye_close);
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editListener != null) {
                    editListener.onEditing(s.toString());
                }
            }
        });
    }

    public String getText() {
        return input.getText().toString();
    }

    public int getMinLength() {
        return MIN_LENGTH;
    }

    public int getMaxLength() {
        return MAX_LENGTH;
    }

    public void clearText() {
        input.setText("");
    }

    /**
     * Puts the cursor in the field and brings up the keyboard.
     */
    public void setFocus() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void clearFocus() {
        input.clearFocus();
        super.clearFocus();
    }

    public void setOnFocusChangeListener(final OnFocusChangeListener listener) {
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                listener.onFocusChange(hasFocus);
            }
        });
    }

    public void setOnPasswordEditListener(OnPasswordEditListener listener) {
        this.editListener = listener;
    }
}
