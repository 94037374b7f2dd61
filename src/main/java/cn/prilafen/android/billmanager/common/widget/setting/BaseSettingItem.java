/*
 * Abstract base for one settings row that pairs a view with a typed value; subclasses supply the
 * view, its starting value, the value shown, and the check and save steps.
 */
package cn.prilafen.android.billmanager.common.widget.setting;

import android.view.View;

public abstract class BaseSettingItem<T> {

    protected String errorInfo = "";

    public boolean isEnable() {
        return true;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public abstract View getView();

    public abstract void initView();

    public abstract T initValue();

    public abstract T getViewValue();

    public abstract boolean checkValue();

    public abstract boolean saveValue();

    /**
     * saveValue runs only when checkValue returns true, and the result is false if either step
     * fails.
     */
    public boolean syncValue() {
        return checkValue() && saveValue();
    }
}
