package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class UnpaidPrivilegeOrderInput implements Serializable {
    public String privilegeCode;
}
