package cn.prilafen.android.lib.base.beans.user;

import java.io.Serializable;

/**
 * 城市列表请求
 */
public class CityInput implements Serializable {

    public int level;
    public long parentId;

    public CityInput(int level, long parentId) {
        this.level = level;
        this.parentId = parentId;
    }
}
