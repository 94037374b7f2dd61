/*
 * Input field built on SafeEditText that shows a clear icon at its right edge while focused and
 * non-empty, and regroups the text with spaces each time it changes. A TextWatcher set up in init
 * sends each change through an optional length cut and then formatText, which writes the text back
 * with setText. The updating flag lets the nested change that setText causes pass through without
 * being formatted again. onFocusChange and the watcher both decide whether the icon shows, and the
 * touch listener treats a release on the icon area as a call to clear.
 */
package cn.prilafen.android.common.finance.ui.commonview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prilafen.keyboard.edittext.SafeEditText;

import org.jetbrains.annotations.Nullable;

import cn.prilafen.android.common.finance.R;

/**
 * 自定义布局：金融公用输入框
 */

public class FcbEditText extends SafeEditText implements View.OnFocusChangeListener {
    /**
     * Last focus state from onFocusChange; the watcher only shows or hides the icon while this is
     * true.
     */
    private boolean focused;

    /**
     * When true, text is grouped with spaces; when false, it is only cut to maxTextLength and
     * written back.
     */
    public boolean showType = true;

    public FcbEditText(@Nullable Context context) {
        super(context);
        init(context);
    }

    public FcbEditText(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Index 2 is the right compound drawable, so a right drawable given in layout XML is
        // reused as the icon.
        clearIcon = getCompoundDrawables()[2];
        if (null == clearIcon) {
            clearIcon = getResources().getDrawable(R.drawable.fcb_icon_circle_clear);
        }
        // setCompoundDrawables draws at the drawable's own bounds, so they must be set before the
        // icon is ever shown.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);

        setOnFocusChangeListener(this);

        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (focused)
                    setClearIconVisible(s.length() > 0);

                CharSequence ss = s;
                // Zero means no limit. The length counted includes spaces already inserted, so
                // "123 4567 8901" counts as 13.
                if (maxTextLength != 0 && maxTextLength < s.length()) {
                    ss = s.subSequence(0, maxTextLength);
                }
                formatText(ss);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The right drawable is non-null only while the icon is shown, so taps are
                    // ignored while it is hidden.
                    if (getCompoundDrawables()[2] != null) {
                        // True when the release lands between the start of the total right
                        // padding, which holds the drawable, and the inner edge of the plain right
                        // padding.
                        boolean touchable = event.getX() > (getWidth()
                                - getTotalPaddingRight())
                                && (event.getX() < ((getWidth() - getPaddingRight())));

                        if (touchable) {
                            clear();
                            // Returning true stops the view's own touch handling for this release.
                            return true;
                        }
                    }
                }
                return false;
            }
        });


    }

    protected void setClearIconVisible(boolean isVisible) {
        // Only the right slot changes; the other three drawables are passed back as they are.
        Drawable right = isVisible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setShowMobileType(boolean check) {
        showMobileType = check;
    }

    /**
     * 设置最大长度
     *
     * @param len tips： 谨慎操作内容超过设置最看宽度的的数据
     */
    public void setMaxTextLength(int len) {
        this.maxTextLength = len;
    }

    /**
     * 格式化字段
     */
    private void formatText(CharSequence s) {
        // setText below fires onTextChanged again at once; the outer pass sets updating, so the
        // nested pass only clears it instead of formatting and recursing without end.
        if (showType) {
            if (updating) {
                updating = false;
            } else {

                updating = true;
                formattedText = "";
                // Existing spaces are stripped so grouping starts fresh on each change.
                String text = s.toString().replace(" ", "");
                int start;
                // Mobile mode puts the first three characters in their own group, e.g.
                // "12345678901" becomes "123 4567 8901".
                if (showMobileType && 3 < text.length()) {
                    formattedText += text.substring(0, 3) + " ";
                    start = 3;
                } else {
                    start = 0;
                }
                // The strict "<" keeps a trailing space off: "12345678" gives "1234 5678", and
                // "123456789" gives "1234 5678 9".
                while (start + 4 < text.length()) {
                    formattedText += text.substring(start, start + 4) + " ";
                    start += 4;
                }
                formattedText += text.substring(start, text.length());
                setText(formattedText);
                // Rewriting the text moves the cursor, so it is put back at the end.
                setSelection(getText().toString().length());
            }
        } else {
            if (updating) {
                updating = false;
            } else {
                updating = true;
                // Unformatted mode still writes the text back, which applies any cut made for
                // maxTextLength.
                setText(s.toString());
                setSelection(getText().toString().length());
            }
        }

    }


    private boolean updating = false;
    private String formattedText = "";
    public int maxTextLength;
    private Drawable clearIcon;
    private CleanPassGuardDataListener cleanPassGuardDataListener;
    public boolean showMobileType;

    public void setOnCleanPassGuardDataListener(CleanPassGuardDataListener listener) {
        cleanPassGuardDataListener = listener;
    }

    /**
     * 设置字段显示规则
     */
    public void setShowType(boolean isShow) {
        this.showType = isShow;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        // On gaining focus the icon appears only if there is text; losing focus always hides it.
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    public interface CleanPassGuardDataListener {
    }
}
