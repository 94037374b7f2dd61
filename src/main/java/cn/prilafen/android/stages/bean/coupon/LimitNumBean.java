package cn.prilafen.android.stages.bean.coupon;

import android.content.Context;

import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.bean.detail.DetailSpecBean;
import cn.prilafen.android.stages.bean.detail.HotProductDetailBean;
import cn.prilafen.android.stages.bean.detail.StartSaleInfo;

import java.io.Serializable;

/**
 * 确认订单页单件商品的可买件数：由规格（库存、限购、起售）得出上下限；热卖限购另见 hotProductBean（非热卖商品为空的一份）。
 * ignorePrivilege 为真时不按特权次数限制
 */
public class LimitNumBean implements Serializable {
    static final int MAX_BUY_NUM = 99;

    public DetailSpecBean detailSpecBean;
    public HotProductDetailBean hotProductBean = new HotProductDetailBean();
    public StartSaleInfo startSalesInfo;
    public boolean ignorePrivilege;
    public int maxNum = MAX_BUY_NUM;
    public int minNum = 1;

    public int getMaxNum() {
        return maxNum;
    }

    public int getMinNum() {
        return minNum;
    }

    public void setIgnorePrivilege(boolean ignorePrivilege) {
        this.ignorePrivilege = ignorePrivilege;
    }

    /**
     * 规格到了：库存（-1 为不限）与限购取小，热卖限购再取小；起售件数为下限
     */
    public void applySpec(DetailSpecBean spec) {
        detailSpecBean = spec;
        if (spec == null) {
            return;
        }
        int max = spec.limitBuyNum > 0 ? spec.limitBuyNum : MAX_BUY_NUM;
        if (spec.remainNum >= 0) {
            max = Math.min(max, spec.remainNum);
        }
        if (spec.limitBuyInfo != null && spec.limitBuyInfo.hotLimitProduct) {
            hotProductBean = spec.limitBuyInfo;
            max = Math.min(max, spec.limitBuyInfo.num);
        } else {
            hotProductBean = new HotProductDetailBean();
        }
        startSalesInfo = spec.startSalesInfo;
        minNum = startSalesInfo != null && startSalesInfo.startSalesNum > 0 ? startSalesInfo.startSalesNum : 1;
        maxNum = Math.max(minNum, max);
    }

    public String getMaxTip(Context context) {
        if (hotProductBean != null && hotProductBean.hotLimitProduct && hotProductBean.message != null) {
            return hotProductBean.message;
        }
        return context.getString(R.string.stages_detail_max_num_tip, String.valueOf(maxNum));
    }
}
