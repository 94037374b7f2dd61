package cn.prilafen.android.lib.base.beans.user;

import java.io.Serializable;

/**
 * 热门城市请求
 */
public class HotCityInput implements Serializable {

    public int size;

    public HotCityInput(int size) {
        this.size = size;
    }
}
