package cn.prilafen.android.user.model;

import java.io.Serializable;
import java.util.List;

public class UserBullScreenOutput implements Serializable {
    public List<UserBullScreen> barrageList;
}
