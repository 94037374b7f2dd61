/*
 * Reads text files into strings and writes strings to files. Three of the readers drop lines whose
 * first non-space characters are // and join the kept lines with no separator, so the result is a
 * single line; readFileComplete keeps every line and ends each with \r\n. The readers return ""
 * for an empty path or a missing File and let IOException from opening or reading propagate. The
 * writers create missing parent directories and replace any existing content; the two-argument
 * saveFile splits a full path and delegates to the three-argument one.
 */
package cn.prilafen.android.hybrid.utils;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtils {

    private static String TAG = "IOUtils";
    /**
     * 文件转字符串
     * 丢弃文件中以//开头的行
     *
     * @param filePath 文件路径
     * @return 文件内容
     * @throws IOException
     */
    public static String file2Str(String filePath) throws IOException {
        // An empty or null path returns "" without opening anything; a path that does not exist
        // throws FileNotFoundException.
        String streamToString = "";
        if (!TextUtils.isEmpty(filePath)) {
            InputStream stream = new FileInputStream(filePath);
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            StringBuilder sb = new StringBuilder();
            String line = "";
            do {
                line = br.readLine();
                // The pattern must match the whole line, so only lines starting with optional
                // spaces and then // are dropped, and a trailing // after code is kept. Example: "
                // // x" is dropped and "a = 1; // x" is kept. Kept lines are appended without
                // their line breaks.
                if (line != null && !line.matches("^\\s*\\/\\/.*")) {
                    sb.append(line);
                }
            } while (line != null);

            // Closing the reader also closes the wrapped stream before the explicit stream close.
            br.close();
            stream.close();
            streamToString = sb.toString();
        }
        return streamToString;
    }

    /**
     * 文件转字符串
     * 去除文件中以//开头的行
     *
     * @param file
     * @return
     * @throws IOException
     */
    public static String readFile(File file) throws IOException {
        String streamToString = "";
        // A null or missing file returns "" instead of throwing.
        if (file != null && file.exists()) {
            InputStream stream = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            StringBuilder sb = new StringBuilder();
            String line = "";
            do {
                line = br.readLine();
                if (line != null && !line.matches("^\\s*\\/\\/.*")) {
                    sb.append(line);
                }
            } while (line != null);

            br.close();
            stream.close();
            streamToString = sb.toString();
        }
        return streamToString;
    }

    /**
     * 文件转字符串
     * 去除文件中以//开头的行
     *
     * @param filename 文件名称
     * @return 字符串
     * @throws IOException
     */
    public static String readFile(String filename) throws IOException {
        String streamToString = "";
        // Same body as file2Str; only the method name differs.
        if (!TextUtils.isEmpty(filename)) {
            InputStream stream = new FileInputStream(filename);
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            StringBuilder sb = new StringBuilder();
            String line = "";
            do {
                line = br.readLine();
                if (line != null && !line.matches("^\\s*\\/\\/.*")) {
                    sb.append(line);
                }
            } while (line != null);

            br.close();
            stream.close();
            streamToString = sb.toString();
        }
        return streamToString;
    }

    /**
     * 读取文件，以\r\n换行。
     *
     * @param file 需要读取的文件
     * @return 读到的内容
     * @throws IOException
     */
    public static String readFileComplete(File file) throws IOException {
        String streamToString = "";
        // Unlike the other readers, nothing is filtered, and every line, including the last, ends
        // with \r\n whatever the original line endings were; an empty file gives "".
        if (file != null && file.exists()) {
            InputStream stream = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            StringBuilder sb = new StringBuilder();
            String line = "";
            do {
                line = br.readLine();
                if (line != null) {
                    sb.append(line);
                    sb.append("\r\n");
                }
            } while (line != null);

            br.close();
            stream.close();
            streamToString = sb.toString();
        }
        return streamToString;
    }


    public static void saveToFile(String content, String path, String fileName) throws IOException {
        // Does nothing when path or fileName is empty. An existing file is deleted and recreated
        // before writing; the mkdirs result is not checked, so a failed directory creation shows
        // up as an IOException from createNewFile.
        if(!TextUtils.isEmpty(path) && !TextUtils.isEmpty(fileName)){
            File filePath = new File(path);
            if(!filePath.exists()){
                filePath.mkdirs();
            }
            File file = new File(filePath, fileName);
            if(file.exists()){
                FileUtils.deleteFile(file.getAbsolutePath());
            }
            file.createNewFile();
            // FileWriter encodes with the platform default charset.
            FileWriter fileW = new FileWriter(file);
            fileW.write(content);
            fileW.close();
        }
    }

    /**
     * 保存文件
     * mkdirs创建多级目录，mkdir创建一级目录
     * @param content
     * @param path
     * @param fileName
     * @return
     * @throws IOException
     */
    public static boolean saveFile(String content, String path, String fileName) throws IOException {
        // Returns false and logs when either argument is empty or the directory or file cannot be
        // created; an IOException from creating or writing still propagates. Unlike saveToFile, an
        // existing file is reused, and FileWriter truncates it, so the content is replaced rather
        // than appended.
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(fileName)) {
            File filePath = new File(path);
            File file = new File(filePath, fileName);
            if (!filePath.exists()) { //确保路径存在
                if (!filePath.mkdirs()) {
                    Logger.e(TAG, String.format("[保存文件：创建directory:%s失败：]", path));
                    return isSuccess;
                }
            }

            if(!file.exists()){ //确保文件存在
                if (!file.createNewFile()) {
                    Logger.e(TAG, String.format("[保存文件：创建%s失败：]", fileName));
                    return isSuccess;
                }
            }

            FileWriter fileW = new FileWriter(file);
            fileW.write(content);
            fileW.close();
            isSuccess = true;
        } else {
            Logger.e(TAG, String.format("[保存文件：参数path:%s，或filename:%s为空]", path, fileName));
        }
        return isSuccess;
    }

    public static boolean saveFile(String content, String fullPathFileName) throws IOException {
        boolean isSuccess = false;
        // Splits the path into parent and name, so "/a/b/c.txt" gives "/a/b" and "c.txt". A bare
        // name has a null parent, which the three-argument saveFile treats as empty and rejects.
        if (!TextUtils.isEmpty(fullPathFileName)) {
            File file = new File(fullPathFileName);
            isSuccess = saveFile(content, file.getParent(), file.getName());
        } else {
            Logger.e(TAG, String.format("[保存文件：参数:%s为空]", fullPathFileName));
        }
        return isSuccess;
    }
}
