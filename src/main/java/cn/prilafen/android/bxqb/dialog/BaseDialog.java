package cn.prilafen.android.bxqb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 钱包的对话框底类：子类给布局、初始化内容与底部，以及窗口动画、位置与背景暗度
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract void initViews(View parentView);

    public void initFooter(View parentView) {
    }

    public abstract int getThemeStyle();

    public abstract int getGravity();

    public abstract float getDimAmount();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View parentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(parentView);
        initViews(parentView);
        initFooter(parentView);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(getThemeStyle());
            window.setGravity(getGravity());
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = getDimAmount();
            window.setAttributes(params);
        }
    }
}
