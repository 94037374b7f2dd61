/*
 * Supplies the list of supported mailbox types and looks up email accounts. fetchEmailTypes asks
 * the server and caches a non-empty reply in preferences under "bm_key_email_type_list". On an
 * empty reply or an error it falls back to loadCachedEmailTypes, which uses the cached list or, if
 * that is empty too, defaultEmailTypes. Every path of fetchEmailTypes therefore ends in onSuccess
 * with a non-empty list. getEmailAccount is a separate request wrapper that EmailImportManager
 * uses.
 */
package cn.prilafen.android.billmanager.model.importer;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.emailimport.BmEmailType;
import cn.prilafen.android.billmanager.model.bean.emailimport.EmailGetAccountRequest;
import cn.prilafen.android.billmanager.model.bean.emailimport.EmailGetAccountResponse;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.util.ArrayList;
import java.util.List;

public class EmailTypeHelper {

    /**
     * The activity is used only for its application context, which the preferences store needs.
     */
    public static void fetchEmailTypes(final FragmentActivity activity, final ResultCallback<List<BmEmailType>> callback) {

        RequestSender.send(BillApi.commonMailList, new Object(), new NetCallback<List<BmEmailType>>() {
            @Override
            public void onSuccess(List<BmEmailType> result, boolean isCache) {
                handleResponse(result, isCache);
            }

            public void handleResponse(List<BmEmailType> result, boolean isCache) {
                // A null reply and an empty reply are treated alike; neither overwrites the cache,
                // so the last non-empty list is kept.
                if (result != null && result.size() > 0) {
                    //缓存到本地
                    PreferencesFactory.get(activity.getApplicationContext())
                            .putList("bm_key_email_type_list", result);
                    callback.onSuccess(result);
                } else {
                    loadCachedEmailTypes(activity, callback);
                }
            }

            @Override
            public void onError(NetError netError) {
                loadCachedEmailTypes(activity, callback);
            }
        });
    }

    /**
     * Builds a new nine-entry list on each call, so callers may change it without affecting later
     * calls.
     */
    public static List<BmEmailType> defaultEmailTypes() {
        List<BmEmailType> defaultTypes = new ArrayList<BmEmailType>();
        defaultTypes.add(new BmEmailType("qq.com"));
        defaultTypes.add(new BmEmailType("163.com"));
        defaultTypes.add(new BmEmailType("126.com"));
        defaultTypes.add(new BmEmailType("139.com"));
        defaultTypes.add(new BmEmailType("sina.com"));
        defaultTypes.add(new BmEmailType("hotmail.com"));
        defaultTypes.add(new BmEmailType("aliyun.com"));
        defaultTypes.add(new BmEmailType("sohu.com"));
        defaultTypes.add(new BmEmailType("company.example"));
        return defaultTypes;
    }

    public static void loadCachedEmailTypes(final FragmentActivity activity, final ResultCallback<List<BmEmailType>> callback) {
        //  获取邮箱类型异常，就读取缓存eg{bm_key_email_type_list}
        List<BmEmailType> result = PreferencesFactory.get(activity.getApplicationContext())
                .getList("bm_key_email_type_list", BmEmailType.class);

        // A missing or empty cached list is replaced with the defaults, so the callback never
        // receives an empty list.
        if (result == null || result.size() <= 0) {
            result = defaultEmailTypes();
        }
        callback.onSuccess(result);
    }

    public static void getEmailAccount(EmailGetAccountRequest account, final ResultCallback<EmailGetAccountResponse> callback) {
        // Unlike fetchEmailTypes, this has no fallback: errors reach onError with only the message
        // text.
        RequestSender.send(BillApi.emailInfo, account, new NetCallback<EmailGetAccountResponse>() {

            @Override
            public void onSuccess(EmailGetAccountResponse result, boolean isCache) {
                handleResponse(result, isCache);
            }

            public void handleResponse(EmailGetAccountResponse result, boolean isCache) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(NetError netError) {
                callback.onError(netError.getErrorMsg());
            }
        });
    }
}
