package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 修改姓名
 */
public class UserNameReuqest implements Serializable {
    public String userName;

    public UserNameReuqest(String userName) {
        this.userName = userName;
    }
}
