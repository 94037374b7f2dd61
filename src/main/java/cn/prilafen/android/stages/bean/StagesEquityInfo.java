package cn.prilafen.android.stages.bean;

import java.io.Serializable;
import java.util.List;

public class StagesEquityInfo implements Serializable {
    public String cashBackPrivilegeMessage;
    public String memberPrivilegeMessage;
    public String privilegeDescribe;
    public String unitaryPrivilegeMessage;
}
