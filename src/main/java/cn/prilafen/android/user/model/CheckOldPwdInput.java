package cn.prilafen.android.user.model;

import java.io.Serializable;

/**
 * The login password as the user typed it (encrypted), checked before a new one is set.
 */
public class CheckOldPwdInput implements Serializable {
    public String password;
    public int pwdType;
    public int type;

    public CheckOldPwdInput(String password, int pwdType) {
        this.password = password;
        this.pwdType = pwdType;
    }
}
