package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * Labels of the "mine" menu icons.
 */
public class UserConfigOutput implements Serializable {
    public List<IconTag> iconList;

    /**
     * The label shown on a menu icon (iconId is the icon's value).
     */
    public static class IconTag implements Serializable {
        public String iconId;
        public String tag;
    }
}
