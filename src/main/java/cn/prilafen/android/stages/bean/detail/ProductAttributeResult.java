package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;

/**
 * 秒杀：secKillStatus 1 秒杀中，2 即将开抢；endTime/startTime 为结束、开始的时刻（毫秒），
 * serverTime 为服务端当前时刻
 */
public class ProductAttributeResult extends SaleBean {
    public int secKillStatus;
    public String secKillPriceStr;
    public String soldPercentStr;
    public int displaySalesCount;
    public long startTime;
    public long endTime;
    public long serverTime;
    public String startTimeStr;
    public String endTimeStr;

    public boolean inSecKill() {
        return secKillStatus == 1;
    }

    public boolean willSecKill() {
        return secKillStatus == 2;
    }

    /**
     * 秒杀剩余的毫秒数
     */
    public long createTime() {
        return Math.max(0, endTime - now());
    }

    /**
     * 距开抢的毫秒数
     */
    public long createWillTime() {
        return Math.max(0, startTime - now());
    }

    public String createTimeStr() {
        return endTimeStr;
    }

    public String createWillTimeStr() {
        return startTimeStr;
    }

    private long now() {
        return serverTime > 0 ? serverTime : System.currentTimeMillis();
    }
}
