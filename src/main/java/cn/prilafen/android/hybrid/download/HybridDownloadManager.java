/*
 * Runs a batch of file downloads through one shared instance. Callers reset state with prepare,
 * queue DownloadBean entries, set a callback, then call startDownload. Each distinct URL gets one
 * FileDownloader, stored in a map keyed by URL. Each downloader's success or failure callback
 * removes its entry, and once the map is empty the callback reports whether any task failed, along
 * with the failed beans. The failure flag and the failed list are shared by all tasks and are
 * cleared only by prepare.
 */
package cn.prilafen.android.hybrid.download;

import android.text.TextUtils;

import cn.prilafen.android.hybrid.utils.PatchUtils;
import cn.prilafen.android.lib.base.common.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HybridDownloadManager {
    private static final String TAG = "HybridDownloadManager";
    /**
     * Null until prepare runs, so adding tasks before prepare throws a NullPointerException.
     */
    private List<DownloadBean> downloadList;
    private HashMap<String, FileDownloader> downloadQueue;

    private DownloadManagerCallback mCallback;
    /**
     * Set by any single failure and reset only in prepare, so one failed task makes the whole
     * batch report false.
     */
    private boolean isTaskHasError = false;
    private List<DownloadBean> uncompletedDownloadList;
    private static HybridDownloadManager INSTANCE = new HybridDownloadManager();

    private HybridDownloadManager() {
    }

    public static HybridDownloadManager getInstance() {
        return INSTANCE;
    }

    // 重置或者初始化集合
    public void prepare() {
        isTaskHasError = false;
        if (downloadList == null) {
            downloadList = new ArrayList<>();
        }
        downloadList.clear();

        if (uncompletedDownloadList == null) {
            uncompletedDownloadList = new ArrayList<>();
        }
        // The list is cleared in place, and the callback receives this same instance, so a later
        // prepare also empties a list an earlier callback kept.
        uncompletedDownloadList.clear();

        if (downloadQueue == null) {
            downloadQueue = new HashMap<>();
        }
        downloadQueue.clear();
    }

    public void setDownloadCallback(DownloadManagerCallback callback) {
        this.mCallback = callback;
    }

    public void addDownloadTask(DownloadBean downloadBean) {
        if (downloadBean == null || TextUtils.isEmpty(downloadBean.getUrl())) {
            Logger.e(TAG, "[无效下载任务！]");
            return;
        }
        downloadList.add(downloadBean);
    }

    /**
     * Unlike addDownloadTask, entries are not checked here, so null beans or beans with empty URLs
     * can reach startDownload.
     */
    public void addDownloadTasks(List<DownloadBean> downloadBeanList) {
        if (downloadBeanList != null && downloadBeanList.size() > 0) {
            for (int i = 0; i < downloadBeanList.size(); i++) {
                downloadList.add(downloadBeanList.get(i));
            }
        } else {
            Logger.d(TAG, "添加的下载任务列表为空！");
        }
    }

    // 请确保downloadList各项数据完整 　url md5 filePath
    public void startDownload() {
        // With nothing queued, the callback gets false and an empty failure list right away.
        int size = downloadList == null ? 0 : downloadList.size();
        if (size <= 0) {
            if (mCallback != null) {
                mCallback.onDownloadFinish(false, uncompletedDownloadList);
            }
            Logger.d(TAG, "startDownload():下载列表为空！");
            return;
        }
        for (final DownloadBean meta : downloadList) {
            if (TextUtils.isEmpty(meta.getUrl())) {
                continue;
            }
            String url = meta.getUrl();
            // Beans with a repeated URL are skipped, so only the first bean's md5 and file path
            // are used for that URL.
            if (!downloadQueue.containsKey(url)) {
                FileDownloader downloader = new FileDownloader(url, meta.getMd5(), new File
                        (meta.getFilePath()));
                downloader.setFileDownloadCallback(new FileDownloader.FileDownloadCallBack() {
                    @Override
                    public void onStart(String url) {
                        Logger.i(TAG, String.format("[任务：%s开始...]", url));
                    }

                    @Override
                    public void onProgressChanged(String url, long curSize, long total) {
                    }

                    @Override
                    public void onSingleTaskSuccess(String url) {
                        PatchUtils.writeLog(String.format("[任务：%s下载成功～]", url));
                        Logger.i(TAG, String.format("[任务：%s下载成功～]", url));
                        checkAllFinish(url);
                    }

                    // 单个文件下载失败
                    @Override
                    public void onSingleTaskFailed(String url, String error) {
                        PatchUtils.writeError(String.format("[任务：%s下载失败！！！！]", url));
                        Logger.e(TAG, String.format("[任务：%s下载失败！！！！]", url));
                        isTaskHasError = true;
                        // meta is the bean that created this downloader, so the failure list holds
                        // at most one bean per URL.
                        uncompletedDownloadList.add(meta);
                        checkAllFinish(url);
                    }
                });
                downloadQueue.put(url, downloader);
            }
        }
        // Reached when every queued bean had an empty URL.
        if (downloadQueue.isEmpty()) {
            if (mCallback != null) {
                mCallback.onDownloadFinish(false, uncompletedDownloadList);
            }
            Logger.d(TAG, "startDownload():下载列表为空！");
            return;
        }
        // Iterates over a copy, so a callback that fires inside start and removes its map entry
        // cannot disturb the loop.
        for (FileDownloader downloader : new ArrayList<>(downloadQueue.values())) {
            downloader.start();
        }
    }

    /**
     * Example: URLs A and B are queued, and A fails first, leaving B with the flag set. When B
     * succeeds the map empties, and the callback gets false with [bean A].
     */
    private void checkAllFinish(String taskId) {
        downloadQueue.remove(taskId);
        if (downloadQueue.isEmpty() && mCallback != null) {
            mCallback.onDownloadFinish(!isTaskHasError, uncompletedDownloadList);
        }
    }

    /**
     * Returns the live map, which the download callbacks change as tasks finish.
     */
    public HashMap<String, FileDownloader> getDownloadQueue() {
        return downloadQueue;
    }

    public interface DownloadManagerCallback {
        /**
         * 所有下载任务结束 无论成功、失败
         *
         * @param result    是否全部下载成功
         * @param errorList 未完成的下载任务
         */
        void onDownloadFinish(boolean result, List<DownloadBean> errorList);
    }
}
