package cn.prilafen.android.financialmarketlib.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 铺满屏宽的对话框：构造时填充 getLayoutId 的布局并调用 initViews，之后即可设置内容再 show
 */
public abstract class BaseFullScreenDialog extends Dialog {

    public BaseFullScreenDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(getContext(), msg);
        }
    }
}
