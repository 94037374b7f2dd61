package cn.prilafen.android.lib.base.dialog;

import java.util.List;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;

/**
 * Shows the first popup its display rules allow and counts that display.
 */
public class DefaultDetailPickStrategy implements DetailPickStrategy {
    @Override
    public LibTransformDetail pick(List<LibTransformDetail> details) {
        return new PopupChooser().choose(details, true);
    }
}
