package cn.prilafen.android.nereus;

import android.text.TextUtils;

import cn.prilafen.android.nereus.model.H5Package;
import cn.prilafen.android.nereus.model.H5Patch;
import cn.prilafen.android.nereus.model.H5Update;
import cn.prilafen.android.nereus.storage.CacheConfig;
import cn.prilafen.android.nereus.storage.LatestUpdateLoader;
import cn.prilafen.android.nereus.storage.OfflineLogger;
import cn.prilafen.android.nereus.storage.PackagePaths;

import java.util.ArrayList;

/**
 * Brings the offline packages up to the description service: the packages already unpacked are
 * handed to CacheConfig at once, and each missing version is fetched, whole or as a patch over the
 * newest version held. A fetched version is served from the next check on.
 */
public class UpdateTrigger {

    private static final String DESCRIPTION_PATH = "app/offlinePackage/getDescriptionContent";

    public static void checkUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                apply(new LatestUpdateLoader(getDescriptionUrl()).load());
            }
        }, "nereus-update").start();
    }

    private static void apply(H5Update latest) {
        H5Update ready = new H5Update();
        ready.packages = new ArrayList<>();
        if (CacheConfig.isUpdateEmpty(latest)) {
            OfflineLogger.logDebug("no offline package listed");
            CacheConfig.getInstance().setUpdate(ready);
            return;
        }
        for (H5Package pkg : latest.packages) {
            if (pkg == null || TextUtils.isEmpty(pkg.name) || TextUtils.isEmpty(pkg.version)) {
                continue;
            }
            H5Update local = CacheConfig.loadUpdate(pkg.name);
            H5Package held = null;
            H5Package newest = null;
            if (!CacheConfig.isUpdateEmpty(local)) {
                for (H5Package p : local.packages) {
                    if (pkg.version.equals(p.version)) {
                        held = p;
                    }
                    if (p.version != null && (newest == null || compareVersion(p.version, newest.version) > 0)) {
                        newest = p;
                    }
                }
            }
            if (held != null) {
                ready.packages.add(held);
                continue;
            }
            if (newest != null) {
                ready.packages.add(newest);
            }
            H5Patch patch = findPatch(pkg, newest);
            String dir = PackagePaths.childPath(pkg.name, pkg.version);
            if (patch != null && PackagePaths.copyDir(PackagePaths.childPath(newest.name, newest.version), dir)) {
                OfflineLogger.logDebug("离线差分包：" + pkg.name + " " + newest.version + " -> " + pkg.version);
                CacheConfig.downloadPatch(pkg, patch, dir);
            } else {
                OfflineLogger.logDebug("离线包：" + pkg.name + " " + pkg.version);
                CacheConfig.downloadPackage(pkg, dir);
            }
        }
        CacheConfig.getInstance().setUpdate(ready);
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String s = i < x.length ? x[i] : "0";
            String t = i < y.length ? y[i] : "0";
            int c;
            if (!s.isEmpty() && !t.isEmpty() && TextUtils.isDigitsOnly(s) && TextUtils.isDigitsOnly(t)) {
                s = s.replaceFirst("^0+(?=.)", "");
                t = t.replaceFirst("^0+(?=.)", "");
                c = s.length() != t.length() ? s.length() - t.length() : s.compareTo(t);
            } else {
                c = s.compareTo(t);
            }
            if (c != 0) {
                return c;
            }
        }
        return a.compareTo(b);
    }

    private static H5Patch findPatch(H5Package pkg, H5Package base) {
        if (base == null || pkg.patches == null) {
            return null;
        }
        for (H5Patch patch : pkg.patches) {
            if (patch != null && !TextUtils.isEmpty(patch.url) && TextUtils.equals(patch.version, base.version)) {
                return patch;
            }
        }
        return null;
    }

    /**
     * The same service the debug screen reads; without a configured host a fixed one is picked by
     * the debug flag.
     */
    private static String getDescriptionUrl() {
        String url = NereusHelper.getDescriptionHost();
        if (TextUtils.isEmpty(url)) {
            url = NereusHelper.isDebug() ? "http://testin.example/tnp/" : "https://api.example/tnp/";
        }
        return url + DESCRIPTION_PATH;
    }
}
