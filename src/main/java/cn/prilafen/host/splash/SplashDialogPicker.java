/*
 * Chooses which dialog detail to show, honouring per-id display limits stored through
 * UpgradePrefs. selectDisplayDetail walks the list in order and returns the first non-null entry
 * that shouldDisplay accepts, or null if none is accepted. Because shouldDisplay also records the
 * showing, each accepted call uses up one display from that detail's budget, while rejected
 * candidates keep their stored record unchanged.
 */
package cn.prilafen.host.splash;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.beans.dialog.CacheDialog;
import cn.prilafen.android.lib.base.dialog.DialogDetailSelector;
import cn.prilafen.android.lib.base.prefs.UpgradePrefs;

import java.util.List;

public class SplashDialogPicker implements DialogDetailSelector {
    @Override
    public LibTransformDetail selectDisplayDetail(List<LibTransformDetail> details) {
        LibTransformDetail selectedDetail = null;
        if (details != null && !details.isEmpty()){
            for (LibTransformDetail detail : details) {
                if (detail == null) {
                    continue;
                }
                // The check has side effects: accepting a detail also counts it as shown, so the
                // loop stops at the first acceptance to avoid charging later entries.
                if(!shouldDisplay(detail, true)){
                    continue;
                }
                selectedDetail = detail;
                break;
            }
        }
        return selectedDetail;
    }

    /*根据更新策略，以及config里面的参数，判断activity当前是否展示*/
    private boolean shouldDisplay(LibTransformDetail detail, boolean forView) {
        boolean result = true;
        // Records are keyed by the detail id as a string; a missing record, or one with a count of
        // zero or less, starts a fresh window with count 1 and the current time.
        CacheDialog cacheDialog = UpgradePrefs.getCacheDialog(String.valueOf(detail.id));
        if(cacheDialog == null || cacheDialog.times <= 0){
            cacheDialog = new CacheDialog();
            cacheDialog.times = 1;
            cacheDialog.lastUpdateTime = System.currentTimeMillis();
            cacheDialog.id = detail.id;
        }else{
            long timeInterval = System.currentTimeMillis() - cacheDialog.lastUpdateTime;
            // A displayTimes of 0 means there is no cap, so the count just rises and the detail is
            // always accepted.
            if(detail.displayTimes == 0){
                cacheDialog.times++;
            }else if(detail.displayCycle == 1){
                //天：24*60*60*1000
                if(timeInterval >= 24*60*60*1000){
                    cacheDialog.times = 1;
                    cacheDialog.lastUpdateTime = System.currentTimeMillis();
                    cacheDialog.id = detail.id;
                }else if(cacheDialog.times < detail.displayTimes){
                    cacheDialog.times++;
                }else{
                    result = false;
                }
            }else if(detail.displayCycle == 2){
                //周：24*60*60*1000*7
                if(timeInterval >= 24*60*60*1000L*7){
                    cacheDialog.times = 1;
                    cacheDialog.lastUpdateTime = System.currentTimeMillis();
                    cacheDialog.id = detail.id;
                }else if(cacheDialog.times < detail.displayTimes){
                    cacheDialog.times++;
                }else{
                    result = false;
                }
            }else if(detail.displayCycle == 3){
                //月：24*60*60*1000*30
                if(timeInterval >= 24*60*60*1000L*30){
                    // Monthly windows are fixed 30-day spans measured from lastUpdateTime, not
                    // calendar months.
                    cacheDialog.times = 1;
                    cacheDialog.lastUpdateTime = System.currentTimeMillis();
                    cacheDialog.id = detail.id;
                }else if(cacheDialog.times < detail.displayTimes){
                    cacheDialog.times++;
                }else{
                    result = false;
                }
            }else{
                // With a cap set and a displayCycle other than 1, 2 or 3, display is refused once
                // a record exists, so such a detail shows only on its first call.
                result = false;
            }
        }
        // Only accepted showings are written back, so a refusal leaves the count and window start
        // exactly as they were.
        if(result){
            UpgradePrefs.saveCacheDialog(String.valueOf(cacheDialog.id), cacheDialog);
        }
        return result;
    }
}
