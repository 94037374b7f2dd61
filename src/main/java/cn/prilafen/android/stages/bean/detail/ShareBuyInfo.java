package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;

/**
 * 分享购：分享后可省 shareMoney
 */
public class ShareBuyInfo implements Serializable {
    public float shareMoney;
}
