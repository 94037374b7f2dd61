/*
 * Hosts the payment password entry and reports each user action as a LibPayEvent on the default
 * EventBus rather than navigating. setPayInfo must run before initContentView, because pageType
 * and showStyle decide whether back or close is shown. inputEnabled and keyboardPending coordinate
 * with the password view's keyboard. While input is active, a back press first hides the keyboard,
 * and onKeyboardHidden then posts the back event.
 */
package cn.prilafen.android.lib.base.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.general.GeneralResources;
import cn.prilafen.android.lib.base.beans.LibPayInfo;
import cn.prilafen.android.lib.base.event.LibPayEvent;
import cn.prilafen.android.lib.base.view.LibPayPasswordView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class LibPasswordVerifyFragment extends BaseFragment implements LibPayPasswordView.PasswordInputListener {

  private LibPayPasswordView passwordView;
  private ImageView backButton;
  private ImageView closeButton;
  private TextView tipView;
  /**
   * pageType and showStyle are copied from LibPayInfo, and both are 0 when no info is given.
   */
  private int pageType = 0;
  private int showStyle = 0;
  /**
   * Set when a back event must be posted once the keyboard finishes hiding.
   */
  private boolean keyboardPending = false;
  /**
   * Decides whether back waits for the keyboard to hide or posts at once; completion,
   * forgot-password and any keyboard hide clear it.
   */
  private boolean inputEnabled = true;

  public void setPayInfo(LibPayInfo payInfo) {
    this.pageType = payInfo == null ? 0 : payInfo.pageType;
    this.showStyle = payInfo != null ? payInfo.showStyle : 0;
  }

  /**
   * Does nothing before the view exists, so an earlier call is lost. Disabling input also sets
   * keyboardPending, so when the view then reports the keyboard hidden, onKeyboardHidden posts the
   * back event.
   */
  public void setInputEnabled(boolean inputEnabled) {
    if (passwordView != null) {
      this.keyboardPending = !inputEnabled;
      this.inputEnabled = inputEnabled;
      passwordView.setKeyboardVisible(this.inputEnabled);
    }
  }

  public void showTip(String tip) {
    if (tipView != null) {
      // A null or empty tip hides the view, though the text is still assigned.
      tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
      tipView.setText(tip);
    }
  }

  @Override
  protected int getContentLayout() {
    return GeneralResources.Layout.lib_fragment_password_verify;
  }

  @Override
  protected void initContentView() {
    super.initContentView();
    this.backButton = (ImageView) mRootLayout.findViewById(GeneralResources.Id.iv_dialog_back);
    this.closeButton = (ImageView) mRootLayout.findViewById(GeneralResources.Id.iv_dialog_close);
    this.tipView = (TextView) mRootLayout.findViewById(GeneralResources.Id.tv_password_tip);
    this.passwordView = (LibPayPasswordView) mRootLayout.findViewById(GeneralResources.Id.password_input_view);
    this.passwordView.setOnPasswordChangedListener(this);
    // Example: pageType 1 shows back whatever showStyle is; pageType 0 with showStyle 2 also shows
    // back; both 0 shows only close.
    if (pageType == 1) {
      backButton.setVisibility(View.VISIBLE);
      closeButton.setVisibility(View.GONE);
    } else if (showStyle != 0) {
      backButton.setVisibility(View.VISIBLE);
      closeButton.setVisibility(View.GONE);
    } else {
      backButton.setVisibility(View.GONE);
      closeButton.setVisibility(View.VISIBLE);
    }
    this.passwordView.setKeyboardVisible(true);

    setOnClickListener(backButton, closeButton, mRootLayout.findViewById(GeneralResources.Id.tv_forget_password));
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int id = v.getId();
    if (id == GeneralResources.Id.iv_dialog_back) {
      // In this combination, back posts the same (1, 0, -1) event as close, not the back event.
      if (pageType == 0 && showStyle != 0) {
        EventBus.getDefault().post(new LibPayEvent(1, 0, -1));
      } else if (!inputEnabled) {
        this.passwordView.clearPassword();
        EventBus.getDefault().post(new LibPayEvent(2, -1, 1));
      } else {
        // go back only once the keyboard has been hidden
        this.keyboardPending = true;
        this.passwordView.setKeyboardVisible(false);
      }
    } else if (id == GeneralResources.Id.iv_dialog_close) {
      EventBus.getDefault().post(new LibPayEvent(1, 0, -1));
    } else if (id == GeneralResources.Id.tv_forget_password) {
      // Disabling input first makes a later back press post directly instead of waiting for the
      // keyboard.
      this.inputEnabled = false;
      this.passwordView.setKeyboardVisible(false);
      EventBus.getDefault().post(new LibPayEvent(3, -1, -1));
    } else {
      super.onClick(v);
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  public void onPasswordComplete(String password) {
    // Locking input makes a back press after submission skip the keyboard wait; the password
    // travels in the event's password field.
    this.inputEnabled = false;
    this.passwordView.setKeyboardVisible(false);
    LibPayEvent event = new LibPayEvent(4, -1, -1);
    event.password = password;
    EventBus.getDefault().post(event);
  }

  @Override
  public void onKeyboardHidden() {
    // Any hide disables input, whether or not a back was pending. The flag is reset before
    // posting, so a second hide does not post again.
    this.inputEnabled = false;
    if (this.keyboardPending) {
      this.keyboardPending = false;
      EventBus.getDefault().post(new LibPayEvent(2, -1, 1));
    }
  }
}
