package cn.prilafen.android.lib.base.beans.user;

import java.io.Serializable;

/**
 * 城市（name、shortName 名称，uri 拼音，abbr 首字母，adCode 行政区划代码）
 */
public class CityOutput implements Serializable {

    public String name;
    public String shortName;
    public String uri;
    public String abbr;
    public String adCode;
}
