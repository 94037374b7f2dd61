package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class UnpaidPrivilegeOrderOutput implements Serializable {
    public String desc;
    public int unpaidCount;
}
