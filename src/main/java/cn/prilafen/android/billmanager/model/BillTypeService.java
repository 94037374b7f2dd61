/*
 * Supplies bill type lists, using netType 1 for the bank list and any other value for the loan
 * list. Each list has its own preferences key. loadBillTypes first delivers whatever is cached
 * under that key. It then requests the server list: on success it delivers the list and stores it
 * under the same key, and on failure it delivers a built-in default. getCachedBillTypes reads
 * those same keys, so the writer and the reader must keep the same key choice.
 */
package cn.prilafen.android.billmanager.model;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.config.RouteConstants;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bank.BillTypeRegistry;
import cn.prilafen.android.billmanager.model.bean.request.GetBillTypeListRequestBean;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.util.ArrayList;
import java.util.List;

public class BillTypeService {

    public static void loadBillTypes(final FragmentActivity activity, final ResultCallback<List<BillTypeBean>> callback, final int netType) {
        // The callback fires at least twice per load: first with the cached list, then with either
        // the server list or a default.
        callback.onSuccess(getCachedBillTypes(activity.getApplicationContext(), netType));

        RequestSender.request(activity, BillApi.commonAbbrDetailList, new GetBillTypeListRequestBean(netType),
                new NetCallback<List<BillTypeBean>>() {
                    @Override
                    public void onSuccess(List<BillTypeBean> data, boolean fromCache) {
                        // Delegates to handleResult, which delivers the data and refreshes the
                        // cache.
                        handleResult(data, fromCache);
                    }

                    public void handleResult(final List<BillTypeBean> dataObj, final boolean isCache) {
                        callback.onSuccess(dataObj);

                        // This key choice must match getCachedBillTypes, or the list stored here
                        // is never read back.
                        String key = netType == 1 ? "net_bank_list" : "net_loan_list";
                        // Each successful response overwrites the stored list for its key,
                        // including responses delivered from the network cache.
                        PreferencesFactory.getInstance(activity.getApplicationContext()).putList(key, dataObj);
                    }

                    @Override
                    public void onError(NetError e) {
                        // On failure the stored list is left untouched. Bank types fall back to
                        // BillTypeRegistry, and every other netType falls back to the local list
                        // below.
                        if (netType == 1) {
                            callback.onSuccess(BillTypeRegistry.defaultBankTypes());
                        } else {
                            callback.onSuccess(defaultBillTypes());
                        }
                    }
                });
    }

    public static List<BillTypeBean> getCachedBillTypes(Context context, int netType) {
        // Any netType other than 1, including 0, reads the loan list.
        String key = netType == 1 ? "net_bank_list" : "net_loan_list";

        PreferencesFactory factory = PreferencesFactory.getInstance(context);
        return factory.getList(key, BillTypeBean.class);
    }

    /**
     * Builds a fresh list of eight loan types on each call, so callers may change it freely. Each
     * entry has id 0 and an icon path formed by prefixing a drawable resource with the route
     * prefix.
     */
    public static List<BillTypeBean> defaultBillTypes() {
        List<BillTypeBean> billTypes = new ArrayList<>();
        billTypes.add(new BillTypeBean(0, "52校园", RouteConstants.routePrefix + AppResources.DRAWABLE_RES2.bm_icon_netloan_52school));
        billTypes.add(new BillTypeBean(0, "59store", RouteConstants.routePrefix + AppResources.DRAWABLE_RES2.bm_icon_netloan_59store));
        billTypes.add(new BillTypeBean(0, "51零用钱", RouteConstants.routePrefix + AppResources.DRAWABLE_RES2.bm_icon_netloan_51pocket));
        billTypes.add(new BillTypeBean(0, "99分期", RouteConstants.routePrefix + AppResources.DRAWABLE_RES2.bm_icon_netloan_99stages));
        billTypes.add(new BillTypeBean(0, "宜人贷", RouteConstants.routePrefix + AppResources.DRAWABLE_RES2.bm_icon_netloan_yirenloan));
        billTypes.add(new BillTypeBean(0, "捷信", RouteConstants.routePrefix + AppResources.DRAWABLE_RES2.bm_icon_netloan_jiexing));
        billTypes.add(new BillTypeBean(0, "你我贷", RouteConstants.routePrefix + AppResources.DRAWABLE_RES2.bm_icon_netloan_youmeloan));
        billTypes.add(new BillTypeBean(0, "拍拍贷", RouteConstants.routePrefix + AppResources.DRAWABLE_RES2.bm_icon_netloan_pploan));

        return billTypes;
    }
}
