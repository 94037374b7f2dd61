package cn.prilafen.android.trip.repo;

import cn.prilafen.android.lib.base.net.error.NetError;

/**
 * 出行数据仓库取数完成的事件（EventBus）：失败时带请求的错误
 */
public class RepoEvent {

    private final NetError requestException;

    public RepoEvent(NetError requestException) {
        this.requestException = requestException;
    }

    /**
     * @return 成功时为 null
     */
    public NetError getRequestException() {
        return requestException;
    }
}
