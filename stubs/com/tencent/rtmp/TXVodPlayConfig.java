// Stand-in for the Tencent LiteAV VOD player (not served): a player that plays nothing and sends no events.
package com.tencent.rtmp;

import java.util.Map;

public class TXVodPlayConfig {
    private String cacheFolderPath;
    private Map<String, String> headers;
    private int connectRetryCount;
    private int connectRetryInterval;
    private float maxBufferSize;
    private int maxCacheItems;
    private int timeout;
    private int playerType;
    private int progressInterval;

    public void setCacheFolderPath(String path) {
        this.cacheFolderPath = path;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setConnectRetryCount(int count) {
        this.connectRetryCount = count;
    }

    public void setConnectRetryInterval(int interval) {
        this.connectRetryInterval = interval;
    }

    public void setMaxBufferSize(float size) {
        this.maxBufferSize = size;
    }

    public void setMaxCacheItems(int items) {
        this.maxCacheItems = items;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setProgressInterval(int intervalMs) {
        this.progressInterval = intervalMs;
    }
}
