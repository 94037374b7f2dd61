package cn.prilafen.android.media.base.player;

import java.util.Map;

/**
 * Player settings; a player copies them into its engine's own config.
 */
public class PlayConfig {

    private String cacheFolderPath;
    private Map<String, String> headers;
    private int connectRetryCount = 3;
    private int connectRetryInterval = 3;
    private float maxBufferSize;
    private int maxCacheItems;
    private int timeout;
    private int playerType;
    private int progressInterval;

    public String getCacheFolderPath() {
        return cacheFolderPath;
    }

    public void setCacheFolderPath(String cacheFolderPath) {
        this.cacheFolderPath = cacheFolderPath;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getConnectRetryCount() {
        return connectRetryCount;
    }

    public void setConnectRetryCount(int connectRetryCount) {
        this.connectRetryCount = connectRetryCount;
    }

    public int getConnectRetryInterval() {
        return connectRetryInterval;
    }

    public float getMaxBufferSize() {
        return maxBufferSize;
    }

    public int getMaxCacheItems() {
        return maxCacheItems;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
    }
}
