package cn.prilafen.android.user.model;

import java.io.Serializable;

public class AlreadySignUpOutput implements Serializable {
    public int isExist;
}
