/*
 * Extends SafeEditText with a clear icon in the right compound-drawable slot and optional grouping
 * of the typed text into space-separated blocks. A text watcher shows the icon only when text is
 * present and passes the text, cut to getMaxLength when that is positive and shorter, to show,
 * which rewrites the field. show calls setText, which fires the watcher again, so the isRun flag
 * toggles and the re-entrant pass returns at once. A touch listener treats a release over the icon
 * as a request to clear the field.
 */
package cn.prilafen.android.cert.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.prilafen.android.cert.AppResources;

import com.prilafen.keyboard.edittext.SafeEditText;

/**
 * 类: 安全输入框.
 */

public class SafeClearEditText extends SafeEditText {

    private Drawable mClearDrawable;

    public boolean showType = true;//是否分段显示
    public boolean showMobileType;//是否分段显示 3 4
    private boolean isRun = false;//防止 setText 引起的重复处理
    private String inputStr = "";

    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    public SafeClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SafeClearEditText(Context context) {
        this(context, null);
    }

    private void init() {
        // Index 2 is the right drawable; one set in XML is reused, otherwise the default delete
        // icon resource is loaded.
        mClearDrawable = getCompoundDrawables()[2];
        if (null == mClearDrawable) {
            mClearDrawable = getResources().getDrawable(AppResources.DrawableRes.cert_icon_circle_delete);
        }
        // Bounds must be set here because setCompoundDrawables draws with the drawable's own
        // bounds rather than its intrinsic size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);

        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(s.length() > 0);
                CharSequence temp = (getMaxLength() > 0 && getMaxLength() < s.length()) ? s.subSequence(0, getMaxLength()) : s;
                show(temp);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean touchable = false;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Checked only while the icon is shown, so releases in that area of an empty
                    // field return false and fall through.
                    if (getCompoundDrawables()[2] != null) {

                        // True when x lies past the icon's left edge, the width minus the total
                        // right padding, and before the right padding.
                        boolean touchable2 = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));

                        if (touchable2) {
                            clear();
                            touchable = true;
                        }
                    }
                }

                return touchable;
            }
        });
    }

    /**
     * 设置清除图标是否可见
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Slots 0, 1 and 3 keep their current drawables; only the right one changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setShowMobileType(boolean showMobileType) {
        this.showMobileType = showMobileType;
    }

    private void show(CharSequence value) {
        if (showType) {
            if (isRun) {
                isRun = false;
                return;
            }
            isRun = true;
            inputStr = "";
            // Spaces are stripped first, so grouping starts fresh on each pass. With
            // showMobileType, "12345678901" becomes "123 4567 8901"; without it, "1234567890"
            // becomes "1234 5678 90". The strict less-than keeps a trailing space off: "12345678"
            // becomes "1234 5678".
            String str = value.toString().replace(" ", "");
            int i = 0;
            if (showMobileType && 3 < str.length()) {
                inputStr += str.substring(0, 3) + " ";
                i = 3;
            }
            while (i + 4 < str.length()) {
                inputStr += str.substring(i, i + 4) + " ";
                i = i + 4;
            }
            inputStr += str.substring(i, str.length());
            setText(inputStr);
            // The cursor always moves to the end, even after an edit in the middle.
            setSelection(inputStr.length());
        } else {
            if (isRun) {
                isRun = false;
                return;
            }
            isRun = true;
            String str = value.toString();
            setText(str);
            setSelection(str.length());
        }
    }
}
