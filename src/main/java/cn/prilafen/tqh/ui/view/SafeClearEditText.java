/*
 * A secure text field that shows a clear icon as its right compound drawable whenever it has text,
 * and clears the text when that icon is tapped. It can also regroup the input with spaces as it is
 * typed. Each text change toggles the icon, cuts the text to the max length and passes it to show,
 * which rewrites the text. Because setText fires the watcher again, the isRun flag makes every
 * second call skip the rewrite.
 */
package cn.prilafen.tqh.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.prilafen.tqh.TqhResources;

import com.prilafen.keyboard.edittext.SafeEditText;

public class SafeClearEditText extends SafeEditText {
    // 删除按钮的引用
    private Drawable mClearDrawable;

    /**
     * Flips on each show call; it is true while the echo from show's own setText is still pending.
     */
    private boolean isRun = false;
    /**
     * When true, the text is regrouped in blocks of four; when false, it is written back
     * unchanged.
     */
    public boolean showType = true;
    /**
     * Adds a leading group of three before the groups of four.
     */
    public boolean showMobileType;
    private String inputStr = "";

    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    public SafeClearEditText(Context context) {
        this(context, null);
    }

    public SafeClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 获取EditText的DrawableRight,未设置则使用默认提供的资源id
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(TqhResources.Drawables.tqh_icon_circle_clear);
        }
        // Bounds must be set for setCompoundDrawables to draw the icon at its natural size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置文字改变的监听
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int arg0, int arg1,
                                      int arg2) {

                // 判断是否显示显示删除图标
                setClearIconVisible(s.length() > 0);

                CharSequence sequence;
                // A positive max length shorter than the text cuts it; with max 13 and 15
                // characters, the first 13 are kept.
                if (getMaxLength() > 0 && getMaxLength() < s.length()) {
                    sequence = s.subSequence(0, getMaxLength());
                } else {
                    sequence = s;
                }

                show(sequence);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 设置触摸事件，点击删除图标时清空内容
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (getCompoundDrawables()[2] != null) {

                        // A hit counts only between the start of the right padding area, which
                        // holds the icon, and the inner right padding.
                        boolean touchable = event.getX() > (getWidth()
                                - getTotalPaddingRight())
                                && (event.getX() < ((getWidth() - getPaddingRight())));

                        if (touchable) {
                            clear();
                            // Returning true consumes the release so it is not handled as an
                            // ordinary tap.
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    public void setClearIconVisible(boolean visible) {
        // The other three drawables are passed back unchanged, so only the right one changes.
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setShowMobileType(boolean showType) {
        this.showMobileType = showType;
    }

    private void show(CharSequence s) {

        if (showType) {
            // The echo from setText lands here, resets the flag and returns, which stops endless
            // reformatting.
            if (isRun) {
                isRun = false;
            } else {
                isRun = true;
                inputStr = "";
                // 获取内容，将空格去除
                String content = s.toString().replace(" ", "");
                // 将获取到的内容重新赋值
                int index = 0;
                // Spaces are stripped first, and the three-character prefix is used only when more
                // than three characters remain.
                if (showMobileType && 3 < content.length()) {
                    inputStr += content.substring(index, index + 3) + " ";
                    index += 3;
                }

                // The strict < leaves the last group of one to four characters without a trailing
                // space. "1234567890123456" becomes "1234 5678 9012 3456"; with showMobileType,
                // "13812345678" becomes "138 1234 5678".
                while (index + 4 < content.length()) {
                    inputStr += content.substring(index, index + 4) + " ";
                    index += 4;
                }
                inputStr += content.substring(index, content.length());
                // 赋值到控件上
                setText(inputStr);
                // 将焦点设置到最后
                setSelection(getText().toString().length());
            }

        } else {
            if (isRun) {
                isRun = false;
            } else {
                isRun = true;
                // The text is written back unchanged, which also lets the cursor be moved to the
                // end.
                setText(s.toString());
                // 将焦点设置到最后
                setSelection(getText().toString().length());
            }
        }
    }
}
