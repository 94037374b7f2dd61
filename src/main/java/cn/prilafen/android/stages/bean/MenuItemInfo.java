package cn.prilafen.android.stages.bean;

import java.io.Serializable;

/**
 * 店铺页“更多”菜单的一项：itemId 0 首页，1 消息
 */
public class MenuItemInfo implements Serializable {
    public int itemId;
    public int itemIcon;
    public String itemName;
    public String messageNumber;
}
