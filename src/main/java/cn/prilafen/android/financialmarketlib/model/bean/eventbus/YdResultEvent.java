package cn.prilafen.android.financialmarketlib.model.bean.eventbus;

import java.io.Serializable;

/**
 * 有盾认证结果（isLivingOcr 为活体）
 */
public class YdResultEvent implements Serializable {
    public String ydResult;
    public boolean isLivingOcr;
}
