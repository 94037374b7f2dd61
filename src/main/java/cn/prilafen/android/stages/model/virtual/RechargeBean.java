package cn.prilafen.android.stages.model.virtual;

import java.io.Serializable;
import java.util.List;

/**
 * 一类充值商品：充值单位（卡种、游戏等），各面额，及游戏的区服或手机号的归属
 */
public class RechargeBean implements Serializable {
    public List<UnitBean> unitList;
    public List<RechargeAmountBean> productList;
    public ServerBean server;

    public static class UnitBean implements Serializable {
        public int unitId;
        public String unitName;
        public String imgPath;
        public String notice;
        public List<String> attention;
    }

    /**
     * 区服：areaView/serverView 为是否要选区、选服；话费充值时 serverInfoList 为号码的归属地与运营商
     */
    public static class ServerBean implements Serializable {
        public boolean areaView;
        public boolean serverView;
        public List<RechargeServerInfoBean> serverInfoList;
    }
}
