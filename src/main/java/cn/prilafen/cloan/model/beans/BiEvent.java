package cn.prilafen.cloan.model.beans;

/**
 * 埋点事件：页面、模块、动作三段编号，toString 得到事件id（三段直接相连）
 */
public class BiEvent {

    public String page;
    public String module;
    public String action;

    public BiEvent(String page, String module, String action) {
        this.page = page;
        this.module = module;
        this.action = action;
    }

    @Override
    public String toString() {
        return page + module + action;
    }
}
