package cn.prilafen.android.hybrid.download;

/**
 * 一个下载任务：地址、期望的 md5（空则不校验）与保存路径
 */
public class DownloadBean {

    private final String url;

    private final String md5;

    private final String filePath;

    public DownloadBean(String url, String md5, String filePath) {
        this.url = url;
        this.md5 = md5;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getFilePath() {
        return filePath;
    }
}
