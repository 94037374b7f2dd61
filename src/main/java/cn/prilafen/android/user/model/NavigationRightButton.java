package cn.prilafen.android.user.model;

import java.io.Serializable;

public class NavigationRightButton implements Serializable {
    public int type;
}
