/*
 * A numeric password pad that keeps typed digits in a native KbGuardJNILib buffer while its edit
 * field shows only a "." for each key press. initWindow, run by the AttributeSet constructor,
 * builds the views either in a bottom PopupWindow or directly in this layout and wires the digit
 * keys, whose labels may be shuffled. initialize(KbGuradAttr) must be called next; until then the
 * native-backed methods only return defaults such as 0, -1, null or false. When the field fills,
 * any showing popup is dismissed and completion goes to a Java listener, or to JavaScript in the
 * WebView when flag is non-zero.
 */
package com.galtaria.lib_safakeyboard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
public class PopupPwdInputWindow extends LinearLayout implements View.OnClickListener,
    View.OnFocusChangeListener {

  /**
   * Created by initialize; every method that uses it except onDestroy checks initialized first.
   */
  private KbGuardJNILib kbGuardLib;

  /**
   * Index i here pairs with index i of numKeyLabels; onClick also scans this array to recognise
   * digit keys.
   */
  private static final Integer[] numKeyIds = {
      R.id.key_1, R.id.key_2, R.id.key_3,
      R.id.key_4, R.id.key_5, R.id.key_6,
      R.id.key_7, R.id.key_8, R.id.key_9,
      R.id.key_0
  };

  /**
   * Static, so a shuffle changes the order for every instance. numKeyLabels[i] is the label given
   * to button numKeyIds[i] at bind time; a press reads the button's own text.
   */
  private static String[] numKeyLabels = {
      "1", "2", "3",
      "4", "5", "6",
      "7", "8", "9",
      "0"
  };

  /**
   * Holds only the "." mask and the cursor, capped by the length filter built from maxLength.
   */
  private PwdEidtTextCoustonView pwdEditText;
  private TextView editPwdText;
  private ImageView closeImage;

  private PopupWindow popupWindow;

  /**
   * Caps the mask length and is also passed to the native lib as both its minimum and maximum
   * length.
   */
  private int maxLength = 6;

  private boolean initialized = false, disorderKeyboard;
  private WebView webView;
  private reachMaxLengthListener reachMaxLengthListener;
  private closeBtnListener closeBtnListener;
  private editPwdClickListener editPwdClickListener;

  private View rootView;
  private Activity activity;
  private Context context;
  private LayoutInflater layoutInflater;
  /**
   * 0 sends the edit-click and full-length events to the Java listeners; any other value calls
   * JavaScript functions through webView, so setWebv must run first.
   */
  private int flag;

  /**
   * Plays soundId on each key press while touchSoundEnabled is true; it is created in initWindow
   * and released in onDestroy.
   */
  private SoundPool soundPool;
  private int soundId;
  private boolean touchSoundEnabled;

  /**
   * Skips initWindow, so this constructor creates no views, popup or sound pool.
   */
  public PopupPwdInputWindow(Context context) {
    super(context);
  }

  public PopupPwdInputWindow(Context context, AttributeSet attrs) {
    super(context, attrs);
    initWindow(attrs);
  }

  /**
   * 设置编辑密码点击监听器
   */
  public void setEditPwdClickListener(editPwdClickListener listener) {
    editPwdClickListener = listener;
  }

  /**
   * 到达最大长度监听器
   */
  public void setReachMaxLengthListener(reachMaxLengthListener listener) {
    reachMaxLengthListener = listener;
  }

  /**
   * 设置点击关闭按钮响应事件
   */
  public void setOnCloseBtnClick(closeBtnListener listener) {
    closeBtnListener = listener;
  }

  /**
   * Chooses popup or inline mode from show_keyboard_by_pop (default true), then wires the
   * edit-click and full-length handlers both modes share. The context must be an Activity because
   * of the cast below.
   */
  @JavascriptInterface
  @TargetApi(4)
  public void initWindow(AttributeSet attrs) {
    context = getContext();
    activity = (Activity) context;
    // FLAG_SECURE keeps the whole activity window out of screenshots and screen recordings.
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    if (DeviceUtils.isRunningInEmualtor()) {
      android.os.Process.killProcess(android.os.Process.myPid());
    }
	// Allows up to 10 simultaneous streams on the system stream; the key sound loaded here is
	// replayed by onClick.
	soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
	soundId = soundPool.load(context, R.raw.dtmf, 1);
	TypedArray t = context.obtainStyledAttributes(attrs,
			R.styleable.PopupPwdInputWindow);
    if (t != null) {
      boolean show_keyboard_by_pop = t.getBoolean(
          R.styleable.PopupPwdInputWindow_show_keyboard_by_pop, true);
      if (show_keyboard_by_pop) { // 显示方式：true--以底部弹窗的形式显示，false--显示在webview下面

        // In popup mode rootView has no parent, and its keys are bound later, by showWindow and by
        // initialize.
        layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.poppwdinput, null);
        popupWindow = new PopupWindow(rootView,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置动画
        popupWindow.setAnimationStyle(R.style.animation);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Restores the alpha of 1 that showWindow lowered, and empties the visible mask.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
            pwdEditText.setText("");
          }
        });
        closeImage = (ImageView) rootView.findViewById(R.id.img_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            closeWindow();
            NBSActionInstrumentation.onClickEventExit();
          }
        });
      } else {
        // In inline mode the layout is inflated into this view and the keys are bound at once.
        // popupWindow stays null, so the close icon only notifies closeBtnListener.
        rootView = ((LayoutInflater) getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.poppwdinput_two, this);
        bindKeys(rootView);
        closeImage = (ImageView) rootView.findViewById(R.id.img_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (closeBtnListener != null) {
              closeBtnListener.onCloseBtnClick();
            }
            NBSActionInstrumentation.onClickEventExit();
          }
        });
      }
    }

    editPwdText = (TextView) rootView.findViewById(R.id.tv_edit_pwd);
    editPwdText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (flag==0) {
          if (editPwdClickListener != null) {
            editPwdClickListener.editPwdClick();
          }
        }else {
          webView.loadUrl("javascript:popEditPwdClick()");
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    pwdEditText = (PwdEidtTextCoustonView) rootView.findViewById(R.id.imePasswordEdit);
    pwdEditText.setEidtPwdTag(0);
    pwdEditText.setOnFocusChangeListener(this);
    // 不弹出系统软键盘
    pwdEditText.setInputType(InputType.TYPE_NULL);
    setMaxLength(maxLength);
    pwdEditText.setClickable(false);

    pwdEditText.setOnEidtTextChangeListener(
        new PwdEidtTextCoustonView.EditTextLengthFullListener() {
          @Override
          @JavascriptInterface
          public void onEidtTextLengthFull() {
            // closeWindow runs before the callback, so in popup mode the window is already
            // dismissed when the listener or JavaScript runs.
            closeWindow();
            if (flag == 0) {//缺省值
              if (reachMaxLengthListener != null) {
                reachMaxLengthListener.reachMaxLength();
              }
            } else {
              webView.loadUrl("javascript:popPwdReachMaxLength()");
            }
          }
        });

    t.recycle();
  }

  protected void setFlag(int f) {
    flag = f;
  }

  protected void setWebv(WebView webv) {
    webView = webv;
  }

  /**
   * 绑定键盘数字，如果是乱序键盘，则对数字进行随机乱序操作。
   */
  private void bindKeys(View parent) {
    // Arrays.asList is a view over numKeyLabels, so shuffle reorders the static array itself and
    // toArray copies back into that same array. Each call reshuffles from the previous order; if
    // "7" lands at index 0, key_1 shows 7.
    if (disorderKeyboard) {
      List<String> list = Arrays.asList(numKeyLabels);
      Collections.shuffle(list);
      numKeyLabels = list.toArray(numKeyLabels);
    }
    for (int i = 0; i < numKeyIds.length; i++) {
      Button button = (Button) parent.findViewById(numKeyIds[i]);
      button.setText(String.format(Locale.getDefault(), "%s", numKeyLabels[i]));
      button.setOnClickListener(this);
    }
    // The delete key shares this listener and onClick tells it apart by its id.
    parent.findViewById(R.id.key_del).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
	if (touchSoundEnabled)
		soundPool.play(soundId, 1, 1, 0, 0, 1);
    int id = v.getId();
    // Removes the mask character before the cursor and pops one digit from the native buffer;
    // nothing happens with the cursor at 0.
    if (id == R.id.key_del) {
      if (pwdEditText.getText().length() > 0) {
        int tag = pwdEditText.getSelectionStart();
        if (tag > 0) {
          pwdEditText.getText().delete(tag - 1, tag);
          deleteChar();
        }
      }
    } else if (id != R.id.tv_edit_pwd && id != R.id.img_close) {
      int tag = pwdEditText.getSelectionStart();
      for (int i = 0; i < numKeyIds.length; i++) {
        if (id == numKeyIds[i]) {
          // The digit sent is the button's current text, so on a shuffled pad key_1 labelled "7"
          // sends "7".
          appendChar(((Button) v).getText().toString());
        }
      }
      pwdEditText.getEditableText().insert(tag, ".");
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
  }

  /**
   * Returns true only when a showing popup was dismissed; in inline mode there is no popup, so the
   * result is false.
   */
  public boolean closeWindow() {
    boolean value = false;
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
      value = true;
    }
    return value;

  }

  public void showWindow() {
    // Does nothing while the popup is up. Otherwise it hides the system keyboard, clears the
    // native buffer when initialized, rebinds (and may reshuffle) the keys, dims the activity to
    // alpha 0.4 and shows the popup at the bottom-left with an x offset of 3.
    if (!(popupWindow != null && popupWindow.isShowing())) {
      activity = (Activity) getContext();
      DeviceUtils.hideSystemKeyboard(pwdEditText);
      clear();
      if (null != activity && !activity.isFinishing()) {
        try {
          Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
          popupWindow.setBackgroundDrawable(drawable);
          View view = activity.getWindow().findViewById(android.R.id.content);

          bindKeys(rootView);
          // The popup is shown only while the content view's window token is still alive; any
          // exception from this block is dropped.
          if (view != null && view.getWindowToken() != null && view.getWindowToken()
              .isBinderAlive()) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.4f;
            activity.getWindow().setAttributes(lp);
            popupWindow.showAtLocation(view, Gravity.BOTTOM
                | Gravity.LEFT, 3, 0);
          }
        } catch (Exception e) {
        }
      }
    }
  }

  /**
   * An id of 0 leaves the keys unchanged, and only the ten digit keys are restyled, not the delete
   * key.
   */
  protected void setNumKeyBg(int id) {
    if (id != 0) {
      for (int i = 0; i < numKeyIds.length; i++) {
        Button button = (Button) rootView.findViewById(numKeyIds[i]);
        button.setBackgroundResource(id);
      }
    }
  }

  protected void setNumKeyTextColor(int id) {
    if (id != 0) {
      for (int i = 0; i < numKeyIds.length; i++) {
        Button button = (Button) rootView.findViewById(numKeyIds[i]);
        button.setTextColor(getResources().getColor(id));
      }
    }
  }

  private void setMaxLength(int maxLength) {
    // A negative length keeps the current filters; otherwise they are replaced by this single
    // filter.
    if (maxLength >= 0) {
      pwdEditText.setFilters(
          new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }
  }

  /**
   * Reports the native buffer's length, not the mask's, and 0 before initialize.
   */
  public int getPwdlength() {
    int result = 0;
    if (initialized) {
      result = kbGuardLib.getLength();
    }
    return result;
  }

  public void clear() {
    if (initialized) {
      kbGuardLib.setPwdEidtextClear();
    }
  }

  public Boolean isWindowShowing() {
    return popupWindow != null && popupWindow.isShowing();
  }

  /**
   * Returns false only for a null attr. The first successful call applies the shuffle setting,
   * rebinds the keys, creates the native lib and sets its minimum and maximum to maxLength (6).
   * Later calls return true and ignore attr.
   */
  public boolean initialize(KbGuradAttr attr) {
    boolean result = true;
    if (attr == null) {
      result = false;
    } else if (!initialized) {
      setDisorderKeyBoard(attr.kbdRandom);
      kbGuardLib = new KbGuardJNILib(context, attr.name);
      kbGuardLib.setMinLength(maxLength);
      kbGuardLib.setMaxLength(maxLength);
      initialized = true;
    }
    return result;
  }

  private void setDisorderKeyBoard(boolean random) {
    disorderKeyboard = random;
    bindKeys(rootView);
  }

  /**
   * After this, initialized is false, so native-backed calls fall back to their defaults.
   */
  public void onDestroy() {
    kbGuardLib.dispose();
    initialized = false;
    soundPool.release();
  }

  public void setDictionaryFilter(String fileName) {
    if (initialized) {
      kbGuardLib.setDictFilter(fileName);
    }
  }

  /**
   * -1 means not initialized; otherwise the native result is returned as is.
   */
  public int verify() {
    int result = -1;
    if (initialized) {
      result = kbGuardLib.verify();
    }
    return result;
  }

  public String getEncResult() throws UnsupportedEncodingException {
    String result = null;
    if (initialized) {
      result = kbGuardLib.getEncResult();
    }
    return result;
  }

  public void setRegex(String regex) {
    if (initialized) {
      kbGuardLib.setRegex(regex);
    }
  }

  public boolean setpublicKeyDER(String pubKeyFilePathName) {
    boolean result = false;
    if (initialized) {
      return kbGuardLib.setpublicKeyDER(pubKeyFilePathName);
    }
    return result;
  }

  public boolean setLicense(String license) {
    boolean result = false;
    if (initialized) {
      return kbGuardLib.setLicense(license);
    }
    return result;
  }

  public void setAlgorithmMode(int mode) {
    if (initialized) {
      kbGuardLib.setAlgorithmMode(mode);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    closeWindow();
    super.onDetachedFromWindow();
  }

  /**
   * The plain digit goes only to the native buffer; the field receives just a ".".
   */
  private void appendChar(String num) {
    if (initialized) {
      kbGuardLib.pushPwdChar(num);
    }
  }

  private void deleteChar() {
    if (initialized) {
      kbGuardLib.popPwdChar();
    }
  }

  public long getVersion() {
    long result = -1;
    if (initialized) {
      result = kbGuardLib.getVersion();
    }
    return result;
  }

  public String getChecksum(int flag) {
    String result = null;
    if (initialized) {
      result = kbGuardLib.getChecksum(flag);
    }
    return result;
  }

  public void setNonce(String nonce) {
    if (initialized) {
      kbGuardLib.setNonce(nonce);
    }
  }

  public String getLastErrorCode() {
    String result = null;
    if (initialized) {
      result = kbGuardLib.getLastErrorCode();
    }
    return result;
  }

  public String getKbProtocol() {
    String result = null;
    if (initialized) {
      result = kbGuardLib.getKbProtocol();
    }
    return result;
  }

  public boolean syncKBProtocol(String cookie) {
    boolean result = false;
    if (initialized) {
      result = kbGuardLib.syncKBProtocol(cookie);
    }
    return result;
  }

  public interface reachMaxLengthListener {
    void reachMaxLength();
  }

  public interface closeBtnListener {
    void onCloseBtnClick();
  }

  public interface editPwdClickListener {
    void editPwdClick();
  }

  public void setIsopenTuchSund(boolean isopenTuchSund) {
	  this.touchSoundEnabled = isopenTuchSund;
  }

  /**
   * 0 keeps the current sound. Otherwise the old sample is unloaded before resId is loaded, and
   * SoundPool loads it asynchronously.
   */
  public void setTouchMusic(int resId) {
	  if (resId != 0) {
		  soundPool.unload(soundId);
		  soundId = soundPool.load(context, resId, 1);
	  }
  }

  /**
   * Only the value 1 restyles the digit keys, with the selector background and black text; any
   * other value changes nothing.
   */
  public void setKeyboardBtDownProp(int parseInt) {
	  if (parseInt==1) {
		  setNumKeyBg(R.drawable.key_bg_color_selector);
		  setNumKeyTextColor(R.color.black);
	   }
}

}
