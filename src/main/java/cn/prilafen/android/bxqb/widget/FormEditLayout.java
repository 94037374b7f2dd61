package cn.prilafen.android.bxqb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.bxqb.R;
import cn.prilafen.android.bxqb.form.FormRule;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 开户表单的一行：左侧标题（android:text）、输入框（android:hint），可带右侧图标；
 * 设了内容点击时输入框只读、点它交给监听者（如选地区）。checkRule 按规则校验并提示。
 */
public class FormEditLayout extends LinearLayout {

    private final EditText contentView;
    private final ImageView rightView;
    private FormRule formRule;

    public FormEditLayout(Context context) {
        this(context, null);
    }

    public FormEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint, android.R.attr.inputType});
        CharSequence label = a.getText(0);
        CharSequence hint = a.getText(1);
        int inputType = a.getInt(2, 0);
        a.recycle();

        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextColor(getResources().getColor(R.color.cp_black_2));
        addView(labelView, new LayoutParams((int) (90 * getResources().getDisplayMetrics().density), LayoutParams.WRAP_CONTENT));

        contentView = new EditText(context);
        contentView.setHint(hint);
        contentView.setBackground(null);
        contentView.setTextSize(14);
        if (inputType != 0) {
            contentView.setInputType(inputType);
        }
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        rightView = new ImageView(context);
        rightView.setImageResource(R.drawable.lib_icon_take_pic);
        rightView.setVisibility(GONE);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFormRule(FormRule formRule) {
        this.formRule = formRule;
    }

    /**
     * 按规则校验，不通过时提示并返回 false；没有规则算通过
     */
    public boolean checkRule() {
        if (formRule == null) {
            return true;
        }
        String error = formRule.validate(contentView, getContentValue());
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(error);
            return false;
        }
        return true;
    }

    public String getContentValue() {
        return contentView.getText().toString().trim();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public EditText getContentView() {
        return contentView;
    }

    /**
     * 右侧图标（如扫卡）出现并响应点击
     */
    public void setRightClickListener(View.OnClickListener listener) {
        rightView.setVisibility(VISIBLE);
        rightView.setOnClickListener(listener);
    }

    /**
     * 内容只读，点击交给 listener
     */
    public void setContentClickListener(View.OnClickListener listener) {
        contentView.setFocusable(false);
        contentView.setOnClickListener(listener);
    }
}
