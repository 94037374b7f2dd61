/*
 * Holds the active list of offline H5 packages and maps WebView request URLs onto files inside
 * them, and also loads stored package metadata from disk and downloads, signature-checks and
 * unpacks new packages or patches. setUpdate sorts and installs the package list that getResponse
 * and openCachedStream consult through resolveCachePath; until it gets a non-empty update, every
 * lookup returns null. A lookup reduces the URL to host plus path, walks the packages in sorted
 * order and uses the first one whose filters and prefix accept it. Downloads go through
 * DownloadManager and, for a verified archive, unzip it under the package name and record the
 * package metadata as info.json.
 */
package cn.prilafen.android.nereus.storage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import cn.prilafen.android.nereus.NereusHelper;
import cn.prilafen.android.nereus.download.DownloadManager;
import cn.prilafen.android.nereus.download.DownloadRequest;
import cn.prilafen.android.nereus.download.model.BpDownloadError;
import cn.prilafen.android.nereus.model.H5Package;
import cn.prilafen.android.nereus.model.H5Patch;
import cn.prilafen.android.nereus.model.H5Update;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheConfig {

    /**
     * Lazily created singleton: getInstance builds it on the first call and returns the same
     * object afterwards.
     */
    private static CacheConfig instance;
    /**
     * Package list installed by setUpdate and sorted by prefix length; null or empty makes every
     * lookup a miss.
     */
    private List<H5Package> packages;
    private boolean enabled = true;

    /**
     * Process-wide cache of the app's versionName; the empty string means not fetched yet, so
     * getVersionName queries again.
     */
    private static String cachedVersionName = "";

    /**
     * Gates the single-page index.html fallback in resolveCachePath.
     */
    private boolean debug = false;

    private CacheConfig() {
    }

    public static CacheConfig getInstance() {

        if (instance == null) {
            instance = new CacheConfig();
        }

        return instance;
    }


    /**
     * Treats each subdirectory under the package's root path as one stored version and reads its
     * metadata into an H5Package. Returns null when the root does not exist; otherwise returns an
     * H5Update whose list may be empty, because non-directories, directories whose child path does
     * not exist and unreadable metadata are all skipped.
     */
    public static H5Update loadUpdate(String packageName) {
        final H5Update response = new H5Update();
        response.packages = new ArrayList<>();

        String rootPath = PackagePaths.rootPath(packageName);
        File file = new File(rootPath);
        if (!file.exists()) {
            return null;
        }

        File[] versions = file.listFiles();

        for (File f : versions) {
            if (!f.exists() || !f.isDirectory()) {
                continue;
            }

            String path = PackagePaths.childPath(packageName, f.getName());
            if (!PackagePaths.exists(path)) {
                continue;
            }

            H5Package pkg = PackagePaths.readInfo(path, H5Package.class);
            if (pkg != null) response.packages.add(pkg);
        }

        return response;
    }


    /*
     * 判断H5Update是否为空
     */
    public static boolean isUpdateEmpty(H5Update h5Update) {
        // A null update, a null list and an empty list all count as empty; setUpdate relies on
        // this to clear the package list.
        return h5Update == null || h5Update.packages == null || h5Update.packages.isEmpty();
    }

    /**
     * Enqueues a download of the full package archive; the callback runs when DownloadManager
     * reports the outcome.
     */
    public static void downloadPackage(H5Package pkg, final String packageName) {
        DownloadRequest request = new DownloadRequest.DownloadRequestBuilder()
                .url(pkg.url)
                .callback(new DownloadRequest.DownloadCallback() {
                    @Override
                    public void onSuccess(final String path) {
                        OfflineLogger.logDebug("离线包：" + packageName + ",下载完成");
                        // The archive is checked against pkg.sign before anything is unpacked, and
                        // a failed check deletes the file, so an unverified archive is not
                        // extracted.
                        boolean signVerify = SignatureVerifier.verify(path, pkg.sign);
                        if (!signVerify) {
                            PackagePaths.delete(path);
                        } else if (ZipUtils.unzip(path, packageName)) {
                            PackagePaths.saveInfo(PackageJson.toJson(pkg), packageName, "info.json");
                            PackagePaths.delete(path);
                        }
                    }

                    @Override
                    public void onFailure(BpDownloadError error) {
                        OfflineLogger.logDebug("离线包：" + packageName + ",下载失败");
                    }

                    // Progress updates are ignored.
                    @Override
                    public void onProgress(int progress) {

                    }
                })
                .build();
        DownloadManager.getInstance().enqueue(request);
    }

    /**
     * Same flow as downloadPackage, except the archive comes from patch.url and is verified with
     * patch.sign.
     */
    public static void downloadPatch(final H5Package pkg, final H5Patch patch, final String packageName) {
        DownloadRequest request = new DownloadRequest.DownloadRequestBuilder()
                .url(patch.url)
                .callback(new DownloadRequest.DownloadCallback() {
                    @Override
                    public void onSuccess(final String path) {
                        OfflineLogger.logDebug("离线差分包：" + packageName + ",下载完成");
                        boolean signVerify = SignatureVerifier.verify(path, patch.sign);
                        boolean unzipSuccess;
                        if (!signVerify) {
                            PackagePaths.delete(path);
                        } else {
                            unzipSuccess = ZipUtils.unzip(path, packageName);
                            if (unzipSuccess) {
                                // The info.json written here holds pkg, not the patch, so the
                                // stored metadata is the package's own.
                                PackagePaths.saveInfo(PackageJson.toJson(pkg), packageName, "info.json");
                                PackagePaths.delete(path);
                            }
                        }
                    }

                    @Override
                    public void onFailure(BpDownloadError error) {
                        OfflineLogger.logDebug("离线差分包：" + packageName + ",下载失败");
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                })
                .build();
        DownloadManager.getInstance().enqueue(request);
    }


    /*
     * 拦截WebView请求，如果命中缓存，返回缓存内容
     */
    public WebResourceResponse getResponse(String requestUrl) {
        // Each guard below returns null as a miss: no context, an empty URL, caching disabled, or
        // no packages installed.
        Context context = NereusHelper.getContext();
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(requestUrl)) {
            return null;
        }

        if (!this.isEnabled()) {
            return null;
        }

        if (packages == null) {
            return null;
        }

        if (packages.isEmpty()) {
            return null;
        }

        // Only the authority and path take part in matching; query and fragment are dropped, so
        // 'h/a.js?v=2' resolves like 'h/a.js'.
        Uri uri = Uri.parse(requestUrl);
        String urlPath = uri.getPath();
        String host = uri.getAuthority();

        if (TextUtils.isEmpty(urlPath)) {
            return null;
        }

        // The MIME type is guessed from the path and also decides whether resolveCachePath tries
        // the single-page index fallback.
        String mimeType = MimeTypes.getMimeType(urlPath);
        String resultPath = resolveCachePath(host, urlPath, mimeType);
        if (TextUtils.isEmpty(resultPath)) {
            OfflineLogger.logDebug("缓存未命中：" + urlPath);
            return null;
        }

        WebResourceResponse result = null;
        try {
            // From API 21 the response carries status 200, a Content-Type header and permissive
            // CORS headers; older levels can set only MIME type and encoding. In both branches the
            // opened stream is handed to the response and not closed here, and the charset is
            // always utf-8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> map = new HashMap<>();
                map.put("Access-Control-Allow-Origin", "*");
                map.put("Access-Control-Allow-Headers", "Origin, Authorization, Accept");
                map.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS");
                map.put("Content-Type", mimeType);
                result = new WebResourceResponse(mimeType, "utf-8", 200, "ok", map, new FileInputStream(resultPath));
            } else {
                result = new WebResourceResponse(mimeType, "utf-8", new FileInputStream(resultPath));
            }
            // Hits are logged at error level and misses at debug level; both show only in debug
            // mode.
            OfflineLogger.logError("命中缓存，url路径：" + urlPath + "；mimeType：" + mimeType + "；缓存路径：" + resultPath);
        } catch (FileNotFoundException e) {
            OfflineLogger.logDebug("缓存未命中(找不到文件)：" + urlPath);
        }

        return result;
    }

    /*
     * 拦截WebView请求，如果命中缓存，返回缓存文件流
     */
    public FileInputStream openCachedStream(String requestUrl) {

        // Same checks and resolution as getResponse, but returns the bare stream, which the caller
        // must close.
        Context context = NereusHelper.getContext();
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(requestUrl)) {
            return null;
        }

        if (!this.isEnabled()) {
            return null;
        }

        if (packages == null) {
            return null;
        }

        if (packages.isEmpty()) {
            return null;
        }

        Uri uri = Uri.parse(requestUrl);
        String urlPath = uri.getPath();
        String host = uri.getAuthority();

        if (TextUtils.isEmpty(urlPath)) {
            return null;
        }

        String mimeType = MimeTypes.getMimeType(urlPath);
        String resultPath = resolveCachePath(host, urlPath, mimeType);
        if (TextUtils.isEmpty(resultPath)) {
            OfflineLogger.logDebug("缓存未命中：" + urlPath);
            return null;
        }

        FileInputStream result = null;
        try {
            result = new FileInputStream(resultPath);
            OfflineLogger.logError("命中缓存，url路径：" + urlPath + "；mimeType：" + mimeType + "；缓存路径：" + resultPath);
        } catch (FileNotFoundException e) {
            OfflineLogger.logDebug("缓存未命中（找不到文件）：" + urlPath);
        }

        return result;
    }


    /**
     * Walks the packages in their sorted order and returns a path from the first package whose
     * state, minimum version and prefix accept host plus path. Later packages are not consulted
     * once one matches, even if the resolved file does not exist.
     */
    private String resolveCachePath(String host, String path, String mimeType) {
        if (packages == null) {
            return null;
        }

        if (packages.isEmpty()) {
            return null;
        }

        String cachePath;
        // Prefixes are matched against host and path joined with no separator: host 'h' and path
        // '/app/x.js' give 'h/app/x.js', which prefix 'h/app' matches.
        String fullPath = host + path;

        String currentVersionName = getVersionName(NereusHelper.getContext());

        for (H5Package pkg : packages) {
            if (pkg == null) {
                continue;
            }

            // isValidState is true for any disable value other than 0 or 2, so only those two
            // values leave a package usable.
            if (isValidState(pkg.disable)) {
                continue;
            }

            //比较版本时，当前客户端版本不能小于最小版本号
            if (!TextUtils.isEmpty(currentVersionName) && compareVersion(currentVersionName, pkg.min_version) < 0) {
                continue;
            }

            if (TextUtils.isEmpty(pkg.prefix)) {
                continue;
            }

            // prefix may list several comma-separated prefixes; empty entries, as in 'a,,b', are
            // ignored, and one match is enough.
            String[] prefixArr = pkg.prefix.split(",");
            if (prefixArr == null || prefixArr.length <= 0) {
                continue;
            }

            //查找是否命中prefix
            boolean hit = false;
            for (String p : prefixArr) {
                if (TextUtils.isEmpty(p)) {
                    continue;
                }

                if (fullPath.startsWith(p)) {
                    hit = true;
                    break;
                }
            }

            if (!hit) {
                continue;
            }

            //查找单页应用的index.html
            if (this.isDebug() && pkg.single_page) {
                boolean noMime = TextUtils.isEmpty(mimeType);
                if (noMime || "application/octet-stream".equals(mimeType)) {
                    OfflineLogger.logDebug("index html match");
                    path = findIndexPath(pkg, host, path);
                    if (!TextUtils.isEmpty(path)) {
                        return path;
                    }
                }
            }

            // The path is mapped into the package by PackagePaths.resolvePath without checking
            // that the file exists; the callers open it and treat FileNotFoundException as a miss.
            cachePath = PackagePaths.resolvePath(pkg, host, path);
            return cachePath;
        }

        return null;
    }

    /**
     * Compares dotted versions part by part as numbers and pads the shorter one with zeros. For
     * example, '1.10' against '1.9' compares 10 with 9 and returns a positive value, and '2.0'
     * equals '2'. The sign follows Long.compare.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(versionPart(x, i), versionPart(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Reads only the leading decimal digits of part i, stopping at the first non-digit, so '3beta'
     * counts as 3, 'rc1' as 0, and a part past the end as 0.
     */
    private static long versionPart(String[] parts, int i) {
        long n = 0;
        if (i >= parts.length) {
            return n;
        }
        for (char c : parts[i].toCharArray()) {
            if (c < '0' || c > '9') {
                break;
            }
            n = n * 10 + (c - '0');
        }
        return n;
    }

    /**
     * 查看单页应用缓存文件路径
     */
    private String findIndexPath(H5Package pkg, String host, String path) {
        // Tries path + '/index.html' and, if that is absent, drops the last segment and retries.
        // Example: '/a/b' checks '/a/b/index.html', then '/a/index.html'; the parent of '/a' is
        // empty, so the search ends with an empty string and the root index.html is never tried.
        String resultPath = PackagePaths.resolvePath(pkg, host, path + "/index.html");
        if (PackagePaths.exists(resultPath)) {
            OfflineLogger.logDebug("find index:" + resultPath);
            return resultPath;
        } else {
            OfflineLogger.logError(resultPath + " not exists");
            String parentPath = path.substring(0, path.lastIndexOf("/"));
            if (TextUtils.isEmpty(parentPath)) {
                return "";
            } else {
                return findIndexPath(pkg, host, parentPath);
            }
        }
    }


    /*
     * 初始化缓存配置
     */
    public void setUpdate(H5Update h5Update) {
        // An empty update clears the list, which turns every later lookup into a miss.
        if (isUpdateEmpty(h5Update)) {
            packages = null;
            return;
        }

        List<H5Package> packages = h5Update.packages;
        // Sorts the caller's list in place and then keeps that same list. Empty prefixes come
        // first, then prefixes in ascending order of the length of the whole prefix string, commas
        // included, so 'h/a' (3 chars) comes before 'h/ab' (4). Since resolveCachePath takes the
        // first match, a shorter prefix string is tried before a longer one.
        Collections.sort(packages, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                H5Package one = (H5Package) o;
                H5Package other = (H5Package) t1;
                return comparePrefix(one, other);
            }

            public int comparePrefix(H5Package one, H5Package other) {
                if (TextUtils.isEmpty(one.prefix)) {
                    return TextUtils.isEmpty(other.prefix) ? 0 : -1;
                }

                if (TextUtils.isEmpty(other.prefix)) {
                    return 1;
                }

                return one.prefix.length() - other.prefix.length();
            }
        });

        this.packages = packages;
    }

    /**
     * Disabling makes getResponse and openCachedStream return null while the package list stays in
     * place.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the installed list itself, so changes made by a caller affect later lookups.
     */
    public List<H5Package> getPackages() {
        return packages;
    }

    /**
     * Once a non-empty versionName has been found it is served from the cache. Otherwise
     * PackageManager is asked, and '' is returned when this package cannot be found. A null
     * versionName is stored but counts as not cached, so the query repeats on the next call.
     */
    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }

        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            cachedVersionName = pInfo.versionName;
            return cachedVersionName;
        } catch (PackageManager.NameNotFoundException e) {
            OfflineLogger.logError("package info not get");
        }

        return "";
    }


    public static boolean isValidState(int i) {
        return i != 0 && i != 2;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
