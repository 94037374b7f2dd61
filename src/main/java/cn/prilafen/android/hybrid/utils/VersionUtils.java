/*
 * Works out the H5 package version for two directories named by FsmConfig: the next directory and
 * the current one. Both read the latest-json file there with Gson and take the version of the
 * first package entry. The remote version is read once and kept in a static field. The current
 * version is re-read on every call. When its file is absent, unreadable or unparseable, it falls
 * back to scanning the current directory's module entries, which must all report one version.
 */
package cn.prilafen.android.hybrid.utils;

import android.text.TextUtils;

import cn.prilafen.android.hybrid.cache.LatestJson;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.lib.base.common.util.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * 版本工具
 */
@NBSInstrumented
public class VersionUtils {
    private static String LOGTAG = "VersionUtils";

    private static String currentVersion;
    private static String remoteVersion;

    public static String ERROR_VERSION = "999";

    /**
     * The file is read only while the cached value is null or empty. A result of "" (empty file or
     * no packages) is therefore retried on the next call, while a real version is kept for the
     * life of the process. On IOException the cache stays as it was, and that value, possibly
     * null, is returned.
     */
    public static String getRemoteVersion(){
        if (TextUtils.isEmpty(remoteVersion)){
            try{
                remoteVersion = getVersionFromLatestJson(IOUtils.readFile(FsmConfig.getH5NextDir() + File.separator +Constants.LATEST_JSON_FILE_NAME));
            } catch (IOException e){
                Logger.e(LOGTAG, "[getRemoteVersion():读取next-latestjson报错！]"+e.getMessage());
            }
        }
        return remoteVersion;
    }

    public static String getCurrentVersion(){

        File file = new File(FsmConfig.getH5CurrentDir()+File.separator+Constants.LATEST_JSON_FILE_NAME);
        if (file.exists()){
            try{
                currentVersion = getVersionFromLatestJson(IOUtils.readFile(file));
                // Only null, meaning the JSON failed to parse, triggers the directory fallback. An
                // empty string from an empty file or an empty package list is returned as is.
                if (currentVersion == null){
                    currentVersion = getCurrentDirVersion();
                }
            }catch (IOException e){
                Logger.e(LOGTAG, "[getRemoteVersion():读取current-latestjson报错！]"+e.getMessage());
                // latestJson读取出错时，降级读取版本信息
                currentVersion = getCurrentDirVersion();
            }
        }else {
            currentVersion = getCurrentDirVersion();
        }
        return currentVersion;
    }

    /**
     * 获取latestjson里面的版本号
     * @param latestJson
     * @return
     */
    private static String getVersionFromLatestJson(String latestJson){
        // There are three outcomes: "" for empty input or no packages, null when Gson throws or
        // yields null, otherwise the version of the first package only.
        if (TextUtils.isEmpty(latestJson)){
            Logger.e(LOGTAG, "[latestjson为空，无法获取版本号！！]");
            return "";
        }
        Gson gson = new Gson();
        LatestJson latestJsonBean;
        try{
            latestJsonBean = NBSGsonInstrumentation.fromJson(gson, latestJson, LatestJson.class);
        } catch (JsonParseException e){
            latestJsonBean = null;
        }
        if (latestJsonBean == null){
            Logger.e(LOGTAG, "[latestjson parse failed]");
            return null;
        }
        if (latestJsonBean.getPackages() != null && latestJsonBean.getPackages().size() > 0){
            String version = latestJsonBean.getPackages().get(0).getVersion();
            Logger.info(LOGTAG, "[getVersionFromLatestJson结果：]"+version);
            return version;
        }
        Logger.e(LOGTAG, "[latestjson解析出的package为空！！]");
        return "";
    }


    private static String getCurrentDirVersion(){
        File currentDir = new File(FsmConfig.getH5CurrentDir());
        if (currentDir.exists()){
            File[] moduleArr = currentDir.listFiles(new FilenameFilter()
            {
                @Override
                public boolean accept(File file, String s)
                {
                    // Skips the latest-json file so that only module entries are compared.
                    return !TextUtils.equals(s, Constants.LATEST_JSON_FILE_NAME);
                }
            });
            //版本检查
            if(moduleArr!=null&&moduleArr.length>0){
                // The first module sets the reference version, and a value of zero or below yields
                // "". Example: modules reporting 12, 12, 12 give "12", while 12, 12, 13 give "" at
                // the third.
                long versionLong = Utils.getVersionFromModule(moduleArr[0].getAbsolutePath());
                if(versionLong<= 0){
                    Logger.e(LOGTAG, "[getCurrentVersion():版本获取异常！！]");
                    return "";
                }
                int len = moduleArr.length;
                for(int i=1;i<len;i++){
                    if(versionLong!=Utils.getVersionFromModule(moduleArr[i].getAbsolutePath())){
                        Logger.e(LOGTAG, "[getCurrentVersion():current下版本不唯一！！！]");
                        return "";
                    }
                }
                return String.valueOf(versionLong);
            }else{
                Logger.d(LOGTAG, "[getCurrentVersion():current目录下模块数量为空！！！]");

            }
        }else {
            Logger.d(LOGTAG, "[getCurrentVersion():不存在current目录！！！]");
        }
        return "";
    }
}
