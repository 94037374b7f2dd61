/*
 * Base class for full-screen dialogs that builds its content in the constructor. initLayout sets
 * the layout from getLayoutRes and then calls initViews. Because of this, a subclass's hooks run
 * before its own constructor body and field initializers. setCanceledOnTouchOutside also wires the
 * layout's background view to cancel. It gives the content view an empty click handler so that
 * taps inside the content don't reach the background.
 */
package cn.prilafen.android.billmanager.common;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import cn.prilafen.android.billmanager.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * <pre>
 *     Dialog基础类
 * </pre>
 */
public abstract class BaseFullScreenDialog extends Dialog {
    private Toast toast;

    public BaseFullScreenDialog(@NonNull Context context) {
        // Defaults to the transparent style.
        super(context, R.style.Transparent);
        initLayout();
    }

    public BaseFullScreenDialog(Context context, int themeResId) {
        super(context, themeResId);
        initLayout();
    }

    protected void initLayout() {
        setContentView(getLayoutRes());
        initViews();
    }

    protected abstract int getLayoutRes();

    protected abstract void initViews();

    @Override
    public void setCanceledOnTouchOutside(final boolean cancelable) {
        super.setCanceledOnTouchOutside(cancelable);
        // Both lookups return null when the subclass layout lacks these ids, and that part of the
        // wiring is then skipped.
        View bgView = findViewById(R.id.bm_dialog_bg);
        if (bgView != null) {
            // cancelable is captured as final, so a later call replaces this listener with one
            // that uses the new value.
            bgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (cancelable) {
                        cancel();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // 防止点击穿透内容区
        View contentView = findViewById(R.id.bm_dialog_content);
        if (contentView != null) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Reuses a single Toast and swaps its text, so rapid calls update one toast instead of
     * queueing several.
     */
    public void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
