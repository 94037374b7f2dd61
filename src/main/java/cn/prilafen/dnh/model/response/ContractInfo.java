package cn.prilafen.dnh.model.response;

import java.io.Serializable;

public class ContractInfo implements Serializable {
    public String contractName;
    public String contractType;
}
