package cn.prilafen.android.lib.base.dialog;

import java.util.List;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;

/**
 * Chooses the popup that SinglePicDialog shows, or null for none.
 */
public interface DetailPickStrategy {
    LibTransformDetail pick(List<LibTransformDetail> details);
}
