/*
 * Builds a labeled input row: a title TextView and an input field inflated from a layout, with
 * title, hint, maximum length, over-length message and a two-decimal mode read from XML
 * attributes. initAttr runs before initContentView because the latter copies the title and hint
 * into the views. A text watcher on the field trims input past the maximum length and, in decimal
 * mode, cuts digits after the second decimal place and rewrites a lone dot or a leading zero. The
 * public methods forward straight to the two child views.
 */
package cn.prilafen.android.cert.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.utils.CertUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 个人信息编辑框
 * <p/>
 */
public class PersonalEditItemView extends RelativeLayout {

    private String mTitle;
    private String mHint;

    private TextView mTitleTv;

    private EditText mValueEt;

    /**
     * Defaults to 50, both from XML and without attrs.
     */
    private int mMaxLength = 50;

    private String mMaxHint;


    private boolean mBoolDecimal;//小数点后部分 只能输入两位小数

    private int mMaxDecimal;

    public PersonalEditItemView(Context context) {
        this(context, null);
    }

    public PersonalEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttr(attrs);
        initContentView();
    }

    private void initAttr(@Nullable AttributeSet attrs) {
        // Without attributes the title, hint and over-length message stay null and decimal mode
        // stays off.
        if (null == attrs) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.StyleableRes.CertPersonalEditItemView);
        mTitle = typedArray.getString(AppResources.StyleableRes.CertPersonalEditItemView_editTitle);
        mHint = typedArray.getString(AppResources.StyleableRes.CertPersonalEditItemView_editHint);
        mMaxLength = typedArray.getInt(AppResources.StyleableRes.CertPersonalEditItemView_editMaxLength, 50);
        mMaxHint = typedArray.getString(AppResources.StyleableRes.CertPersonalEditItemView_editMaxHint);
        mBoolDecimal = typedArray.getBoolean(AppResources.StyleableRes.CertPersonalEditItemView_boolDecimal, false);
        typedArray.recycle();
    }

    private void initContentView() {
        View view = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes2.cert_view_personal_edit_item_layout, this);
        mTitleTv = (TextView) view.findViewById(AppResources.IdRes2.tv_item_title);
        // The field is cast to CleanEditText, so the layout must hold that type at this id or the
        // cast throws.
        mValueEt = (CleanEditText) view.findViewById(AppResources.IdRes2.et_item_value);
        mTitleTv.setText(mTitle);
        mValueEt.setHint(mHint);
        // setFilters replaces the whole filter array, including any length filter from the layout;
        // the length limit here is kept by the watcher instead.
        mValueEt.setFilters(CertUtils.getEmojiFilters());
        mValueEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example with the default 50: pasting 53 characters keeps the first 50, puts the
                // cursor after them and shows mMaxHint. The setText call fires this watcher again
                // with the shortened text.
                if (s.length() > mMaxLength) {
                    mValueEt.setText(s.subSequence(0, mMaxLength));
                    mValueEt.setSelection(mMaxLength);
                    ToastUtils.showToast(getContext(), mMaxHint);
    }

                //小数部分 两位
                if (mBoolDecimal) {

                    if (s.toString().contains(".")) {
                        // Counts characters after the first dot: for "3.456" the dot is at index 1
                        // and 5 - 1 - 1 = 3 > 2, so the text becomes "3.45" with the cursor at its
                        // end, capped by mMaxLength.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            mValueEt.setText(s);
                            mValueEt.setSelection(Math.min(s.length(), mMaxLength));
                        }
                    }
                    //不能以小数点开头
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        mValueEt.setText(s);
                        mValueEt.setSelection(2);
                    }
                    // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                    // "0.5" passes.
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            mValueEt.setText(s.subSequence(0, 1));
                            mValueEt.setSelection(1);
                            return;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Extra watchers run alongside the internal one; they are added only if the field was found in
     * the layout.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        if (mValueEt != null) {
            mValueEt.addTextChangedListener(textWatcher);
        }
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setValue(String value) {
        mValueEt.setText(value);
    }

    public String getValue() {
        return mValueEt.getText().toString();
    }

    public void setInputType(int inputType) {
        mValueEt.setInputType(inputType);
    }

    public void setImeOption(int option) {
        mValueEt.setImeOptions(option);
    }

    public void setHint(String hint) {
        mValueEt.setHint(hint);
    }

    public void setEditable(boolean editable) {
        mValueEt.setEnabled(editable);
    }

    public EditText getEditText() {
        return mValueEt;
    }

    /**
     * Sets the title to a fixed color value, overriding the color from the layout.
     */
    public void changeTitleColor() {
        mTitleTv.setTextColor(Color.parseColor("#222222"));
    }
}
