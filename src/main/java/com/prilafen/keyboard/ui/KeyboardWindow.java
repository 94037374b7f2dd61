/*
 * Shows a keyboard in a popup anchored to the bottom of an Activity and binds it to a
 * SafeEditText. When both the SMS read and receive permissions are held, it watches the SMS
 * content provider and, on each change, asks SmsUtils for a code, shows that code in a label, and
 * lets a tap copy it into the attached field. It also watches a navigation bar system setting and
 * moves the popup when that setting changes while the popup is showing. showAtBottom registers the
 * observers before showing. dismiss unregisters them, resets the keyboard and notifies the
 * listener.
 */
package com.prilafen.keyboard.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilafen.keyboard.R;
import com.prilafen.keyboard.edittext.SafeEditText;
import com.prilafen.keyboard.keymap.KeyboardType;
import com.prilafen.keyboard.util.KeyboardUtils;
import com.prilafen.keyboard.util.SmsUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KeyboardWindow extends PopupWindow {

    private SafeKeyBoardView keyboard;
    private TextView finishTv, smsCodeTv;
    /**
     * Observed with descendants, so changes under any SMS path arrive here; SmsObserver ignores
     * notifications for rawSmsUri.
     */
    private Uri smsUri = Uri.parse("content://sms/");
    private Uri rawSmsUri = Uri.parse("content://sms/raw");
    private SmsObserver smsObserver;
    /**
     * The construction time as formatted text; every SMS lookup passes this same value to
     * SmsUtils.getSmsCode.
     */
    private String dateTime;
    private Context context;
    /**
     * Bound to the constructing thread's looper; removeCallbacksAndMessages(null) on it clears
     * every pending dismissTask at once.
     */
    private Handler handler = new Handler();
    private View titleDivider;
    private OnKeyboardDismissListener dismissListener;
    private int navBarHeight;

    public KeyboardWindow(Activity context) {
        super(context, null);
        this.context = context;

        dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(R.layout.keyboard_window_layout, null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.SafeKeyboardPopupAnimation);
        setOutsideTouchable(false);

        update();

        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        initViews(getContentView());

        // Without both permissions smsObserver stays null, and the null checks in dismiss and
        // showAtBottom depend on that.
        if (SmsUtils.hasPermission(this.context, Manifest.permission.READ_SMS)
                && SmsUtils.hasPermission(this.context, Manifest.permission.RECEIVE_SMS)) {
            smsObserver = new SmsObserver(context, observerHandler);
            context.getContentResolver().registerContentObserver(smsUri, true, smsObserver);
        }
    }

    public void attachEditText(SafeEditText et) {
        keyboard.bindEditText(et);
    }

    /**
     * 初始化视图
     */
    private void initViews(View view) {
        finishTv = (TextView) view.findViewById(R.id.finish_tv);
        smsCodeTv = (TextView) view.findViewById(R.id.sms_code_tv);

        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        keyboard = (SafeKeyBoardView) view.findViewById(R.id.keyboard);
        titleDivider = view.findViewById(R.id.title_bottom_divider);
    }

    /**
     * The finish button and its divider share one visibility rule, taken from the keyboard type.
     */
    public void setKeyBoardType(KeyboardType type) {
        keyboard.setKeyBoardType(type);
        finishTv.setVisibility(KeyboardUtils.isTitleBarVisible(type) ? View.VISIBLE : View.GONE);
        titleDivider.setVisibility(KeyboardUtils.isTitleBarVisible(type) ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing true schedules dismissal 100 ms later, and passing false cancels anything pending.
     * Example: calling it with true and then with false within 100 ms keeps the window open.
     */
    public void scheduleDismiss(boolean forceClose) {
        if (forceClose) {
            handler.postDelayed(dismissTask, 100);
        } else {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs the cleanup and the listener callback on every call, whether or not the window was
     * showing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        context.getContentResolver().unregisterContentObserver(navObserver);
        if (smsObserver != null) {
            context.getContentResolver().unregisterContentObserver(smsObserver);
        }
        keyboard.reset();
        if (dismissListener != null) {
            dismissListener.onKeyboardDismiss();
        }
    }

    public void setOnKeyboardDismissListener(OnKeyboardDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * The isShowing check stops the listener from being notified again for a window that is
     * already closed. Clearing the handler drops any duplicate posts from repeated scheduling.
     */
    private Runnable dismissTask = new Runnable() {

        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
            handler.removeCallbacksAndMessages(null);
        }
    };

    /**
     * Does nothing when the context is not an Activity, the Activity is destroyed (checked only on
     * API 17 and up) or finishing, the window is already showing, or the root view has no window
     * token yet.
     */
    public void showAtBottom() {
        if (this.context == null || !(this.context instanceof Activity)) {
            return;
        }

        final Activity activity = (Activity) this.context;
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            return;
        }

        View rootView = KeyboardUtils.getRootView(activity);

        if (!isShowing() && !activity.isFinishing()) {
            int bottomMargin = 0;
            if (hasNavigationBar()) {
                bottomMargin = navBarHeight;
            }

            KeyboardUtils.hideSoftInput(this.context);
            if (rootView.getWindowToken() != null) {
                if (smsObserver != null) {
                    // Unregistering first keeps the observer from being registered twice, because
                    // the constructor already registered it before the first show.
                    this.context.getContentResolver().unregisterContentObserver(smsObserver);
                    this.context.getContentResolver().registerContentObserver(smsUri, true, smsObserver);
                    // Catches up on any SMS that arrived while the window was hidden and unobserved.
                    refreshSmsCode();
                }
                // Only the setting's own URI is watched, without descendants; dismiss unregisters
                // it.
                this.context.getContentResolver().registerContentObserver(
                        Settings.System.getUriFor("navigationbar_is_min"), false, navObserver);
                // The popup is raised by navBarHeight only when a navigation bar is reported, so
                // with the setting at 1 it sits at the very bottom.
                showAtLocation(rootView, Gravity.BOTTOM, 0, bottomMargin);
            }
        }
    }

    /**
     * Has no overrides; it only gives SmsObserver a handler, so SmsObserver's onChange is
     * delivered on this handler's thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler observerHandler = new Handler() {

    };

    class SmsObserver extends ContentObserver {

        SmsObserver(Context context, Handler handler) {
            super(handler);

        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Compared as strings, so only the exact raw path is skipped; any other SMS change
            // triggers a refresh.
            if (!uri.toString().equals(rawSmsUri.toString())) {
                refreshSmsCode();
            }
        }

    }

    private void refreshSmsCode() {
        // Permissions are checked again on every call, so a revoked permission hides the label
        // instead of running a query.
        if (!SmsUtils.hasPermission(this.context, Manifest.permission.READ_SMS)
                || !SmsUtils.hasPermission(this.context, Manifest.permission.RECEIVE_SMS)) {//无短信读取权限
            smsCodeTv.setVisibility(View.GONE);
            return;
        }
        final String code = SmsUtils.getSmsCode(context, dateTime, smsCodeTv);
        if (code != null) {
            smsCodeTv.setVisibility(View.VISIBLE);
            // The label shows the localized prefix followed by the code. The click listener is
            // replaced on each refresh and fills whichever field is attached to the keyboard at
            // click time, clearing it before setting the code.
            String smsCode = context.getString(R.string.keyboard_msg_code) + code;
            smsCodeTv.setText(smsCode);
            smsCodeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    SafeEditText attachedEditText = keyboard.getAttachEditText();
                    if (attachedEditText != null) {
                        attachedEditText.setText("");
                        attachedEditText.setText(code);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            smsCodeTv.setVisibility(View.GONE);
        }
    }

    /**
     * On any change to the watched setting while showing, recomputes the bottom offset and moves
     * the popup, keeping its current width and height; changes while hidden are ignored.
     */
    private ContentObserver navObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            if (isShowing()) {
                Log.d("navigation_bar", "status changed");
                int bottomMargin = 0;
                if (hasNavigationBar()) {
                    bottomMargin = navBarHeight;
                }
                update(0, bottomMargin, getWidth(), getHeight());
            }
        }
    };

    private boolean hasNavigationBar() {
        // Defaults to 0, so a device without this setting counts as having a navigation bar; only
        // the value 1 means there is none.
        int hasMenu = Settings.System.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
        return hasMenu != 1;
    }

    public interface OnKeyboardDismissListener {
        void onKeyboardDismiss();
    }
}
