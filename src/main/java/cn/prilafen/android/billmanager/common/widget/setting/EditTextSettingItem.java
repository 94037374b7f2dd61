/*
 * Settings row for a free-text value backed by a SettingEditTextView. The shorter constructors
 * fill in defaults, and the main one builds the view, stores label, hint, icon and enabled flag,
 * then calls initView to push them and initValue() into the view. getViewValue reads the current
 * text back, and isEnable reports the flag given at construction.
 */
package cn.prilafen.android.billmanager.common.widget.setting;

import android.content.Context;

public abstract class EditTextSettingItem extends BaseSettingItem<String> {
    private SettingEditTextView view;
    private String label;
    private boolean enable = true;
    private String hint;
    private int iconRes;

    public EditTextSettingItem(Context context, String label, String hint, int iconRes, boolean enable, int layoutRes) {
        // A layoutRes of 0 selects the view's default layout; any other value is inflated in its
        // place.
        if (layoutRes == 0) {
            view = new SettingEditTextView(context);
        } else {
            view = new SettingEditTextView(context, layoutRes);
        }
        this.label = label;
        this.enable = enable;
        this.hint = hint;
        this.iconRes = iconRes;
        initView();
    }

    /**
     * Defaults: empty hint, icon 0 (so the icon is hidden), enabled, default layout.
     */
    public EditTextSettingItem(Context context, String label) {
        this(context, label, "", 0);
    }

    public EditTextSettingItem(Context context, String label, String hint, int iconRes) {
        this(context, label, hint, iconRes, true);
    }

    public EditTextSettingItem(Context context, String label, String hint, int iconRes, boolean enable) {
        this(context, label, hint, iconRes, enable, 0);
    }

    @Override
    public SettingEditTextView getView() {
        return view;
    }

    @Override
    public void initView() {
        view.setLabel(label);
        // initValue() runs inside the constructor, before subclass fields are initialized.
        view.setViewValue(initValue());
        view.setEnable(enable);
        view.setHint(hint);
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
    public boolean checkValue() {
        return true;
    }

    @Override
    public boolean saveValue() {
        return true;
    }
}
