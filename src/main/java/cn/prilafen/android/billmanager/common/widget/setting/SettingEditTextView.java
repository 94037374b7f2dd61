/*
 * Editable settings row. It inflates a layout with a label, an EditText, an optional icon, a scan
 * button and a next arrow, and setEditProperty then chooses how the EditText accepts input. Each
 * input kind works through the platform input type, through InputFilters set on the EditText, or
 * through TextWatchers that undo a bad edit right after it is made. Tapping anywhere on the row
 * focuses the EditText and puts the caret at the end. getViewValue returns the typed text, or null
 * when it equals the hint.
 */
package cn.prilafen.android.billmanager.common.widget.setting;

import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.IdRes2;
import cn.prilafen.android.billmanager.AppResources.LayoutRes2;
import cn.prilafen.android.billmanager.common.util.AmountInputFilter;
import cn.prilafen.android.billmanager.common.util.CardNoFormatter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class SettingEditTextView extends LinearLayout {
    private TextView tvLabel;
    private EditText etValue;
    private ImageView imgIcon;
    private ImageView imgScan;
    private ImageView imgNext;
    private View.OnClickListener onRequestScanCardNo;
    /**
     * Keeps digits and '.': after every change it checks the last character of the whole text and
     * deletes it if it is anything else.
     */
    private TextWatcher ipTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String string = s.toString();
                // Only the final character of the text is examined; empty text makes substring(-1,
                // 0) throw, which the catch prints and then ignores.
                char[] chars = string.substring(string.length() - 1, string.length()).toCharArray();
                if(!((chars[0] >= '0' && chars[0] <= '9') || (chars[0] == '.'))) {
                    // Deleting from the Editable re-enters this watcher, and the new last
                    // character then passes or is deleted in turn.
                    s.delete(string.length() - 1, string.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Deletes the last character when its UTF-8 form is longer than one byte.
     */
    private TextWatcher noChineseTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String string = s.toString();
                // Empty text makes substring throw; the catch ignores it and leaves the text as it
                // is.
                String str = string.substring(string.length() - 1, string.length());
                byte[] bytes = str.getBytes("UTF-8");
                // str is a single char, so for example 'a' gives 1 byte and stays, while '中' gives
                // 3 bytes and is deleted.
                if (bytes.length != str.length()) {
                    s.delete(string.length() - 1, string.length());
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Codes passed as type to setEditProperty. TEXT and NUMBER are also handed straight to
     * setInputType, where 1 and 2 equal the platform's TYPE_CLASS_TEXT and TYPE_CLASS_NUMBER.
     */
    public static class InputType {
        /**
         * 普通文本
         */
        public static final int TEXT = 0x0001;
        /**
         * 数字
         */
        public static final int NUMBER = 0x0002;
        /**
         * 密码
         */
        public static final int PASSWORD = 0x0003;
        /**
         * ip地址
         */
        public static final int IP = 0x0004;
        /**
         * 不包含中文
         */
        public static final int NO_CHINESE = 0x0005;
        /**
         * 金额
         */
        public static final int AMOUNT = 0x0006;
        /**
         * 银行卡号
         */
        public static final int CARDNO = 0x0007;
        /**
         * 消息
         */
        public static final int MSG = 0x0008;

    }

    public SettingEditTextView(Context context) {
        this(context, LayoutRes2.bm_edit_item);
    }

    public SettingEditTextView(Context context, int layoutRes) {
        super(context);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutRes, null);
        imgScan = (ImageView) view.findViewById(IdRes2.bm_img_scan);
        imgIcon = (ImageView) view.findViewById(IdRes2.bm_img_label_icon);
        imgNext = (ImageView) view.findViewById(IdRes2.bm_img_next);
        // The next arrow starts hidden, and nothing in this class shows it again.
        imgNext.setVisibility(GONE);
        // onRequestScanCardNo is still null here; setOnRequestScanCardNo attaches the real
        // listener later.
        imgScan.setOnClickListener(onRequestScanCardNo);
        tvLabel = (TextView) view.findViewById(IdRes2.bm_tv_item_name);
        etValue = (EditText) view.findViewById(IdRes2.bm_tv_item_value);
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A synthetic down-then-up pair at (0,0) is delivered to the EditText as a tap
                // would be, so a tap anywhere on the row reaches it.
                etValue.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                etValue.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                // The caret then moves to the end of the current text.
                etValue.setSelection(etValue.getText().length());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Stores the listener and attaches it to the scan button; setEditProperty shows that button
     * only for CARDNO.
     */
    public void setOnRequestScanCardNo(View.OnClickListener onRequestScanCardNo) {
        this.onRequestScanCardNo = onRequestScanCardNo;
        if (imgScan != null) {
            imgScan.setOnClickListener(onRequestScanCardNo);
        }
    }

    public void setImgIcon(int iconRes) {
        if (iconRes != 0) {
            imgIcon.setImageResource(iconRes);
            imgIcon.setVisibility(VISIBLE);
        } else {
            imgIcon.setVisibility(GONE);
        }
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    public void setViewValue(String value) {
        etValue.setText(value);
    }

    public String getViewValue() {
        // Text equal to the hint counts as no value and yields null.
        return etValue.getText().toString().equals(etValue.getHint()) ? null : etValue.getText().toString();
    }

    public void setEnable(boolean enable) {
        etValue.setEnabled(enable);
    }

    public void setHint(String hint) {
        etValue.setHint(hint);
    }

    /**
     * Watchers added here stay attached, so a second call adds to them rather than replacing them.
     * A maxLength of 0 or less adds no length limit.
     */
    public void setEditProperty(int type, int maxLength) {
        List<InputFilter> filters = new ArrayList<InputFilter>();
        // The scan button starts hidden for every type; only CARDNO shows it again.
        imgScan.setVisibility(View.GONE);
        switch (type) {
            case SettingEditTextView.InputType.TEXT:
                etValue.setInputType(InputType.TEXT);
                // TEXT also reverts any edit that contains a character isInvalidCharacter rejects.
                etValue.addTextChangedListener(new MyTextWatcher(true));
                break;
            case SettingEditTextView.InputType.NUMBER:
                etValue.setInputType(InputType.NUMBER);
                break;
            case SettingEditTextView.InputType.PASSWORD:
                // PASSWORD is numeric entry with the characters masked on screen.
                etValue.setInputType(InputType.NUMBER);
                etValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case SettingEditTextView.InputType.IP:
                etValue.addTextChangedListener(ipTextWatcher);
                break;
            case SettingEditTextView.InputType.NO_CHINESE:
                etValue.addTextChangedListener(noChineseTextWatcher);
                break;
            case SettingEditTextView.InputType.AMOUNT:
                // Decimal numeric keyboard; only AmountInputFilter is set, because the length
                // filter below is skipped for this type.
                etValue.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
                filters.add(new AmountInputFilter());
                break;
            case SettingEditTextView.InputType.CARDNO:
                CardNoFormatter.bind(etValue);
                // The limit grows by a quarter, rounded down: 16 becomes 20, and 19 becomes 23.
                maxLength = maxLength + maxLength / 4;
                imgScan.setVisibility(View.VISIBLE);
                break;
            case SettingEditTextView.InputType.MSG:
                // MSG reverts any edit that contains a character isText flags.
                etValue.addTextChangedListener(new MyTextWatcher(false));
                break;
            default:
                break;
        }
        if (type != SettingEditTextView.InputType.AMOUNT && maxLength > 0) {
            filters.add(new InputFilter.LengthFilter(maxLength));
        }
        // setFilters replaces the EditText's filters only when at least one filter was built;
        // otherwise any existing filters stay.
        if (filters.size() > 0) {
            InputFilter[] filterArray = new InputFilter[filters.size()];
            etValue.setFilters(filters.toArray(filterArray));
        }
    }


    /**
     * Allows A-Z, '`' to 'z' (backtick and a-z), the CJK ideographs from '一' to '龥', and digits,
     * and returns true for anything else. Example: '!' and ' ' are invalid, while 'a', '7' and '中'
     * are valid.
     */
    private static boolean isInvalidCharacter(char c) {
        if (c < 'A' || c > 'Z') {
            if (c < '`' || c > 'z') {
                if (c < '一' || c > '龥') {
                    if (c < '0' || c > '9') {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same ranges as isInvalidCharacter, except that ' ' to '@' replaces the digit range, which
     * also admits space, common punctuation and digits; returns true for anything outside.
     * Example: '!' and ' ' pass, while '[' and '~' are flagged.
     */
    private static boolean isText(char c) {
        if (c < 'A' || c > 'Z') {
            if (c < '`' || c > 'z') {
                if (c < '一' || c > '龥') {
                    if (c < ' ' || c > '@') {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /*
     * Reverts an edit when the inserted text contains a disallowed character.
     */
    public static class MyTextWatcher implements TextWatcher {
        /**
         * Text that the pending edit replaces, kept so afterTextChanged can put it back.
         */
        private CharSequence oldCharSeq;
        private boolean valid = true;
        /**
         * startPos and endPos bound the inserted text in the new content, which is the span a
         * revert replaces.
         */
        private int startPos = 0;
        private int endPos = 0;

        /**
         * False only while afterTextChanged makes its own reverting edit, so that edit is not
         * checked again.
         */
        private boolean oldValid = true;
        /**
         * true selects the TEXT rule (isInvalidCharacter); false selects the MSG rule (isText).
         */
        private boolean onlyTxt;

        public MyTextWatcher(boolean onlyTxt) {
            this.onlyTxt = onlyTxt;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Each edit starts out valid, and oldCharSeq holds the count characters about to be
            // replaced.
            valid = true;
            oldCharSeq = s.subSequence(start, start + count);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skipped while the watcher's own revert is in progress.
            if (oldValid) {
                CharSequence seq = s.subSequence(start, start + count);
                for (int i = 0; i < seq.length(); i++) {
                    if (onlyTxt) {
                        if (isInvalidCharacter(seq.charAt(i))) {
                            valid = false;
                            startPos = start;
                            endPos = start + count;
                            break;
                        }
                    } else {
                        if (isText(seq.charAt(i))) {
                            valid = false;
                            startPos = start;
                            endPos = start + count;
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // oldValid must be set before replace, because replace re-enters this watcher at once:
            // beforeTextChanged resets valid, onTextChanged skips the scan, and that inner
            // afterTextChanged sets oldValid back to true.
            oldValid = valid;
            if (!valid) {
                // Example with onlyTxt: text "ab" with '!' typed at position 2 gives oldCharSeq
                // "", startPos 2 and endPos 3, and replace(2, 3, "") restores "ab".
                s.replace(startPos, endPos, oldCharSeq);
            }
        }
    }
}
