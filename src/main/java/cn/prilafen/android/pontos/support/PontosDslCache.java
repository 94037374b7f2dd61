/*
 * Stores a page's DSL text and its data list as files named by page id, in a pontos_cache folder
 * under the app's files directory, and reads such files back as one string. cacheDsl writes two
 * files per page. To read them, callers join getCacheDir with getDslFileName or getDslDataFileName
 * and pass that path to readFile.
 */
package cn.prilafen.android.pontos.support;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.utils.FileUtils2;
import cn.prilafen.android.pontos.model.PontosDslResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class PontosDslCache {
    public static void cacheDsl(PontosDslResponse response, int pageId) {
        // Nothing is written when the response or its dsl is missing, so files from an earlier
        // call for that page stay in place.
        if (response == null || TextUtils.isEmpty(response.dsl))
            return;

        String parentDir = getCacheDir();
        FileUtils2.writeToFile(response.dsl, parentDir, getDslFileName(pageId));
        // dataInfos is stored as JSON text, while dsl is written as it is.
        FileUtils2.writeToFile(JsonUtils.toJson(response.dataInfos), parentDir, getDslDataFileName(pageId));


    }

    public static String getDslFileName(int id) {
        // Page 7 gives 7_dsl, and getDslDataFileName gives 7_dsl_data.
        return String.format("%d_dsl", id);
    }

    public static String getDslDataFileName(int id) {
        return String.format("%d_dsl_data", id);
    }

    public static String getCacheDir() {
        // The path ends with a separator so that a file name can be appended directly.
        return new StringBuilder().append(BaseConfig.getAppContext().getFilesDir()).append(File.separator).append("pontos_cache").append(File.separator).toString();

    }

    /**
     * Returns null for an empty path or when opening or reading fails; the failure is only logged,
     * and any text read before it is discarded.
     */
    public static String readFile(String path) {
        String content = null;
        if (!TextUtils.isEmpty(path)) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
                StringBuilder builder = new StringBuilder();
                String line;
                // Line breaks are dropped, and reading continues to the end of the file. Blank
                // lines add nothing to the result.
                do {
                    line = reader.readLine();
                    if (!TextUtils.isEmpty(line)) {
                        builder.append(line);
                    }
                } while (line != null);
                content = builder.toString();
            } catch (FileNotFoundException e) {
                Logger.error("pontos", "FileNotFoundException");
            } catch (IOException e) {
                Logger.error("pontos", "IOException");
            } catch (RuntimeException e) {
                Logger.error("pontos", "RuntimeException");
            } finally {
                if (null != reader) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return content;
    }


}
