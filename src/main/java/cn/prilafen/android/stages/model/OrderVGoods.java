package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class OrderVGoods implements Serializable {
    public String account;
    public String displayAreaServer;
    public boolean isFair;
    public int virtualType;
    public String gameArea;
    public String gameSrv;

}
