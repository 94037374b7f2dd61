/*
 * Supports the hybrid package manager. It parses module names and versions out of zip names shaped
 * like h5-moduleName-version.zip, builds those names back, and reads versions from unpacked module
 * folders. extractAndVerifyFile ties these together: it unpacks a zip into a temporary folder,
 * checks its cache.json against the parsed name and version, then renames the folder into place
 * and reports failures to the trace helper. Around this sit file helpers for MD5 hashes,
 * done-marker and incomplete-download files, and a debug log on external storage. UI helpers post
 * toasts through one shared main-thread Handler and offer installed map apps in a bottom sheet.
 */
package cn.prilafen.android.hybrid.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.hybrid.R;
import cn.prilafen.android.hybrid.cache.HybridApiConfig;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and constants. The annotation marks the class for the instrumentation
 * library whose wrappers are used below for Gson, JSONObject and click handling.
 */
@NBSInstrumented
public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Separator between the h5 prefix, the module name and the version in package zip names; both
     * the parsers and getZipFileName depend on it.
     */
    private static String NAME_SPLIT = "-";
    /**
     * Matches the run of digits at the end of a string, which is the version once the extension
     * has been removed.
     */
    private static String versionRegex = "[0-9]+$";
    /**
     * Matches a dot plus the non-dot characters after it, and replaceAll removes every such piece,
     * so everything from the first dot onward goes: "h5-news-12.zip" becomes "h5-news-12" and
     * "a.b.c" becomes "a".
     */
    private static String fileEndNameRegex = "\\.[^\\.]*";
    /**
     * Bound to the main looper so that toasts posted from download or worker threads run on the UI
     * thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    //h5-moduleName-version.zip
    public static String getModuleNameFromFileName(String zipFileName) {
        // Takes the text between the first and the last dash, so "h5-news-12.zip" gives "news" and
        // "h5-my-mod-3.zip" gives "my-mod". A null, empty or single-dash name gives "" rather than
        // null.
        String moduleName = "";
        if (zipFileName != null && !zipFileName.equals("")) {
            int firstNameSplit = zipFileName.indexOf(NAME_SPLIT);
            int lastSplit = zipFileName.lastIndexOf(NAME_SPLIT);
            if (firstNameSplit >= 0 && lastSplit > firstNameSplit) {
                moduleName = zipFileName.substring(firstNameSplit + 1, lastSplit);
            }
        }

        return moduleName;
    }

    public static long getVersionFromFileName(String zipFileName) {
        // -1 means no version could be read; it is returned when the extension-free name does not
        // end in digits.
        long version = -1L;
        Pattern p = Pattern.compile(versionRegex);
        // The extension is stripped first, so the trailing-digit pattern sees "h5-news-12" and
        // "h5-news-12.zip" gives 12.
        Matcher m = p.matcher(subFileEndName(zipFileName));
        if (m.find()) {
            version = convertVersion(m.group());
        }
        return version;
    }

    public static void main(String[] args) {

    }

    public static long getVersionFromPath(String moduleDir) {
        // Returns -1 when the path is empty or is not a directory. Otherwise it returns the
        // largest numeric child name, or 0 if no child name parses.
        long version = -1L;

        if (!TextUtils.isEmpty(moduleDir)) {
            File file = new File(moduleDir);

            if (file.exists() && file.isDirectory()) {
                File[] children = file.listFiles();
                // Starting at 0 means children whose names are not numbers, which convertVersion
                // maps to -1, never win the comparison.
                version = 0L;
                long tmpVersion;
                for (File child : children) {
                    tmpVersion = convertVersion(child.getName());
                    version = tmpVersion > version ? tmpVersion : version;
                }
            }
        }

        return version;
    }

    public static long getVersionFromModule(String moduleDirPath) {
        // Unlike getVersionFromPath, this requires exactly one version folder inside the module
        // directory; zero or several folders are logged as an illegal module and give -1.
        long version = -1;

        if (!TextUtils.isEmpty(moduleDirPath)) {
            File moduleDir = new File(moduleDirPath);

            if (moduleDir.exists() && moduleDir.isDirectory()) {
                File[] versions = moduleDir.listFiles();

                //模块对应的版本文件夹：必须唯一
                if (versions != null && versions.length == 1) {
                    try {
                        String versionDirName = versions[0].getName();

                        Logger.debug(TAG, String.format("[模块：%s，版本:[%s]]", moduleDir.getName(), versionDirName));
                        // A non-numeric folder name throws here and is caught below, which leaves
                        // the result at -1.
                        version = Long.parseLong(versionDirName);
                    } catch (Exception e) {
                        Logger.e(TAG, "获取版本号异常：" + e.getMessage());
                    }
                } else {
                    Logger.e(TAG, String.format("[非法模块：%s，版本目录为空或不唯一]", moduleDir.getName()));
                }
            }
        }

        return version;
    }

    public static String subFileEndName(String fileName) {
        Pattern p = Pattern.compile(fileEndNameRegex);
        Matcher m = p.matcher(fileName);
        // A name with no dot is returned unchanged.
        String fileNameWithoutEnd = fileName;
        if (m.find()) {
            fileNameWithoutEnd = m.replaceAll("");
        }
        return fileNameWithoutEnd;
    }

    public static long convertVersion(String str) {
        // Null, empty or non-numeric input gives -1: "12" gives 12 but "v12" gives -1. The parse
        // error is only printed, not thrown.
        long version = -1;
        if (str != null && str.length() != 0) {
            try {
                version = Long.parseLong(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return version;
    }

    public static void writeLog(Context context, String logContent) {
        // Logging happens only when external-storage write permission is granted and
        // HybridApiConfig reports a non-online environment; otherwise the call does nothing.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && !HybridApiConfig.isOnline()) {

            File logDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Acme");
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            File logFile = new File(logDir, "hybrid-update.log");
            try {
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
                FileWriter fw = null;
                Date date = new Date();
                // Opened in append mode, so each call adds one timestamped line ending in CRLF to
                // the same log file. The inner finally closes the writer even if the write fails.
                fw = new FileWriter(logFile, true);
                try {
                    fw.write(date.toLocaleString() + " : " + logContent + "\r\n");
                } finally {
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Deletes every entry in the folder whose name contains the filter text anywhere, so a filter
     * of "news" matches both "h5-news-3.zip" and "news.tmp". A missing or non-directory path is
     * left alone.
     */
    public static void deleteFileWithNameFilter(Context context, String floderPath, String filter) {
        File dir = new File(floderPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] delFiles = dir.listFiles(getFileNameFilter(filter));
            for (File delFile : delFiles) {
                FileUtils.deleteFile(delFile.getAbsolutePath());
            }
        }
    }

    public static FilenameFilter getFileNameFilter(final String filter) {
        return new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // A plain, case-sensitive substring test with no wildcard handling.
                return filename.contains(filter);
            }
        };
    }

    //h5-moduleName-version.zip
    public static String getZipFileName(String moduleName, long version) {
        // Mirrors the parsers above: ("news", 12) gives "h5-news-12.zip", while a null name or the
        // -1 "no version" marker gives "".
        if (moduleName == null || version == -1) {
            return "";
        }

        return "h5" + NAME_SPLIT + moduleName + NAME_SPLIT + version + ".zip";
    }

    //h5-moduleName-version.zip
    public static String getZipFileName(String moduleName, String version) {
        // Does no checks, so Java string concatenation turns a null name or version into the text
        // "null".
        return "h5" + NAME_SPLIT + moduleName + NAME_SPLIT + version + ".zip";
    }

    /**
     * Returns true only when unpacking, the cache.json check and the final rename all succeed.
     */
    public static boolean extractAndVerifyFile(String zipFilePath, String rootDir) {
        Logger.info(TAG, "解压文件：" + zipFilePath + "->解压根目录：" + rootDir);
        if (zipFilePath == null || rootDir == null) {
            Logger.e(TAG, "解压异常：解压文件或目的路径为空！return");
            return false;
        }

        File zipFile = new File(zipFilePath);
        if (!zipFile.exists()) {
            Logger.e(TAG, "解压异常：解压文件不存在");
            return false;
        }

        String zipFileName = zipFile.getName();
        // The name and version come from the zip file name; these are the values cache.json must
        // match later.
        String moduleName = getModuleNameFromFileName(zipFileName);
        long version = getVersionFromFileName(zipFileName);

        Logger.info(TAG, String.format("解压模块:[%s], 版本:[%s]", moduleName, version));

        // Unpacks into rootDir/moduleName plus the incomplete suffix, under a subfolder named by
        // the version, so a half-unpacked module never sits at the final path. For example, root
        // "r", module "news" and version 12 give r/news<suffix>/12.
        String moduleDir = rootDir + File.separator + moduleName + Constants.IN_COMPLETE;
        String extractDir = moduleDir + File.separator + version;
        Logger.info(TAG, "临时解压路径：" + extractDir);

        // Whatever happens inside this try, the finally block deletes both the zip and the
        // temporary module folder, including after the successful rename. Exceptions other than
        // the two caught ones still propagate after that cleanup.
        try {
            // A false result means the archive could not be unpacked; it is reported and false is
            // returned, with cleanup left to finally.
            boolean extractSuccess = ExtractUtils.extractFile(zipFilePath, extractDir);
            if (!extractSuccess) {
                Logger.e(TAG, "解压失败！");
                HashMap<String, String> map = new HashMap<>();
                map.put("file_name", zipFileName);
                map.put("error_msg", "不合法的zip文件格式");

                Gson gson = new Gson();
                // The instanceof test holds for the freshly created Gson, so the map is serialized
                // through the instrumentation wrapper. The same pattern repeats in each failure
                // branch below.
                String errorMsg = !(gson instanceof Gson) ? gson.toJson(map) : NBSGsonInstrumentation.toJson(gson, map);
                // The report codes and text are passed to the trace helper as given.
                HybridTraceUtils.packageManageEvent("0006", "003", "包管理-解压zip包失败", errorMsg);
                return false;
            }

            //读取cache.json中的属性，校验
            String cacheJsonPath = extractDir + File.separator + Constants.CACHE_JSON_NAME;
            boolean cacheJsonExist = FileUtils.isFileExisted(cacheJsonPath);
            if (!cacheJsonExist) {
                Logger.e(TAG, "校验cache文件失败！不存在cache.json");
                HashMap<String, String> map = new HashMap<>();
                map.put("file_name", zipFileName);
                map.put("error_msg", "资源包不存在latest.json");

                Gson gson = new Gson();
                String errorMsg = !(gson instanceof Gson) ? gson.toJson(map) : NBSGsonInstrumentation.toJson(gson, map);
                HybridTraceUtils.packageManageEvent("0004", "001", "包管理-cache.json损坏或不存在", errorMsg);
                return false;
            }

            String cacheJsonContent = IOUtils.file2Str(cacheJsonPath);
            // Parses through the instrumentation wrapper; malformed content throws JSONException,
            // which is handled below.
            JSONObject json = NBSJSONObjectInstrumentation.init(cacheJsonContent);
            String realName = json.optString("name");
            String realVersion = json.optString("version");
            Logger.info(TAG, String.format("cache.json的模块名：[%s],版本：[%s]", realName, realVersion));
            // optString yields "" for a missing key, and convertVersion turns that into -1. So a
            // cache.json without a version matches only a zip name with no readable version.
            boolean verifyCacheJsonSuccess = moduleName.equals(realName)
                    && version == Utils.convertVersion(realVersion);

            if (!verifyCacheJsonSuccess) {
                Logger.e(TAG, "cache.json「moduleName」「version」字段校验失败");
                return false;
            }

            //校验通过，重命名正式目录名
            String targetPath = rootDir + File.separator + moduleName;
            // The whole incomplete module folder, including its version subfolder, is renamed to
            // rootDir/moduleName, and the rename's result becomes the method's result.
            return FileUtils.renameFile(moduleDir, targetPath);
        } catch (IOException e) {
            // An IOException from unpacking or from reading cache.json is reported with its
            // message, and the method falls through to return false.
            e.printStackTrace();
            HashMap<String, String> map = new HashMap<>();
            map.put("file_name", zipFile.getName());
            map.put("error_msg", e.getMessage());

            Gson gson = new Gson();
            String errorMsg = !(gson instanceof Gson) ? gson.toJson(map) : NBSGsonInstrumentation.toJson(gson, map);
            HybridTraceUtils.packageManageEvent("0004", "001", "包管理-cache.json损坏或不存在", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
            HashMap<String, String> map = new HashMap<>();
            map.put("file_name", zipFile.getName());
            map.put("error_msg", e.getMessage());

            Gson gson = new Gson();
            String errorMsg = !(gson instanceof Gson) ? gson.toJson(map) : NBSGsonInstrumentation.toJson(gson, map);
            HybridTraceUtils.packageManageEvent("0004", "002", "包管理-cache.json内容不合规则", errorMsg);
        } finally {
            //删除zip包
            FileUtils.deleteFile(zipFilePath);
            //删除临时解压目录
            FileUtils.deleteFile(moduleDir);
        }

        // Reached only after an IOException or JSONException has been caught and reported.
        return false;
    }

    public static boolean generateDoneFile() {
        boolean createDone = false;
        // The marker path comes from FsmConfig. False means the file already existed or could not
        // be created, because createNewFile returns false for an existing file and any IOException
        // is swallowed.
        String doneFilePath = FsmConfig.getNextDONE();

        try {
            File doneFile = new File(doneFilePath);
            createDone = doneFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return createDone;
    }

    public static String getMd5(String filePath) {
        // A null or missing path gives "" rather than null, matching the File overload.
        String resultMd5 = "";

        if (filePath == null) {
            return resultMd5;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return resultMd5;
        }

        return getMd5(file);
    }

    public static String getMd5(File md5File) {
        String resultMd5 = "";
        if (md5File == null || !md5File.exists()) {
            return resultMd5;
        }

        MessageDigest md5 = null;
        StringBuilder sb = new StringBuilder();
        FileInputStream fis = null;
        // Reads the file in 8 KB chunks, so large packages are hashed without loading them whole
        // into memory.
        byte[] buffer = new byte[8192];
        int length;

        try {
            md5 = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(md5File);
            while ((length = fis.read(buffer)) != -1) {
                md5.update(buffer, 0, length);
            }

            byte[] mdBytes = md5.digest();
            String hexStr = "";
            for (byte mdByte : mdBytes) {
                // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"), and
                // single-digit results are padded, so 10 becomes "0a". On success the result is
                // always 32 lower-case hex characters.
                hexStr = Integer.toHexString(mdByte & 0xFF);
                if (hexStr.length() == 1) {
                    hexStr = "0" + hexStr;
                }
                sb.append(hexStr);
            }

            // Assigned only after the whole digest is built, so any failure while reading leaves
            // the result as "".
            resultMd5 = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return resultMd5;
    }

    public static String getStringMD5(String string) {
        MessageDigest algorithm = null;
        try{
            algorithm = MessageDigest.getInstance("MD5");
        } catch(Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        // Each char is narrowed to a byte, keeping only its low 8 bits, so "A" is hashed as byte
        // 65. A null string throws NullPointerException here.
        char[] chars = string.toCharArray();
        byte[] bytes = new byte[chars.length];
        for (int i=0; i<chars.length; i++) {
            bytes[i] = (byte) chars[i];
        }
        byte[] md5 = algorithm.digest(bytes);
        StringBuffer hexValue = new StringBuffer();
        for (int i=0; i<md5.length; i++) {
            // Uses the same hex scheme as getMd5(File): values below 16 get a leading zero.
            int val = ((int) md5[i]) & 0xff;
            if(val<16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        String str = hexValue.toString();
        return str;
    }

    public static String getFileNameFromUrl(String url) {
        // Returns everything after the last slash, so "a/b/h5-news-12.zip" gives "h5-news-12.zip".
        // A string without a slash gives null, and one ending in a slash gives "".
        if (url == null || url.length() == 0) {
            return null;
        }

        String splitSign = "/";
        int lastSignIndex = url.lastIndexOf(splitSign);
        if (lastSignIndex < 0) {
            return null;
        }

        return url.substring(lastSignIndex + 1);
    }

    public static File getDownloadIncompleteFile(String srcFileTag) {
        if (srcFileTag == null || srcFileTag.length() == 0) {
            return null;
        }

        // Builds the path of the partial download, which is the tag plus the incomplete suffix
        // inside FsmConfig's download folder; the file itself is not created here.
        String incompleteFileName = srcFileTag + Constants.IN_COMPLETE;
        String incompleteFilePath = FsmConfig.getFullDownloadDir();

        File incompleteFile = new File(incompleteFilePath, incompleteFileName);
        return incompleteFile;
    }

    public static void showToast(final Context context,
                                 final CharSequence msg,
                                 final int duration) {
        // A null context skips the toast silently. Otherwise the toast is posted to the main
        // thread, so the call works from any thread and the toast appears later, not at once.
        if (context != null) {
            HANDLER.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, msg, duration).show();
                        }
                    });
        }
    }

    public static int getStatusBarHeight(Context context) {
        // -1 signals that the platform's status_bar_height dimension was not found; any other
        // value is in pixels.
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 0 is returned when no window manager is available.
        int height = 0;
        if (wm != null) {
            height = wm.getDefaultDisplay().getHeight();
        }
        return height;
    }

    public static void showDebugToast(final String msg) {
        // Shown only while BaseConfig's login flag is set. It uses the application context, so no
        // caller context is needed.
        if (BaseConfig.getLoginFlag()) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseConfig.getAppContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 判断指定包名的应用是否已安装
     */
    public static boolean isAppInstalled(String pkg) {
        // Builds the list of every installed package name on each call and then checks membership,
        // so the cost grows with the number of installed apps.
        PackageManager pm = BaseConfig.getAppContext().getPackageManager();
        List<PackageInfo> pckList = pm.getInstalledPackages(0);
        List<String> pckNames = new ArrayList<>();
        if (pckList != null) {
            for (int i = 0; i < pckList.size(); i ++) {
                pckNames.add(pckList.get(i).packageName);
            }
        }

        return pckNames.contains(pkg);
    }

    /**
     * 唤起地图App
     */
    public static void jsiOpenMap(final Activity context, final String latitude, final String longitude, final String locationName) {
        // Keeps the enum order and only the entries whose package is installed; this list decides
        // which rows the sheet shows.
        final ArrayList<MapEnum> arrayList = new ArrayList<>();
        for (int i=0; i<MapEnum.values().length; i++) {
            if (isAppInstalled(MapEnum.values()[i].getPackageName())) {
                arrayList.add(MapEnum.values()[i]);
            }
        }
        // With no map app installed, the user gets a toast and no dialog is built.
        if (arrayList.isEmpty()) {
            ToastUtils.showText((CharSequence) "您未安装地图APP");
            return;
        }

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setCancelable(true);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        bottomSheetDialog.setContentView(linearLayout);
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        for (int i=0; i<arrayList.size(); i++) {
            // Inflates one row per installed app without attaching it, so it can be added
            // explicitly below. The row's label is the enum's display name.
            View view = mLayoutInflater.inflate(R.layout.item_textview_map, linearLayout, false);
            TextView textView = (TextView) view.findViewById(R.id.map_tv_name);
            textView.setText(arrayList.get(i).getName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The clicked row is identified by comparing its label with each enum name, so
                    // the labels must stay equal to MapEnum.getName().
                    String text = ((TextView)v).getText().toString();
                    if (TextUtils.equals(text, MapEnum.GAODE.getName())) {
                        try {
                            // Opens route planning in the GAODE app, with the destination
                            // coordinates and name inserted as given.
                            String url = "androidamap://route?sourceApplication={AcmeAPP}&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + locationName + "&dev=0&m=0&t=0";
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // Launch failures, such as no activity handling the URI, are swallowed
                            // and logged only when the login flag is set.
                            if (BaseConfig.getLoginFlag()) {
                                Logger.e(TAG, e.getMessage());
                            }
                        }
                    } else if (TextUtils.equals(text, MapEnum.BAIDU.getName())) {
                        try {
                            // For BAIDU the intent is pinned to that app's package and asks for a
                            // driving route with gcj02 coordinates.
                            String url = "baidumap://map/direction?destination=latlng:"+ latitude + "," + longitude + "|name:"+ locationName +"&mode=driving&coord_type=gcj02";
                            Intent intent= new Intent();
                            intent.setPackage(MapEnum.BAIDU.getPackageName());
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            if (BaseConfig.getLoginFlag()) {
                                Logger.e(TAG, e.getMessage());
                            }
                        }
                    } else if (TextUtils.equals(text, MapEnum.TENCENT.getName())) {
                        try {
                            // TENCENT's route URI takes the destination name and coordinates; the
                            // intent names no package and relies on the URI scheme to resolve.
                            String url = "qqmap://map/routeplan?type=drive&to=" + locationName + "&tocoord=" + latitude + "," + longitude + "&referer={AcmeAPP}";
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            if (BaseConfig.getLoginFlag()) {
                                Logger.e(TAG, e.getMessage());
                            }
                        }
                    }
                    // Closes the instrumentation bracket opened at the start of onClick, after
                    // whichever branch ran.
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            linearLayout.addView(view);
        }
        bottomSheetDialog.show();
    }
}
