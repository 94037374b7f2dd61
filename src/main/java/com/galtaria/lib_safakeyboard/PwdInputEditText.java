/*
 * A password field that never shows the system keyboard. Touching or focusing it opens a custom
 * SafeFullKeyboard in a PopupWindow at the bottom of the screen, and each key press arrives
 * through setKeyBoard or deleteKey. Typed characters go to a native KbGuardJNILib guard, while the
 * field itself only holds mask characters that MaskedText then draws as dots. In web mode the same
 * calls update a counter and drive JavaScript in an attached WebView instead of editing the text.
 * Guard-backed operations return a fixed sentinel until initialize has run.
 */
package com.galtaria.lib_safakeyboard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galtaria.secsuite.keyboardguard.KbGuardJNILib;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

public class PwdInputEditText extends EditText {

    private SafeFullKeyboard keyboard;

    private KbGuardJNILib guard;

    /**
     * These metrics are static, so each construction overwrites them for every instance. They stay
     * at -1 until readScreenMetrics runs.
     */
    public static int screenw = -1;

    public static int screenh = -1;

    public static int screenh_nonavbar = -1;

    /**
     * Screen height without the status bar. showWindow subtracts the keyboard height from it to
     * find where the popup's top edge lands.
     */
    public static int real_scontenth = -1;
    public static float density = 1.0f;

    public static int densityDpi = 160;// x-density

    /**
     * In native mode the real character goes only to the guard while maskChar is inserted at the
     * cursor, and input stops once the text reaches maxLength. In web mode the count is kept in
     * webPwdCount and the work is posted to the handler, so the WebView is called on the thread
     * that built this view. setInput() is still invoked when the limit was already reached.
     */
    @JavascriptInterface
    protected void setKeyBoard(final String c) {
        if (!createInWeb) {
            if (getText().toString().length() < maxLength) {
                PwdInputEditText.this.pushPwdChar(c);
                int len = getSelectionStart();
                getEditableText().insert(len, maskChar);
            }
        } else {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (webPwdCount < maxLength) {
                        webPwdCount++;
                        guard.pushPwdChar(c);
                    }
                    webView.loadUrl("javascript:setInput()");
                }
            });
        }
    }

    /**
     * 删除键盘输入
     */
    @JavascriptInterface
    protected void deleteKey() {

        if (!createInWeb) {
            if (getText().length() > 0) {
                // 删除一个字符
                int len = getSelectionStart();
                // The guard is popped only when the cursor is past position 0, which keeps its
                // count in step with the visible mask characters. The character just before the
                // cursor is then removed.
                if (len > 0) {
                    PwdInputEditText.this.popPwdChar();
                }
                getText().delete(len - 1, len);
            }
        } else {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // The counter stops the code from popping an empty guard, but deleteInput()
                    // runs regardless so the page can update its own field.
                    if (webPwdCount > 0) {
                        webPwdCount--;
                        guard.popPwdChar();
                    }
                    webView.loadUrl("javascript:deleteInput()");
                }
            });
        }
    }

    /**
     * 设置完成按钮点击监听事件
     * @param listener 完成按钮点击回调
     */
    public void setOnFinishButtonEvent(OnFinishButtonEvent listener) {
        finishListener = listener;
    }

    /**
     * Set by initialize and cleared by onDestroy. Every guard-backed method checks it first.
     */
    private boolean initialized = false;

    private PopupWindow popupWindow;

    private Activity activity;

    private String maskChar = "*";

    private Window window;

    private View decorView;

    private View contentView;

    private Context context;

    /**
     * Pixels by which showWindow scrolled the content view up. closeWindow scrolls back by this
     * amount and then resets it to 0.
     */
    private int scrollOffset = 100;

    private boolean createInWeb;

    private WebView webView;

    /**
     * Characters pushed to the guard in web mode, where the EditText's own text is not used for
     * counting.
     */
    private int webPwdCount;

    /**
     * Bound to the looper of the thread that constructs the view.
     */
    private Handler handler = new Handler();

    /**
     * Stays 0 until setMaxLength runs, so before initialize setKeyBoard accepts no characters in
     * either mode.
     */
    private int maxLength;

    private int algoMode;

    private int algoCount;

    private int algoTen;

    private OnFinishButtonEvent finishListener;

    public PwdInputEditText(Context context) {
        super(context);
        this.context = context;
        this.setupKeyboard();
    }

    @SuppressLint("NewApi")
    public PwdInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setupKeyboard();
    }

    @TargetApi(4)
    private void setupKeyboard() {
        // The context must be an Activity, since the cast fails otherwise. Its window gets
        // FLAG_SECURE, which blocks screen captures of it.
        activity = (Activity) context;

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // When the emulator probe reports true, the whole process is killed here, before any view
        // setup.
        if (DeviceUtils.isRunningInEmualtor()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        readScreenMetrics(context);
        // With state saving off, the mask text is not restored when the view is recreated.
        this.setSaveEnabled(false);
        setSingleLine();

        // A provisional limit of 20. setMaxLength replaces this filter with the configured length.
        InputFilter[] filter = {new InputFilter.LengthFilter(20)};
        this.setFilters(filter);

        // On API 21 and later, focus no longer opens the system keyboard. On older versions
        // onTouchEvent hides it instead.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            setShowSoftInputOnFocus(false);
        }
        this.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                // A back key-down is consumed only if it actually dismissed the popup. Otherwise
                // returning false lets the key through.
                if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return closeWindow();
                }
                return false;
            }
        });

        keyboard = new SafeFullKeyboard(getContext());
        keyboard.bindEditText(this);

        popupWindow = new PopupWindow(keyboard, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        keyboard.setOnFinishButtonEvent(new SafeFullKeyboard.OnFinishButtonListener() {

            // Notifies the app's listener first, then in web mode tells the page through
            // finishBtbClick().
            @JavascriptInterface
            @Override
            public void onFinishButtonClick() {
                if (finishListener != null) {
                    finishListener.onFinishButtonClick();
                }
                if (createInWeb) {
                    webView.loadUrl("javascript:finishBtbClick()");
                }
            }
        });

        // Every character is drawn as a dot through MaskedText, on top of the mask characters
        // already stored in the text.
        this.setTransformationMethod(new TransformationMethod() {

            @Override
            public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                    Rect previouslyFocusedRect) {

            }

            @Override
            public CharSequence getTransformation(CharSequence source, View view) {
                return new MaskedText(source);
            }
        });
    }

    /**
     * Applies the attributes once. A null argument gives false, and a second call returns true
     * without changing anything until onDestroy clears the flag. The guard must be created before
     * setMaxLength, which forwards the limit to it.
     */
    public boolean initialize(KbGuradAttr libAttr) {
        boolean ret = false;
        do {
            if (null == libAttr) {
                break;
            }

            if (this.initialized) {
                ret = true;
                break;
            }
            this.setKeyboardStyle(libAttr.softkbdStype, libAttr.softkbdType);
            this.setKeyboardBtDownProp(libAttr.softkbdMode);
            this.setDisorderKeyBoard(libAttr.kbdRandom);
            this.guard = new KbGuardJNILib(context, libAttr.name);
            this.guard.setMinLength(libAttr.minLength);
            this.setMaxLength(libAttr.maxLength);
            this.maskChar = libAttr.maskChar;

            this.initialized = true;
            ret = true;
        } while (false);

        return ret;
    }

    /**
     * Caches the window views that showWindow needs to place the popup and to scroll the content.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        window = activity.getWindow();
        decorView = window.getDecorView();
        contentView = window.findViewById(Window.ID_ANDROID_CONTENT);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        decorView = null;
        contentView = null;
        window = null;
        closeWindow();
    }

    protected void setWebv(WebView webView) {
        this.webView = webView;
    }

    /**
     * Frees the native guard, and clearing the flag lets a later initialize build a new one. It
     * needs initialize to have run first, because guard is null until then.
     */
    public void onDestroy() {
        guard.dispose();

        this.initialized = false;
    }

    /**
     * Left empty so the input type cannot be changed from outside.
     */
    @Override
    public void setRawInputType(int type) {

    }

    public void setCreateInWeb(boolean createInWeb) {
        this.createInWeb = createInWeb;

    }

    @Override
    public void setSingleLine(boolean single) {
        super.setSingleLine(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DeviceUtils.hideSystemKeyboard(this);
        if (hasFocus()) {
            showWindow();
        } else {
            requestFocus();
        }
        return false;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            showWindow();
        } else {
            closeWindow();
        }
    }

    /**
     * Does nothing when the popup is already showing or the activity is finishing. Web mode shows
     * the popup only while the content view's window token is alive. Native mode also scrolls the
     * content so the bottom of the field sits above a keyboard taken as 280dp tall. Any exception
     * here is swallowed.
     */
    public synchronized void showWindow() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            Activity ctx = (Activity) getContext();
            if (null != ctx && !ctx.isFinishing()) {

                try {
                    if (createInWeb) {
                        View _content = ctx.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
                        if (_content != null && _content.getWindowToken() != null
                                && _content.getWindowToken().isBinderAlive()) {
                            popupWindow.showAtLocation(this.getRootView(),
                                    android.view.Gravity.BOTTOM | android.view.Gravity.LEFT, 3, 0);

                        }

                    } else {
                        if (decorView != null && contentView != null) {
                            popupWindow.showAtLocation(this.getRootView(),
                                    android.view.Gravity.BOTTOM | android.view.Gravity.LEFT, 3, 0);
                            // 窗口显示出来之后，进行滚动
                            int[] l = new int[2];
                            this.getLocationOnScreen(l);
                            float keyboardhei = PwdInputEditText.dpToPx(this.getContext(), 280);
                            Rect rect = new Rect();
                            decorView.getWindowVisibleDisplayFrame(rect);
                            int real_scontenth_tmp = real_scontenth;
                            // This is the overlap between the field's bottom edge and the keyboard
                            // top, measured from the top of the visible frame. For example, with
                            // the field at y=1500, height 100, rect.top 60, real_scontenth 2000
                            // and a keyboard of 840px at density 3, the offset is
                            // 1500+100-60-(2000-840) = 380, so the content scrolls up 380px.
                            scrollOffset = (int) (l[1] + this.getMeasuredHeight() - rect.top
                                    - (real_scontenth_tmp - keyboardhei));
                            if (scrollOffset > 0) {
                                contentView.scrollBy(0, scrollOffset);
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Rounds to the nearest pixel. At density 3, 280dp gives 840.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * Fills the static metrics from the default display. Below API 13, or when the reflective
     * raw-height call fails, screenh_nonavbar keeps heightPixels.
     */
    private void readScreenMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(dm);
        screenw = dm.widthPixels;
        screenh = dm.heightPixels;
        density = dm.density;
        densityDpi = dm.densityDpi;
        screenh_nonavbar = screenh;

        // 有底部导航键
        if (Build.VERSION.SDK_INT == 13) {
            try {
                screenh_nonavbar = (Integer) display.getClass().getMethod("getRealHeight").invoke(display);
            } catch (Exception e) {

            }
        } else if (Build.VERSION.SDK_INT > 13) {
            try {
                screenh_nonavbar = (Integer) display.getClass().getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {

            }
        }
        // When the status bar lookup fails it returns 0, which leaves this equal to the full
        // height.
        real_scontenth = screenh_nonavbar - PwdInputEditText.getStatusBarHeight(context);// 除去状态栏的高度
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the internal status_bar_height resource id by reflection and resolves it to
        // pixels. Any failure prints the stack trace and returns 0.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbar;
    }

    /**
     * Dismissing the popup moves the cursor to the end and undoes the scroll made by showWindow.
     * Zeroing scrollOffset means a second close does not scroll again. Returns true only when a
     * popup was actually dismissed.
     */
    public synchronized boolean closeWindow() {
        boolean hidden = false;
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (this != null) {
                this.setSelection(this.length());
            }
            if (scrollOffset > 0) {
                int scrollOffset_tmp = scrollOffset;
                scrollOffset = 0;
                if (contentView != null) {
                    contentView.scrollBy(0, -scrollOffset_tmp);
                }
            }
            hidden = true;
        }
        return hidden;
    }

    protected void setPopWindowTouch(boolean isTouch) {

        if (popupWindow != null) {
            if (isTouch) {
                // When touchable, the popup takes focus and blocks outside touches. The color has
                // a zero alpha byte, so this background is transparent.
                Drawable dw = new ColorDrawable(0xFFFFFF);
                popupWindow.setBackgroundDrawable(dw);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(false);
            } else {
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(false);

            }

        }

    }

    public int getPwdlength() {
        if (!this.initialized) {
            return 0;
        }
        // The length comes from the guard, not from the mask text.
        return this.guard.getLength();
    }

    private void setDisorderKeyBoard(boolean isDisorder) {
        keyboard.setShuffleNeeded(isDisorder);
    }

    /**
     * 清空密码输入框
     */
    @JavascriptInterface
    public void clear() {
        // Native mode empties both the mask text and the guard, but only once initialized. Web
        // mode always clears the page field, yet resets the counter and the guard only when
        // characters were counted.
        if (!createInWeb) {
            if (this.initialized) {
                this.setText("");
                this.guard.setPwdEidtextClear();
            }
        } else {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    webView.loadUrl("javascript:clearInput()");
                    if (webPwdCount > 0) {
                        webPwdCount = 0;
                        guard.setPwdEidtextClear();
                    }
                }
            });
        }
    }

    /**
     * 保存键盘输入的密码
     */
    private void pushPwdChar(String c) {
        // Drops the character silently before initialize.
        if (!this.initialized) {
            return;
        }
        this.guard.pushPwdChar(c);
    }

    /**
     * 删除键盘输入的密码
     */
    private void popPwdChar() {
        if (!this.initialized) {
            return;
        }
        this.guard.popPwdChar();
    }

    /**
     * Guard-backed getters return sentinels before initialize: -1 here, null for strings and false
     * for booleans.
     */
    public long getVersion() {
        if (!this.initialized) {
            return -1;
        }
        return this.guard.getVersion();
    }

    public String getChecksum(int seedId) {
        if (!this.initialized) {
            return null;
        }
        return this.guard.getChecksum(seedId);
    }

    /**
     * 设置随机数
     *
     * @param num 随机数字符串
     */
    public void setNonce(String num) {
        if (!this.initialized) {
            return;
        }
        this.guard.setNonce(num);
    }

    /**
     * 获取错误码
     */
    public String getLastErrorCode() {
        if (!this.initialized) {
            return null;
        }
        return this.guard.getLastErrorCode();
    }

    public void setFinishButton(final int position, final String text) {
        // Forwarded to the keyboard even before initialize, as the styling setters below are.
        this.keyboard.setFinishButtonEventTag(position, text);
    }

    /**
     * 获取当前KbGuard的Kb协议版本
     *
     * @return 当前Kb版本号
     */
    public String getKbProtocol() {
        if (!this.initialized) {
            return null;
        }
        return this.guard.getKbProtocol();
    }

    /**
     * 同步 Kb 协议版本
     */
    public Boolean syncKBProtocol(String layoutNumber) {
        if (!this.initialized) {
            return false;
        }
        return this.guard.syncKBProtocol(layoutNumber);
    }

    /**
     * 设置最小密码
     */
    public void setMinLength(int length) {
        if (!this.initialized) {
            return;
        }
        this.guard.setMinLength(length);
    }

    public int verify() {
        if (!this.initialized) {
            return -1;
        }
        return this.guard.verify();
    }

    /**
     * 设置输入密码的长度 取值范围 >=0
     */
    public void setMaxLength(int length) {
        // Negative lengths are ignored. The length filter, the guard's limit and maxLength change
        // together, so the text field, the native store and setKeyBoard's check all agree. The
        // guard must already exist.
        if (length >= 0) {
            this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
            this.guard.setMaxLength(length);
            this.maxLength = length;

        }
    }

    /**
     * 是否显示自定义密码键盘的触摸效果
     */
    public void setIsopenTuchSund(boolean isShow) {
        this.keyboard.setIsopenTuchSund(isShow);
    }

    /**
     * 自定义密码键盘触摸效果的声音
     *
     * @param SoundID R.raw.xxx
     */
    public void setTouchMusic(int SoundID) {
        this.keyboard.setTouchMusic(SoundID);
    }

    /**
     * 设置自定义密码键盘背景图
     *
     * @param resourceId R.drawable.xxx对应的id
     */
    public void setKeyBoardBg(int resourceId) {
        this.keyboard.setKeyBoardBg(resourceId);
    }

    /**
     * 设置密码键盘的默认打开样式
     */
    public void setKeyboardStyle(int keyboardStyle, int keyboardType) {
        this.keyboard.setKeyboardStyle(keyboardStyle, keyboardType);
    }

    public void setKeyboardBtDownProp(int dimen) {
        this.keyboard.setKeyboardBtDownProp(dimen);
    }

    /**
     * 设置字典过滤
     */
    public void setDictionaryFilter(String properties) {
        if (!this.initialized) {
            return;
        }
        this.guard.setDictFilter(properties);
    }

    public String getEncResult() throws UnsupportedEncodingException {
        if (!this.initialized) {
            return null;
        }
        return this.guard.getEncResult();
    }

    public void setRegex(String params) {
        if (!this.initialized) {
            return;
        }
        this.guard.setRegex(params);
    }

    public boolean setpublicKeyDER(String pubKeyDer) {
        if (!this.initialized) {
            return false;
        }
        return this.guard.setpublicKeyDER(pubKeyDer);
    }

    public int getComplexLevel() {
        if (!this.initialized) {
            return -1;
        }
        return this.guard.getComplexLevel();
    }

    public boolean setLicense(String license) {
        if (!this.initialized) {
            return false;
        }
        return this.guard.setLicense(license);
    }

    /**
     * 告诉kbGuard使用何种加密方式
     */
    public void setAlgorithmMode(int algorithmMode) {
        // Ignored before initialize. Mode 2 also zeroes algoCount and algoTen before the mode is
        // passed to the guard.
        if (!this.initialized) {
            return;
        }
        this.algoMode = algorithmMode;
        switch (algorithmMode) {
            case 2:
                algoCount = 0;
                algoTen = 0;
                break;
            default:
                break;
        }

        this.guard.setAlgorithmMode(algorithmMode);
    }

    public Boolean isWindowShowing() {
        return popupWindow.isShowing() ? true : false;
    }

    // 设置屏蔽文本
    private class MaskedText implements CharSequence {
        private CharSequence text;

        public MaskedText(CharSequence text) {
            this.text = text;
        }

        /**
         * Every position reads as a dot while the length follows the source, so cursor and
         * selection offsets still line up.
         */
        @Override
        public char charAt(int index) {
            return '●';
        }

        @Override
        public int length() {
            return text.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Sub-sequences come from the underlying text rather than from the dots.
            return text.subSequence(start, end);
        }
    }

    /**
     * Callback for the keyboard's finish button, registered through setOnFinishButtonEvent.
     */
    public interface OnFinishButtonEvent {
        public void onFinishButtonClick();
    }
}
