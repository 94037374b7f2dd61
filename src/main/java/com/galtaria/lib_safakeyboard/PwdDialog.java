/*
 * Shows a numeric keypad dialog anchored to the bottom of the screen and feeds each digit into a
 * native guard library instead of keeping it in the text field. Each digit key press pushes its
 * label to KbGuardJNILib, while the visible PwdEidtTextCoustonView only gets a placeholder dot.
 * The delete key removes one dot and pops one guard character, so the two lengths stay in step.
 * When the field reaches six characters, the dialog dismisses and tells either a Java listener
 * (mode 0) or a WebView page through a JavaScript call. Until initialize succeeds, the guard
 * wrappers return 0, -1, null or false, or do nothing.
 */
package com.galtaria.lib_safakeyboard;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Process;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaria.secsuite.keyboardguard.KbGuardJNILib;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@NBSInstrumented
public class PwdDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Static, so a shuffle reorders the labels for every later dialog too; keyLabels[i] is the
     * digit shown on the key keyIds[i].
     */
    private static String[] keyLabels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    private static final Integer[] keyIds = new Integer[]{
            R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8,
            R.id.key_9, R.id.key_0
    };
    private TextView editPwdButton;
    private ImageView closeButton;

    /**
     * Serves as both the visible field's length cap and the guard's minimum and maximum length, so
     * a password must be exactly this long.
     */
    private int maxLength = 6;
    private PwdEidtTextCoustonView passwordEdit;
    private Context context;
    private editPwdClickListener editPwdListener;
    private reachMaxLengthListener reachMaxLengthListener;
    private LinearLayout popupLayout;
    private LayoutInflater inflater;
    private View rootView;
    private WebView webView;
    /**
     * 0 sends edit-password and length-full events to the Java listeners; any other value sends
     * them to webView as JavaScript calls, so setWebView must be called first.
     */
    private int mode;
    private boolean shuffleKeys;
    /**
     * Set by initialize once guardLib exists and cleared by onDestroy; the guard wrappers check it
     * before touching guardLib.
     */
    private boolean guardReady = false;
    private KbGuardJNILib guardLib;
    private SoundPool soundPool;
    private boolean touchSoundEnabled;
    private int soundId;


    public interface editPwdClickListener {
        public void editPwdClick();
    }

    public void setEditPwdClickListener(editPwdClickListener listener) {
        this.editPwdListener = listener;
    }


    public interface reachMaxLengthListener {
        public void reachMaxLength();
    }

    public void setReachMaxLengthListener(reachMaxLengthListener listener) {
        this.reachMaxLengthListener = listener;
    }


    public PwdDialog(Context context) {
        super(context);
        this.context = context;
        initWindow();

    }

    public PwdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs from the constructor, before any setter such as setMode or setWebView; those values are
     * only read later, when events fire.
     */
    @JavascriptInterface
    @TargetApi(4)
    public void initWindow() {
        //防止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        //禁止模拟器运行
        if (DeviceUtils.isRunningInEmualtor()) {
            // Ends the app's own process when an emulator is detected, before any view is built.
            Process.killProcess(Process.myPid());
        }
        // Allows up to 10 simultaneous streams on the system audio stream; setTouchMusic can later
        // replace the loaded key sound.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundId = soundPool.load(context, R.raw.dtmf, 1);
        this.inflater = LayoutInflater.from(this.context);
        this.rootView = inflater.inflate(R.layout.poppwdinput, null);

        this.setContentView(this.rootView);

        // The layout params exist here only because setContentView attached the view; inflating
        // with a null parent leaves them unset. The width is then forced to the full screen width
        // in pixels.
        ViewGroup.LayoutParams params = this.rootView.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        this.rootView.setLayoutParams(params);

        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        popupLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_popw);
        closeButton = (ImageView) this.rootView.findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);
        bindKeys(this.rootView);
        editPwdButton = (TextView) this.rootView.findViewById(R.id.tv_edit_pwd);
        editPwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The mode is read at click time, so a setMode call after construction still takes
                // effect.
                if (mode == 0) {
                    if (editPwdListener != null) {
                        editPwdListener.editPwdClick();
                    }
                } else {
                    webView.loadUrl("javascript:popEditPwdClick()");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        passwordEdit = (PwdEidtTextCoustonView) rootView.findViewById(R.id.imePasswordEdit);
        // Tag 0 selects the dot-and-line drawing and makes the field fire its full-length
        // callback.
        passwordEdit.setEidtPwdTag(0);
        passwordEdit.setOnFocusChangeListener(this);
        // TYPE_NULL keeps the system soft keyboard from opening, so input only arrives through
        // this dialog's keys.
        passwordEdit.setInputType(InputType.TYPE_NULL);
        this.applyMaxLength(maxLength);
        passwordEdit.setClickable(false);
        passwordEdit.setOnEidtTextChangeListener(new PwdEidtTextCoustonView.EditTextLengthFullListener() {
            @Override
            @JavascriptInterface
            public void onEidtTextLengthFull() {
                // Dismisses first, which also clears the visible field; the digits stay in
                // guardLib for verify and getEncResult to read.
                dismiss();
                if (mode == 0) {
                    if (reachMaxLengthListener != null) {
                        reachMaxLengthListener.reachMaxLength();
                    }
                } else {
                    webView.loadUrl("javascript:popPwdReachMaxLength()");
                }
            }
        });
    }


    protected void setMode(int mode) {
        this.mode = mode;

    }

    protected void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Arrays.asList wraps keyLabels, so shuffling the list reorders the array itself, and toArray
     * copies back into that same array because the sizes match. The shuffle only happens if
     * shuffleKeys is true when initWindow calls this.
     */
    private void bindKeys(View view) {
        int index;
        if (shuffleKeys) {
            List<String> shuffleList = Arrays.asList(keyLabels);
            Collections.shuffle(shuffleList);

            // Shuffle default keyboard keys
            this.keyLabels = shuffleList.toArray(this.keyLabels);
        }

        // Bind labels to default keys
        for (index = 0; index < this.keyIds.length; index++) {
            // Index i pairs keyIds[i] with keyLabels[i]; onClick relies on the same pairing to
            // find which digit was pressed.
            final Button keyButton = (Button) view.findViewById(this.keyIds[index]);
            keyButton.setText(String.format(Locale.getDefault(), "%s", this.keyLabels[index]));
            keyButton.setOnClickListener(this);
        }
        // The delete key shares this click handler and is told apart by its id.
        view.findViewById(R.id.key_del).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // The sound plays for every click that reaches this handler, including delete and close.
        if (this.touchSoundEnabled) {
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
        int index;
        int targetId = v.getId();

        // Read before any edit, so delete and insert both act at the caret position from the
        // moment of the press.
        int cursorPosition = this.passwordEdit.getSelectionStart();
        // Example: the field holds three dots with the caret at 3. Delete removes the dot at index
        // 2 and pops one guard character, leaving both counts at two. With an empty field or the
        // caret at 0, nothing changes.
        if (targetId == R.id.key_del) {
            // Remove a char when delete is pressed
            if (this.passwordEdit.getText().length() > 0 && cursorPosition > 0) {
                // delete the char before the cursor
                this.passwordEdit.getText().delete(cursorPosition - 1, cursorPosition);
                this.popChar();
            }
        } else if (targetId == R.id.tv_edit_pwd) {

        } else if (targetId == R.id.img_close) {
            this.dismiss();
        } else {
            // A linear search of keyIds finds the pressed key, and the label at the same index is
            // pushed to the guard.
            for (index = 0; index < this.keyIds.length; index++) {

                if (targetId == this.keyIds[index]) {
                    // Append pressed key char
                    this.pushChar(this.keyLabels[index]);
                }
            }

            // The field only gets a dot at the caret, never the digit. The dot is enough to
            // advance the length count and the drawn slots.
            this.passwordEdit.getEditableText()
                    .insert(cursorPosition, ".");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {


    }

    @Override
    public void dismiss() {
        // Clearing after super.dismiss resets the dots for the next show. The empty text fires
        // onTextChanged with length 0, which does not call the full listener.
        super.dismiss();
        passwordEdit.setText("");
    }

    /**
     * drawableId 0 means no change; otherwise every digit key gets the drawable, but the delete
     * key does not.
     */
    protected void setKeyBackground(int drawableId) {
        if (drawableId != 0) {
            for (int index = 0; index < keyIds.length; index++) {
                int id = keyIds[index];
                final Button keyButton = (Button) this.rootView.findViewById(id);
                keyButton.setBackgroundResource(drawableId);
            }
        }

    }

    /**
     * color is a color resource id resolved through context, not a raw color value; 0 leaves the
     * keys unchanged.
     */
    protected void setKeyTextColor(int color) {
        if (color != 0) {
            for (int index = 0; index < keyIds.length; index++) {
                int id = keyIds[index];
                final Button keyButton = (Button) this.rootView.findViewById(id);
                keyButton.setTextColor(context.getResources().getColor(color));
            }
        }
    }

    /**
     * A negative length leaves the filters as they are. With 6, inserts past six characters are
     * dropped.
     */
    private void applyMaxLength(int mMaxLength) {
        if (mMaxLength >= 0) {
            this.passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
    }

    public int getPwdlength() {
        return !guardReady ? 0 : guardLib.getLength();
    }

    public void clear() {
        if (guardReady) {
            guardLib.setPwdEidtextClear();
        }

    }

    /**
     * Returns false only for null attrs and true otherwise. The guard is created once, named by
     * attrs.name, with minimum and maximum both set to maxLength, so later calls keep the first
     * guard and its settings.
     */
    public boolean initialize(KbGuradAttr attrs) {
        boolean ready = true;
        if (attrs == null) {
            ready = false;
        } else if (!guardReady) {
            guardLib = new KbGuardJNILib(context, attrs.name);
            guardLib.setMinLength(maxLength);
            guardLib.setMaxLength(maxLength);
            guardReady = true;
        }
        return ready;

    }

    /**
     * Releases the native guard and the sound pool; afterwards the checked wrappers fall back to
     * their not-ready results.
     */
    public void onDestroy() {
        guardLib.dispose();
        guardReady = false;
        soundPool.release();

    }

    public void setDictionaryFilter(String dict) {
        if (guardReady) {
            guardLib.setDictFilter(dict);
        }

    }

    public int verify() {
        return !guardReady ? -1 : guardLib.verify();
    }

    public String getEncResult() throws UnsupportedEncodingException {
        return !guardReady ? null : guardLib.getEncResult();
    }

    public void setRegex(String regex) {
        if (guardReady) {
            guardLib.setRegex(regex);
        }
    }

    public boolean setpublicKeyDER(String pubKey) {
        return !guardReady ? false : guardLib.setpublicKeyDER(pubKey);
    }

    public boolean setLicense(String aaaCode) {
        return !guardReady ? false : guardLib.setLicense(aaaCode);
    }

    public void setAlgorithmMode(int mode) {
        if (guardReady) {
            guardLib.setAlgorithmMode(mode);
        }
    }

    /**
     * Unlike the other wrappers, this does not check guardReady, so initialize must succeed before
     * any digit key is pressed.
     */
    private void pushChar(String ch) {
        guardLib.pushPwdChar(ch);
    }

    private void popChar() {
        if (guardReady) {
            guardLib.popPwdChar();
        }
    }

    public long getVersion() {
        return !guardReady ? -1 : guardLib.getVersion();
    }

    public String getChecksum(int opt) {
        return !guardReady ? null : guardLib.getChecksum(opt);
    }

    public void setNonce(String nonce) {
        if (guardReady) {
            guardLib.setNonce(nonce);
        }
    }

    public String getLastErrorCode() {
        return !guardReady ? null : guardLib.getLastErrorCode();
    }

    public String getKbProtocol() {
        return !guardReady ? null : guardLib.getKbProtocol();
    }

    public boolean syncKBProtocol(String kbProto) {
        return !guardReady ? false : guardLib.syncKBProtocol(kbProto);
    }

    public void setIsopenTuchSund(boolean isOpen) {
        this.touchSoundEnabled = isOpen;
    }

    /**
     * 0 keeps the current sound. Otherwise the old sample is unloaded before the new resource
     * loads, and the new id replaces soundId.
     */
    public void setTouchMusic(int musicId) {
        if (musicId != 0) {
            soundPool.unload(soundId);
            soundId = soundPool.load(context, musicId, 1);
        }
    }

    /**
     * Every call applies the selector background; mode 1 repeats it and also turns the key text
     * black.
     */
    public void setKeyboardBtDownProp(int mode) {
        setKeyBackground(R.drawable.key_bg_color_selector);
        if (mode == 1) {
            setKeyBackground(R.drawable.key_bg_color_selector);
            setKeyTextColor(R.color.black);
        }
    }
}
