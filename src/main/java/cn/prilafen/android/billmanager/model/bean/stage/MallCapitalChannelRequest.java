package cn.prilafen.android.billmanager.model.bean.stage;

import java.io.Serializable;

public class MallCapitalChannelRequest implements Serializable {
    public int hasOverDueBill;
}
