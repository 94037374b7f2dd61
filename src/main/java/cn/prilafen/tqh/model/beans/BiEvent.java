package cn.prilafen.tqh.model.beans;

/**
 * 埋点事件 id：页面、区块、控件三段，以 "_" 相连
 */
public class BiEvent {
    public String page;
    public String block;
    public String item;

    public BiEvent(String page, String block, String item) {
        this.page = page;
        this.block = block;
        this.item = item;
    }

    @Override
    public String toString() {
        return page + "_" + block + "_" + item;
    }
}
