package cn.prilafen.host.model;

import java.io.Serializable;

/**
 * 已安装应用列表中的一项
 */
public class AppDetail implements Serializable {
}
