/*
 * Bank card number input split across five EditText fields from one layout. Text watchers move
 * focus forward when a field reaches four characters and back when a field becomes empty. Key
 * listeners move focus back when delete is pressed at the start of a field, so typing and deleting
 * flow across the fields. setBankCardNo fills the fields from a string of at least 16 characters,
 * and getBankCardNo joins all five with spaces removed. The fifth field has no forward step and
 * takes whatever follows the first sixteen characters.
 */
package cn.prilafen.android.cert.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.prilafen.android.cert.AppResources;

public class LongBankCardInputView extends FrameLayout implements BankCardInput {

    /**
     * Segments from left to right; focus moves on when one of the first four holds exactly four
     * characters.
     */
    private EditText codeInput1;
    private EditText codeInput2;
    private EditText codeInput3;
    private EditText codeInput4;
    private EditText codeInput5;

    public LongBankCardInputView(@NonNull Context context) {
        this(context, null);
    }

    public LongBankCardInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongBankCardInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The four-argument super constructor exists only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LongBankCardInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with this view as root, so the segments become its children and the returned
        // view is this view.
        View view = LayoutInflater.from(context)
                .inflate(AppResources.layout.cert_bank_card_input_view_long, this);
        codeInput1 = (EditText) view.findViewById(AppResources.id.et_code_1);
        codeInput2 = (EditText) view.findViewById(AppResources.id.et_code_2);
        codeInput3 = (EditText) view.findViewById(AppResources.id.et_code_3);
        codeInput4 = (EditText) view.findViewById(AppResources.id.et_code_4);
        codeInput5 = (EditText) view.findViewById(AppResources.id.et_code_5);
        codeInput1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Tests the field's whole text rather than the change counts, so pasting exactly
                // four characters advances, but pasting five does not.
                if (codeInput1.getText().toString().length() == 4) {
                    focusSegment(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Returns false so keys are still handled normally; the first field has no earlier field
        // to step back to.
        codeInput1.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        codeInput2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = codeInput2.getText().toString();
                // Becomes empty, for example after deleting its last character, sends focus to the
                // first field so deleting can go on there.
                if (TextUtils.isEmpty(text)) {
                    focusSegment(1);
                } else if (text.length() == 4) {
                    focusSegment(3);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeInput2.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The action is not checked, so this runs on both key down and key up. It moves
                // back only when the cursor is at position 0, as in an already empty field, where
                // the text watcher no longer fires on delete.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (codeInput2.getSelectionStart() == 0) {
                        // delete
                        focusSegment(1);
                    }
                }
                return false;
            }
        });

        codeInput3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the second field, shifted one place: empty goes back to field two,
                // four characters go on to field four.
                String text = codeInput3.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    focusSegment(2);
                } else if (text.length() == 4) {
                    focusSegment(4);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeInput3.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (codeInput3.getSelectionStart() == 0) {
                        // delete
                        focusSegment(2);
                    }
                }
                return false;
            }
        });

        codeInput4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty goes back to field three, four characters go on to field five.
                String text = codeInput4.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    focusSegment(3);
                } else if (text.length() == 4) {
                    focusSegment(5);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeInput4.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (codeInput4.getSelectionStart() == 0) {
                        // delete
                        focusSegment(3);
                    }
                }
                return false;
            }
        });

        codeInput5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a backward step; the last field takes any remaining characters.
                String text = codeInput5.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    focusSegment(4);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeInput5.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (codeInput5.getSelectionStart() == 0) {
                        // delete
                        focusSegment(4);
                    }
                }
                return false;
            }
        });

        // Starts with the cursor in the first field.
        focusSegment(1);
    }

    /**
     * segment 从 1 到 5 开始
     *
     * @param segment
     */
    private void focusSegment(int segment) {
        // Gives focus to the chosen field with the cursor at its end, so typing appends, and
        // clears focus on the other four; values outside 1 to 5 change nothing.
        if (segment == 1) {
            codeInput1.requestFocus();
            codeInput1.setSelection(codeInput1.length());
            codeInput2.clearFocus();
            codeInput3.clearFocus();
            codeInput4.clearFocus();
            codeInput5.clearFocus();
        } else if (segment == 2) {
            codeInput1.clearFocus();
            codeInput2.requestFocus();
            codeInput2.setSelection(codeInput2.length());
            codeInput3.clearFocus();
            codeInput4.clearFocus();
            codeInput5.clearFocus();
        } else if (segment == 3) {
            codeInput1.clearFocus();
            codeInput2.clearFocus();
            codeInput3.requestFocus();
            codeInput3.setSelection(codeInput3.length());
            codeInput4.clearFocus();
            codeInput5.clearFocus();
        } else if (segment == 4) {
            codeInput1.clearFocus();
            codeInput2.clearFocus();
            codeInput3.clearFocus();
            codeInput4.requestFocus();
            codeInput4.setSelection(codeInput4.length());
            codeInput5.clearFocus();
        } else if (segment == 5) {
            codeInput1.clearFocus();
            codeInput2.clearFocus();
            codeInput3.clearFocus();
            codeInput4.clearFocus();
            codeInput5.requestFocus();
            codeInput5.setSelection(codeInput5.length());
        }
    }

    @Override
    public void setBankCardNo(@NonNull String numStr) {
        // Null, empty and shorter strings are ignored and the fields keep their text. Each setText
        // fires that field's watcher, so focus steps forward as the fields fill. For a
        // 19-character string, fields one to four get characters 0-3, 4-7, 8-11 and 12-15, and
        // field five gets 16-18. For exactly 16 characters, field five is cleared; setting field
        // four's four characters then sends focus on to the empty fifth field.
        if (!TextUtils.isEmpty(numStr) && numStr.length() >= 16) {
            codeInput1.setText(numStr.substring(0, 4));
            codeInput2.setText(numStr.substring(4, 8));
            codeInput3.setText(numStr.substring(8, 12));
            // With exactly 16 characters the fifth field is cleared.
            if (numStr.length() == 16) {
                codeInput5.setText("");
                codeInput4.setText(numStr.substring(12, numStr.length()));
                codeInput4.setSelection(codeInput4.length());
            } else {
                codeInput4.setText(numStr.substring(12, 16));
                codeInput5.setText(numStr.substring(16, numStr.length()));
                codeInput5.setSelection(codeInput5.length());
            }
        }
    }

    @Override
    public String getBankCardNo() {
        // Empty fields add nothing, so a partly filled view returns a shorter string; no length
        // check is done here. For example, "1234", "5678" and three empty fields give "12345678".
        StringBuilder builder = new StringBuilder();
        builder.append(codeInput1.getText().toString().replaceAll(" ", ""))
                .append(codeInput2.getText().toString().replaceAll(" ", ""))
                .append(codeInput3.getText().toString().replaceAll(" ", ""))
                .append(codeInput4.getText().toString().replaceAll(" ", ""))
                .append(codeInput5.getText().toString().replaceAll(" ", ""));
        return builder.toString();
    }
}
