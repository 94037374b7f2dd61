package cn.prilafen.android.lib.base.beans.user;

import java.io.Serializable;

/**
 * 下级地区查询请求
 */
public class DetailAddressInput implements Serializable {

    public int level;
    public long parentId;
}
