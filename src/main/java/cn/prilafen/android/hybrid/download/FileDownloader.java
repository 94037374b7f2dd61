/*
 * Downloads one URL into a local file using up to four parallel HTTP range requests, and can
 * resume an interrupted download. start creates a sibling incomplete file, asks HttpUtils for the
 * content length, sizes the file to that length and splits it into contiguous byte ranges. Each
 * range call streams its bytes into its own slice of the incomplete file and records its position
 * in a per-range checkpoint file, so a later run resumes there. The shared threadProgress array,
 * written from the response threads, drives the progress callbacks and the completion check. On
 * completion the file is MD5-checked against checkSum and renamed to downloadFile, while a failure
 * cancels every registered call and is reported through FileDownloadCallBack.
 */
package cn.prilafen.android.hybrid.download;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.prilafen.android.hybrid.utils.Constants;
import cn.prilafen.android.hybrid.utils.FileUtils;
import cn.prilafen.android.hybrid.utils.HybridTraceUtils;
import cn.prilafen.android.hybrid.utils.Utils;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.Logger;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.Closeable;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 文件下载器
 */

public class FileDownloader {
    private String TAG;
    /**
     * Number of range requests; starts at 1 and is reset by allocateThread from the reported size
     * before any range is issued.
     */
    private int THREAD_COUNT = 1;//线程数
    /**
     * Bytes each range has covered, counted from its own startIndex, so the entries sum to the
     * total on disk, including bytes recovered from a checkpoint.
     */
    private long[] threadProgress;
    private long fileSize;// 文件大小
    /**
     * fileSize divided by THREAD_COUNT, rounded down; the remainder goes to the last range.
     */
    private long blockSize;//每个线程负责下载的文件大小
    /**
     * downloadFile's path with Constants.IN_COMPLETE appended; set in createIncompleteFile and
     * null until start reaches it.
     */
    private File downloadIncompleteFile;// 解析目标下载文件名称
    private final long _1M = 1024 * 1024;
    private FileDownloadCallBack mCallBack;
    private boolean isDownloading = false;
    private RandomAccessFile randomAccessFile;
    private String downloadUrl;
    /**
     * Expected MD5 of the finished file; null or empty disables the check.
     */
    private String checkSum;
    /**
     * Every range Call issued so far; set to null by cancelTask, after which new calls are
     * cancelled on registration instead of being added.
     */
    private List<Call> downLoadThreadList;
    private File downloadFile;// 下载的最终目标文件


    public FileDownloader(String url, String checkSum, @NonNull File downloadFile) {
        this.downloadUrl = url;
        this.checkSum = checkSum;
        this.downloadFile = downloadFile;
        downLoadThreadList = new ArrayList<>();
        TAG = "Task-" + Utils.getFileNameFromUrl(url);
    }

    public void setFileDownloadCallback(FileDownloadCallBack callback) {
        this.mCallBack = callback;

    }

    //下载的状态回调
    public interface FileDownloadCallBack {

        /**
         * 开始下载
         */
        void onStart(String url);

        /**
         * 单个任务下载失败
         */
        void onSingleTaskFailed(String url, String message);

        /**
         * 单个任务下载成功
         */
        void onSingleTaskSuccess(String url);

        /**
         * 下载进度
         */
        void onProgressChanged(String url, long finished, long fileSize);

    }

    /**
     * 开始下载
     */
    public synchronized void start() {
        // Once a start has passed file creation the flag stays set, so repeat calls on the same
        // instance return here.
        if (isDownloading) {
            return;
        }

        // An incomplete file left from an earlier run is reused as is, which is what lets the
        // range checkpoints resume into it.
        if (!createIncompleteFile()) {
            Logger.e(TAG, "创建incomplete失败！！");
            if (mCallBack != null) {
                mCallBack.onSingleTaskFailed(downloadUrl, "创建incomplete失败！");
            }
            return;
        }
        isDownloading = true;
        if (mCallBack != null) {
            mCallBack.onStart(downloadUrl);
        }
        Logger.info(TAG, "下载任务开始...");

        try {
            // Only the length is taken from this response; the ranges are requested separately
            // once it is known.
            HttpUtils.getInstance().getContentLength(downloadUrl, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {

                    //删除所有incomplete文件
                    clearUselessFileOnFailure();
                    Logger.e(TAG, "获取文件大小失败：" + e.getMessage());
                    if (mCallBack != null) {
                        mCallBack.onSingleTaskFailed(downloadUrl, "获取文件大小失败：" + e.getMessage());
                    }
                    //埋点
                    Map<String, String> map = new HashMap<>();
                    // Tracking payload with package name, URL and error text, serialized to JSON
                    // for the package-management event.
                    map.put("package_name", Utils.getFileNameFromUrl(downloadUrl));
                    map.put("url", downloadUrl);
                    map.put("error_msg", "获取文件长度失败-" + e.getMessage());
                    Gson gson = new Gson();
                    HybridTraceUtils.packageManageEvent("0006", "004", "包管理-下载zip包失败",
                            !(gson instanceof Gson) ? gson.toJson(map) : NBSGsonInstrumentation.toJson(gson, map));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Requires status 200 with a body; any other answer is reported as a failure,
                    // and the body is closed after the branch.
                    if (response.code() == 200 && response.body() != null) {
                        //返回的数据中包含了本次请求的详细信息  首先拿到文件的大小
                        fileSize = response.body().contentLength();
                        Logger.info(TAG, "文件总大小：" + fileSize);
                        //分配线程数目
                        allocateThread();
                        try {
                            //首先创建名字为临时命名的那个文件，并且指定大小
                            randomAccessFile = new RandomAccessFile(downloadIncompleteFile, "rw");
                            // Pre-sizing lets each range seek to its own offset and write
                            // independently; an existing file of the same size keeps its earlier
                            // bytes.
                            randomAccessFile.setLength(fileSize);
                            close(randomAccessFile);
                        } catch (IOException e) {
                            if (mCallBack != null) {
                                mCallBack.onSingleTaskFailed(downloadUrl, "创建RandomAccessFile失败：" + e.getMessage());
                            }
                            Logger.e(TAG, "getContentLength()-onResponse，创建RandomAccessFile失败：" + e.getMessage());
                            close(randomAccessFile, response.body());
                            return;
                        }
                        //分配下载任务
                        for (int i = 0; i < THREAD_COUNT; i++) {
                            // Example: a 3 MB file (3145728 bytes) gets 2 ranges with blockSize
                            // 1572864, so range 0 is 0..1572863 and range 1 is 1572864..3145727;
                            // endIndex is inclusive.
                            long startIndex = i * blockSize;
                            long endIndex = startIndex + blockSize - 1;
                            // With a size not divisible by THREAD_COUNT, such as 3145729 bytes,
                            // the last range ends at 3145728 and so takes the extra byte.
                            if (i == (THREAD_COUNT - 1)) {
                                //最后一个线程下载到文件末尾
                                endIndex = fileSize - 1;
                            }
                            try {
                                downloadBlockFile(startIndex, endIndex, i);
                            } catch (IOException e) {
                                if (mCallBack != null) {
                                    mCallBack.onSingleTaskFailed(downloadUrl, "子线程下载异常：" + e.getMessage());
                                }
                                Logger.e(TAG, "子线程下载异常：" + e.getMessage());
                                // Cancels the ranges already issued and deletes the incomplete
                                // file so no range resumes into it; the remaining ranges are not
                                // started.
                                cancelTask();
                                FileUtils.deleteFile(downloadIncompleteFile.getAbsolutePath());
                                Logger.d(TAG, "子线程下载异常,删除整个文件:");
                                break;
                            }
                        }

                    } else {
                        Logger.e(TAG, "onResponse 返回码：" + response.code());
                        if (mCallBack != null) {
                            mCallBack.onSingleTaskFailed(downloadUrl, "获取文件长度responseCode=" + response.code());
                        }
                    }
                    // Closes the length response on the success and status-failure paths; the
                    // RandomAccessFile failure branch closes it itself and returns.
                    close(response.body());
                }

            });
        } catch (IOException e) {
            // Reached when getContentLength throws directly rather than reporting through
            // onFailure.
            Logger.e(TAG, "获取文件大小整个方法异常：" + e.getMessage());
            if (mCallBack != null) {
                mCallBack.onSingleTaskFailed(downloadUrl, "获取文件大小整个方法异常：" + e.getMessage());
            }
        }
    }

    /**
     * 创建下载用的incomplete临时文件
     *
     * @return 文件是否存在或创建成功
     */
    private boolean createIncompleteFile() {
        // The name is the final path plus the IN_COMPLETE suffix, so it sits in downloadFile's
        // directory, which is created if missing.
        downloadIncompleteFile = new File(downloadFile.getAbsolutePath() + Constants.IN_COMPLETE);
        boolean flag = false;
        if (downloadIncompleteFile.exists()) {
            flag = true;
        } else {
            downloadIncompleteFile.getParentFile().mkdirs();
            try {
                // createNewFile returns false if the file appeared in the meantime, and that
                // counts as failure here.
                flag = downloadIncompleteFile.createNewFile();
            } catch (IOException e) {
                Logger.e(TAG, "createIncompleteFile:失败！" + e.getMessage());
            }
        }
        return flag;
    }

    /**
     * 根据当前文件的大小来设置有效的线程数量 ，防止出现没有必要启动那么多的线程去下载一个小文件
     */
    private void allocateThread() {
        // 分配下载任务
        if (fileSize <= _1M) {
            // Thresholds: up to 1 MB one range, up to 4 MB two, up to 8 MB three, above that four;
            // e.g. 6 MB gives 3 ranges of 2097152 bytes.
            THREAD_COUNT = 1;
        } else if (fileSize > _1M && fileSize <= _1M * 4) {
            THREAD_COUNT = 2;
        } else if (fileSize > _1M * 4 && fileSize <= 8 * _1M) {
            THREAD_COUNT = 3;
        } else {
            THREAD_COUNT = 4;
        }
        //根据线程数量创建用于存储每个线程下载文件大小的数组
        threadProgress = new long[THREAD_COUNT];
        // The array is allocated fresh on each length response, so progress restarts at zero and
        // is rebuilt from checkpoints as ranges write.
        blockSize = fileSize / THREAD_COUNT;

    }


    //创建子线程下载

    private void downloadBlockFile(final long startIndex, final long endIndex, final int threadId) throws IOException {

        final long start = System.currentTimeMillis();
        Logger.info(TAG,"子线程" + threadId + "启动 - " + start);
        File cacheFile = getCachePointsFile(threadId);
        // rwd mode writes each checkpoint update to storage synchronously; the file holds the next
        // absolute offset for this range as decimal text.
        final RandomAccessFile cacheAccessFile = new RandomAccessFile(cacheFile, "rwd");
        //从缓存文件中读取出当前这个线程读取到的文件所在硬盘的位置
        long readStartIndex = startIndex;
        // An empty or unparsable checkpoint leaves readStartIndex at startIndex, so the range
        // restarts from its beginning.
        String startIndexStr = cacheAccessFile.readLine();
        if(startIndexStr!=null&&!TextUtils.isEmpty(startIndexStr)){
            Logger.info(TAG,"有断点缓存文件");
            try {
                readStartIndex = Long.parseLong(startIndexStr);
                Logger.info(TAG,"断点起点：" + readStartIndex);
                if(BaseConfig.getLoginFlag()){
                    // Percent already done within this range, since blockSize*threadId equals
                    // startIndex; resuming range 1 of the 3 MB example at 2359296 gives
                    // (2359296-1572864)*100/1572864 = 50.00.
                    Logger.verbose(TAG,String.format("线程[%s],文件：[%s] 上次下载到:%s%%", threadId,downloadIncompleteFile.getName(),BigDecimal.valueOf((readStartIndex-blockSize*threadId)*100).divide(BigDecimal.valueOf(endIndex - startIndex + 1),2, RoundingMode.HALF_UP).doubleValue()));
                }
            } catch (NumberFormatException e) {
                Logger.e(TAG,"读取断点位置报错：" + e.getMessage());
            }
        }
        final long finalStartIndex = readStartIndex;

        //获取流，下载文件
        Call call = HttpUtils.getInstance().downloadFileByRange(downloadUrl, finalStartIndex, endIndex, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Calls stopped by cancelTask fail here and return, so one failure is reported
                // once instead of once per range.
                if (call.isCanceled()) {
                    return;
                }
                // Stops the sibling ranges before deleting the files they write to.
                cancelTask();
                if (mCallBack != null) {
                    mCallBack.onSingleTaskFailed(downloadUrl, "多线程下载过程报错：" + e.getMessage());
                }
                clearUselessFileOnFailure();
                Logger.e(TAG, "多线程下载过程报错 " + e.getMessage());
                Map<String, String> map = new HashMap<>();
                map.put("package_name", Utils.getFileNameFromUrl(downloadUrl));
                map.put("url", downloadUrl);
                map.put("error_msg", e.getMessage());
                Gson gson = new Gson();
                HybridTraceUtils.packageManageEvent("0006", "004", "包管理-下载zip包失败",
                        !(gson instanceof Gson) ? gson.toJson(map) : NBSGsonInstrumentation.toJson(gson, map));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A range request must answer 206 Partial Content; a 200 carrying the whole file
                // would not fit this slice, so it goes to the failure branch.
                if (response.code() == 206 && response.body() != null) {
                    //网络请求得到的流
                    InputStream inputStream = response.body().byteStream();
                    //原来我们下载到本地的那个文件 没有下载完的文件  即指定大小 多线程下载的
                    RandomAccessFile randomAccessFile = null;
                    try {
                        randomAccessFile = new RandomAccessFile(downloadIncompleteFile, "rw");
                        randomAccessFile.seek(finalStartIndex);//从断点位置开始写入，没有断点时即为startIndex
                        byte[] bytes = new byte[1024 * 4];
                        int len = 0;
                        int total = 0;
                        while ((len = inputStream.read(bytes)) > 0) {
                            //写入下载到的文件中
                            randomAccessFile.write(bytes, 0, len);
                            total += len;

                            //读完之后就要修改这个文件 ： total+startIndex 就是现在下载到的位置
                            long currentPosition = total + finalStartIndex;
                            //将已经读取的字节写入缓存文件中cacheAccessFile
                            cacheAccessFile.seek(0);
                            // Overwriting from offset 0 is enough because the position only grows,
                            // so each new decimal string is at least as long as the last and
                            // leaves no stale digits.
                            cacheAccessFile.write((currentPosition + "").getBytes("UTF-8"));
                            // Progress counts from startIndex, not finalStartIndex, so bytes from
                            // an earlier run are included; range 1 resumed at 2359296 reports
                            // 786432 after its first write minus that write's length.
                            threadProgress[threadId] =  currentPosition - startIndex;
                            updateProgress();
                        }
                    } finally {
                        // If a read or write throws, the exception leaves before cleanFile, so the
                        // checkpoint survives for the next run.
                        close(cacheAccessFile, inputStream, response.body(), randomAccessFile);
                    }
                    // The checkpoint is deleted only after the stream has ended normally.
                    cleanFile(cacheFile);
                    // The check and rename run under the instance lock so ranges finishing
                    // together cannot both verify and rename; after a rename the incomplete file
                    // is gone and later checks fail the exists test.
                    synchronized (FileDownloader.this) {
                        if (isTaskFish() && downloadIncompleteFile.exists()) {
                            if (checkMd5()) {
                                //将incomplete文件改名成原文件名
                                boolean flag = renameToOrigin();
                                if (flag) {
                                    if (mCallBack != null) {
                                        mCallBack.onSingleTaskSuccess(downloadUrl);
                                    }
                                } else {
                                    Logger.e(TAG, "下载完成，重命名失败！！！！");
                                }
                            } else {
                                // download complete, but the md5 check failure
                                Logger.e(TAG, "md5校验失败！");
                                if (mCallBack != null) {
                                    mCallBack.onSingleTaskFailed(downloadUrl, "md5校验失败！");
                                }
                            }
                        }
                    }
                    long end = System.currentTimeMillis();
                    Logger.info(TAG,"子线程" + threadId + "下载完成 - " + end + " 耗时：" + (end-start));
                } else {
                    // The checkpoint handle is closed here because the finally block above only
                    // covers the 206 path.
                    close(cacheAccessFile, response.body());
                    Logger.e(TAG,"子线程下载返回码：" + response.code() + "或body为空！");
                    if (mCallBack != null) {
                        mCallBack.onSingleTaskFailed(downloadUrl, "子线程下载返回码：" + response.code() + "或body为空！");
                    }
                }
            }
        });
        // Registration happens after the request is issued; if cancelTask already ran, the list is
        // null and this call is cancelled at once.
        synchronized (this) {
            if (downLoadThreadList != null) {
                downLoadThreadList.add(call);
            } else {
                call.cancel();
            }
        }
    }

    private boolean checkMd5() {
        if (!TextUtils.isEmpty(checkSum)) {
            // TextUtils.equals is case-sensitive, so the MD5 string must match checkSum exactly.
            return TextUtils.equals(Utils.getMd5(downloadIncompleteFile), checkSum);
        } else {
            return true;
        }
    }

    /**
     * @param threadId 线程id
     * @return cache file name
     */
    private String getCachePointsFileName(int threadId) {
        // Per-range name of the form thread<id>_<incomplete name>.cache; it contains
        // downloadFile's name, so clearUselessFileOnFailure removes it too.
        return downloadIncompleteFile != null ? "thread" + threadId + "_" + downloadIncompleteFile.getName() + ".cache" : "";
    }


    /**
     * 获取断点缓存存放的文件名
     *
     * @param threadId 线程id
     * @return 缓存文件
     */
    private File getCachePointsFile(int threadId) {
        // The checkpoint sits beside the incomplete file; requires downloadIncompleteFile to be
        // set.
        return new File(downloadIncompleteFile.getParentFile(), getCachePointsFileName(threadId));
    }

    /**
     * 断流，第一次关闭失败后不再关闭剩余的流
     *
     * @param closeables closeables
     */
    private void close(Closeable... closeables) {
        // Only the array slots are nulled, not the callers' variables.
        int length = closeables.length;
        try {
            for (int i = 0; i < length; i++) {
                if (closeables[i] != null) {
                    closeables[i].close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            for (int i = 0; i < length; i++) {
                closeables[i] = null;
            }
        }
    }

    /**
     * 待删除文件
     *
     * @param files files
     */
    private void cleanFile(File... files) {
        // Failed deletions are ignored.
        int length = files.length;
        for (int i = 0; i < length; i++) {
            if (files[i] != null) {
                files[i].delete();
            }
        }
    }

    /**
     * 判断所有下载线程是否下载完成
     * 否则正在下载
     */
    private boolean isTaskFish() {
        // Done when the per-range counts add up to fileSize; the ranges are disjoint and cover the
        // file, so every range has then written up to its endIndex.
        long finishedFlag = 0;
        for (int i = 0; i < THREAD_COUNT; i++) {
            finishedFlag += threadProgress[i];
        }
        return finishedFlag >= fileSize;
    }

    /**
     * 回调当前下载进度
     *
     */
    private void updateProgress() {
        // Sums the same counts as isTaskFish and reports them against fileSize; runs after every
        // buffer write, on whichever response thread wrote it.
        long downloadAmountFlag = 0;
        for (int i = 0; i < THREAD_COUNT; i++) {
            downloadAmountFlag += threadProgress[i];
        }
        if (mCallBack != null) {
            mCallBack.onProgressChanged(downloadUrl, downloadAmountFlag, fileSize);
        }
    }

    /**
     * Package-private accessor for the final target file.
     */
    File getDownloadFile(){
        return downloadFile;
    }

    /**
     * 清除该任务中的所有下载任务
     *
     */
    private synchronized void cancelTask() {
        // Nulling the list makes cancellation one-shot: later cancelTask calls do nothing and
        // later registrations cancel themselves.
        if (downLoadThreadList != null) {
            for (int i = 0; i < downLoadThreadList.size(); i++) {
                if (downLoadThreadList.get(i) != null) {
                    downLoadThreadList.get(i).cancel();
                }
            }
            downLoadThreadList = null;
        }
    }

    /**
     * 清除目录中文件名包含downloadFile名称的所有文件
     */
    private void clearUselessFileOnFailure() {
        // Null only when no incomplete path has been derived yet, so there is nothing to match.
        if(downloadIncompleteFile == null){
            return;
        }
        File fileDirectory = downloadIncompleteFile.getParentFile();
        if (fileDirectory.exists() && fileDirectory.isDirectory()) {
            File[] fileList = fileDirectory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String fileName) {
                    // Matches by substring, so it removes the incomplete file, every range
                    // checkpoint and downloadFile itself, plus any other name containing
                    // downloadFile's name.
                    return fileName.contains(downloadFile.getName());
                }
            });
            if(fileList!=null){
                for (int i = 0; i < fileList.length; i++) {
                    FileUtils.delete(fileList[i]);
                }
            }
        }
    }

    /**
     * 对下载后的文件改名,去掉InComplete
     *
     * @return 改名成功、失败
     */
    private boolean renameToOrigin() {
        boolean flag;
        if (downloadIncompleteFile != null && downloadIncompleteFile.exists()) {
            // File.renameTo reports failure by returning false rather than throwing.
            flag = downloadIncompleteFile.renameTo(downloadFile);
        }else{
            Logger.e(TAG,"renameToOrigin():下载文件不在了！！");
            flag = false;
        }
        return flag;
    }
}
