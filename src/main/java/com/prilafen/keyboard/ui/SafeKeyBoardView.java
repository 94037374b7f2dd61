package com.prilafen.keyboard.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilafen.keyboard.R;
import com.prilafen.keyboard.edittext.SafeEditText;
import com.prilafen.keyboard.keymap.KeyLabels;
import com.prilafen.keyboard.keymap.KeyboardType;
import com.prilafen.keyboard.preview.KeyItem;
import com.prilafen.keyboard.preview.KeyPreviewPosition;
import com.prilafen.keyboard.preview.PreviewSizes;
import com.prilafen.keyboard.ui.adaper.NumberAdapter;

/**
 * 安全键盘视图：数字键盘（纯数字 / 带 X / 带小数点）用九宫格，字母、数字符号、符号键盘逐行排布。
 * 按键只把键码交给绑定的 SafeEditText，输入内容不经过系统输入法。
 */
public class SafeKeyBoardView extends LinearLayout {

    private static final int CODE_DELETE = 16385;
    private static final int CODE_BLANK = 16386;
    private static final int CODE_SHIFT = 16387;
    private static final int CODE_NUMBER_SYMBOL = 16388;
    private static final int CODE_ENGLISH = 16389;
    private static final int CODE_SYMBOL = 16390;
    private static final int CODE_DONE = 16392;

    private static final String LETTER_ROW_1 = "qwertyuiop";
    private static final String LETTER_ROW_2 = "asdfghjkl";
    private static final String LETTER_ROW_3 = "zxcvbnm";

    private static final int[] NUMBER_SYMBOL_ROW_2 = {12300, 12319, 12317, 12318, 12289, 12290, 12309, 12305, 12314, 12315};
    private static final int[] PUNCTUATION_ROW = {12310, 12311, 12312, 12313, 12316};
    private static final int[] SYMBOL_ROW_1 = {12291, 12292, 12293, 12294, 12295, 12296, 12297, 12298, 12299, 12301};
    private static final int[] SYMBOL_ROW_2 = {12302, 12303, 12304, 12306, 12307, 12308};

    private SafeEditText attachEditText;
    private KeyboardType baseType = KeyboardType.NUMBER_NONE;
    private KeyboardType currentType = KeyboardType.NUMBER_NONE;
    private boolean upperCase = false;
    private PopupWindow previewWindow;

    public SafeKeyBoardView(Context context) {
        this(context, null);
    }

    public SafeKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        buildKeys();
    }

    public void bindEditText(SafeEditText editText) {
        this.attachEditText = editText;
    }

    public SafeEditText getAttachEditText() {
        return attachEditText;
    }

    public void setKeyBoardType(KeyboardType type) {
        baseType = type;
        currentType = type;
        upperCase = false;
        buildKeys();
    }

    /**
     * 键盘收起后回到设置的类型、小写状态
     */
    public void reset() {
        hidePreview();
        if (currentType != baseType || upperCase) {
            currentType = baseType;
            upperCase = false;
            buildKeys();
        }
    }

    private void onKey(int code) {
        switch (code) {
            case CODE_SHIFT:
                upperCase = !upperCase;
                buildKeys();
                return;
            case CODE_NUMBER_SYMBOL:
                currentType = KeyboardType.NUMBER_SYMBOL;
                buildKeys();
                return;
            case CODE_ENGLISH:
                currentType = KeyboardType.ENGLISH;
                buildKeys();
                return;
            case CODE_SYMBOL:
                currentType = KeyboardType.SYMBOL;
                buildKeys();
                return;
            default:
                break;
        }
        if (attachEditText == null) {
            return;
        }
        if (code == CODE_DELETE) {
            attachEditText.delete();
        } else if (code == CODE_DONE) {
            attachEditText.hideSafeKeyboard();
        } else if (!KeyLabels.INSTANCE.isModifierKey(code)) {
            attachEditText.append(code);
        }
    }

    private void buildKeys() {
        hidePreview();
        removeAllViews();
        switch (currentType) {
            case NUMBER_NONE:
                buildNumberKeys(CODE_BLANK);
                break;
            case NUMBER_X:
                buildNumberKeys(8216);
                break;
            case NUMBER_POINT:
                buildNumberKeys(12310);
                break;
            case ENGLISH:
                buildEnglishKeys();
                break;
            case NUMBER_SYMBOL:
                buildNumberSymbolKeys();
                break;
            case SYMBOL:
                buildSymbolKeys();
                break;
        }
    }

    /**
     * 1~9，左下角键，0，删除
     */
    private void buildNumberKeys(int bottomLeftCode) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        grid.setSelector(android.R.color.transparent);
        NumberAdapter adapter = new NumberAdapter(getContext());
        for (int digit = 1; digit <= 9; digit++) {
            adapter.addKey(new KeyItem(4096 + digit, 0));
        }
        adapter.addKey(new KeyItem(bottomLeftCode, 0));
        adapter.addKey(new KeyItem(4096, 0));
        adapter.addKey(new KeyItem(CODE_DELETE, 0));
        adapter.setOnNumberClickListener(new NumberAdapter.OnNumberClickListener() {
            @Override
            public void onKeyClick(int code) {
                onKey(code);
            }
        });
        grid.setAdapter(adapter);
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void buildEnglishKeys() {
        addView(letterRow(LETTER_ROW_1, 0, 0));
        addView(letterRow(LETTER_ROW_2, 0, 0));
        addView(letterRow(LETTER_ROW_3, CODE_SHIFT, CODE_DELETE));
        addView(actionRow(CODE_NUMBER_SYMBOL, CODE_SYMBOL, CODE_DONE));
    }

    private void buildNumberSymbolKeys() {
        int[] digits = new int[10];
        for (int i = 0; i < 9; i++) {
            digits[i] = 4097 + i;
        }
        digits[9] = 4096;
        addView(codeRow(digits, 0, 0, 1));
        addView(codeRow(NUMBER_SYMBOL_ROW_2, 0, 0, 4));
        addView(codeRow(PUNCTUATION_ROW, CODE_SYMBOL, CODE_DELETE, 4));
        addView(actionRow(CODE_ENGLISH, CODE_DONE));
    }

    private void buildSymbolKeys() {
        addView(codeRow(SYMBOL_ROW_1, 0, 0, 4));
        addView(codeRow(SYMBOL_ROW_2, 0, 0, 4));
        addView(codeRow(PUNCTUATION_ROW, CODE_NUMBER_SYMBOL, CODE_DELETE, 4));
        addView(actionRow(CODE_ENGLISH, CODE_DONE));
    }

    /**
     * 字母行：小写字母键码 8449 起（a），大写 8193 起（A）
     */
    private LinearLayout letterRow(String letters, int leftAction, int rightAction) {
        int[] codes = new int[letters.length()];
        for (int i = 0; i < letters.length(); i++) {
            codes[i] = (upperCase ? 8193 : 8449) + (letters.charAt(i) - 'a');
        }
        return codeRow(codes, leftAction, rightAction, 1);
    }

    /**
     * 一行按键；首尾的字符键用靠边的预览样式，previewPosition 为其余键的预览样式
     */
    private LinearLayout codeRow(int[] codes, int leftAction, int rightAction, int previewPosition) {
        LinearLayout row = newRow();
        if (leftAction != 0) {
            row.addView(actionKey(leftAction), keyParams(1.5f));
        }
        for (int i = 0; i < codes.length; i++) {
            int position = previewPosition;
            if (previewPosition == 1 && i == 0) {
                position = 2;
            } else if (previewPosition == 1 && i == codes.length - 1) {
                position = 3;
            }
            row.addView(characterKey(new KeyPreviewPosition(codes[i], R.id.item_qwerty_key_white_preview_layer, position)), keyParams(1f));
        }
        if (rightAction != 0) {
            row.addView(actionKey(rightAction), keyParams(1.5f));
        }
        return row;
    }

    private LinearLayout actionRow(int... codes) {
        LinearLayout row = newRow();
        for (int code : codes) {
            row.addView(actionKey(code), keyParams(code == CODE_DONE ? 2f : 1f));
        }
        return row;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(getContext(), 48f)));
        return row;
    }

    private LayoutParams keyParams(float weight) {
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        int margin = LayoutUtils.dpToPx(getContext(), 2f);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private View characterKey(final KeyPreviewPosition key) {
        TextView keyView = new TextView(getContext());
        keyView.setGravity(Gravity.CENTER);
        keyView.setText(key.label);
        keyView.setBackgroundResource(R.drawable.number_cell_selector);
        keyView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showPreview(v, key);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    hidePreview();
                }
                return false;
            }
        });
        keyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(key.code);
            }
        });
        return keyView;
    }

    private View actionKey(final int code) {
        View keyView;
        if (KeyLabels.INSTANCE.isImageKey(code)) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(code == CODE_DELETE ? R.drawable.keyboard_icon_delete : R.drawable.keyboard_icon_shift);
            imageView.setSelected(code == CODE_SHIFT && upperCase);
            keyView = imageView;
        } else {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(KeyLabels.INSTANCE.getLabel(code));
            keyView = textView;
        }
        keyView.setBackgroundResource(R.drawable.number_cell_selector);
        keyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(code);
            }
        });
        return keyView;
    }

    /**
     * 按下字符键时在键的上方显示放大的预览：按预览位置选取预览样式与宽度
     */
    private void showPreview(View keyView, KeyPreviewPosition key) {
        Pair<Integer, Float> size = PreviewSizes.INSTANCE.getSizes().get(key.getPosition());
        if (size == null || keyView.getWindowToken() == null) {
            return;
        }
        hidePreview();
        View content = LayoutInflater.from(getContext()).inflate(R.layout.keyboard_key_preview, null);
        TextView previewText = (TextView) content.findViewById(size.first);
        previewText.setVisibility(View.VISIBLE);
        previewText.setText(key.label);
        int width = LayoutUtils.dpToPx(getContext(), size.second);
        int height = keyView.getHeight() * 2;
        previewWindow = new PopupWindow(content, width, height);
        previewWindow.setTouchable(false);
        previewWindow.showAsDropDown(keyView, (keyView.getWidth() - width) / 2, -keyView.getHeight() - height);
    }

    private void hidePreview() {
        if (previewWindow != null) {
            previewWindow.dismiss();
            previewWindow = null;
        }
    }
}
