package cn.prilafen.android.user.model;

import java.io.Serializable;

/**
 * A new login password for a phone (the password as sent, encrypted).
 */
public class SetNewPwdInput implements Serializable {
    public String phoneNum;
    public String password;
    public String isQueryCachePasswd;
    public String nextAction;

    public SetNewPwdInput(String phoneNum, String password) {
        this.phoneNum = phoneNum;
        this.password = password;
    }
}
