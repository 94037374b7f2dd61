package cn.prilafen.android.lib.base.ui.looppicker;

/**
 * One row of a wheel: the text shown and a key. Area wheels also keep the area code, level and
 * parent code, and in other the raw list of the area's children.
 */
public class WheelData {
    public String display;
    public int key;
    public long currentId;
    public int level;
    public long parentId;
    public Object other;

    public WheelData(String display) {
        this.display = display;
    }

    @Override
    public String toString() {
        return display == null ? "" : display;
    }
}
