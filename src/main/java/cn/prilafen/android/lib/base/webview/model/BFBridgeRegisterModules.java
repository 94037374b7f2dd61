package cn.prilafen.android.lib.base.webview.model;

import java.util.List;

/**
 * 注册到 js 的模块：名字与同步/异步方法名
 */
public class BFBridgeRegisterModules {
    public String name;
    public List<String> asyncMethods;
    public List<String> syncMethods;
}
