package cn.prilafen.android.stages.model.virtual;

import java.io.Serializable;

/**
 * 游戏的一个区服；话费充值时为号码的归属地（area）与运营商（operator）
 */
public class RechargeServerInfoBean implements Serializable {
    public String area;
    public String displayArea;
    public String server;
    public String displayServer;
    public String phoneNo;
    public String operator;
}
