/*
 * Amount input widget: a RelativeLayout whose inflated layout holds a container, an EditText and
 * an edit icon, styled from XML attributes in init and wired to listeners in initEvent. Gaining
 * focus clears the text and enters edit mode through setAmountEditFocus, which shows the cursor,
 * hides the icon and attaches the formatting TextWatcher. The back key, an IME action or
 * setAmountEditFocus(false) leave edit mode and report onEditDone. While editing, each change is
 * stripped of commas, trimmed to two decimals and reformatted, and getIfOverflow lets callers
 * clamp text against the configured limits under one of three strategies.
 */
package cn.prilafen.tqh.ui.commonview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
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
import android.widget.Toast;

import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.util.ViewUtils;
import cn.prilafen.tqh.util.PhoneValidator;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *  金额输入框公共控件
 */
@NBSInstrumented
public class AmountEditView extends RelativeLayout implements View.OnClickListener {

    /**
     * Strategy 1 compares counts of integer digits, so with a max of 50000 any amount of 100000 or
     * more is over; strategies 2 and 3 compare values, and 3 also shows a toast.
     */
    public static final int OVERFLOW_STRATEGY_MAX_MIN_DIGITS_COUNT = 1;    //设置最大值和最小值的位数(整数位)
    public static final int OVERFLOW_STRATEGY_MAX_MIN_AMOUNT = 2;          //设置最大值和最小值金额
    public static final int OVERFLOW_STRATEGY_MAX_MIN_AMOUNT_TOAST = 3;    //设置最大值和最小值金额，并Toast提示
    private static final String TAG = "AmountEditView";

    private RelativeLayout mContainerRl;
    public EditText mAmountEt;
    private ImageView mIconIv;

    /**
     * Field initializers run after super(), so getContext() is already set here; the value is 28dp
     * in pixels, matching the pixel unit used in init.
     */
    private final int DEFAULT_TEXT_SIZE = ViewUtils.dp2px(getContext(),28);
    private String mTextContent;        //控件初始显示内容
    private ColorStateList mTextColor;  //控件字体颜色
    private int mTextSize = DEFAULT_TEXT_SIZE;             //控件字体大小
    private boolean mIsBold = false;    //是否黑体
    private boolean mIsEditable = true; //控件是否可编辑
    private boolean mIsIconVisible = true;  //编辑图标是否显示

    //控件是否使用常驻图标（true：常驻，false：编辑时隐藏）
    private boolean mIsIconAlwaysShown = false;
    //溢出处理策略
    private int mOverflowStrategy = OVERFLOW_STRATEGY_MAX_MIN_DIGITS_COUNT;

    //最大最小金额
    private double  mMaxAmount = -1;
    /**
     * The strategy and both limits belong to each instance, so a value set through one view
     * applies to that view only. The default -1 turns off the amount checks, which need a limit above
     * 0, and the digit checks, which need a limit of 0 or more.
     */
    private double mMinAmount = -1;

    /**
     * Public and may be null; every callback site checks for null first.
     */
    public AmountEditListener mAmountEditListener;  //编辑框事件监听器

    public AmountEditView(Context context) {
        this(context,null);
    }

    public AmountEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public void setOverflowStrategy(int strategy) {
        mOverflowStrategy = strategy;
    }

    public void setMaxAmount(double maxAmount) {
        mMaxAmount = maxAmount;
    }

    public void setMinAmount(double minAmount) {
        mMinAmount = minAmount;
    }

    /**
     * Reformatted by the TextWatcher only if it is attached and the field has focus; otherwise the
     * text is shown as given.
     */
    public void setText(String text) {
        mAmountEt.setText(text);
    }

    /**
     * 设置是否可编辑
     * @param isEditable
     */
    public void setEditable(boolean isEditable) {
        // mIsEditable also gates onClick, so a view that is not editable cannot be put into edit
        // mode by tapping.
        mIsEditable = isEditable;
        mAmountEt.setEnabled(isEditable);
        mAmountEt.setClickable(isEditable);
        mContainerRl.setEnabled(isEditable);
        mContainerRl.setClickable(isEditable);
    }

    /**
     * 设置是否显示编辑图标
     * @param isIconVisible
     */
    public void setShowEditIcon(boolean isIconVisible) {
        // When the icon is always shown the argument is ignored and mIsIconVisible keeps its
        // value.
        if (mIsIconAlwaysShown) {
            mIconIv.setVisibility(View.VISIBLE);
        } else {
            mIsIconVisible = isIconVisible;
            mIconIv.setVisibility(mIsIconVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获取填充金额
     * @return
     */
    public double getAmount() {
        double amount = 0;
        try {
            // Commas are stripped before parsing; unparsable or empty text, or any exception,
            // gives 0.
            amount = PhoneValidator.parseDouble(mAmountEt.getText().toString().replace(",",""), 0d);
        } catch (Exception e) {
        }

        return amount;
    }

    @Override
    public boolean isFocused() {
        // Reports the inner EditText's focus, which the TextWatcher checks so it reformats only
        // while the user is editing.
        return mAmountEt.hasFocus();
    }

    public void setFocus(boolean focus) {
        setAmountEditFocus(focus);
    }

    /**
     * 设置事件监听器
     * @param listener
     */
    public void setEditListener(AmountEditListener listener) {
        mAmountEditListener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();

        // Tapping the container or the icon id starts editing, and only while editable.
        if (viewId == TqhResources.Ids.rl_container || viewId == TqhResources.Ids.iv_amount_edit) {
            if (mIsEditable) setAmountEditFocus(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public String getRawText() {
        return mAmountEt.getText().toString();
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(mAmountEt.getText().toString());
    }

    /**
     * 修改还款金额字体颜色
     * @param color
     */
    public void setTextColor(@ColorInt int color) {
        mAmountEt.setTextColor(color);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        //失去焦点关闭键盘
        if (!hasWindowFocus) {
            //关闭键盘
            ViewUtils.hideSoftInput(getContext(), mAmountEt);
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

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, TqhResources.Styleables.AmountEditView);
        // getIndexCount covers only attributes set in XML, so unset ones keep their field
        // defaults.
        final int attrCnt = a.getIndexCount();
        for (int i=0; i<attrCnt; i++) {
            int index = a.getIndex(i);

            if (index == TqhResources.Styleables.AmountEditView_amount_text) {
                mTextContent = a.getString(index);

            } else if (index == TqhResources.Styleables.AmountEditView_amount_textSize) {
                // getDimensionPixelSize converts the XML dimension to whole pixels.
                mTextSize = a.getDimensionPixelSize(index, mTextSize);  //设置了字体大小则使用其像素值

            } else if (index == TqhResources.Styleables.AmountEditView_amount_textColor) {
                mTextColor = a.getColorStateList(index);

            } else if (index == TqhResources.Styleables.AmountEditView_amount_textBold) {
                mIsBold = a.getBoolean(index,mIsBold);

            } else if (index == TqhResources.Styleables.AmountEditView_amount_editIconAlwaysShow) {
                mIsIconAlwaysShown = a.getBoolean(index,mIsIconAlwaysShown);
            }
        }
        a.recycle();

        // Inflates with this view as root, so the findViewById calls below find the children;
        // styling has to come after this.
        View.inflate(getContext(),TqhResources.Layouts.tqh_view_amount_edit, this);
        mContainerRl = (RelativeLayout) findViewById(TqhResources.Ids.rl_container);
        mAmountEt = (EditText) findViewById(TqhResources.Ids.et_amount_value);
        mIconIv = (ImageView) findViewById(TqhResources.Ids.iv_amount_edit);

        //根据xml属性设置控件样式
        if (!TextUtils.isEmpty(mTextContent)) mAmountEt.setText(mTextContent);
        if (mTextColor != null) mAmountEt.setTextColor(mTextColor);
        // COMPLEX_UNIT_PX because mTextSize already holds pixels; the default sp unit would scale
        // it a second time.
        mAmountEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        if (mIsBold) mAmountEt.setTypeface(null, Typeface.BOLD);

        initEvent();
    }

    private void initEvent() {
        // Long press is disabled so the long-press text menu does not open.
        mAmountEt.setLongClickable(false);
        mAmountEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Each gain of focus clears the field, so an edit always starts from empty
                    // text before edit mode begins.
                    mAmountEt.setText("");
                    mAmountEt.setSelection(mAmountEt.length());
                    setAmountEditFocus(true);
                }
            }
        });
        mAmountEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any IME action ends editing; returning false leaves the default action handling
                // in place.
                setAmountEditFocus(false);
                return false;
            }
        });

        mRepayAmountTextWatcher = new RepayAmountTextWatcher();
        mAmountEt.addTextChangedListener(mRepayAmountTextWatcher);
        mAmountEt.setOnClickListener(this);
        mContainerRl.setOnClickListener(this);

        mAmountEt.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back while focused ends editing; returning false lets the key still go through
                // normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mAmountEt.hasFocus()) {

                        setAmountEditFocus(false);
                    }
                }
                return false;
            }
        });
    }

    public void setAmountEditFocus(boolean focus) {
        if (focus) {
            // If focus is not yet held, requestFocus triggers the focus listener, which clears the
            // text and calls back here with focus held, so this call returns to avoid running the
            // setup twice; if requestFocus fails, the setup runs anyway.
            if (!mAmountEt.hasFocus() && mAmountEt.requestFocus()) return;
            // Removing before adding leaves exactly one copy of the watcher attached, whether or
            // not it was already attached.
            mAmountEt.removeTextChangedListener(mRepayAmountTextWatcher);
            mAmountEt.addTextChangedListener(mRepayAmountTextWatcher);
            //编辑时显示光标
            mAmountEt.setCursorVisible(true);
            //将光标移至尾部
            mAmountEt.setSelection(mAmountEt.length());
            //编辑时隐藏编辑图标
            if (!mIsIconAlwaysShown) mIconIv.setVisibility(View.GONE);

            if (mAmountEditListener != null) mAmountEditListener.onStartEdit();

        } else {
            mAmountEt.clearFocus();
            //不可编辑时隐藏光标
            mAmountEt.setCursorVisible(false);
            //非编辑状态显示编辑图标
            if (mIsIconVisible) mIconIv.setVisibility(View.VISIBLE);

            //通知编辑结束并移除输入监听
            if (mAmountEditListener != null) {
                // The watcher is detached only when a listener is set; without one it stays
                // attached after editing ends.
                mAmountEditListener.onEditDone();
                mAmountEt.removeTextChangedListener(mRepayAmountTextWatcher);
            }
        }
    }

    RepayAmountTextWatcher mRepayAmountTextWatcher;
    private class RepayAmountTextWatcher implements TextWatcher {
        /**
         * Text as it was before the current change, set in beforeTextChanged and compared in
         * onTextChanged.
         */
        private String prevText = null;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            prevText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Acts only while focused and when the changed length differs, so equal-length
            // replacements and setText calls made while unfocused pass through unformatted.
            if (isFocused() && count != before) {
                String actualPrevText = prevText.replace(",","");
                String actualCurrentText = s.toString().replace(",","");
                String justInputText = getTransformedNumber(actualCurrentText);

                //删除字符时特殊处理
                if (start != 0 && count == 0 && actualCurrentText.equals(actualPrevText)) {
                    String head = justInputText.substring(0, start - 1);
                    String tail = justInputText.substring(start, justInputText.length());
                    String preDeletedText = head + tail;
                    justInputText = getTransformedNumber(preDeletedText.replace(",",""));
                }

                // Detached around setText so this change does not re-enter onTextChanged; the
                // cursor then moves to the end.
                mAmountEt.removeTextChangedListener(this);
                mAmountEt.setText(justInputText);
                mAmountEt.addTextChangedListener(this);
                mAmountEt.setSelection(justInputText.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mAmountEditListener != null) mAmountEditListener.onEditing();
        }

        /**
         * Cuts the text at the last '.' when there are several, then keeps at most two digits
         * after the first '.'; "12.345.6" becomes "12.345" and then "12.34" (min(2 + 3, 6) = 5
         * chars) before PhoneValidator.formatAmount.
         */
        private String getTransformedNumber(@NonNull String originStr) {
            String amountStr = originStr;

            int firstPoint = amountStr.indexOf(".");
            int lastPoint = amountStr.lastIndexOf(".");

            if (firstPoint != -1 && lastPoint != -1) {
                if (firstPoint != lastPoint) {
                    amountStr = amountStr.substring(0, lastPoint);
                }

                int minLength = Math.min(firstPoint + 3, amountStr.length());
                amountStr = amountStr.substring(0, minLength);
            }

            return PhoneValidator.formatAmount(amountStr);
        }
    }

    public interface AmountEditListener {
        void onStartEdit();    //开始编辑
        void onEditing();      //正在编辑
        void onEditDone();     //编辑结束
    }

    /**
     * Returns content unchanged when it is within the limits or the strategy is unknown; otherwise
     * returns the limit as a whole number, the cast dropping any fraction, so a max of 99.9 yields
     * "99".
     */
    public String getIfOverflow(String content) {
        String result = content;
        switch (mOverflowStrategy) {
            case OVERFLOW_STRATEGY_MAX_MIN_DIGITS_COUNT:
                // With max 50000 and min 100, "123456.7" has 6 integer digits, more than 5, and
                // gives "50000"; "12" has 2, fewer than 3, and gives "100".
                if (isDigitCountOverflow(content)) {
                    result = (int)mMaxAmount + "";
                } else if (isUnderMinDigitCount(content)) {
                    result = (int)mMinAmount + "";
                }
                break;
            case OVERFLOW_STRATEGY_MAX_MIN_AMOUNT:
                // Values are compared directly, so a max of 5000 turns "6000" into "5000"; a limit
                // of 0 or less turns its check off.
                if (isExceedMaxAmount(content)) {
                    result = (int)mMaxAmount + "";
                } else if (isUnderMinAmount(content)) {
                    result = (int)mMinAmount + "";
                }
                break;
            case OVERFLOW_STRATEGY_MAX_MIN_AMOUNT_TOAST:
                if (isExceedMaxAmount(content)) {
                    result = (int)mMaxAmount + "";
                    // The toast text is the string resource formatted with the limit.
                    Toast.makeText(getContext(), getContext().getString(TqhResources.Str.tqh_total_repay_overflow, (int)mMaxAmount + ""), Toast.LENGTH_SHORT).show();
                } else if (isUnderMinAmount(content)) {
                    result = (int)mMinAmount + "";
                    Toast.makeText(getContext(),getContext().getString(TqhResources.Str.tqh_total_repay_underflow, (int)mMinAmount + ""), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return result;
    }

    /**
     * 判断文本位数是否溢出
     * @return
     */
    public boolean isDigitCountOverflow(String content) {
        // Any exception from parsing counts as no overflow.
        boolean isOverflow = false;
        try {
            isOverflow = isExceedMaxDigitCount(content);
        } catch (Exception e) {
        }

        return isOverflow;
    }

    private boolean isExceedMaxAmount(String content) {
        Double amount = PhoneValidator.parseDouble(content, 0d);
        return mMaxAmount > 0 && amount > mMaxAmount;
    }

    private boolean isUnderMinAmount(String content) {
        Double amount = PhoneValidator.parseDouble(content, 0d);
        return mMinAmount > 0 && amount < mMinAmount;
    }

    /**
     * 判断金额位数是否超过最大额度的位数
     * @param content
     * @return
     */
    private boolean isExceedMaxDigitCount(String content) {
        // The cast drops the fraction, so only integer digits are counted.
        int amount = (int) PhoneValidator.parseDouble(content, 0d);
        return mMaxAmount >= 0 && getDigitCount(amount) > getDigitCount((int)mMaxAmount);
    }

    /**
     * 判断金额位数是否小于最小额度的位数
     * @param content
     * @return
     */
    private boolean isUnderMinDigitCount(String content) {
        int amount = (int)PhoneValidator.parseDouble(content, 0d);
        return mMinAmount >= 0 && getDigitCount(amount) < getDigitCount((int)mMinAmount);
    }

    /**
     * Counts decimal digits by repeated division; 0 and negative numbers give 1, and 12345 gives
     * 5.
     */
    private int getDigitCount(int number) {
        int count = 1;
        int res = number;
        while (res / 10 > 0) {
            count++;
            res /= 10;
        }
        return count;
    }

}
