package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class MemberInfoOutput implements Serializable {
    public String buyUrl;
    public String desc;
    public String iconUrl;
    public int memberStatus;
    public String price;
    public String subtitle;
    public boolean success;
}
