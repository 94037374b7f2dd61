package com.galtaria.lib_safakeyboard;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 安全全键盘：数字、字母两页，字符键把字符交给绑定的 PwdInputEditText（再由它交给键盘守护），
 * 另有大小写、删除、切换和完成键。开启乱序时每次切换到数字页都会打乱数字顺序。
 */
public class SafeFullKeyboard extends LinearLayout implements View.OnClickListener {

    private static final String[] LETTER_ROWS = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
    private static final String[] DIGITS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};

    private PwdInputEditText editText;
    private OnFinishButtonListener finishListener;
    private boolean shuffleNeeded;
    private boolean letterPage;
    private boolean upperCase;
    private String finishText = "完成";
    private float fontSizeSp = 18f;
    private int fontColor = 0xFF333333;
    private boolean blackKeyText;
    private boolean touchSoundEnabled;
    private SoundPool soundPool;
    private int soundId;
    private int touchSoundRes;

    public SafeFullKeyboard(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD1D5DB);
        buildKeys();
    }

    public void bindEditText(PwdInputEditText editText) {
        this.editText = editText;
    }

    public void setOnFinishButtonEvent(OnFinishButtonListener listener) {
        this.finishListener = listener;
    }

    public void setShuffleNeeded(boolean shuffleNeeded) {
        this.shuffleNeeded = shuffleNeeded;
        buildKeys();
    }

    /**
     * 完成键的文字；mode 0 用中文“完成”，其它用传入的文字
     */
    public void setFinishButtonEventTag(int mode, String text) {
        finishText = mode == 0 || text == null || text.length() == 0 ? "完成" : text;
        buildKeys();
    }

    public void setIsopenTuchSund(boolean open) {
        this.touchSoundEnabled = open;
    }

    public void setTouchMusic(int soundRes) {
        if (soundRes == 0) {
            return;
        }
        touchSoundRes = soundRes;
        if (soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        } else {
            soundPool.unload(soundId);
        }
        soundId = soundPool.load(getContext(), soundRes, 1);
    }

    public void setKeyBoardBg(int resourceId) {
        if (resourceId != 0) {
            setBackgroundResource(resourceId);
        }
    }

    /**
     * @param fontSize     按键字号（sp），不大于 0 时不变
     * @param fontColorRes 按键字体颜色资源，0 时不变
     */
    public void setKeyboardStyle(int fontSize, int fontColorRes) {
        if (fontSize > 0) {
            fontSizeSp = fontSize;
        }
        if (fontColorRes != 0) {
            fontColor = getResources().getColor(fontColorRes);
        }
        buildKeys();
    }

    /**
     * 按键按下样式：1 为黑色字体
     */
    public void setKeyboardBtDownProp(int mode) {
        blackKeyText = mode == 1;
        buildKeys();
    }

    private void buildKeys() {
        removeAllViews();
        if (letterPage) {
            for (int row = 0; row < LETTER_ROWS.length; row++) {
                LinearLayout line = newRow();
                if (row == LETTER_ROWS.length - 1) {
                    line.addView(functionKey(upperCase ? "ABC" : "abc", "shift"), keyParams(1.5f));
                }
                for (char c : LETTER_ROWS[row].toCharArray()) {
                    String label = String.valueOf(upperCase ? Character.toUpperCase(c) : c);
                    line.addView(characterKey(label), keyParams(1f));
                }
                if (row == LETTER_ROWS.length - 1) {
                    line.addView(functionKey("删除", "delete"), keyParams(1.5f));
                }
                addView(line);
            }
            LinearLayout bottom = newRow();
            bottom.addView(functionKey("123", "digits"), keyParams(1f));
            bottom.addView(functionKey(finishText, "finish"), keyParams(2f));
            addView(bottom);
        } else {
            List<String> digits = new ArrayList<>();
            Collections.addAll(digits, DIGITS);
            if (shuffleNeeded) {
                Collections.shuffle(digits);
            }
            for (int row = 0; row < 3; row++) {
                LinearLayout line = newRow();
                for (int col = 0; col < 3; col++) {
                    line.addView(characterKey(digits.get(row * 3 + col)), keyParams(1f));
                }
                addView(line);
            }
            LinearLayout bottom = newRow();
            bottom.addView(functionKey("ABC", "letters"), keyParams(1f));
            bottom.addView(characterKey(digits.get(9)), keyParams(1f));
            bottom.addView(functionKey("删除", "delete"), keyParams(1f));
            addView(bottom);
            LinearLayout finishRow = newRow();
            finishRow.addView(functionKey(finishText, "finish"), keyParams(1f));
            addView(finishRow);
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dp2px_HeightAdaptive(getContext(), 48f)));
        return row;
    }

    private LayoutParams keyParams(float weight) {
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        int margin = DeviceUtils.dp2px_HeightAdaptive(getContext(), 2f);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private Button characterKey(String label) {
        Button key = newKey(label);
        key.setTag(label);
        return key;
    }

    private Button functionKey(String label, final String action) {
        Button key = newKey(label);
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playTouchSound();
                onFunctionKey(action);
            }
        });
        return key;
    }

    private Button newKey(String label) {
        Button key = new Button(getContext());
        key.setText(label);
        key.setAllCaps(false);
        key.setGravity(Gravity.CENTER);
        key.setPadding(0, 0, 0, 0);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeSp);
        key.setTextColor(blackKeyText ? 0xFF000000 : fontColor);
        key.setBackgroundResource(R.drawable.key_bg_color_selector);
        key.setOnClickListener(this);
        return key;
    }

    private void playTouchSound() {
        if (touchSoundEnabled && soundPool != null) {
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (soundPool == null && touchSoundRes != 0) {
            setTouchMusic(touchSoundRes);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * 字符键：把字符交给输入框
     */
    @Override
    public void onClick(View v) {
        playTouchSound();
        if (editText != null) {
            editText.setKeyBoard((String) v.getTag());
        }
    }

    private void onFunctionKey(String action) {
        if ("delete".equals(action)) {
            if (editText != null) {
                editText.deleteKey();
            }
        } else if ("shift".equals(action)) {
            upperCase = !upperCase;
            buildKeys();
        } else if ("letters".equals(action)) {
            letterPage = true;
            buildKeys();
        } else if ("digits".equals(action)) {
            letterPage = false;
            buildKeys();
        } else if ("finish".equals(action)) {
            if (finishListener != null) {
                finishListener.onFinishButtonClick();
            }
        }
    }

    public interface OnFinishButtonListener {
        void onFinishButtonClick();
    }
}
