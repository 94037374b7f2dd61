/*
 * Splits debit card number entry across five EditText fields and moves focus between them as the
 * user types or deletes. Filling any of fields 1 to 4 to exactly four characters moves focus to
 * the next field. Emptying a field, or pressing delete with the cursor at its start, moves focus
 * back to the previous one. Every focus move goes through switchFocus. setBankCardNo spreads a
 * string of at least 16 characters over the fields, and getBankCardNo joins the five fields back
 * into one string.
 */
package cn.prilafen.android.user.view.bankcard;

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

import cn.prilafen.android.user.UserResources;

public class DebitCardInputView extends FrameLayout implements BankCardNoManager{

    /**
     * Fields 1 to 4 are filled four characters at a time by setBankCardNo, and their watchers
     * advance focus at that length. Field 5 gets whatever follows character 16.
     */
    private EditText mEtCode1;
    private EditText mEtCode2;
    private EditText mEtCode3;
    private EditText mEtCode4;
    private EditText mEtCode5;

    public DebitCardInputView(@NonNull Context context) {
        this(context, null);
    }

    public DebitCardInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor path ends in init, so the five field references are set before any other
     * method can run.
     */
    public DebitCardInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * This constructor exists only on API 21 and later, and it does not chain, so it calls init
     * itself.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DebitCardInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(final Context context) {
        // Inflating with this as the root attaches the layout's children to this FrameLayout and
        // returns this. The findViewById lookups then search those children.
        View view = LayoutInflater.from(context).inflate(UserResources.Layout.user_debit_card_no_input_view, this);
        mEtCode1 = (EditText) view.findViewById(UserResources.Id.et_code_1);
        mEtCode2 = (EditText) view.findViewById(UserResources.Id.et_code_2);
        mEtCode3 = (EditText) view.findViewById(UserResources.Id.et_code_3);
        mEtCode4 = (EditText) view.findViewById(UserResources.Id.et_code_4);
        mEtCode5 = (EditText) view.findViewById(UserResources.Id.et_code_5);

        mEtCode1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check uses the field's whole text length, not the size of the change. For
                // example, text "123" plus a typed "4" gives length 4 and moves focus to field 2,
                // while a paste that makes the length 5 moves nothing.
                if (mEtCode1.getText().toString().length() == 4) {
                    switchFocus(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Field 1 has no earlier field to step back to. Returning false leaves the key event for
        // the EditText to handle normally.
        mEtCode1.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });


        mEtCode2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputStr = mEtCode2.getText().toString();
                // Deleting the last character of field 2 leaves it empty and sends focus back to
                // field 1. The field 2 to 4 watchers repeat this pattern, each one step further
                // along.
                if (TextUtils.isEmpty(inputStr)) {
                    switchFocus(1);
                } else if (inputStr.length()==4) {
                    switchFocus(3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtCode2.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // With the cursor at position 0 there is nothing left to delete in this field, so
                // focus moves to field 1. Returning false still lets the EditText process the key.
                if (keyCode == KeyEvent.KEYCODE_DEL && mEtCode2.getSelectionStart() == 0) {
                    switchFocus(1);
                }
                return false;
            }
        });


        mEtCode3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputStr = mEtCode3.getText().toString();
                if (TextUtils.isEmpty(inputStr)) {
                    switchFocus(2);
                } else if (inputStr.length()==4) {
                    switchFocus(4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtCode3.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && mEtCode3.getSelectionStart() == 0) {
                    switchFocus(2);
                }
                return false;
            }
        });


        mEtCode4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputStr = mEtCode4.getText().toString();
                if (TextUtils.isEmpty(inputStr)) {
                    switchFocus(3);
                } else if (inputStr.length()==4) {
                    switchFocus(5);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtCode4.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && mEtCode4.getSelectionStart() == 0) {
                    switchFocus(3);
                }
                return false;
            }
        });

        mEtCode5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Field 5 has no forward move, because there is no sixth field. It only steps back
                // to field 4 when emptied.
                String inputStr = mEtCode5.getText().toString();
                if (TextUtils.isEmpty(inputStr)) {
                    switchFocus(4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtCode5.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && mEtCode5.getSelectionStart() == 0) {
                    switchFocus(4);
                }
                return false;
            }
        });

        // Input starts in field 1 with its cursor at the end of any text.
        switchFocus(1);
    }

    // Focuses the field at the given 1-based position, cursor at its end, and clears the others.
    private void switchFocus(int etCodePos) {
        if (etCodePos == 1) {
            mEtCode1.requestFocus();
            mEtCode1.setSelection(mEtCode1.length());
            mEtCode2.clearFocus();
            mEtCode3.clearFocus();
            mEtCode4.clearFocus();
            mEtCode5.clearFocus();
        } else if (etCodePos == 2) {
            mEtCode1.clearFocus();
            mEtCode2.requestFocus();
            mEtCode2.setSelection(mEtCode2.length());
            mEtCode3.clearFocus();
            mEtCode4.clearFocus();
            mEtCode5.clearFocus();
        } else if (etCodePos == 3) {
            mEtCode1.clearFocus();
            mEtCode2.clearFocus();
            mEtCode3.requestFocus();
            mEtCode3.setSelection(mEtCode3.length());
            mEtCode4.clearFocus();
            mEtCode5.clearFocus();
        } else if (etCodePos == 4) {
            mEtCode1.clearFocus();
            mEtCode2.clearFocus();
            mEtCode3.clearFocus();
            mEtCode4.requestFocus();
            mEtCode4.setSelection(mEtCode4.length());
            mEtCode5.clearFocus();
        } else if (etCodePos == 5) {
            mEtCode1.clearFocus();
            mEtCode2.clearFocus();
            mEtCode3.clearFocus();
            mEtCode4.clearFocus();
            mEtCode5.requestFocus();
            mEtCode5.setSelection(mEtCode5.length());
        }
    }

    @Override
    public void setBankCardNo(@NonNull String cardNo) {
        // Input shorter than 16 characters returns early and leaves all five fields unchanged.
        if (TextUtils.isEmpty(cardNo) || cardNo.length() < 16) {
            return;
        }
        // Each setText fires that field's watcher. Four characters in fields 1, 2 and 3 move focus
        // 1→2, 2→3 and 3→4 in turn.
        mEtCode1.setText(cardNo.substring(0, 4));
        mEtCode2.setText(cardNo.substring(4, 8));
        mEtCode3.setText(cardNo.substring(8, 12));
        // With exactly 16 characters, field 5 is cleared.
        if (cardNo.length() == 16) {
            mEtCode5.setText("");
            mEtCode4.setText(cardNo.substring(12));
            mEtCode4.setSelection(mEtCode4.length());
        } else {
            // For a 19-character input "1234567890123456789", field 4 gets "3456" and field 5 gets
            // "789", with the cursor placed after the "9".
            mEtCode4.setText(cardNo.substring(12, 16));
            mEtCode5.setText(cardNo.substring(16));
            mEtCode5.setSelection(mEtCode5.length());
        }
    }

    @Override
    public String getBankCardNo() {
        // Spaces are removed per field before joining, and empty fields add nothing. For example,
        // fields "1234", "5678", "9012", "3456" and "" give "1234567890123456". The result can be
        // shorter than 16 characters if fields are only partly filled. The pattern " " in
        // replaceAll matches a literal space.
        return mEtCode1.getText().toString().replaceAll(" ", "") +
                mEtCode2.getText().toString().replaceAll(" ", "") +
                mEtCode3.getText().toString().replaceAll(" ", "") +
                mEtCode4.getText().toString().replaceAll(" ", "") +
                mEtCode5.getText().toString().replaceAll(" ", "");
    }
}
