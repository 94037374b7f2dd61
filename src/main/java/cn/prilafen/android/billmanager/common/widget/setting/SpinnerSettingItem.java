/*
 * Settings row that picks one entry of a list through a SettingSpinnerView. The constructor builds
 * the view from datas and calls initView, which sets the label and icon and selects whatever
 * initValue() returns. The current choice is read back from the view's index through getViewValue.
 */
package cn.prilafen.android.billmanager.common.widget.setting;

import android.content.Context;

import cn.prilafen.android.billmanager.model.bean.IName;

import java.util.List;

/**
 * 下拉框配置项
 */
public abstract class SpinnerSettingItem<T extends IName> extends BaseSettingItem<T> {
    private SettingSpinnerView<T> view;
    private String label;
    private int labelIconRes;
    private boolean enable = true;
    private String[] checkTips = null;

    public String getLabel() {
        return label;
    }

    /**
     * datas must be non-null because the view reads each entry's name; initValue() runs before
     * subclass fields are initialized.
     */
    public SpinnerSettingItem(Context context, String label, int labelIconRes, List<T> datas) {
        view = new SettingSpinnerView<>(context, datas);
        this.label = label;
        this.labelIconRes = labelIconRes;
        initView();
    }

    @Override
    public SettingSpinnerView getView() {
        return view;
    }

    @Override
    public void initView() {
        view.setLabel(label);
        view.setImgIcon(labelIconRes);
        view.setViewValue(initValue());
        view.setCheckTips(checkTips);
    }

    public void setViewValue(T t) {
        view.setViewValue(t);
    }

    @Override
    public T getViewValue() {
        return view.getViewValue();
    }

    @Override
    public boolean isEnable() {
        // enable is set only by its initializer, so this returns true.
        return enable;
    }

    @Override
    public boolean checkValue() {
        return true;
    }

    @Override
    public boolean saveValue() {
        return true;
    }
}
