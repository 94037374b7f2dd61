/*
 * Builds an alert or hint dialog from a Builder: the caller fills the Builder's fields and calls
 * create(), whose private constructor copies them, inflates one shared layout and reveals either
 * the alert section or the hint section according to alertType. The left and right buttons pass
 * clicks to the negative and positive listeners, which by default cancel the dialog. An empty
 * button text hides that button. In result-icon mode the dialog shows a failure, success or
 * in-progress image and cancels itself after 1.5 seconds.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.prilafen.android.billmanager.BillManagerResources;

/**
 * 公共提醒对话框
 */
public final class CommonAlertDialog extends Dialog {
  /**
   * Root view of the layout; its clicks go to backgroundClickListener.
   */
  private LinearLayout backgroundLayout;

  private TextView titleView;

  private String title;

  private TextView messageView;

  private String message;

  private ImageView closeImage;

  private TextView leftButton;

  private String leftButtonText;

  private TextView rightButton;

  private String rightButtonText;

  /**
   * Placeholder handler; the constructor replaces it with the Builder's listener.
   */
  private OnClickListener negativeListener = new OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      cancel();
    }
  };

  private OnClickListener positiveListener = new OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      cancel();
    }
  };

  private boolean cancelOnBackgroundClick = true;

  private boolean showCloseButton;

  private LinearLayout alertLayout;

  private LinearLayout hintLayout;

  private ImageView resultImage;

  /**
   * Drawable resource for a custom icon; only values above zero are applied.
   */
  private int iconResId;

  private int resultType;// 0代表失败，1代表成功，2代表进行中

  private boolean showResultIcon;

  private CommonAlertDialog(Builder builder) {
    super(builder.context, BillManagerResources.StyleRes.HintAlertDialog);
    title = builder.title;
    if (titleView != null) {
      titleView.setText(title);
      if (TextUtils.isEmpty(title)) {
        titleView.setVisibility(View.GONE);
      }
      else {
        titleView.setVisibility(View.VISIBLE);
      }
    }
    message = builder.message;
    if (messageView != null) {
      messageView.setText(message);
    }
    leftButtonText = builder.leftButtonText;
    if (leftButton != null) {
      leftButton.setText(leftButtonText);
      if (TextUtils.isEmpty(leftButtonText)) {
        leftButton.setVisibility(View.GONE);
      }
      else {
        leftButton.setVisibility(View.VISIBLE);
      }
    }
    rightButtonText = builder.rightButtonText;
    if (rightButton != null) {
      rightButton.setText(rightButtonText);
      if (TextUtils.isEmpty(rightButtonText)) {
        rightButton.setVisibility(View.GONE);
      }
      else {
        rightButton.setVisibility(View.VISIBLE);
      }
    }
    // These replace the field defaults. The buttons call them directly, so a null set on the
    // Builder would throw when the matching button is clicked.
    negativeListener = builder.negativeListener;
    positiveListener = builder.positiveListener;
    cancelOnBackgroundClick = builder.cancelOnBackgroundClick;
    // The field initializer for alertType runs before this body even though it is declared further
    // down, so this assignment is what picks the layout branch.
    alertType = builder.alertType;
    iconResId = builder.iconResId;
    showResultIcon = builder.showResultIcon;
    resultType = builder.resultType;
    showCloseButton = builder.showCloseButton;

    // The view lookups below work only after setContentView has inflated the layout.
    setContentView(BillManagerResources.LayoutRes.bm_dialog_common);
    alertLayout = (LinearLayout) findViewById(BillManagerResources.IdRes.bm_alert_dialog);
    hintLayout = (LinearLayout) findViewById(BillManagerResources.IdRes.bm_alert_dialog_hint);
    // Both sections start hidden; the switch below reveals one of them, or neither for an unknown
    // alertType.
    alertLayout.setVisibility(View.GONE);
    hintLayout.setVisibility(View.GONE);

    closeImage = (ImageView) findViewById(BillManagerResources.IdRes.bm_img_cancel);
    // INVISIBLE, unlike GONE, keeps the close icon's space in the layout.
    closeImage.setVisibility(showCloseButton ? View.VISIBLE : View.INVISIBLE);
    closeImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cancel();
      }
    });
    titleView = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_dialog_title);
    backgroundLayout = (LinearLayout) findViewById(BillManagerResources.IdRes.bm_dialog_bg);
    // backgroundClickListener is declared after the constructor, but as an instance field
    // initializer it is already assigned when this line runs.
    backgroundLayout.setOnClickListener(backgroundClickListener);
    titleView.setText(title);
    if (TextUtils.isEmpty(title)) {
      titleView.setVisibility(View.GONE);
    }
    else {
      titleView.setVisibility(View.VISIBLE);
    }
    rightButton = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_button_right);
    // Null or empty text hides the button; the text is set only when the button is visible.
    if (TextUtils.isEmpty(rightButtonText)) {
      rightButton.setVisibility(View.GONE);
    }
    else {
      rightButton.setVisibility(View.VISIBLE);
      rightButton.setText(rightButtonText);
    }
    // Clicks go to positiveListener with BUTTON_POSITIVE; the dialog closes only if that listener
    // cancels it.
    rightButton.setOnClickListener(new View.OnClickListener() {
     
      @Override
      public void onClick(View v) {
        positiveListener.onClick(CommonAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
      }
    });
    leftButton = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_button_left);
    if (TextUtils.isEmpty(leftButtonText)) {
      leftButton.setVisibility(View.GONE);
    }
    else {
      leftButton.setVisibility(View.VISIBLE);
      leftButton.setText(leftButtonText);
    }
    leftButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        negativeListener.onClick(CommonAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
      }
    });
    // Each type looks up its own message and icon views, so messageView and resultImage point into
    // whichever section is visible.
    switch (alertType) {
      case 0:
        alertLayout.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.GONE);
        messageView = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_dialog_msg);
        resultImage = (ImageView) findViewById(BillManagerResources.IdRes.bm_img_result);

        // 对话框外的背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Only the alert type dims the screen behind it: FLAG_DIM_BEHIND applies dimAmount, and
        // 0.6 darkens it to 60%.
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        break;
      case 1:
        hintLayout.setVisibility(View.VISIBLE);
        alertLayout.setVisibility(View.GONE);
        messageView = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_dialog_hint_msg);
        resultImage = (ImageView) findViewById(BillManagerResources.IdRes.bm_img_hint_result);
        break;
      // For any other value messageView and resultImage stay unassigned, so the method must return
      // here, before the code that uses them.
      default:
        Toast.makeText(getContext(), "参数错误", Toast.LENGTH_SHORT).show();
        cancel();
        return;
    }
    if (!TextUtils.isEmpty(message)) {
      // A message holding a backslash followed by n, such as Saved\nDone typed literally, is shown
      // on two lines.
      messageView.setText(message.replace("\\n", "\n"));
    }
    // A positive id shows the custom icon; showResultIcon below replaces that drawable.
    if (iconResId > 0) {
      resultImage.setVisibility(View.VISIBLE);
      resultImage.setImageResource(iconResId);
    }
    if (showResultIcon) {
      resultImage.setVisibility(View.VISIBLE);
      // A resultType outside 0–2 makes the image visible without changing its drawable.
      switch (resultType) {
        case 0:
          resultImage.setImageResource(BillManagerResources.DrawableRes2.icon_alert_dialog_failed);
          break;
        case 1:
          resultImage.setImageResource(BillManagerResources.DrawableRes2.icon_alert_dialog_success);
          break;
        case 2:
          resultImage.setImageResource(BillManagerResources.DrawableRes2.icon_alert_dialog_ongoing);
          break;
      }
      // Stops a background tap from cancelling the dialog before the timed cancel.
      backgroundLayout.setClickable(false);
      // Runs on the UI thread 1500 ms later and cancels the dialog.
      resultImage.postDelayed(new Runnable() {
        public void run() {
          cancel();
        }
      }, 1500);
    }
  }

  private View.OnClickListener backgroundClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Defaults to true, from both this class and the Builder.
      if (cancelOnBackgroundClick) {
        cancel();
      }
    }
  };
  
  private int alertType = 0;// 0代表alert对话框，1代表hint对话框

  /**
   * Callers set the public fields directly and then call create(). The outer class reads the
   * private fields title and cancelOnBackgroundClick through nested-class access.
   */
  public static final class Builder {

    private Context context;

    public int alertType = 0;

    public String message;

    public String leftButtonText;

    private String title;

    public String rightButtonText;

    public boolean showResultIcon;

    public boolean showCloseButton;

    public int resultType;

    public int iconResId;

    /**
     * By default both listeners cancel the dialog they are given.
     */
    public DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
      }
    };

    public DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
      }
    };

    private boolean cancelOnBackgroundClick = true;

    public Builder(Context context) {
      this.context = context;
    }

    public CommonAlertDialog create() {
      return new CommonAlertDialog(this);
    }
  }

}
