/*
 * An EditText that shows a clear icon in its right compound-drawable slot. The icon appears
 * whenever the text is non-empty, and hides when focus is lost. A tap near the right edge either
 * clears the text or hands off to a ClearClickListener. A back key released before the IME handles
 * it is reported to a BackPressListener. Every visibility update is reported to a
 * ClearIconVisibilityListener.
 */
package cn.prilafen.android.stages.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.prilafen.android.stages.StagesResources;

/**
 * 带删除功能的输入框
 */
public class ClearEditText extends AppCompatEditText implements
        TextWatcher, View.OnFocusChangeListener {
    private Drawable clearIcon;
    private boolean focused;
    private BackPressListener backListener;
    private ClearClickListener clearListener;
    private ClearIconVisibilityListener clearIconShowListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable; an icon set there in XML is reused, and otherwise the
        // default delete icon is loaded.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(StagesResources.DrawableRes2.stages_icon_del);
        }
        // Define the bounds of the Drawable
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Called from the constructor, before any visibility listener can be set, so this first
        // hide reaches no listener.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * The listener is told on every call, even when the visibility is unchanged. The left, top and
     * bottom drawables are passed back unchanged.
     */
    protected void setClearIconVisible(boolean visible) {
        if (clearIconShowListener != null) {
            clearIconShowListener.onIconVisibilityChanged(visible);
        }
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
                getCompoundDrawables()[3]);
    }

    /**
     * Only ACTION_UP is checked, so presses still reach the normal EditText handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The drawable is present only while the icon is visible, so taps on a hidden icon
            // fall through.
            if (getCompoundDrawables()[2] != null) {
                // 点中了删除图标
                if (event.getX() < getWidth() && event.getX() > (getWidth() - getCompoundDrawables()[2].
                        getIntrinsicWidth() - 60)) {
                    if (clearListener != null) {
                        // With a listener, the tap is consumed and the text is left for the
                        // listener to handle.
                        clearListener.onClick();
                        return true;
                    } else {
                        // Without a listener, the text is cleared and the event still goes to
                        // super.
                        setText("");
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            // On gaining focus the icon shows only if there is already text.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every edit, focused or not, so setText from code also updates the icon.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 监听back键的回调
     */
    public interface BackPressListener {
        public void onBack();
    }

    public void setBackListener(BackPressListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release triggers the callback, so one press calls onBack once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backListener != null) {
                backListener.onBack();
            }
        }
        // The event is still passed on, so the IME and the normal back handling proceed as usual.
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * 可以监听删除事件
     */
    public interface ClearClickListener {
        public void onClick();
    }

    public void setClearListener(ClearClickListener listener) {
        this.clearListener = listener;
    }

    /**
     * 监听删除图标的展示和隐藏
     */
    public interface ClearIconVisibilityListener {
        public void onIconVisibilityChanged(boolean visible);
    }

    public void setClearIconShowListener(ClearIconVisibilityListener listener) {
        this.clearIconShowListener = listener;
    }
}
