// Stand-in for the Tencent LiteAV VOD player (not served): a player that plays nothing and sends no events.
package com.tencent.rtmp;

import java.util.Map;

public class TXVodPlayConfig {
    public void setCacheFolderPath(String path) {
    }

    public void setHeaders(Map<String, String> headers) {
    }

    public void setConnectRetryCount(int count) {
    }

    public void setConnectRetryInterval(int interval) {
    }

    public void setMaxBufferSize(float size) {
    }

    public void setMaxCacheItems(int items) {
    }

    public void setTimeout(int timeout) {
    }

    public void setPlayerType(int playerType) {
    }

    public void setProgressInterval(int intervalMs) {
    }
}
