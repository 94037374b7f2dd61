/*
 * Keeps one process-wide, in-memory copy of the certification step configuration and announces
 * each load to listeners as an EventBus StepEvent. loadStatus either reuses the cached copy or
 * fetches a new one, sorts its items by step and stamps it with the request's biz code, user id
 * and auth type. getNextAuthUrl, markPassed, isPassed and findItem all read or change that same
 * copy. They see nothing until a load has succeeded, and markPassed throws if called before one.
 */
package cn.prilafen.android.cert.utils;

import android.text.TextUtils;

import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.customview.CertItemViewModel;
import cn.prilafen.android.cert.model.CertStatusConfig;
import cn.prilafen.android.cert.model.CertStatusInput;
import cn.prilafen.android.cert.model.event.StepEvent;
import cn.prilafen.android.lib.base.cert.CertOkCallback;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.Comparator;

public class CertStatusManager {

    private static final String TAG = CertStatusManager.class.getSimpleName();
    /**
     * Null until the first successful load; it is replaced only by a successful network result,
     * never by an error or an empty response.
     */
    private static CertStatusConfig statusConfig;
    /**
     * Called by getNextAuthUrl when no step remains and the auth list is not shown.
     */
    public static CertOkCallback okCallback;

    private CertStatusManager(){
    }

    public static void refresh(int bizCode, int authType){
        loadStatus(bizCode, authType, false);
    }

    public static void loadStatus(final int bizCode, final int authType, boolean forceReload) {
        // A cache hit needs all of these: the reload is not forced, the cached copy has items, and
        // it matches the biz code, the currently logged-in user and the auth type. A hit still
        // posts a success event, so listeners behave the same either way.
        if (!forceReload && statusConfig != null && statusConfig.items != null && statusConfig.bizCode == bizCode
                 && LoginFacade.getUserId().equals(statusConfig.userId) && authType == statusConfig.authType) {
            Logger.log(TAG, "cahce is loaded");
            EventBus.getDefault().post(new StepEvent(true));
            return;
        }

        CertStatusInput request = new CertStatusInput();
        request.bizType = bizCode;
        request.authType = authType;

        NetClient.request(CertApi.authQueryStepV2, request, new NetCallback<CertStatusConfig>() {
            @Override
            public void onSuccess(CertStatusConfig result, boolean isCache) {
                handleStatus(result, isCache);
            }

            public void handleStatus(CertStatusConfig result, boolean isCache) {
                if (result == null || result.items == null || result.items.isEmpty()) {
                    Logger.log(TAG, "配置数据为空");
                    EventBus.getDefault().post(new StepEvent(false, "配置数据为空", 1));
                    return;
                }

                // Sorts ascending by step so getNextAuthUrl walks the steps in order; a null item
                // compares equal to everything.
                Collections.sort(result.items, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareItems((CertItemViewModel) o1, (CertItemViewModel) o2);
                    }

                    public int compareItems(CertItemViewModel thiz, CertItemViewModel another) {
                        if (thiz == null || another == null) {
                            return 0;
                        }
                        return thiz.step - another.step;
                    }
                });
                // These stamped fields are what the cache check in loadStatus compares against.
                statusConfig = result;
                statusConfig.bizCode = bizCode;
                statusConfig.userId = LoginFacade.getUserId();
                statusConfig.authType = authType;
                Logger.log(TAG, "network is loaded");
                EventBus.getDefault().post(new StepEvent(true));
            }

            @Override
            public void onError(NetError error) {
                Logger.log(TAG, "配置数据为空");
                EventBus.getDefault().post(new StepEvent(false, error.getErrorMsg(), error.getErrorCode()));
            }
        });
    }


    public static String getNextAuthUrl(int bizCode, int rightCode, String callback, int showAuthList, int authType) {
        String url = "";
        if (statusConfig == null
                || statusConfig.items == null) {
            return url;
        }

        // The step just finished is marked passed first, so the loop skips it and isPassed reports
        // it.
        markPassed(rightCode);

        for (CertItemViewModel item : statusConfig.items) {
            // Candidates exclude nulls and the finished step; with auth type 0 only grade-0 items
            // count, and states 1 and 4 are skipped. The URL builder always returns a non-empty
            // string, so the first candidate wins. Example: with sorted items code 10 (state 1)
            // and code 20 (state 0, grade 0), rightCode 10 and authType 0 give the URL for code
            // 20.
            if (item != null && rightCode != item.code && (authType != 0 || item.grade ==0)) {
                switch (item.authState) {
                    case 1:
                    case 4:
                        continue;
                    default:
                        break;
                }

                url = CertUtils.buildAuthUrlWithBizCode(showAuthList, item.code, false, callback, authType, bizCode);
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }

        // No step is left. With the list shown and auth type 0, the caller gets the list page URL
        // with code 0; otherwise okCallback fires and the original callback string is returned
        // unchanged.
        if (showAuthList == 1 && authType == 0) {
            callback = CertUtils.buildAuthUrlWithBizCode(1, 0, false, callback, authType, bizCode);
        } else {
            if (okCallback != null) {
                okCallback.certOk();
            }
        }
        return callback;
    }

    public static void markPassed(int code) {
        // Only the first item with this code is updated.
        for (CertItemViewModel item : statusConfig.items) {
            if (item != null && code == item.code) {
                item.authState = 1;
                break;
            }
        }
    }

    public static CertStatusConfig getConfig(){
        return statusConfig;
    }

    public static boolean isPassed(int code) {
        if (statusConfig == null || statusConfig.items == null || statusConfig.items.isEmpty()) {
            return false;
        }

        for (CertItemViewModel item : statusConfig.items) {
            if (item != null && code == item.code && item.authState == 1) {
                return true;
            }
        }

        return false;
    }

    public static CertItemViewModel findItem(int code) {
        if (statusConfig == null || statusConfig.items == null || statusConfig.items.isEmpty()) {
            return null;
        }

        for (CertItemViewModel item : statusConfig.items) {
            if (item != null && code == item.code) {
                return item;
            }
        }

        return null;
    }
}
