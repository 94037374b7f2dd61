/*
 * An EditText that is widened by 4 dp when measured, swallows touches once focused, and hands the
 * Back key on release to an optional listener before the input method handles it.
 */
package cn.prilafen.android.cert.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.prilafen.android.lib.base.common.util.DensityUtils;

public class NumberEditText extends EditText {

    private int mOffsetForCursor = 0;

    private OnBackListener mBackListener;

    public interface OnBackListener {

        void onBack();
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberEditText(Context context) {
        this(context, null);
    }

    public void setOnBackListener(OnBackListener listener) {
        mBackListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The 4 dp from init is added after the normal measure, giving the text width extra room
        // for the cursor; the height stays as measured.
        setMeasuredDimension(getMeasuredWidth() + mOffsetForCursor, getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once focused, each touch calls hideSoftInput and is consumed, so the EditText's own
        // touch handling, such as placing the cursor, never runs.
        if (hasFocus()) {
            DensityUtils.hideSoftInput(this.getContext(), this);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (mBackListener != null) {
                mBackListener.onBack();
                consumed = true;
            }
        }
        // Back on release goes to the listener and is consumed; with no listener, or on key down,
        // the default pre-IME handling runs.
        return consumed ? true : super.onKeyPreIme(keyCode, event);
    }

    private void init() {
        mOffsetForCursor = DensityUtils.dip2px(this.getContext(), 4.0f);
    }
}
