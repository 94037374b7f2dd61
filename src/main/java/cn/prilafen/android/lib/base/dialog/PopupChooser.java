package cn.prilafen.android.lib.base.dialog;

import java.util.List;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.beans.dialog.CacheDialog;
import cn.prilafen.android.lib.base.prefs.UpgradePrefs;

/**
 * Picks the first popup whose display rules allow it now. The rules: displayTimes 0 means no
 * limit; otherwise a popup shows at most displayTimes times per cycle (displayCycle 1 day, 2 week,
 * 3 thirty days; any other cycle shows once, while no show is counted yet, as SplashDialogPicker
 * does). The shows are counted per popup id in UpgradePrefs.
 */
public class PopupChooser {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * @param forView true when the chosen popup is about to be shown, so its display is counted;
     *                false only asks which one would be shown
     */
    public LibTransformDetail choose(List<LibTransformDetail> details, boolean forView) {
        if (details == null) {
            return null;
        }
        for (LibTransformDetail detail : details) {
            if (detail != null && shouldDisplay(detail, forView)) {
                return detail;
            }
        }
        return null;
    }

    private boolean shouldDisplay(LibTransformDetail detail, boolean forView) {
        long now = System.currentTimeMillis();
        CacheDialog cacheDialog = UpgradePrefs.getCacheDialog(String.valueOf(detail.id));
        boolean result = true;
        if (cacheDialog == null || cacheDialog.times <= 0) {
            cacheDialog = newRecord(detail, now);
        } else if (detail.displayTimes == 0) {
            cacheDialog.times++;
        } else {
            long cycle = cycleLength(detail.displayCycle);
            if (cycle <= 0) {
                result = false;
            } else if (now - cacheDialog.lastUpdateTime >= cycle) {
                cacheDialog = newRecord(detail, now);
            } else if (cacheDialog.times < detail.displayTimes) {
                cacheDialog.times++;
            } else {
                result = false;
            }
        }
        if (result && forView) {
            UpgradePrefs.saveCacheDialog(String.valueOf(cacheDialog.id), cacheDialog);
        }
        return result;
    }

    private static CacheDialog newRecord(LibTransformDetail detail, long now) {
        CacheDialog cacheDialog = new CacheDialog();
        cacheDialog.times = 1;
        cacheDialog.lastUpdateTime = now;
        cacheDialog.id = detail.id;
        return cacheDialog;
    }

    private static long cycleLength(int displayCycle) {
        switch (displayCycle) {
            case 1:
                return DAY;
            case 2:
                return DAY * 7;
            case 3:
                return DAY * 30;
            default:
                return 0;
        }
    }
}
