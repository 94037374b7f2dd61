package cn.prilafen.android.financialmarketlib.model.bean.eventbus;

import java.io.Serializable;

/**
 * 首页是否显示产品
 */
public class JyfEvent implements Serializable {
    public boolean show;

    public JyfEvent(boolean show) {
        this.show = show;
    }
}
