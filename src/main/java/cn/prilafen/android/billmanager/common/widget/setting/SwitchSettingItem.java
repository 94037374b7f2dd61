/*
 * Settings row for an on/off value stored as the strings "true" and "false", backed by a
 * SettingSwitchView; the constructor builds the view, and initView pushes the label, icon and
 * initValue() into it.
 */
package cn.prilafen.android.billmanager.common.widget.setting;

import android.content.Context;

public abstract class SwitchSettingItem extends BaseSettingItem<String> {
    private SettingSwitchView view;
    private String label;
    private int iconRes;
    private boolean enable = true;

    public SwitchSettingItem(Context context,String label, int iconRes){
        // Defaults to enabled.
        this(context,label, iconRes, true);
    }

    public SwitchSettingItem(Context context, String label, int iconRes, boolean enable){
        view = new SettingSwitchView(context);
        this.label = label;
        this.iconRes = iconRes;
        this.enable = enable;
        initView();
    }

    @Override
    public SettingSwitchView getView() {
        return view;
    }

    @Override
    public void initView() {
        view.setLabel(label);
        // initValue() runs inside the constructor, and only a "true" in any letter case starts the
        // switch on.
        view.setViewValue(initValue());
        view.setEnable(enable);
        view.setImgIcon(iconRes);
    }

    @Override
    public String getViewValue() {
        return view.getViewValue();
    }

    @Override
    public boolean isEnable() {
        return enable;
    }

    @Override
    public boolean checkValue(){
        return true;
    }

    @Override
    public boolean saveValue() {
        return true;
    }
}
