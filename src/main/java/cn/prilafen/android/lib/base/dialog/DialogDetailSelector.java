package cn.prilafen.android.lib.base.dialog;

import java.util.List;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;

/**
 * Chooses which of several popup configurations to show now, or null for none.
 */
public interface DialogDetailSelector {
    LibTransformDetail selectDisplayDetail(List<LibTransformDetail> details);
}
