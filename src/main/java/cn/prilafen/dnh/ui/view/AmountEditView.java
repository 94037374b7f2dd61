/*
 * Amount entry widget: a RelativeLayout inflated around an EditText, a clickable container and an
 * edit icon. While the field is focused, its AmountTextWatcher strips grouping commas, keeps one
 * decimal point and at most two decimals, and rewrites the field with the cursor at the end.
 * setAmountEditFocus drives editing: clicks on the container or icon, or focus reaching the field,
 * start it (the field is emptied first), and an IME action or the Back key ends it and reports
 * onEditFinish. getAmount and correctAmount read the typed text back as a double, and the min, max
 * and overflow settings are static, so every instance shares them.
 */
package cn.prilafen.dnh.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.dnh.R;
import cn.prilafen.dnh.util.AmountUtils;
import cn.prilafen.dnh.util.AppUtils;

/**
 * for inputing amount
 */
public class AmountEditView extends RelativeLayout implements View.OnClickListener {

    public EditText editText;
    private RelativeLayout container;
    private ImageView editIcon;

    private String initialText;
    /**
     * Field initializers run after the super constructor, so getContext() is already set here;
     * 28dp is converted to pixels and used when the amount_textSize attribute is absent.
     */
    private final int defaultTextSize = AppUtils.dpToPx(getContext(), 28.0F);
    private int textSize = defaultTextSize;
    private ColorStateList textColor;
    private boolean textBold = false;

    private boolean editable = true;
    private boolean showEditIcon = true;
    private boolean editIconAlwaysShow = false;

    /**
     * Static, so limits set through any instance apply to every AmountEditView; a negative value
     * means no limit, because correctAmount only applies limits that are zero or above.
     */
    private static double maxAmount = -1;
    private static double minAmount = -1;
    /**
     * Strategy 1, the default, makes correctAmount skip the limits; any other value turns clamping
     * on.
     */
    private static int overflowStrategy = 1;

    public void setOverflowStrategy(int overflowStrategy) {
        AmountEditView.overflowStrategy = overflowStrategy;
    }

    public void setMaxAmount(double maxAmount) {
        AmountEditView.maxAmount = maxAmount;
    }

    public void setMinAmount(double minAmount) {
        AmountEditView.minAmount = minAmount;
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Disabling both views stops clicks from reaching onClick, and onClick checks the editable
     * flag again as well.
     */
    public void setEditable(boolean canEdit) {
        editable = canEdit;
        editText.setEnabled(canEdit);
        editText.setClickable(canEdit);
        container.setEnabled(canEdit);
        container.setClickable(canEdit);
    }

    public void setShowEditIcon(boolean showEditIcon) {
        // When the editIconAlwaysShow attribute pins the icon, the request is ignored and the
        // stored showEditIcon flag keeps its old value.
        if (editIconAlwaysShow) {
            editIcon.setVisibility(VISIBLE);
            return;
        }

        this.showEditIcon = showEditIcon;
        editIcon.setVisibility(showEditIcon ? VISIBLE : GONE);
    }

    public double getAmount() {
        double amount;
        try {
            // Grouping commas are stripped before parsing, so "1,234.5" gives 1234.5; any
            // exception from parsing yields 0 instead of propagating.
            amount = AmountUtils.parseAmount(editText.getText().toString().replace(",", ""), 0);
        } catch (Exception e) {
            amount = 0;
        }
        return amount;
    }

    @Override
    public boolean isFocused() {
        return editText.hasFocus();
    }

    public void setFocus(boolean focus) {
        setAmountEditFocus(focus);
    }

    /**
     * Input started, amount changed, input ended (focus lost).
     */
    public static interface OnAmountEditListener {
        void onEditStart();

        void onAmountChanged();

        void onEditFinish();
    }

    /**
     * May stay null; every callback site checks it first.
     */
    public OnAmountEditListener editListener;

    public void setEditListener(OnAmountEditListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Holds the amount to its limits: strategy 1 leaves it as typed, other strategies keep it within
     * [minAmount, maxAmount] (a limit not set is not applied).
     */
    public String correctAmount(String amount) {
        // Example: with strategy 2, maxAmount 500 and minAmount -1, "800" parses to 800, is
        // clamped to 500 and comes back as AmountUtils.formatAmount(500), while minAmount -1
        // leaves small values alone.
        double value = AmountUtils.parseAmount(amount, 0);
        if (overflowStrategy != 1) {
            if (maxAmount >= 0 && value > maxAmount) {
                value = maxAmount;
            }
            if (minAmount >= 0 && value < minAmount) {
                value = minAmount;
            }
        }
        return AmountUtils.formatAmount(value);
    }

    public String getRawText() {
        return editText.getText().toString();
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public AmountEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public AmountEditView(Context context) {
        this(context, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the container and icon ids match; the EditText also routes its clicks here, but its
        // own id is not among them, and nothing happens while the view is not editable.
        if ((id == R.id.rl_container || id == R.id.iv_amount_edit) && editable) {
            setAmountEditFocus(true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus) {
            // The soft keyboard is dismissed whenever the window loses focus.
            AppUtils.hideKeyboard(getContext(), editText);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initAttributes(AttributeSet attrs) {
        Context context = getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AmountEditView);
        // Only attributes present in the XML are visited, so the field defaults above remain for
        // any that are missing.
        int N = typedArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.AmountEditView_amount_text) {
                initialText = typedArray.getString(attr);
            } else if (attr == R.styleable.AmountEditView_amount_textSize) {
                textSize = typedArray.getDimensionPixelSize(attr, textSize);
            } else if (attr == R.styleable.AmountEditView_amount_textColor) {
                textColor = typedArray.getColorStateList(attr);
            } else if (attr == R.styleable.AmountEditView_amount_textBold) {
                textBold = typedArray.getBoolean(attr, textBold);
            } else if (attr == R.styleable.AmountEditView_amount_editIconAlwaysShow) {
                editIconAlwaysShow = typedArray.getBoolean(attr, editIconAlwaysShow);
            }
        }
        // Recycled before inflation because the needed values have already been copied into
        // fields.
        typedArray.recycle();


        // Inflation must come before any setter or listener use, because container, editText and
        // editIcon stay null until these lookups run.
        inflate(context, R.layout.dnh_view_amount_edit, this);

        container = (RelativeLayout) findViewById(R.id.rl_container);
        editText = (EditText) findViewById(R.id.et_amount_value);
        editIcon = (ImageView) findViewById(R.id.iv_amount_edit);

        if (!TextUtils.isEmpty(initialText)) {
            editText.setText(initialText);
        }

        editText.setTextColor(textColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (textBold) {
            editText.setTypeface(null, Typeface.BOLD);
        }

        // Long-press is disabled, so the selection and paste actions are not offered on the field.
        editText.setLongClickable(false);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each time the field gains focus, the previous amount is discarded and editing
                // starts empty with the cursor at the end; setAmountEditFocus(true) then
                // re-registers the watcher and notifies onEditStart.
                if (hasFocus) {
                    // 清空
                    editText.setText("");
                    editText.setSelection(editText.length());
                    setAmountEditFocus(true);
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any IME action, not only Done, ends the edit; returning false lets the default
                // action handling still run.
                setAmountEditFocus(false);
                return false;
            }
        });
        textWatcher = new AmountTextWatcher();
        editText.addTextChangedListener(textWatcher);
        editText.setOnClickListener(this);
        container.setOnClickListener(this);

        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // 处理物理按键事件
                if (keyCode == KeyEvent.KEYCODE_BACK && editText.hasFocus()) {
                    setAmountEditFocus(false);
                }
                return false;
            }
        });
    }

    public void setAmountEditFocus(boolean isFocus) {
        if (isFocus) {
            // Removing before adding keeps exactly one AmountTextWatcher registered, whether or
            // not the last finish detached it.
            editText.removeTextChangedListener(textWatcher);
            editText.addTextChangedListener(textWatcher);
            editText.requestFocus();
            editText.setCursorVisible(true);
            editText.setSelection(editText.length());

            // The icon is hidden during editing unless it is pinned visible.
            if (!editIconAlwaysShow) {
                editIcon.setVisibility(GONE);
            }
            if (editListener != null) {
                editListener.onEditStart();
            }
        } else {
            editText.clearFocus();
            editText.setCursorVisible(false);
            // The icon comes back only if showEditIcon allows it.
            if (showEditIcon) {
                editIcon.setVisibility(VISIBLE);
            }
            if (editListener != null) {
                // The watcher is detached before onEditFinish, so text the listener writes is
                // neither reformatted nor reported through onAmountChanged; it is attached again
                // at the next edit start.
                editText.removeTextChangedListener(textWatcher);
                editListener.onEditFinish();
            }
        }
    }

    //=======amount format

    private final class AmountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Saves the text before the change so onTextChanged can tell whether only a comma was
            // removed; this always runs before onTextChanged, so lastText is set when it is read.
            lastText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 当输入状态下才处理,
            if (isFocused() && count != before) {
                final String substring = lastText.replace(",", "");

                final String inputStr = s.toString().replace(",", "");

                String formatText = formatAmount(inputStr);


                // 内容无变化即删除,删动的整数
                if (start != 0 && count == 0 && inputStr.equals(substring)) {
                    formatText = formatText.substring(0, start - 1) + formatText.substring(start, formatText.length());
                    formatText = formatText.replace(",", "");
                    // 将被删除的整数分离出来, 并格式化
                    formatText = formatAmount(formatText);
                }

                // Detaching the watcher around setText keeps the formatted write from re-entering
                // onTextChanged; the cursor is then put at the end.
                editText.removeTextChangedListener(this);
                editText.setText(formatText);
                editText.addTextChangedListener(this);
                editText.setSelection(formatText.length());
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Notifies onAmountChanged for each change the attached watcher sees; the rewrite in
            // onTextChanged runs with the watcher detached, so it adds no notification of its own.
            if (editListener != null) {
                editListener.onAmountChanged();
            }
        }

        private String lastText = null;


        private String formatAmount(@NonNull String text) {
            String subStr = text;
            // Example: in "12.3.45" index1 is 2 and index2 is 4, so the text is cut to "12.3" and
            // then to at most index1 + 3 characters; "1.2345" becomes "1.23". Text without a point
            // skips both steps and goes straight to normalizeAmount.
            int index1 = subStr.indexOf(".");
            int index2 = subStr.lastIndexOf(".");
            if (index1 != -1 && index2 != -1) {
                // 防止输入两个小数点
                subStr = index1 != index2 ? subStr.substring(0, index2) : subStr;
                // 防止输入三位以上的小数
                subStr = subStr.substring(0, Math.min(index1 + 3, subStr.length()));
            }
            subStr = AmountUtils.normalizeAmount(subStr);
            return subStr;
        }
    }

    /**
     * Created once in initAttributes and shared by the add and remove calls in setAmountEditFocus
     * and onTextChanged.
     */
    AmountTextWatcher textWatcher;


}
