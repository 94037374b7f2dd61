/*
 * Base for full-screen dialogs: each constructor applies a theme, then sets the subclass's layout
 * and calls its setupViews, so the views exist as soon as construction ends. It also offers one
 * reusable toast and an outside-tap rule that cancels through a background view while a content
 * view takes its own clicks.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import cn.prilafen.android.billmanager.BillManagerResources;

/**
 * 所有全屏Dialog的基类
 */
public abstract class BaseFullScreenDialog extends Dialog {

    /**
     * One Toast per dialog; later messages replace its text instead of stacking new toasts.
     */
    private Toast toast;

    public BaseFullScreenDialog(@NonNull Context context) {
        super(context, BillManagerResources.StyleRes.Transparent);
        init();
    }

    public BaseFullScreenDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    abstract int getLayoutId();

    abstract void setupViews();

    public final void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Runs inside the super constructor, before subclass field initializers, so setupViews must
     * not depend on fields a subclass assigns at declaration or in its own constructor.
     */
    private void init() {
        setContentView(getLayoutId());
        setupViews();
    }

    @Override
    public void setCanceledOnTouchOutside(final boolean cancelable) {
        super.setCanceledOnTouchOutside(cancelable);

        // Needs the content view already set, which is why subclasses call this from setupViews;
        // the cancelable flag is captured at the time of the call.
        View rootView = findViewById(BillManagerResources.IdRes.bm_dialog_bg);
        if (rootView != null) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelable) {
                        BaseFullScreenDialog.this.cancel();
                    }
                }
            });
        }
        View contentView = findViewById(BillManagerResources.IdRes.bm_dialog_content);
        if (contentView != null) {
            // An empty listener makes taps landing on the content view end here, so they never
            // reach the background handler.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //consume.
                }
            });
        }
    }
}
