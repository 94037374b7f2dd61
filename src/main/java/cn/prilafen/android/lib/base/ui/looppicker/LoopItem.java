package cn.prilafen.android.lib.base.ui.looppicker;

/**
 * One row of a {@link LoopView}: the text it shows and the ids of the thing it stands for.
 */
public class LoopItem {
    public String text;
    public long id;
    public int level;
    public long parentId;

    public LoopItem(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text == null ? "" : text;
    }
}
