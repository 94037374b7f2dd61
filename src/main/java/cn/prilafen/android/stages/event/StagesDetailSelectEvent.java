package cn.prilafen.android.stages.event;

import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.stages.bean.PeriodInfo;
import cn.prilafen.android.stages.model.StockInput;

/**
 * 详情页的选择：type 为选择种类（规格、地址、月供等），show 为打开或关闭对应的面板
 */
public class StagesDetailSelectEvent extends StagesBaseEvent {
    public int type;
    public boolean show;
    public int selectNumber;
    public float price;
    public boolean useUnitary;
    public float unitaryPrice;
    public PeriodInfo periodInfo;
    public boolean isSecKillProduct;
    public String secKillPriceStr;
    public boolean isPrivilegeBtnClick;
    public AddressInfo addressInfo;
    public String address;
    public StockInput stockInput;

    public StagesDetailSelectEvent(int type, boolean show) {
        this.type = type;
        this.show = show;
    }
}
