/*
 * Settings row whose value is picked rather than typed. The constructor builds a SettingClickView
 * and initView fills it. A tap hides the keyboard and hands control to the subclass's onClick,
 * which can call setViewValue with the choice. The chosen object is held by the view, not by this
 * item, so getViewValue reads it back from there.
 */
package cn.prilafen.android.billmanager.common.widget.setting;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.prilafen.android.billmanager.common.util.KeyboardUtils;
import cn.prilafen.android.billmanager.model.bean.IName;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public abstract class ClickSettingItem<T extends IName> extends BaseSettingItem<T> {
    SettingClickView<T> view;
    private final String label;
    private String hint;
    private int iconRes;
    T defaultT;

    /**
     * initView runs at the end of this constructor, so an overriding initValue() executes before
     * any subclass field initializers have run.
     */
    public ClickSettingItem(Context context, String label, String hint,int iconRes) {
        view = new SettingClickView<T>(context);
        this.label = label;
        this.hint = hint;
        this.iconRes = iconRes;
        initView();
    }

    @Override
    public T initValue() {
        return defaultT;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void initView() {
        view.setLabel(label);
        view.setHint(hint);
        view.setImgIcon(iconRes);
        // At construction defaultT is still null and SettingClickView ignores null, so the hint
        // stays visible until a value is set.
        view.setViewValue(initValue());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The cast needs the view's context to be an Activity; any other context throws
                // ClassCastException here.
                KeyboardUtils.hideKeyboard((Activity) ClickSettingItem.this.getView().getContext());
                ClickSettingItem.this.onClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public T getViewValue() {
        return view.getViewValue();
    }

    public void setViewValue(T t){
        view.setViewValue(t);
    }

    @Override
    public boolean checkValue() {
        return true;
    }

    @Override
    public boolean saveValue() {
        return true;
    }

    /**
     * Called on each tap, after the keyboard has been hidden.
     */
    public abstract void onClick();

    public void setHint(String hint) {
       view.setHint(hint);
    }

    public String getHint() {
        return view.getHint();
    }

    public void setHintTextColor(int color) {
        view.setHintColor(color);
    }
}
