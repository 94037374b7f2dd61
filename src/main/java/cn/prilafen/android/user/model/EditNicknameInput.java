package cn.prilafen.android.user.model;

import java.io.Serializable;

public class EditNicknameInput implements Serializable {
    public String nickName;
    public String avatarUrl;
}
