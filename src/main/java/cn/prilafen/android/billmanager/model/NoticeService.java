/*
 * Forwards a notice query bean straight to NetClient under the noticeQuery endpoint, with no
 * activity attached, and passes the caller's callback through unchanged.
 */
package cn.prilafen.android.billmanager.model;

import cn.prilafen.android.billmanager.config.TnpApiRequest;
import cn.prilafen.android.billmanager.model.bean.request.NoticeQueryInput;
import cn.prilafen.android.billmanager.model.bean.response.NoticeQueryItem;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;

import java.util.List;

/**
 * description：公告业务
 */
public class NoticeService {

    public static void queryNotices(NoticeQueryInput bean, NetCallback<List<NoticeQueryItem>> callback) {
        NetClient.request(TnpApiRequest.noticeQuery, bean, callback);
    }
}
