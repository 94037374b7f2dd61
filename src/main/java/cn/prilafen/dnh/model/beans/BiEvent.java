package cn.prilafen.dnh.model.beans;

/**
 * 埋点事件：页面、模块、控件三段编号，toString 给出上报用的事件编号
 */
public class BiEvent {
    public final String page;
    public final String module;
    public final String item;

    public BiEvent(String page, String module, String item) {
        this.page = page;
        this.module = module;
        this.item = item;
    }

    @Override
    public String toString() {
        return "dnh_" + page + "_" + module + "_" + item;
    }
}
