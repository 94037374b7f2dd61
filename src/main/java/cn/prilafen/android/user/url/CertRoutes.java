/*
 * Maps integer certification codes to hybrid-page deep links, filled once by a static initializer;
 * every link ends with the same JSON parameters value, bizCode 0.
 */
package cn.prilafen.android.user.url;

import android.util.SparseArray;

public class CertRoutes {

    /**
     * Keys 1 to 5 and 7 to 9 only; get(6) or any other absent key returns null, so callers must
     * check. Example: get(3) gives the cert/id link ending parameters={"bizCode":0}.
     */
    public static final SparseArray<String> certRoutes = new SparseArray<>();
    static {
        certRoutes.put(1, String.format("shopapp://hybrid/page/cert/phone?parameters=%s", "{\"bizCode\":0}"));
        certRoutes.put(2, String.format("shopapp://hybrid/page/cert/bank?parameters=%s", "{\"bizCode\":0}"));
        certRoutes.put(3, String.format("shopapp://hybrid/page/cert/id?parameters=%s", "{\"bizCode\":0}"));
        certRoutes.put(4, String.format("shopapp://hybrid/page/cert/person?parameters=%s", "{\"bizCode\":0}"));
        certRoutes.put(5, String.format("shopapp://hybrid/page/cert/sesame?parameters=%s", "{\"bizCode\":0}"));
        certRoutes.put(7, String.format("shopapp://hybrid/page/cert/housefund?parameters=%s", "{\"bizCode\":0}"));
        certRoutes.put(8, String.format("shopapp://hybrid/page/cert/credit?parameters=%s", "{\"bizCode\":0}"));
        certRoutes.put(9, String.format("shopapp://hybrid/page/cert/bill?parameters=%s", "{\"bizCode\":0}"));
    }
}
