package cn.prilafen.android.billmanager.common.widget.edittext;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 网银登录的一个输入项：标签、输入框、错误提示；卡号类输入项带"扫描"按钮。
 * 输入类型（USERNAME、IDCARD、CARDNO、CREDITCARDNO、MOBILE、PASSWORD）决定键盘与是否密文，
 * 正则（为空时只要求非空）决定 check 的结果。
 */
public class BmUserInputEditText extends LinearLayout {

    private TextView labelView;
    private EditText editText;
    private TextView scanView;
    private TextView errorView;
    private String regex;
    private String tip;
    private InputListener inputListener;

    public BmUserInputEditText(Context context) {
        this(context, null);
    }

    public BmUserInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        labelView = new TextView(context);
        labelView.setTextColor(Color.BLACK);
        editText = new EditText(context);
        scanView = new TextView(context);
        scanView.setText("扫描");
        scanView.setTextColor(Color.BLUE);
        scanView.setVisibility(GONE);
        row.addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(scanView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        errorView = new TextView(context);
        errorView.setTextColor(Color.RED);
        errorView.setVisibility(GONE);
        addView(row);
        addView(errorView);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputListener != null) {
                    inputListener.onInput(s.toString());
                }
            }
        });
        scanView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.onRequestScanCard();
                }
            }
        });
    }

    public void setLabel(String label) {
        labelView.setText(label);
        editText.setHint(label);
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getInputTip() {
        return tip;
    }

    public void setInputType(String type) {
        boolean card = "CARDNO".equals(type) || "CREDITCARDNO".equals(type);
        scanView.setVisibility(card ? VISIBLE : GONE);
        if ("PASSWORD".equals(type)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (card || "MOBILE".equals(type)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public String getValueStr() {
        return editText.getText().toString().trim();
    }

    public void setValue(String value) {
        editText.setText(value);
    }

    public void clear() {
        editText.setText("");
        hideErrorMsg();
    }

    /**
     * 有正则时整串须匹配，无正则时非空即可
     */
    public boolean check() {
        String value = getValueStr();
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return TextUtils.isEmpty(regex) || Pattern.matches(regex, value);
    }

    public void showErrorMsg(String msg) {
        errorView.setText(msg);
        errorView.setVisibility(VISIBLE);
    }

    public void hideErrorMsg() {
        errorView.setVisibility(GONE);
    }

    public void hideKeyBoarding() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    public interface InputListener {
        void onInput(String str);

        void onRequestScanCard();
    }
}
