/*
 * Shows a six-digit payment password as a row of six cells backed by one SafeEditText that holds
 * the real input. Each text change in that field goes through the TextWatcher into showTextView.
 * showTextView stars the cell at the latest position, clears the cells after it and moves the
 * yellow underline and the blinking cursor to the next cell. On the sixth character it hides the
 * keyboard and passes the full text to the completion listener. The blinking cursor is a single
 * ValueAnimator that writes into whichever cell mBlinkTv points at, so startAnimation,
 * resetBlinkTv and showTextView all share mBlinkTv.
 */
package cn.prilafen.android.user.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.user.res.UserResources.ColorRes;
import cn.prilafen.android.user.res.UserResources.DrawableRes;
import cn.prilafen.android.user.res.UserResources.IdRes;
import cn.prilafen.android.user.res.UserResources.LayoutRes;

import com.prilafen.keyboard.edittext.SafeEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PayPwdEditTextView extends LinearLayout {

    private static final String TAG = PayPwdEditTextView.class.getSimpleName();
    private static final int LENGTH = 6;
    private static final String STAR = "*";

    private Context mContext;

    /**
     * Holds the actual typed text; the six TextViews only mirror its length, and getStringPwd and
     * getEditText read from this field.
     */
    private SafeEditText mRealInputEdt;
    private TextView mText1;
    private TextView mText2;
    private TextView mText3;
    private TextView mText4;
    private TextView mText5;
    private TextView mText6;
    /**
     * The cell currently showing the blinking cursor; it is null after the sixth digit, which
     * makes the animator's updates do nothing.
     */
    private TextView mBlinkTv;
    private LinearLayout mVerficationLayout;

    /**
     * Repeats without end once started; it is cancelled when editing is disabled, before each
     * restart and on detach.
     */
    private ValueAnimator mBlinkValueAnimator;

    public PayPwdEditTextView(Context context) {
        super(context);
        initLayout(context);
    }

    public PayPwdEditTextView(Context context, AttributeSet set) {
        super(context, set);
        initLayout(context);
    }

    /**
     * 设置是否可编辑
     */
    public void setEditable(final boolean editable) {
        if (editable) {
            mVerficationLayout.setClickable(true);
            // Only the first cell gets the yellow underline, marking it as the active slot;
            // startAnimation then restarts the cursor there, though it does nothing when
            // BaseConfig.isAuthAllOk() is true.
            mText1.setBackgroundResource(DrawableRes.user_bg_underline_yellow);
            mText2.setBackgroundResource(DrawableRes.user_bg_underline_grey);
            mText3.setBackgroundResource(DrawableRes.user_bg_underline_grey);
            mText4.setBackgroundResource(DrawableRes.user_bg_underline_grey);
            mText5.setBackgroundResource(DrawableRes.user_bg_underline_grey);
            mText6.setBackgroundResource(DrawableRes.user_bg_underline_grey);
            startAnimation();
        } else {
            // With the row not clickable, its click listener that opens the secure keyboard is not
            // triggered, and cancelling the animator stops the cursor from being drawn.
            mVerficationLayout.setClickable(false);
            mText1.setBackgroundResource(DrawableRes.user_bg_underline_grey);
            mText2.setBackgroundResource(DrawableRes.user_bg_underline_grey);
            mText3.setBackgroundResource(DrawableRes.user_bg_underline_grey);
            mText4.setBackgroundResource(DrawableRes.user_bg_underline_grey);
            mText5.setBackgroundResource(DrawableRes.user_bg_underline_grey);
            mText6.setBackgroundResource(DrawableRes.user_bg_underline_grey);
            if (null != mBlinkValueAnimator) {
                mBlinkValueAnimator.cancel();
            }
        }
    }

    private void initLayout(Context context) {
        mContext = context;
        // Inflated with a null parent and then added, so layout_* attributes on the inflated root
        // are not applied against this LinearLayout.
        View view = LayoutInflater.from(context).inflate(LayoutRes.user_pay_password_layout, null);
        addView(view);
        mRealInputEdt = (SafeEditText) view.findViewById(IdRes.et_verification_code_input);
        // The input field is made visible only in this case; the same flag turns off the blinking
        // cursor in startAnimation.
        if (BaseConfig.isAuthAllOk()) {
            mRealInputEdt.setVisibility(View.VISIBLE);
        }
        mRealInputEdt.setNumberWithoutDot(true);
        mRealInputEdt.setShowPlainText(true);
        mText1 = (TextView) view.findViewById(IdRes.tv_code1);
        mText2 = (TextView) view.findViewById(IdRes.tv_code2);
        mText3 = (TextView) view.findViewById(IdRes.tv_code3);
        mText4 = (TextView) view.findViewById(IdRes.tv_code4);
        mText5 = (TextView) view.findViewById(IdRes.tv_code5);
        mText6 = (TextView) view.findViewById(IdRes.tv_code6);
        mVerficationLayout = (LinearLayout) view.findViewById(IdRes.ll_verification_code);
        // Every change to the real input, including deletions and the setText("") in clearPwd, is
        // mirrored onto the cells here.
        mRealInputEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
                if (charSequence != null) {
                    String character = "";
                    String str = charSequence.toString();
                    // Only the length drives the cells: for text "123" the length is 3, so
                    // showTextView stars the third cell and moves the cursor to the fourth, while
                    // character holds "3".
                    int length = str.length();
                    if (charSequence.length() != 0) {
                        character = "";
                    }
                    if (length >= 1) {
                        character = charSequence.toString().substring(length - 1, length);
                    }
                    showTextView(length, character);
                    // Fired after the cells are redrawn, on every change including removals.
                    if (null != mOnInputChangedListener) {
                        mOnInputChangedListener.inputChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mVerficationLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tapping anywhere on the cell row brings up the secure keyboard for the input
                // field.
                mRealInputEdt.showSafeKeyboard();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Puts the cursor on the first cell as soon as the view is built.
        startAnimation();
    }

    private void startAnimation() {
        // The blink is skipped entirely when BaseConfig.isAuthAllOk() is true, the same case in
        // which the real input field is shown.
        if (!BaseConfig.isAuthAllOk()) {
            // 停止之前的闪动动画，避免重复启动
            if (null != mBlinkValueAnimator) {
                mBlinkValueAnimator.cancel();
            }
            // Always restarts on the first cell, whatever number of digits is already entered.
            mBlinkTv = mText1;
            mBlinkTv.setTextColor(mContext.getResources().getColor(ColorRes.user_yellow_FECD15));
            // Values run 0, 1, 2 over each 1000 ms cycle; odd values draw the bar and even ones
            // clear it, so the bar appears during the middle of each second.
            mBlinkValueAnimator = ValueAnimator.ofInt(0, 2);
            mBlinkValueAnimator.setDuration(1000);
            mBlinkValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (Integer) animation.getAnimatedValue();
                    // mBlinkTv is read on every update, so pointing it at another cell moves the
                    // cursor without restarting the animator, and null stops the drawing.
                    if (mBlinkTv != null) {
                        if (currentValue % 2 == 0) {
                            mBlinkTv.setText("");
                        } else {
                            mBlinkTv.setText("|  ");
                        }
                    }
                }

            });
            mBlinkValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mBlinkValueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator repeats indefinitely, so it is stopped here or it would keep writing into
        // the cell after the view leaves the window.
        if (null != mBlinkValueAnimator) {
            mBlinkValueAnimator.cancel();
        }
    }

    /**
     * Redraws the row for the given input length. Each case from 1 to 5 stars only the cell at
     * that position and clears the ones after it. So a deletion from 3 digits to 2 runs case 2,
     * which re-stars cell 2 and blanks cells 3 to 6, erasing the removed digit.
     */
    private void showTextView(int length, String lastChar) {
        switch (length) {
            case 1:
                // resetBlinkTv runs before the star is written because it blanks the previous
                // cursor cell, which is normally the cell that now receives the star; in the other
                // order the star would be erased.
                resetBlinkTv(mText2);
                mText1.setText(STAR);
                mText2.setText("");
                mText3.setText("");
                mText4.setText("");
                mText5.setText("");
                mText6.setText("");

                mText1.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText2.setBackgroundResource(DrawableRes.user_bg_underline_yellow);
                mText3.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText4.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText5.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText6.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                break;
            case 2:
                resetBlinkTv(mText3);
                mText2.setText(STAR);
                mText3.setText("");
                mText4.setText("");
                mText5.setText("");
                mText6.setText("");

                mText1.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText2.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText3.setBackgroundResource(DrawableRes.user_bg_underline_yellow);
                mText4.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText5.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText6.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                break;
            case 3:
                resetBlinkTv(mText4);
                mText3.setText(STAR);
                mText4.setText("");
                mText5.setText("");
                mText6.setText("");

                mText1.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText2.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText3.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText4.setBackgroundResource(DrawableRes.user_bg_underline_yellow);
                mText5.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText6.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                break;
            case 4:
                resetBlinkTv(mText5);
                mText4.setText(STAR);
                mText5.setText("");
                mText6.setText("");

                mText1.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText2.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText3.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText4.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText5.setBackgroundResource(DrawableRes.user_bg_underline_yellow);
                mText6.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                break;
            case 5:
                resetBlinkTv(mText6);
                mText5.setText(STAR);
                mText6.setText("");

                mText1.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText2.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText3.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText4.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText5.setBackgroundResource(DrawableRes.user_bg_underline_grey);
                mText6.setBackgroundResource(DrawableRes.user_bg_underline_yellow);
                break;
            case 6:
                // Clearing mBlinkTv first turns the still-running animator into a no-op so it
                // cannot overwrite the sixth star; the colour is set to black directly because
                // resetBlinkTv is not called in this case.
                mBlinkTv = null;
                mText6.setTextColor(mContext.getResources().getColor(ColorRes.user_black_2));
                mText6.setText(STAR);
                // Greys the underlines of cells 2 to 6 so no later cell is shown as active.
                allFocusUnable();
                // 隐藏自定义键盘
                mRealInputEdt.hideSafeKeyboard();
                // 调用验证接口
                if (null != mOnVerificationCompletedListener) {
                    // Receives the whole input text, read back from the real field rather than
                    // from the cells.
                    mOnVerificationCompletedListener.onCompleted(getStringPwd());
                }
                break;
            // Reached for length 0 and for any length above 6: the cursor returns to cell 1, and
            // only the first two underlines are reset, so other cells keep their state.
            default:
                resetBlinkTv(mText1);
                mText1.setText("");
                mText1.setBackgroundResource(DrawableRes.user_bg_underline_yellow);
                mText2.setBackgroundResource(DrawableRes.user_bg_underline_grey);
        }
    }

    /**
     * Hands the cursor to tv. The previous cursor cell is turned black and emptied to drop any bar
     * left by the blink. Then tv becomes the cell the animator writes into, coloured yellow; tv
     * must not be null because its colour is set unconditionally.
     */
    private void resetBlinkTv(TextView tv) {
        if (null != mBlinkTv) {
            mBlinkTv.setTextColor(mContext.getResources().getColor(ColorRes.user_black_2));
            mBlinkTv.setText("");
        }
        // 闪动
        mBlinkTv = tv;
        mBlinkTv.setTextColor(mContext.getResources().getColor(ColorRes.user_yellow_FECD15));
    }

    /**
     * Leaves cell 1 alone, so after clearPwd cell 1 keeps the yellow underline set by the length-0
     * branch.
     */
    private void allFocusUnable() {
        mText2.setBackgroundResource(DrawableRes.user_bg_underline_grey);
        mText3.setBackgroundResource(DrawableRes.user_bg_underline_grey);
        mText4.setBackgroundResource(DrawableRes.user_bg_underline_grey);
        mText5.setBackgroundResource(DrawableRes.user_bg_underline_grey);
        mText6.setBackgroundResource(DrawableRes.user_bg_underline_grey);
    }

    public String getStringPwd() {
        return mRealInputEdt.getText().toString();
    }

    /**
     * Notified from showTextView when the input length becomes exactly 6, with the full text.
     */
    private OnVerificationCompletedListener mOnVerificationCompletedListener;

    public interface OnVerificationCompletedListener {
        void onCompleted(String password);
    }

    public void setOnVerificationCompletedListener(
            OnVerificationCompletedListener onVerificationCompletedListener) {
        mOnVerificationCompletedListener = onVerificationCompletedListener;
    }


    /**
     * Notified after each text change, once the cells have been redrawn.
     */
    private OnInputChangedListener mOnInputChangedListener;

    public interface OnInputChangedListener{
        void inputChanged();
    }

    public void setOnInputChangedListener(OnInputChangedListener onInputChangedListener) {
        mOnInputChangedListener = onInputChangedListener;
    }

    /**
     * 清空密码框输入数据
     */
    public void clearPwd() {
        // Moving the cursor to cell 1 first empties the old cursor cell. The following setText("")
        // fires the watcher with length 0, whose default branch makes cell 1 yellow again. The
        // explicit clears after it blank any stars left in the cells.
        resetBlinkTv(mText1);
        mRealInputEdt.setText("");
        mText1.setText("");
        mText2.setText("");
        mText3.setText("");
        mText4.setText("");
        mText5.setText("");
        mText6.setText("");
        allFocusUnable();
    }

    /**
     * Callers can read or change the text through this field directly, and such changes still pass
     * through the watcher.
     */
    public EditText getEditText() {
        return mRealInputEdt;
    }
}
