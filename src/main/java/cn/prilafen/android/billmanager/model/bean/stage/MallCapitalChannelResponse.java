package cn.prilafen.android.billmanager.model.bean.stage;

import java.io.Serializable;
import java.util.List;

public class MallCapitalChannelResponse implements Serializable {
    public int hasOverDueBill;
    public String totalbalance;
    public List<CapitalChannel> list;
}
